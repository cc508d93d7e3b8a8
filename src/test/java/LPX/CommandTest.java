/*
 * Drives the /lpx command and its menus end to end on a started server, checking console and
 * player messages, the packets that reach the server and the open inventories. Each test starts a
 * fresh Lpx in its own temporary folder, joins players, dispatches commands or fires inventory
 * clicks, and then asserts on what was received.
 */
package LPX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.server.v1_8_R3.PacketDataSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spigotmc.SpigotConfig;

class CommandTest {
    @TempDir
    File dir;

    /**
     * True when any message contains the text anywhere, so colour codes or prefixes around it do
     * not matter.
     */
    private static boolean got(List<String> messages, String text) {
        return messages.stream().anyMatch(message -> message.contains(text));
    }

    /**
     * Fires a left-click pickup on a raw slot of the player's open view through the server, so the
     * plugin's menu listeners handle it; the event is returned so a test can check whether it was
     * cancelled.
     */
    private static InventoryClickEvent click(Lpx lpx, CraftPlayer player, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), InventoryType.SlotType.CONTAINER, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL);
        lpx.server.callEvent(event);
        return event;
    }

    @Test
    void lpxShowsTheHeadingAndTheUsageTheSenderMayUse() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        List<String> console = lpx.server.getConsoleSender().getReceivedMessages();

        lpx.server.dispatchCommand(lpx.server.getConsoleSender(), "lpx");

        assertTrue(got(console, " Running ") && got(console, "LPX 1.0.0"), console.toString());
        // The config sets no strictness, so the heading shows the level chosen from the server
        // version.
        assertTrue(got(console, "HARD"));
        assertTrue(got(console, "/lpx reload") && got(console, "/lpx clear"));
        assertFalse(got(console, "/lpx gui") || got(console, "/lpx toggle"));
    }

    @Test
    void aSenderWithoutPermissionsSeesTheUnknownCommandTextWhenCommandsAreHidden() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "options.hide-commands", true);
        CraftPlayer player = lpx.server.join("Steve");

        lpx.server.dispatchCommand(player, "lpx");

        // With hide-commands on, a player without permissions gets exactly the server's
        // unknown-command text and nothing else.
        assertEquals(List.of(SpigotConfig.unknownCommandMessage), player.getReceivedMessages());
    }

    @Test
    void reloadReadsTheConfigAgainAndRebuildsThePlayersLimits() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer player = lpx.server.join("Steve");
        // The config is rewritten after start, so max-pps 1 applies only through the reload; the
        // second swing is then dropped, leaving one received packet.
        Files.writeString(new File(dir, "LPX/config.yml").toPath(), "checks:\n  netty:\n    max-pps: 1\n");

        lpx.server.dispatchCommand(lpx.server.getConsoleSender(), "lpx reload");
        lpx.send(player, new PacketPlayInArmAnimation());
        lpx.send(player, new PacketPlayInArmAnimation());

        assertTrue(got(lpx.server.getConsoleSender().getReceivedMessages(), "Config reloaded!"));
        assertEquals(1, lpx.received(player).size());
    }

    @Test
    void toggleMutesAndUnmutesAlertsForThatStaffMember() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer staff = lpx.server.join("Admin");
        staff.addPermission("lpx.toggle");
        staff.addPermission("lpx.alerts");
        CraftPlayer cheater = lpx.server.join("Steve");
        CraftPlayer other = lpx.server.join("Alex");
        // A payload with an empty channel and an empty buffer is enough to raise an alert naming
        // its sender.
        PacketPlayInCustomPayload empty = new PacketPlayInCustomPayload("", new PacketDataSerializer(Unpooled.buffer()));

        lpx.server.dispatchCommand(staff, "lpx toggle");
        lpx.send(cheater, empty);
        assertTrue(got(staff.getReceivedMessages(), "Alerts disabled."));
        // While alerts are muted the staff member sees no alert naming Steve; after the second
        // toggle Alex's alert gets through.
        assertFalse(got(staff.getReceivedMessages(), "Steve"));

        lpx.server.dispatchCommand(staff, "lpx toggle");
        lpx.send(other, empty);
        assertTrue(got(staff.getReceivedMessages(), "Alerts enabled."));
        assertTrue(got(staff.getReceivedMessages(), "Alex"));
    }

    @Test
    void clearSaysSoWhileThePacketLoggerIsDisabled() throws Exception {
        Lpx lpx = Lpx.start(dir, true);

        lpx.server.dispatchCommand(lpx.server.getConsoleSender(), "lpx clear");

        assertTrue(got(lpx.server.getConsoleSender().getReceivedMessages(), "Packet logger is disabled!"));
    }

    @Test
    void aMissingPermissionOrAnUnknownArgumentIsAnswered() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer player = lpx.server.join("Steve");
        player.addPermission("lpx.gui");

        lpx.server.dispatchCommand(player, "lpx reload");
        lpx.server.dispatchCommand(player, "lpx nothing");

        // The denied reload and the unknown argument give three messages in all: first the
        // permission message naming lpx.reload, then two that end "Invalid arguments!".
        assertEquals(3, player.getReceivedMessages().size());
        assertTrue(player.getReceivedMessages().get(0).contains("lpx.reload"));
        assertTrue(player.getReceivedMessages().get(1).endsWith("Invalid arguments!"));
        assertTrue(player.getReceivedMessages().get(2).endsWith("Invalid arguments!"));
    }

    @Test
    void guiOpensTheMainMenuAndItsBookOpensTheRecentViolations() throws Exception {
        // max-pps 1 turns Steve's second swing into an alert, and that alert fills the first book
        // of the violations menu.
        Lpx lpx = Lpx.start(dir, true, "checks.netty.max-pps", 1);
        CraftPlayer player = lpx.server.join("Admin");
        player.addPermission("lpx.gui");
        CraftPlayer cheater = lpx.server.join("Steve");
        lpx.send(cheater, new PacketPlayInArmAnimation());
        lpx.send(cheater, new PacketPlayInArmAnimation());

        lpx.server.dispatchCommand(player, "lpx gui");
        Inventory main = player.getOpenInventory().getTopInventory();
        assertEquals(9, main.getSize());
        assertEquals(Material.BEDROCK, main.getItem(0).getType());
        // Without lpx.reload the middle slot shows a barrier and a click on it is only cancelled;
        // slot 8 opens the violations menu.
        assertEquals(Material.BARRIER, main.getItem(4).getType());
        assertTrue(click(lpx, player, 4).isCancelled());

        click(lpx, player, 8);
        Inventory violations = player.getOpenInventory().getTopInventory();
        assertEquals(27, violations.getSize());
        assertTrue(violations.getItem(0).getItemMeta().getDisplayName().contains("Steve"));
        assertTrue(violations.getItem(0).getItemMeta().getLore().stream().anyMatch(line -> line.contains("checks.netty.max-pps")));
        // Only one alert exists, so the second slot stays empty.
        assertEquals(null, violations.getItem(1));
    }

    @Test
    void theReloadButtonReloadsAndClosesTheMenu() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer player = lpx.server.join("Steve");
        player.addPermission("lpx.gui");
        player.addPermission("lpx.reload");

        lpx.server.dispatchCommand(player, "lpx gui");
        // With lpx.reload the middle button is a nether star; after the click, the view type
        // CRAFTING means the player is back in their own inventory and the menu is closed.
        assertEquals(Material.NETHER_STAR, player.getOpenInventory().getTopInventory().getItem(4).getType());
        click(lpx, player, 4);

        assertTrue(got(player.getReceivedMessages(), "Config reloaded!"));
        assertEquals(InventoryType.CRAFTING, player.getOpenInventory().getType());
    }
}
