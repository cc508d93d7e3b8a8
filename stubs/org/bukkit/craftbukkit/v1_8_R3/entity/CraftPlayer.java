// Stand-in for CraftBukkit's CraftPlayer, the only Player: an EntityPlayer handle on an embedded netty channel, plus
// what the plug-in and its tests read and set (messages, permissions, inventories). It stands still and walks, not
// an operator, with no potion effects.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.v1_8_R3.Container;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.NetworkManager;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;

public class CraftPlayer implements Player {
    private static final AtomicInteger ENTITY_IDS = new AtomicInteger();
    private final CraftServer server;
    private final EmbeddedChannel channel;
    private final EntityPlayer handle;
    private final String name;
    private final UUID uuid;
    private final int entityId = ENTITY_IDS.incrementAndGet();
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final Set<String> permissions = ConcurrentHashMap.newKeySet(), channels = ConcurrentHashMap.newKeySet();
    private final CraftInventory.CraftInventoryPlayer inventory = new CraftInventory.CraftInventoryPlayer();
    private final InventoryView craftingView = view(new CraftInventory(InventoryType.CRAFTING, 5));
    private volatile InventoryView openView = craftingView;
    private final Location location;
    private volatile GameMode gameMode = GameMode.SURVIVAL;

    public CraftPlayer(CraftServer server, EmbeddedChannel channel, String name, UUID uuid, Location location) {
        this.server = server;
        this.channel = channel;
        this.name = name;
        this.uuid = uuid;
        this.location = location;
        this.handle = new EntityPlayer(NetworkManager.connect(channel));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    // Test helpers: the player's connection, what it was sent, why it was kicked, its permission nodes.
    public EmbeddedChannel getChannel() {
        return channel;
    }

    public List<String> getReceivedMessages() {
        return messages;
    }

    public void addPermission(String node) {
        permissions.add(node.toLowerCase());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public boolean isOnline() {
        return server.getOnlinePlayers().contains(this);
    }

    // The player leaves as on a quit.
    @Override
    public void kickPlayer(String message) {
        // The message is dropped and no PlayerKickEvent fires, unlike CraftBukkit, where the kick
        // fires a cancellable event carrying the reason.
        server.quit(this);
    }

    @Override
    public void sendMessage(String message) {
        // The message is only recorded, never written to the channel, whereas CraftBukkit turns it
        // into chat packets for the client.
        messages.add(message);
    }

    // As Bukkit resolves it for a player who is not an operator: added nodes and plugin.yml defaults (true, not op),
    // each with its children; any other node is not granted.
    @Override
    public boolean hasPermission(String node) {
        Map<String, Boolean> effective = new HashMap<>();
        server.getPermissions().forEach((each, section) -> {
            Object value = section.get("default");
            String def = value == null ? "op" : value.toString().toLowerCase();
            if (def.equals("true") || def.equals("not op")) grant(effective, each, true);
        });
        permissions.forEach(each -> grant(effective, each, true));
        return effective.getOrDefault(node.toLowerCase(), false);
    }

    private void grant(Map<String, Boolean> effective, String node, boolean value) {
        effective.put(node.toLowerCase(), value);
        Object children = server.getPermissions().getOrDefault(node, Map.of()).get("children");
        if (children instanceof Map) {
            ((Map<?, ?>) children).forEach((child, on) -> grant(effective, child.toString(), value == Boolean.TRUE.equals(on)));
        }
    }

    // The plug-in registers channels through reflection; past 128 it throws, as CraftBukkit does.
    public void addChannel(String channel) {
        if (channels.size() >= 128 && !channels.contains(channel)) throw new IllegalStateException("Too many channels registered");
        channels.add(channel);
    }

    public Set<String> getListeningPluginChannels() {
        return channels;
    }

    @Override
    public Location getLocation() {
        // Returns the same Location object on every call, so edits to it change later results,
        // unlike CraftBukkit, which returns a new Location each time.
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    /**
     * These three give fixed values and the effects list is always empty, whereas CraftBukkit
     * reports the player's current state.
     */
    @Override
    public boolean isFlying() {
        return false;
    }

    @Override
    public float getFlySpeed() {
        return 0.1F;
    }

    @Override
    public float getWalkSpeed() {
        return 0.2F;
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return List.of();
    }

    @Override
    public CraftInventory.CraftInventoryPlayer getInventory() {
        return inventory;
    }

    private InventoryView view(Inventory top) {
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public Inventory getBottomInventory() {
                return inventory;
            }

            @Override
            public HumanEntity getPlayer() {
                return CraftPlayer.this;
            }

            @Override
            public InventoryType getType() {
                return top.getType();
            }
        };
    }

    // Never null: with nothing open it is the player's own window (CRAFTING over PLAYER, raw slots 0-44).
    @Override
    public InventoryView getOpenInventory() {
        return openView;
    }

    // Closes an open inventory first (InventoryCloseEvent); a cancelled InventoryOpenEvent leaves nothing open (null).
    @Override
    public InventoryView openInventory(Inventory inventory) {
        if (openView != craftingView) closeInventory();
        InventoryView view = view(inventory);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        openView = view;
        handle.activeContainer = new Container(inventory.getSize() + 36);
        return view;
    }

    @Override
    public void closeInventory() {
        server.getPluginManager().callEvent(new InventoryCloseEvent(openView));
        openView = craftingView;
        handle.activeContainer = new Container(45);
    }

    /**
     * Does nothing here, whereas CraftBukkit resends the open container's contents to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + "}";
    }
}
