// Stand-in for CraftBukkit's CraftServer (and the plug-in manager): one world, the online players, one plug-in loaded
// from the plugin.yml on the classpath, its events, commands and scheduler.
package org.bukkit.craftbukkit.v1_8_R3;

import io.netty.channel.embedded.EmbeddedChannel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.SpigotConfig;

public class CraftServer implements Server, PluginManager {
    private final File pluginFolder;
    private final CraftWorld world = new CraftWorld("world");
    private final CraftScheduler scheduler = new CraftScheduler();
    private final Console console = new Console();
    private final List<CraftPlayer> players = new CopyOnWriteArrayList<>();
    private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<Handler>> handlers = new ConcurrentHashMap<>();
    private JavaPlugin plugin;

    private record Handler(Plugin plugin, Listener listener, Method method, EventPriority priority, boolean ignoreCancelled) {
    }

    // The plug-in's data folder will be pluginFolder/<name>. The new server becomes Bukkit's server.
    public CraftServer(File pluginFolder) {
        this.pluginFolder = pluginFolder;
        Bukkit.setServer(this);
    }

    // Loads the plug-in named by the plugin.yml on the classpath, registers its commands, then loads and enables it.
    public JavaPlugin loadPlugin() throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = CraftServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) throw new FileNotFoundException("plugin.yml is not on the classpath");
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin loaded = Class.forName(description.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        loaded.init(this, description, new File(pluginFolder, description.getName()));
        description.getCommands().forEach((name, section) -> {
            PluginCommand command = new PluginCommand(loaded);
            // Only the bare name and the aliases are registered; Bukkit also registers each under
            // the plug-in's name and a colon.
            commands.put(name.toLowerCase(), command);
            Object aliases = section.get("aliases");
            for (Object alias : aliases instanceof List ? (List<?>) aliases : aliases == null ? List.of() : List.of(aliases)) {
                commands.putIfAbsent(alias.toString().toLowerCase(), command);
            }
        });
        plugin = loaded;
        loaded.onLoad();
        enablePlugin(loaded);
        return loaded;
    }

    // plugin.yml's permissions: node -> its section (default, children).
    public Map<String, Map<?, ?>> getPermissions() {
        return plugin == null ? Map.of() : plugin.getDescription().getPermissions();
    }

    // A failing onEnable is logged and the plug-in disabled, as Bukkit does.
    public void enablePlugin(Plugin plugin) {
        // No PluginEnableEvent fires here, unlike Bukkit, which calls it once the plug-in is
        // enabled.
        if (plugin.isEnabled()) return;
        plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable t) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
            disablePlugin(plugin);
        }
    }

    // As Bukkit: PluginDisableEvent first, then onDisable; then its tasks are cancelled and its listeners dropped.
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        callEvent(new PluginDisableEvent());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable t) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
        }
        scheduler.cancelTasks(plugin);
        handlers.values().forEach(list -> list.removeIf(handler -> handler.plugin() == plugin));
    }

    // Every @EventHandler method (public or declared, on any class) with one Event parameter, keyed by that class.
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // This registers even for a disabled plug-in; Bukkit throws IllegalPluginAccessException
        // then.
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getDeclaredMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getMethods()));
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            method.setAccessible(true);
            List<Handler> list = handlers.computeIfAbsent(method.getParameterTypes()[0], type -> new CopyOnWriteArrayList<>());
            list.add(new Handler(plugin, listener, method, annotation.priority(), annotation.ignoreCancelled()));
            list.sort(Comparator.comparing(Handler::priority));
        }
    }

    // Handlers of exactly the event's class, LOWEST to MONITOR; a handler's exception is logged, as in Bukkit.
    @Override
    public void callEvent(Event event) {
        for (Handler handler : handlers.getOrDefault(event.getClass(), List.of())) {
            if (handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                handler.plugin().getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin().getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // Test helpers: one tick on the calling thread; n ticks, each waiting for the async tasks it started.
    public void tick() {
        scheduler.tick();
    }

    public void runTicks(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
            scheduler.awaitAsync();
        }
    }

    // Test helpers: a player connects on an embedded channel (offline-mode UUID unless given), at the spawn.
    public CraftPlayer join(String name) {
        return join(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public CraftPlayer join(String name, UUID uuid) {
        CraftPlayer player = new CraftPlayer(this, new EmbeddedChannel(), name, uuid, new Location(world, 0.5, 64, 0.5));
        players.add(player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    // As CraftBukkit: the open inventory closes, PlayerQuitEvent fires, then the player is gone and its channel closed.
    public void quit(CraftPlayer player) {
        if (!players.contains(player)) return;
        player.closeInventory();
        callEvent(new PlayerQuitEvent(player));
        players.remove(player);
        player.getChannel().close();
    }

    @Override
    public List<CraftPlayer> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    // The first word names the command; an unknown one gets Spigot's unknown-command message.
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage(SpigotConfig.unknownCommandMessage);
            return false;
        }
        // An exception from the command passes through as it is; Bukkit wraps it in a
        // CommandException.
        command.execute(sender, words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    @Override
    public Console getConsoleSender() {
        return console;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        return new CraftInventory(InventoryType.CHEST, size);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new CraftInventory(type, type.getDefaultSize());
    }

    // The console: every permission; keeps what it is sent (getReceivedMessages) and prints it without colour codes.
    public static final class Console implements ConsoleCommandSender {
        private final List<String> messages = new CopyOnWriteArrayList<>();

        public List<String> getReceivedMessages() {
            return messages;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            System.out.println(message.replaceAll("\u00A7[0-9a-fk-or]", ""));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    }
}
