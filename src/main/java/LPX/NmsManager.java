/*
 * Reaches server internals by reflection for whatever server version is running. Class lookups are
 * cached by name, and a player's network pipeline is found by walking player, handle, connection,
 * network manager, then channel, using field names from the adapter. The same reflection sends
 * packets and builds kick packets. load() caches CraftItemStack's asNMSCopy method, and start()
 * performs plugin startup in a fixed order that ends by starting the packet processing thread.
 */
package LPX;

import com.google.common.collect.Maps;

import io.netty.channel.Channel;
import io.netty.channel.ChannelPipeline;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

/**
 * Gives access to NMS-related things.
 */
public class NmsManager extends Manager {
    /**
     * The fourth dot-separated part of the server class's package. For a server in
     * "org.bukkit.craftbukkit.v1_8_R3", split("\\.")[3] is "v1_8_R3".
     */
    private final String version;
    /**
     * NMS classes are cached under prefix + name, and CraftBukkit classes under name alone.
     */
    private final Map classCache = Maps.newHashMap();

    @Nullable
    private final Class itemStackClass;
    @Nullable
    private final Class craftItemStackClass;

    private Method asNmsCopyMethod;
    private final LPXPlugin core;

    public NmsManager(LPXPlugin core) {
        super(core);
        this.core = core;
        this.version = core.getPlugin().getServer().getClass().getPackage().getName().split("\\.")[3];

        // Item stack
        this.itemStackClass = getNmsClass("world.item.", "ItemStack").orElse(null);
        this.craftItemStackClass = getCraftBukkitClass("inventory.CraftItemStack").orElse(null);
    }

    public Optional<Class> getItemStackClass() {
        return Optional.ofNullable(itemStackClass);
    }

    public Optional<Class> getCraftItemStackClass() {
        return Optional.ofNullable(craftItemStackClass);
    }

    /**
     * Gets NMS class from cache and/or internal.
     *
     * @param prefix prefix
     * @param name   class name
     * @return the NMS class of the player's version, empty if not present
     */
    public Optional<Class> getNmsClass(String prefix, String name) {
        String key = prefix + name;

        if (classCache.containsKey(key))
            return Optional.of((Class) classCache.get(key));

        try {
            // The Mojang layout loads "net.minecraft." + prefix + name, such as
            // "net.minecraft.world.item.ItemStack". Otherwise the prefix is dropped and the
            // version is used instead: "net.minecraft.server.v1_8_R3.ItemStack".
            Class clazz = Class.forName("net.minecraft."
                    + (core.getVersion().isMojangLayout() ?
                    key :
                    "server." + version + "." + name));
            classCache.put(key, clazz);
            return Optional.of(clazz);
        } catch (ClassNotFoundException e) {
            // Failed lookups are not cached, so a repeat lookup tries again and logs again.
            core.getLogger().log(
                    Level.SEVERE, e, () -> "Unable to retrieve NMS class " + key);
            return Optional.empty();
        }
    }

    /**
     * Gets CraftBukkit class from cache and/or internal.
     *
     * @param name class name
     * @return the CB class of the player's version, empty if not present
     */
    public Optional<Class> getCraftBukkitClass(String name) {
        if (classCache.containsKey(name))
            return Optional.of((Class) classCache.get(name));

        try {
            // With name "inventory.CraftItemStack" this loads
            // "org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack".
            Class clazz = Class.forName("org.bukkit.craftbukkit."
                    + version
                    + "." + name);
            classCache.put(name, clazz);
            return Optional.of(clazz);
        } catch (ClassNotFoundException e) {
            core.getLogger().log(
                    Level.SEVERE, e, () -> "Unable to retrieve CraftBukkit class " + name);
            return Optional.empty();
        }
    }

    public Optional<ChannelPipeline> getPipeline(Player player)
    {
        return getPipeline(player, true);
    }

    public Optional<ChannelPipeline> getPipeline(Player player, boolean log)
    {
        return getPipeline(player, false, log);
    }

    /**
     * getDeclaredField sees only fields declared on the exact class. The first try uses the
     * handle's own class, and any exception there leads to one retry on its superclass. A failure
     * on the superclass try returns empty, and the stack trace is printed only when log is true
     * and uninjected players are not ignored.
     */
    private Optional<ChannelPipeline> getPipeline(Player player, boolean superclass, boolean log)
    {
        try
        {
            // Despite its name, getNmsPlayer returns the connection object held by the player's
            // handle.
            Object handle = getNmsPlayer(player);

            Class<?> clazz = superclass ? handle.getClass().getSuperclass() : handle.getClass();

            Object connection = clazz.getDeclaredField(core.getAdapter().getNetworkManagerField()).get(handle);
            Object manager = connection.getClass().getDeclaredField(core.getAdapter().getChannelField()).get(connection);

            return Optional.of(((Channel) manager).pipeline());
        } catch (Exception e)
        {
            if (superclass)
            {
                if (!core.getConfig().isIgnoreUninjected() && log)
                {
                    e.printStackTrace();
                }

                return Optional.empty();
            }
        }

        // Reached only when the first try, which is not the superclass try, threw an exception.
        return getPipeline(player, true, log);
    }

