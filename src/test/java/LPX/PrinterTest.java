package LPX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.jalvedex.lpx.api.LPXAPI;
import it.jalvedex.lpx.api.PrinterPlayer;
import it.jalvedex.lpx.api.PrinterStatus;

import java.io.File;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrinterTest {
    @TempDir
    File dir;

    @Test
    void theApiReadsAndSetsThePrinterMode() throws Exception {
        // Passing true lets the plug-in get past its licence check; StartTest shows that false
        // leaves it disabled.
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer player = lpx.server.join("Steve");

        // orElseThrow makes the test fail here if joining did not register Steve with the API.
        PrinterPlayer printer = (PrinterPlayer) LPXAPI.getInstance().getPrinterPlayer(player).orElseThrow();
        assertEquals(PrinterStatus.NONE, printer.getPrinterStatus());
        printer.setPrinterMode(true);
        // Switching on by hand gives MANUAL, whereas the placement-driven path in the next test
        // gives AUTOMATIC.
        assertEquals(PrinterStatus.MANUAL, printer.getPrinterStatus());
        assertTrue(printer.isUsingPrinter());
        printer.setPrinterMode(false);

        assertFalse(printer.isUsingPrinter());
        // The log is passed as the failure message so a mismatch shows what was actually logged.
        assertTrue(lpx.log.stream().anyMatch(line -> line.contains("Steve") && line.contains("joined printer mode (MANUAL)")), lpx.log.toString());
        assertTrue(lpx.log.stream().anyMatch(line -> line.contains("Steve") && line.contains("left printer mode!")));
    }

    @Test
    void fastPlacementsTurnAutomaticOnAndAPositionAfterTheDelayTurnsItOff() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "checks.modes.place-threshold", 3, "checks.modes.disable-delay", 1000);
        CraftPlayer player = lpx.server.join("Steve");

        // With a place-threshold of 3, three placements still leave NONE and only the fourth turns
        // AUTOMATIC on, so the count has to go past the threshold rather than just reach it.
        for (int i = 0; i < 3; i++) lpx.server.callEvent(new BlockPlaceEvent(player));
        assertEquals(PrinterStatus.NONE, lpx.user(player).getPrinterStatus());
        lpx.server.callEvent(new BlockPlaceEvent(player));
        assertEquals(PrinterStatus.AUTOMATIC, lpx.user(player).getPrinterStatus());

        // A position sent at once keeps AUTOMATIC on; after sleeping 1200 ms, which is 200 ms more
        // than the 1000 ms disable-delay, the next position turns it off.
        lpx.send(player, new PacketPlayInFlying.PacketPlayInPosition(0.5, 64, 0.5, true));
        assertEquals(PrinterStatus.AUTOMATIC, lpx.user(player).getPrinterStatus());
        Thread.sleep(1200);
        lpx.send(player, new PacketPlayInFlying.PacketPlayInPosition(0.5, 64, 0.5, true));
        assertEquals(PrinterStatus.NONE, lpx.user(player).getPrinterStatus());
    }

    @Test
    void placementsDoNotTurnAutomaticOnWhenThePrinterIsNotAllowed() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "checks.modes.place-threshold", 1, "checks.modes.allow-printer", false);
        CraftPlayer player = lpx.server.join("Steve");

        // Even with a threshold of 1, three placements leave NONE because allow-printer is false.
        for (int i = 0; i < 3; i++) lpx.server.callEvent(new BlockPlaceEvent(player));

        assertEquals(PrinterStatus.NONE, lpx.user(player).getPrinterStatus());
    }

    @Test
    void aPrinterPlayersBlockPlaceFloodIsNotCancelled() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "checks.block-place.max", 1, "checks.block-place.max-vl", 0);
        CraftPlayer player = lpx.server.join("Steve");
        CraftPlayer printer = lpx.server.join("Alex");
        lpx.user(printer).setPrinterMode(true);

        for (int i = 0; i < 4; i++) {
            // Both players send the same four placement packets, interleaved one by one.
            lpx.send(player, new PacketPlayInBlockPlace(new BlockPosition(0, 63, 0), 1, null, 0, 0, 0));
            lpx.send(printer, new PacketPlayInBlockPlace(new BlockPosition(0, 63, 0), 1, null, 0, 0, 0));
        }

        // With block-place max 1, only 2 of Steve's 4 packets get through, while all 4 of Alex's
        // arrive because Alex is in printer mode.
        assertEquals(2, lpx.received(player).size());
        assertEquals(4, lpx.received(printer).size());
    }
}
