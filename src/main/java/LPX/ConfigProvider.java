package LPX;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The live configuration that CheckSettings reads its settings from.
 */
public interface ConfigProvider {
    /**
     * CheckSettings calls this on every getInt and getBoolean call, not only at construction.
     */
    FileConfiguration config();
}