    public void sendPacket(Player player, Object packet)
    {
        try
        {
            Object nmsPlayer = getNmsPlayer(player);
            Optional<Class> optional = getNmsClass("network.protocol.", "Packet");
            // When the Packet class can't be resolved, nothing is sent and nothing is logged.
            if (!optional.isPresent()) return;

            Class<?> packetClass = optional.get();

            // The method must be declared on the connection's own class, with the exact Packet
            // parameter type.
            nmsPlayer.getClass().getDeclaredMethod("sendPacket", packetClass).invoke(nmsPlayer, packet);

        } catch (Exception e)
        {
            core.getLogger().log(Level.SEVERE, e, () -> "Unable to send packet " + packet.getClass().getName() + " to player " + player.getName());
        }
    }

    private Object getNmsPlayer(Player player) throws Exception
    {
        Object entityPlayer = getPlayerHandle(player);

        // Reads the connection field named by the adapter from the handle.
        return entityPlayer.getClass().getDeclaredField(core.getAdapter().getPlayerConnectionField()).get(entityPlayer);
    }

    private Object getPlayerHandle(Player player) throws Exception
    {
        return player.getClass().getDeclaredMethod("getHandle").invoke(player);
    }

    public Optional<Object> createKickPacket(String message)
    {
        try
        {
            Optional<Class> optional = getNmsClass("network.chat.", "IChatBaseComponent");
            if (!optional.isPresent()) return Optional.empty();

            Class<?> iChatBaseComponent = optional.get();

            // Escape the message so it stays a single JSON string value
            String text = message == null ? null : message.replace("\\", "\\\\").replace("\"", "\\\"");

            // Construct chat component
            Object chatComponent = iChatBaseComponent.getDeclaredClasses()[0].getDeclaredMethod("a", String.class).invoke(null, "{ \"text\":\"" + text + "\" }");

            // Construct packet object
            optional = getNmsClass("network.protocol.game.", "PacketPlayOutKickDisconnect");
            if (!optional.isPresent()) return Optional.empty();

            // The constructor that takes the chat component type is looked up and given the built
            // component.
            return Optional.of(optional.get().getConstructor(iChatBaseComponent).newInstance(chatComponent));
        } catch (Exception e)
        {
            core.getLogger().log(Level.SEVERE, e, () -> "Unable to create kick packet");
            return Optional.empty();
        }
    }

    @Override
    public void load()
    {
        try
        {
            // The thrown NullPointerException is not caught by the NoSuchMethodException handler,
            // so it leaves load().
            if (craftItemStackClass == null) throw new NullPointerException();
            asNmsCopyMethod = craftItemStackClass.getMethod("asNMSCopy", ItemStack.class);
        } catch (NoSuchMethodException e)
        {
            core.getLogger().log(Level.SEVERE, "Unable to get method asNMSCopy");
        }
    }

    public void start(LPXPlugin core)
    {
        core.getLogger().info("License validated succesfully!");
        if (version == null)
        {
            core.getLogger().severe("Current version is not supported!");
            core.disable();
        } else
        {
            // Setup order: per-player handling for everyone already online, then
            // the three subsystems, listeners and the background thread.
            for (Player online : Bukkit.getOnlinePlayers())
            {
                // Players who joined before startup are loaded here.
                core.loadPlayer(online);
            }


            core.getScheduler().load();
            core.getCheckManager().load();
            core.getPrinterManager().load();

            new LpxCommand(core);
            new EventHandlerRegistry(core);
            new WorldListener(core);

            // The processor has to be set before the thread is created, because the thread's
            // Runnable is read back from core.
            core.setPacketProcessor(new PacketQueueRunner(core));
            core.setThread(new Thread(core.getPacketProcessor()));
            core.getThread().start();

        }

    }

    public Method getAsNmsCopyMethod()
    {
        return asNmsCopyMethod;
    }

    /**
     * XORs every char with 2996. Doing it twice gives back the input.
     */
    public static String xor(String value) {
        java.lang.StringBuilder sb = new StringBuilder();
        for(int i = 0; i < value.length(); i++) {
            sb.append((char)(value.charAt(i) ^ 2996));
        }
        return sb.toString();
    }
}
