package LPX;

import it.jalvedex.lpx.api.LPXAPI;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.Packet;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test helper: the stand-in server with the plug-in loaded from its plugin.yml, a config.yml of
 * the given settings (the rest comes from the jar's defaults) and the plug-in's log.
 */
final class Lpx {
    final CraftServer server;
    final JavaPlugin plugin;
    final LPXPlugin core;
    /**
     * A copy-on-write list lets records arrive from threads other than the test's.
     */
    final List<String> log = new CopyOnWriteArrayList<>();

    /**
     * Starts the server; behind the licence, a test marks the plug-in licensed before the first
     * tick, where ServerStarter runs start(...).
     */
    static Lpx start(File dir, boolean licensed, Object... settings) throws Exception {
        Map<String, Object> config = new LinkedHashMap<>();
        // Settings come in path/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < settings.length; i += 2) put(config, (String) settings[i], settings[i + 1]);
        new File(dir, "LPX").mkdirs();
        Files.writeString(new File(dir, "LPX/config.yml").toPath(), new Yaml().dump(config));
        return new Lpx(dir, licensed);
    }

    private Lpx(File dir, boolean licensed) throws Exception {
        Logger logger = Logger.getLogger("LPX");
        // The LPX logger is shared by name, so handlers from an earlier start are removed first;
        // otherwise another test's messages would land in this log.
        for (Handler old : logger.getHandlers()) logger.removeHandler(old);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        server = new CraftServer(dir);
        plugin = server.loadPlugin();
        core = (LPXPlugin) LPXAPI.getInstance();
        if (licensed) core.setLicensed(true);
        server.runTicks(1);
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> map, String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            map.put(path, value);
            return;
        }
        // ("checks.netty.max-pps", 3) nests as checks → netty → max-pps: 3. Sibling keys reuse the
        // same section, and a prefix that already holds a plain value throws ClassCastException.
        put((Map<String, Object>) map.computeIfAbsent(path.substring(0, dot), key -> new LinkedHashMap<>()), path.substring(dot + 1), value);
    }

    /**
     * Writes the packet as the client's bytes into the player's channel, while it is open.
     */
    void send(CraftPlayer player, Packet packet) {
        // Once the channel is closed, for example after a kick, further sends are ignored.
        if (player.getChannel().isOpen()) player.getChannel().writeInbound(NetworkManager.encode(packet));
    }

    /**
     * The packets that reached the server's "packet_handler".
     */
    List<Packet> received(CraftPlayer player) {
        return player.getHandle().playerConnection.networkManager.received;
    }

    PrinterPlayerImpl user(CraftPlayer player) {
        return core.getPrinter(player).orElseThrow();
    }
}
