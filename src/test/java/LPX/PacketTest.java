package LPX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketDataSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying.PacketPlayInPosition;
import net.minecraft.server.v1_8_R3.PacketPlayInSetCreativeSlot;
import net.minecraft.server.v1_8_R3.PacketPlayInTabComplete;
import net.minecraft.server.v1_8_R3.PacketPlayInUpdateSign;
import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;
import net.minecraft.server.v1_8_R3.PacketPlayOutKickDisconnect;
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PacketTest {
    @TempDir
    File dir;

    private static PacketPlayInCustomPayload payload(String channel, String body) {
        return new PacketPlayInCustomPayload(channel, new PacketDataSerializer(Unpooled.copiedBuffer(body, StandardCharsets.UTF_8)));
    }

    private static boolean logged(Lpx lpx, String text) {
        return lpx.log.stream().anyMatch(line -> line.contains(text));
    }

    private static ItemStack item(Material type, int amount, String name) {
        org.bukkit.inventory.ItemStack stack = new org.bukkit.inventory.ItemStack(type, amount);
        ItemMeta meta = stack.getItemMeta();
        meta.setDisplayName(name);
        stack.setItemMeta(meta);
        return CraftItemStack.asNMSCopy(stack);
    }

    private static ItemStack book(String... pages) {
        org.bukkit.inventory.ItemStack stack = new org.bukkit.inventory.ItemStack(Material.BOOK_AND_QUILL);
        BookMeta meta = (BookMeta) stack.getItemMeta();
        meta.setPages(pages);
        stack.setItemMeta(meta);
        return CraftItemStack.asNMSCopy(stack);
    }

    private static PacketPlayInBlockPlace place(int x, ItemStack item) {
        return new PacketPlayInBlockPlace(new BlockPosition(x, 63, 0), 1, item, 0.5F, 1, 0.5F);
    }

    private static PacketPlayInUpdateSign sign(String line) {
        return new PacketPlayInUpdateSign(new BlockPosition(0, 64, 1), new String[]{line, "", "", ""});
    }

    private static PacketPlayInPosition moveTo(double x) {
        return new PacketPlayInPosition(x, 64, 0.5, true);
    }

    private static Object field(Packet packet, String name) throws ReflectiveOperationException {
        Field field = packet.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(packet);
    }

    @Test
    void aHarmlessPacketPassesAndAnEmptyPayloadIsDropped() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer player = lpx.server.join("Steve");

        lpx.send(player, payload("BungeeCord", "data"));
        lpx.send(player, payload("", ""));

        assertEquals(1, lpx.received(player).size());
        assertTrue(lpx.log.stream().anyMatch(line -> line.contains("Steve") && line.contains("sent an empty CustomPayload.")), lpx.log.toString());
        assertTrue(player.getChannel().isOpen());
    }

    @Test
    void tooManyPacketsPerSecondAreDropped() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "checks.netty.max-pps", 3);
        CraftPlayer player = lpx.server.join("Steve");

        for (int i = 0; i < 5; i++) lpx.send(player, new PacketPlayInArmAnimation());

        assertEquals(3, lpx.received(player).size());
        assertTrue(lpx.log.stream().anyMatch(line -> line.contains("is sending too many packets.")), lpx.log.toString());
        assertFalse(player.getChannel().isOpen());
    }

    @Test
    void hardKicksAtMaxSizeOver2Point5AverageDropsAtMaxSizeAndKicksAtTwiceSoftDropsAt1Point7AndKicksAt3Times() throws Exception {
        Lpx hard = Lpx.start(new File(dir, "hard"), true, "checks.netty.max-size", 1000);
        CraftPlayer steve = hard.server.join("Steve");
        hard.send(steve, payload("WECUI", "x".repeat(500)));

        assertEquals(0, hard.received(steve).size());
        assertTrue(logged(hard, "sent a big packet (507)"), hard.log.toString());
        assertFalse(steve.getChannel().isOpen());

        Lpx soft = Lpx.start(new File(dir, "soft"), true, "checks.modes.strictness", "SOFT", "checks.netty.max-size", 1000);
        CraftPlayer alex = soft.server.join("Alex");
        soft.send(alex, payload("WECUI", "x".repeat(500)));
        soft.send(alex, payload("WECUI", "x".repeat(1800)));

        assertEquals(1, soft.received(alex).size());
        assertTrue(logged(soft, "sent a big packet (1807)"), soft.log.toString());
        assertTrue(alex.getChannel().isOpen());
        soft.send(alex, payload("WECUI", "x".repeat(3000)));
        assertFalse(alex.getChannel().isOpen());

        Lpx average = Lpx.start(new File(dir, "average"), true, "checks.modes.strictness", "AVERAGE", "checks.netty.max-size", 1000);
        CraftPlayer notch = average.server.join("Notch");
        average.send(notch, payload("WECUI", "x".repeat(1500)));

        assertEquals(0, average.received(notch).size());
        assertTrue(logged(average, "sent a big packet (1507)"), average.log.toString());
        assertTrue(notch.getChannel().isOpen());
        average.send(notch, payload("WECUI", "x".repeat(2000)));
        assertFalse(notch.getChannel().isOpen());
    }

    @Test
    void aFloodOfLargePacketsAndAnUnreadablePacketKick() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "checks.modes.strictness", "AVERAGE", "checks.netty.large-packet-threshold", 100, "checks.netty.max-large-pps", 2);
        CraftPlayer steve = lpx.server.join("Steve");
        CraftPlayer alex = lpx.server.join("Alex");

        for (int i = 0; i < 3; i++) lpx.send(steve, payload("WECUI", "x".repeat(200)));
        // a frame whose packet id is not a VarInt
        alex.getChannel().writeInbound(Unpooled.wrappedBuffer(new byte[]{6, -1, -1, -1, -1, -1, -1}));

        assertEquals(2, lpx.received(steve).size());
        assertTrue(logged(lpx, "Steve §7is sending too many packets exceeding the size threshold. (207)"), lpx.log.toString());
        assertFalse(steve.getChannel().isOpen());
        assertTrue(logged(lpx, "Alex §7sent a packet which cannot be analyzed"), lpx.log.toString());
        assertFalse(alex.getChannel().isOpen());
    }

    @Test
    void onHardTheBookReaderPassesAPlainBookAndKicksForOversizedOrOverIteratedBooks() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "checks.netty.page-max", 40,
                "checks.netty.max-iterations", 1, "checks.netty.max-total-iterations", 2);
        CraftPlayer steve = lpx.server.join("Steve");
        CraftPlayer alex = lpx.server.join("Alex");
        CraftPlayer notch = lpx.server.join("Notch");

        lpx.send(steve, place(0, book("hi")));
        lpx.send(steve, place(0, book("{\"text\":\"h\",\"extra\":[\"i\"]}")));
        // 60 bytes against 40 + 40 x 60/255 for one page
        lpx.send(steve, place(0, book("x".repeat(60))));
        // one iteration per page
        lpx.send(alex, place(0, book("a", "b", "c")));
        // the page and its two "extra" parts
        lpx.send(notch, place(0, book("{\"text\":\"\",\"extra\":[\"a\",\"b\"]}")));

        assertEquals(2, lpx.received(steve).size());
        assertTrue(logged(lpx, "Steve §7sent a ChatComponentNetty crasher (60/49)"), lpx.log.toString());
        assertFalse(steve.getChannel().isOpen());
        assertEquals(0, lpx.received(alex).size());
        assertTrue(logged(lpx, "Alex §7sent a book with too many total iterations."), lpx.log.toString());
        assertFalse(alex.getChannel().isOpen());
        assertEquals(0, lpx.received(notch).size());
        assertTrue(logged(lpx, "Notch §7sent a book with too many iterations."), lpx.log.toString());
        assertFalse(notch.getChannel().isOpen());
    }

    @Test
    void payloadsAreLimitedRegisterChannelsAndBookPayloadsAreChecked() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "checks.payload.max", 1, "checks.payload.max-vl", 0);
        CraftPlayer steve = lpx.server.join("Steve");
        CraftPlayer alex = lpx.server.join("Alex");
        CraftPlayer notch = lpx.server.join("Notch");
        CraftPlayer jeb = lpx.server.join("Jeb");

        for (int i = 0; i < 3; i++) lpx.send(steve, payload("WECUI", "x"));
        lpx.send(alex, payload("REGISTER", "WECUI\u0000FML"));
        lpx.send(notch, payload("MC|TrSel", ""));
        PacketDataSerializer edit = new PacketDataSerializer(Unpooled.buffer());
        edit.a(book("hi"));
        lpx.send(jeb, new PacketPlayInCustomPayload("MC|BEdit", edit));

        assertEquals(2, lpx.received(steve).size());
        assertTrue(logged(lpx, "Steve §7is sending too many payload packets."), lpx.log.toString());
        assertFalse(steve.getChannel().isOpen());
        assertEquals(0, lpx.received(alex).size());
        assertEquals(Set.of("WECUI", "FML"), alex.getListeningPluginChannels());
        assertTrue(alex.getChannel().isOpen());
        assertTrue(logged(lpx, "Notch §7sent a payload with an EmptyByteBuf."), lpx.log.toString());
        assertFalse(notch.getChannel().isOpen());
        assertTrue(logged(lpx, "Jeb §7sent a CustomPayload without any book"), lpx.log.toString());
        assertFalse(jeb.getChannel().isOpen());
    }

    @Test
    void blockedPacketTypesAreDroppedBeforeAnyCheck() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "options.blocks", List.of("PacketPlayInTabComplete"));
        CraftPlayer player = lpx.server.join("Steve");

        lpx.send(player, new PacketPlayInTabComplete("//to", null));
        lpx.send(player, new PacketPlayInArmAnimation());

        assertEquals(1, lpx.received(player).size());
        assertFalse(logged(lpx, "Steve"), lpx.log.toString());
    }

    @Test
    void itemsOverTheSizeLimitKickAndAFloodOfItemPacketsIsDropped() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "checks.item-checker.max-size", 40, "checks.item-checker.flood.max-ips", 1, "checks.item-checker.flood.max-vl", 0);
        CraftPlayer steve = lpx.server.join("Steve");
        CraftPlayer alex = lpx.server.join("Alex");
        steve.setGameMode(GameMode.CREATIVE);
        alex.setGameMode(GameMode.CREATIVE);

        lpx.send(steve, new PacketPlayInSetCreativeSlot(36, item(Material.STONE, 1, "x".repeat(30))));
        for (int i = 0; i < 3; i++) lpx.send(alex, new PacketPlayInSetCreativeSlot(36, item(Material.STONE, 1, null)));

        assertEquals(0, lpx.received(steve).size());
        assertTrue(logged(lpx, "Steve §7sent an item too much large."), lpx.log.toString());
        assertFalse(steve.getChannel().isOpen());
        assertEquals(2, lpx.received(alex).size());
        assertTrue(logged(lpx, "Alex §7is sending too many packets containing items."), lpx.log.toString());
        assertTrue(alex.getChannel().isOpen());
    }

    @Test
    void aBlockPlacedOutOfReachIsDropped() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer player = lpx.server.join("Steve");

        lpx.send(player, place(1, null));
        lpx.send(player, place(30, null));

        assertEquals(1, lpx.received(player).size());
        assertTrue(logged(lpx, "Steve §7is placing a block too far away. (distance=30.0)"), lpx.log.toString());
        assertTrue(player.getChannel().isOpen());
    }

    @Test
    void aWindowClickPastTheOpenContainerIsDropped() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer player = lpx.server.join("Steve");

        lpx.send(player, new PacketPlayInWindowClick(0, 44, 0, (short) 1, null, 0));
        lpx.send(player, new PacketPlayInWindowClick(0, 45, 0, (short) 2, null, 0));

        assertEquals(1, lpx.received(player).size());
        assertTrue(logged(lpx, "Steve §7sent a window click with a large slot. (45)"), lpx.log.toString());
        assertTrue(player.getChannel().isOpen());
    }

    @Test
    void creativeSlotsKickOutsideCreativeAndDestroyOverstackedItems() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer steve = lpx.server.join("Steve");
        CraftPlayer alex = lpx.server.join("Alex");
        alex.setGameMode(GameMode.CREATIVE);

        lpx.send(steve, new PacketPlayInSetCreativeSlot(36, item(Material.STONE, 1, null)));
        lpx.send(alex, new PacketPlayInSetCreativeSlot(36, item(Material.STONE, 1, null)));
        lpx.send(alex, new PacketPlayInSetCreativeSlot(36, item(Material.STONE, 100, null)));

        assertEquals(0, lpx.received(steve).size());
        assertTrue(logged(lpx, "Steve §7sent a creative packet while not in creative."), lpx.log.toString());
        assertFalse(steve.getChannel().isOpen());
        assertEquals(2, lpx.received(alex).size());
        assertNotNull(field(lpx.received(alex).get(0), "b"));
        assertNull(field(lpx.received(alex).get(1), "b"));
        assertTrue(logged(lpx, "Alex §7had an item with a large stack. (100)"), lpx.log.toString());

        Lpx books = Lpx.start(new File(dir, "books"), true, "checks.books.destroy", false, "checks.books.destroy-command", false);
        CraftPlayer jeb = books.server.join("Jeb");
        jeb.setGameMode(GameMode.CREATIVE);
        books.send(jeb, new PacketPlayInSetCreativeSlot(36, book("{\"translate\":\"translation.test.invalid\"}")));

        assertNull(field(books.received(jeb).get(0), "b"));
        assertTrue(logged(books, "Jeb §7had a crasher client book."), books.log.toString());
    }

    @Test
    void tooManySwingsKickWithTheKickMessageThePacketAndTheKickCommands() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "checks.arm-animation.max", 1, "checks.arm-animation.max-vl", 0,
                "messages.kick-commands", List.of("lpx punish %player%"));
        List<String> commands = new CopyOnWriteArrayList<>();
        lpx.server.getPluginCommand("lpx").setExecutor((sender, command, label, args) -> commands.add(sender.getName() + ": " + String.join(" ", args)));
        CraftPlayer staff = lpx.server.join("Admin");
        staff.addPermission("lpx.alerts");
        CraftPlayer player = lpx.server.join("Steve");

        for (int i = 0; i < 4; i++) lpx.send(player, new PacketPlayInArmAnimation());
        lpx.server.runTicks(1);

        assertEquals(2, lpx.received(player).size());
        assertTrue(logged(lpx, "Steve §7is sending too many arm animation packets."), lpx.log.toString());
        assertTrue(staff.getReceivedMessages().stream().anyMatch(line -> line.contains("Steve §7was kicked for sending malicious packets.")), staff.getReceivedMessages().toString());
        Packet kick = (Packet) player.getChannel().outboundMessages().stream().filter(PacketPlayOutKickDisconnect.class::isInstance).findFirst().orElseThrow();
        assertEquals("You sent malicious packets.", ((IChatBaseComponent) field(kick, "a")).getText());
        assertFalse(player.getChannel().isOpen());
        assertEquals(List.of("CONSOLE: punish Steve"), commands);
    }

    @Test
    void aSignWithALongLineIsDropped() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer player = lpx.server.join("Steve");

        lpx.send(player, sign("x".repeat(80)));
        lpx.send(player, sign("x".repeat(81)));

        assertEquals(1, lpx.received(player).size());
        assertTrue(logged(lpx, "Steve §7sent a sign with too many characters. (81)"), lpx.log.toString());
        assertTrue(player.getChannel().isOpen());
    }

    @Test
    void tabCompletesOfWorldEditLoopsAndOffsetsAreDropped() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer player = lpx.server.join("Steve");

        lpx.send(player, new PacketPlayInTabComplete("/help", null));
        lpx.send(player, new PacketPlayInTabComplete("//calc for(i=0;i<9;i++){}", null));
        assertFalse(logged(lpx, "Steve"), lpx.log.toString());
        lpx.send(player, new PacketPlayInTabComplete("//to", null));

        assertEquals(1, lpx.received(player).size());
        assertTrue(logged(lpx, "Steve §7tried to tab-complete an unsafe WorldEdit command"), lpx.log.toString());
        assertTrue(player.getChannel().isOpen());
    }

    @Test
    void positionsOutsideTheWorldOrTheBorderKick() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer steve = lpx.server.join("Steve");
        CraftPlayer alex = lpx.server.join("Alex");
        alex.getWorld().getWorldBorder().setSize(100);

        lpx.send(steve, moveTo(1));
        lpx.send(steve, moveTo(4.0E7));
        lpx.send(alex, moveTo(60));

        assertEquals(1, lpx.received(steve).size());
        assertTrue(logged(lpx, "Steve §7tried to make an invalid move. (AntiCheat crasher)"), lpx.log.toString());
        assertFalse(steve.getChannel().isOpen());
        assertEquals(0, lpx.received(alex).size());
        assertTrue(logged(lpx, "Alex §7tried to went over the border. (x=60.0) (z=0.5)"), lpx.log.toString());
        assertFalse(alex.getChannel().isOpen());
    }

    @Test
    void outgoingOwnVelocityAndTeleportsLetFastMovesPass() throws Exception {
        Lpx lpx = Lpx.start(dir, true, "checks.invalid-position.max-vl", 0, "checks.invalid-position.add-delay", 0);
        CraftPlayer steve = lpx.server.join("Steve");
        CraftPlayer alex = lpx.server.join("Alex");
        CraftPlayer notch = lpx.server.join("Notch");
        PacketPlayOutEntityVelocity velocity = new PacketPlayOutEntityVelocity(alex.getEntityId(), 31200, 0, 0);
        PacketPlayOutPosition teleport = new PacketPlayOutPosition(10.5, 64, 0.5, 0, 0);
        alex.getHandle().playerConnection.sendPacket(velocity);
        notch.getHandle().playerConnection.sendPacket(teleport);

        // two 5-block steps: max 2 + walk speed 0.2 + 0.22 + 0.5 = 2.92, plus 0.91 x 3.9 after the velocity
        for (CraftPlayer player : List.of(steve, alex, notch)) {
            for (double x : new double[]{0.5, 5.5, 10.5}) lpx.send(player, moveTo(x));
        }

        assertEquals(2, lpx.received(steve).size());
        assertTrue(logged(lpx, "Steve §7tried to move too fast. (meters=5.0 | max=2.92"), lpx.log.toString());
        assertEquals(3, lpx.received(alex).size());
        assertEquals(3, lpx.received(notch).size());
        assertEquals(List.of(velocity), List.copyOf(alex.getChannel().outboundMessages()));
        assertEquals(List.of(teleport), List.copyOf(notch.getChannel().outboundMessages()));
    }

    @Test
    void alertsReachUnmutedStaffAtMostOnceEvery300Ms() throws Exception {
        Lpx lpx = Lpx.start(dir, true);
        CraftPlayer staff = lpx.server.join("Admin");
        CraftPlayer muted = lpx.server.join("Mod");
        staff.addPermission("lpx.alerts");
        muted.addPermission("lpx.alerts");
        lpx.core.getAlertManager().toggleAlerts(muted);
        CraftPlayer player = lpx.server.join("Steve");

        lpx.send(player, sign("x".repeat(81)));
        lpx.send(player, sign("x".repeat(82)));
        Thread.sleep(300);
        lpx.send(player, sign("x".repeat(83)));

        assertEquals(0, lpx.received(player).size());
        assertEquals(2, staff.getReceivedMessages().size(), staff.getReceivedMessages().toString());
        assertTrue(staff.getReceivedMessages().get(1).contains("(83)"));
        assertEquals(List.of("§6§lLPX §8>> §cAlerts disabled."), muted.getReceivedMessages());
        assertTrue(player.getReceivedMessages().isEmpty());
        assertEquals(2, lpx.log.stream().filter(line -> line.contains("too many characters")).count());
        assertEquals(2, lpx.core.getAlerts().size());
    }

    @Test
    void theHistoryKeepsThe27NewestAlertsNewestFirst() throws Exception {
        Lpx lpx = Lpx.start(dir, true);

        for (int i = 1; i <= 28; i++) lpx.send(lpx.server.join("P" + i), sign("x".repeat(81)));

        assertEquals(27, lpx.core.getAlerts().size());
        assertEquals("P28", lpx.core.getAlerts().getFirst().getName());
        assertEquals("P2", lpx.core.getAlerts().getLast().getName());
        assertEquals(Optional.of(Setting.MAX_CHARACTERS_SIGNS), lpx.core.getAlerts().getFirst().getHover());
    }
}
