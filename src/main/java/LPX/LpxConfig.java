/*
 * Reads the plugin's Bukkit configuration into settings objects and plain fields that the rest of
 * the plugin queries. load parses the logger's ignore list and the options block list into
 * PacketType values, then builds LoggerSettings and Messages. It then reads the option flags and
 * the server name, and only after that builds CheckSettings with this instance. config() fetches
 * the plugin's current configuration on every call, and each load replaces every field with a
 * fresh value.
 */
package LPX;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Settings are loaded in load. Until load has run, the getters return null or false.
 */
public class LpxConfig extends Manager implements ConfigProvider {

    private LoggerSettings loggerSettings;
    private CheckSettings checkSettings;
    private Messages messages;
    private boolean hideCommands;
    private boolean checkUpdates;
    private boolean ignoreUninjected;
    private boolean bstats;
    private String server;

    public LpxConfig(LPXPlugin plugin) {
        super(plugin);
    }

    @Override
    public void load() {
        List<PacketType> ignoredPackets = Lists.newArrayList();
        this.config().getStringList("logger.ignore").forEach(packetName -> {
            try {
                // valueOf matches the exact constant name, case included. An unknown entry throws,
                // is logged as SEVERE and is skipped, so one bad entry does not stop the others
                // from loading.
                ignoredPackets.add(PacketType.valueOf(packetName));
            } catch (Exception e) {
                this.plugin.getLogger().log(Level.SEVERE, () -> packetName + " is not a valid packet!");
            }
        });

        List<PacketType> blockPackets = Lists.newArrayList();
        // The block list is parsed the same way, and a bad entry gets the same log message.
        this.config().getStringList("options.blocks").forEach(packetName -> {
            try {
                blockPackets.add(PacketType.valueOf(packetName));
            } catch (Exception e) {
                this.plugin.getLogger().log(Level.SEVERE, () -> packetName + " is not a valid packet!");
            }
        });

        this.loggerSettings = new LoggerSettings(
                this.config().getBoolean("logger.enabled"),
                this.config().getStringList("logger.whitelist"),
                ignoredPackets,
                blockPackets,
                this.config().getInt("logger.settings.max-files"),
                this.config().getInt("logger.settings.max-ppfs"),
                this.config().getInt("logger.settings.old-folders")
        );

        // The arguments are passed in the order of Messages' constructor parameters, so reordering them
        // swaps the messages.
        this.messages = new Messages(
            Message.PREFIX.getMessage(this.config()),
                Message.ALERT.getMessage(this.config()),
                Message.KICK.getMessage(this.config()),
                Message.KICK_MESSAGE.getMessage(this.config()),
                Message.ALERT_ON.getMessage(this.config()),
                Message.ALERT_OFF.getMessage(this.config()),
                Message.NO_PERMISSION.getMessage(this.config()),
                Message.KICK_COMMANDS.getList(this.config())
        );

        this.hideCommands = this.config().getBoolean("options.hide-commands");
        this.checkUpdates = this.config().getBoolean("options.check-updates");
        this.ignoreUninjected = this.config().getBoolean("options.ignore-uninjected");
        // Only bstats defaults to true when its key is absent; the other flags read false.
        this.bstats = this.config().getBoolean("options.bstats", true);
        // This is null when options.server is not set.
        this.server = this.config().getString("options.server");
        // Built last, so CheckSettings receives this config with every other setting already loaded.
        this.checkSettings = new CheckSettings(this.plugin, this);
    }

    /**
     * The value is not cached, so each caller sees whatever configuration object the plugin holds
     * at that moment.
     */
    public FileConfiguration config() {
        return this.plugin.getPlugin().getConfig();
    }

    public LoggerSettings getLoggerSettings() {
        return this.loggerSettings;
    }

    public CheckSettings getCheckSettings() {
        return this.checkSettings;
    }

    public Messages getMessages() {
        return this.messages;
    }

    public boolean isHideCommands() {
        return this.hideCommands;
    }

    public boolean isCheckUpdates() {
        return this.checkUpdates;
    }

    public boolean isIgnoreUninjected() {
        return this.ignoreUninjected;
    }

    public boolean isBstats() {
        return this.bstats;
    }

    public String getServer() {
        return this.server;
    }





    // XORs every character of the input with a fixed key
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < input.length(); ++i) {
            builder.append((char)(input.charAt(i) ^ 2376));
        }
        return builder.toString();
    }

}
