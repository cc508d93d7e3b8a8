/*
 * Checks the packet logger: whose packets get written to per-session log files, and how the clear
 * command removes old ones. logOf polls for a file written by a separate worker thread, so the
 * assertions run only after that write or after its timeout.
 */
package LPX;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInTabComplete;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggerTest {
    @TempDir
    File dir;

    /**
     * Waits for the packet worker thread to write the player's first log file, and reads it.
     */
    private String logOf(String player) throws Exception {
        File sessions = new File(dir, "LPX/logs");
        // Polls up to 100 times, 20 ms apart, about two seconds in all, and needs exactly one
        // session folder; on timeout it returns an empty string, which then fails the contains
        // checks.
        for (int i = 0; i < 100; i++) {
            File[] folders = sessions.listFiles();
            if (folders != null && folders.length == 1 && new File(folders[0], player + "/0.log").exists()) {
                return Files.readString(new File(folders[0], player + "/0.log").toPath());
            }
            Thread.sleep(20);
        }
        return "";
    }

    @Test
    void aWhitelistedPlayersPacketsAreWrittenUnlessTheirTypeIsIgnored() throws Exception {
        // Only Steve is whitelisted and arm animations are ignored, so his tab complete is the
        // only packet that should be logged.
        Lpx lpx = Lpx.start(dir, true, "logger.enabled", true, "logger.whitelist", List.of("Steve"),
                "logger.ignore", List.of("PacketPlayInArmAnimation"));
        CraftPlayer steve = lpx.server.join("Steve");
        CraftPlayer alex = lpx.server.join("Alex");

        lpx.send(alex, new PacketPlayInTabComplete("/alex", null));
        lpx.send(steve, new PacketPlayInArmAnimation());
        lpx.send(steve, new PacketPlayInTabComplete("/help", null));

        String log = logOf("Steve");
        assertTrue(log.contains("PacketPlayInTabComplete") && log.contains(" a=/help"), log);
        assertFalse(log.contains("PacketPlayInArmAnimation"));
        // Alex is not whitelisted, so the session has no folder for him.
        assertFalse(new File(new File(dir, "LPX/logs").listFiles()[0], "Alex").exists());
    }

    @Test
    void clearDeletesTheOldLogsAndCountsThem() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "logger.enabled", true, "logger.whitelist", List.of("Steve"));
        CraftPlayer steve = lpx.server.join("Steve");
        lpx.send(steve, new PacketPlayInTabComplete("/help", null));
        logOf("Steve");
        // The first clear reports one deleted log; runTicks(1) lets a tick pass after each clear,
        // and the second clear finds nothing left, which is the last console line.
        Thread.sleep(1100);

        lpx.server.dispatchCommand(lpx.server.getConsoleSender(), "lpx clear");
        lpx.server.runTicks(1);
        lpx.server.dispatchCommand(lpx.server.getConsoleSender(), "lpx clear");
        lpx.server.runTicks(1);

        List<String> console = lpx.server.getConsoleSender().getReceivedMessages();
        assertTrue(console.stream().anyMatch(line -> line.contains("Successfully deleted 1 old packet logs!")), console.toString());
        assertTrue(console.get(console.size() - 1).contains("Every old packet log is already deleted."));
    }
}
