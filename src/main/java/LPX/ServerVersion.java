package LPX;

import org.bukkit.Bukkit;

/**
 * The server's Minecraft version, read from the CraftBukkit package (v1_8_R3 is V1_8).
 */
public enum ServerVersion {
    /**
     * isNewerThan compares declaration order, so versions must stay ascending. UNKNOWN is last and
     * counts as newer than all.
     */
    V1_8, V1_9, V1_10, V1_11, V1_12, V1_13, V1_14, V1_15, V1_16, V1_17, V1_18, V1_19, V1_20, UNKNOWN;

    private static final VersionAdapter ADAPTER = new VersionAdapter();

    public static ServerVersion detect() {
        String[] parts = Bukkit.getServer().getClass().getPackage().getName().split("\\.");
        // For org.bukkit.craftbukkit.v1_8_R3 the version sits at index 3. Shorter package names
        // give UNKNOWN.
        if (parts.length < 4) return UNKNOWN;
        String[] version = parts[3].split("_");
        try {
            // Only the minor number is used, so v1_20_R1 maps to V1_20. A minor number with no
            // constant gives UNKNOWN.
            return version.length < 2 ? UNKNOWN : valueOf("V1_" + version[1]);
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }

    /**
     * True when this version is newer than the other.
     */
    public boolean isNewerThan(ServerVersion other) {
        return compareTo(other) > 0;
    }

    /**
     * True for the Mojang package layout (net.minecraft.world..., from 1.17).
     */
    public boolean isMojangLayout() {
        // Only V1_17 and the constants after it, minus UNKNOWN, pass.
        return this != UNKNOWN && !V1_17.isNewerThan(this);
    }

    /**
     * True after 1.8, where block placing uses PacketPlayInUseItem.
     */
    public static boolean usesUseItemPacket() {
        return LPXPlugin.getVersion().isNewerThan(V1_8);
    }

    public VersionAdapter getAdapter() {
        return ADAPTER;
    }
}
