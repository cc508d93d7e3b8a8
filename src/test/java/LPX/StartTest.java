/*
 * Checks the plug-in's life cycle: it disables itself when the licence is refused, adds its
 * handlers to a joining player's channel pipeline and drops its record of the player on quit, and
 * takes those handlers out again when disabled while the channel stays open.
 */
package LPX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    File dir;

    @Test
    void theLicenceRefusesAndThePluginDisablesItself() throws Exception {
        Lpx lpx = Lpx.start(dir, false);

        assertFalse(lpx.plugin.isEnabled());
        assertTrue(lpx.log.contains("You have to put the license on the config.yml!"));
    }

    @Test
    void behindTheLicenceAJoiningPlayerGetsTheThreeHandlersInOrder() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer player = lpx.server.join("Steve");

        assertTrue(lpx.plugin.isEnabled());
        // Each handler must sit at its exact place: lpx_decoder between splitter and decoder,
        // lpx_handler right after decoder, and lpx_encoder just before packet_handler. Only the
        // first six names are compared.
        assertEquals(List.of("splitter", "lpx_decoder", "decoder", "lpx_handler", "lpx_encoder", "packet_handler"),
                player.getChannel().pipeline().names().subList(0, 6));

        lpx.server.quit(player);
        // The check is made after one tick, so the entry is not expected to be gone at the moment
        // of quitting.
        lpx.server.runTicks(1);
        assertTrue(lpx.core.getPrinter(player).isEmpty());
    }

    @Test
    void disablingThePluginTakesTheHandlersOutOfAnOpenPipeline() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer player = lpx.server.join("Steve");

        lpx.server.disablePlugin(lpx.plugin);

        assertTrue(player.getChannel().isOpen());
        // Only the three lpx handlers are gone, and the server's own handlers are left in their
        // order.
        assertEquals(List.of("splitter", "decoder", "packet_handler"), player.getChannel().pipeline().names().subList(0, 3));
    }
}
