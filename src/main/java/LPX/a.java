package LPX;

import it.jalvedex.lpx.api.LPXAPI;
import it.jalvedex.lpx.api.PrinterPlayer;
import it.jalvedex.lpx.metrics.MetricsLite;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bridges the Bukkit plugin to the API: owns the managers, per-player state and the packet worker
 * thread.
 */
public class LPXPlugin extends LPXAPI {

    private static final ServerVersion VERSION = ServerVersion.detect();
    private final JavaPlugin plugin;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    /**
     * Keyed by player name and concurrent, so lookups from network threads see players loaded on
     * the server thread.
     */
    private final Map<String, PrinterPlayerImpl> printers = new ConcurrentHashMap<>();
    private PacketHandler packetHandler;
    private TaskManager taskManager;
    // Managers
    private ConfigManager config;
    private DataStore dataStore;
    private PrinterManager printerManager;
    private GuiManager guiManager;
    private ProtocolInjector protocolInjector;
    private PrinterRegistry registry;
    private PrinterLogger printerLogger;
    private PipelineResolver pipelineResolver;
    private Thread thread;
    private PacketProcessor packetProcessor;
    @Setter private boolean licensed = true;
    @Setter private boolean checked = false;
    @Setter private boolean shutdown;

    public LPXPlugin(JavaPlugin plugin) {
        this.plugin = plugin;
        setInstance(this);
    }

    public static VersionAdapter getAdapter() {
        return VERSION.getAdapter();
    }

    public void onEnable() {
        // An unknown server version stops startup before any manager is created, leaving the
        // getters returning null.
        if (VERSION == ServerVersion.UNKNOWN) {
            this.plugin.getLogger().severe("Current version is not supported!");
            disable();
            return;
        }

        // Create Printer config
        this.plugin.saveDefaultConfig();

        // The injector loads before the config and the other managers are built.
        this.protocolInjector = new ProtocolInjector(this);
        this.protocolInjector.load();

        // Load configuration
        this.config = new ConfigManager(this);
        this.config.load();

        this.dataStore = new DataStore(this);
        this.dataStore.load();

        // Manages game guis
        this.guiManager = new GuiManager(this.plugin);
        this.guiManager.registerListeners();

        this.pipelineResolver = new PipelineResolver(this);

        this.registry = new PrinterRegistry(this);
        this.printerLogger = new PrinterLogger(this);

        this.taskManager = new TaskManager(this);

        this.packetHandler = new PacketHandler(this);

        this.printerManager = new PrinterManager(this);

        // Bukkit metrics
        if (this.config.isMetricsEnabled()) new MetricsLite(this.plugin);

        // License check
        LicenseChecker client = new LicenseChecker();
        // Both branches apply the same rule: a missing license or one shorter than 18 characters
        // clears licensed.
        if (client.check(this)) {
            if (this.plugin.getConfig().getString("license") == null || this.plugin.getConfig().getString("license").length() < 18) {
                this.licensed = false;
            }
        } else {
            if (this.plugin.getConfig().getString("license") == null || this.plugin.getConfig().getString("license").length() < 18) {
                this.licensed = false;
            }
        }
    }

    public void onDisable() {
        // Passes false for force to every online player's leave.
        Bukkit.getOnlinePlayers().forEach(player -> unloadPlayer(player, false));
    }

    public void initialize() {
        new ServerStarter(this);
    }

    public void reload(CommandSender sender) {
        this.plugin.reloadConfig();
        this.config.load();

        // Rules are reset after the config reload so they pick up the new values.
        for (PrinterPlayerImpl printerPlayer : printers.values()) {
            printerPlayer.getRules().reset();
        }

        this.dataStore.reload();

        sender.sendMessage(this.config.getMessages().getPrefix() + ChatColor.GREEN + " Config reloaded!");
    }

    public Optional<PrinterPlayerImpl> getPrinter(Player player) {
        return Optional.ofNullable(printers.get(player.getName()));
    }

    public void loadPlayer(Player player) {
        // A stale entry is discarded so the new PrinterPlayerImpl replaces it rather than keeping
        // old state.
        if (printers.containsKey(player.getName())) {
            plugin.getLogger().log(Level.WARNING, () -> "Loading a player who was already loaded (" + player.getName() + ")");
            printers.remove(player.getName());
        }
        PrinterPlayerImpl printerPlayer = new PrinterPlayerImpl(this, player);
        // Kicks with an empty message only when join fails and kick-on-fail is off.
        if (printerPlayer.join(registry)) printers.put(player.getName(), printerPlayer);
        else if (!this.config.isKickOnFail()) player.kickPlayer("");
    }

    public void unloadPlayer(Player player, boolean force) {
        PrinterPlayerImpl printerPlayer = printers.remove(player.getName());
        if (printerPlayer != null) printerPlayer.leave(registry, force);
        // Pending log entries are dropped even if no printer was registered for this name.
        printerLogger.getPending().remove(player.getName());
    }

    public void disable() {
        Bukkit.getPluginManager().disablePlugin(this.plugin);
    }

    @Override
    public Optional<PrinterPlayer> getPrinterPlayer(Player player) {
        return Optional.ofNullable(printers.get(player.getName()));
    }

    /**
     * Needs onEnable to have run first: packetHandler and printerManager are created there.
     */
    public void start(LPXPlugin api) {
        if (VERSION == ServerVersion.UNKNOWN) {
            this.plugin.getLogger().severe("Current version is not supported!");
            disable();
            return;
        }

        // Loads players already online, for example after a reload, before packet handling starts.
        Bukkit.getOnlinePlayers().forEach(this::loadPlayer);

        this.packetHandler.load();
        this.printerManager.load();
        // Replaces the resolver created in onEnable.
        this.pipelineResolver = new PipelineResolver(this);

        new CommandHandler(this);
        new EventHandlerRegistry(this);
        new WorldListener(this);
        new ScheduleListener(this);

        packetProcessor = new PacketProcessor(this);
        // The packet processor runs on its own thread, not the server thread.
        thread = new Thread(packetProcessor);
        thread.start();
    }

    public void checkLicense() {
        // A literal "null" string is treated like a missing license.
        if(this.plugin.getConfig().getString("license") != null && !this.plugin.getConfig().getString("license").equals("null")) {
            this.plugin.getLogger().severe("Unable to verify your license!");
        } else {
            this.plugin.getLogger().severe("You have to put the license on the config.yml!");
        }
        // Always disables the plugin, whatever the message.
        disable();
    }

    public Logger getLogger() {
        return this.plugin.getLogger();
    }

    public JavaPlugin getPlugin() {
        return this.plugin;
    }

    public ArrayDeque<Runnable> getTasks() {
        return tasks;
    }

    public Map<String, PrinterPlayerImpl> getPrinters() {
        return printers;
    }

    public PacketHandler getPacketHandler() {
        return packetHandler;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    public ConfigManager getConfig() {
        return config;
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    public PrinterManager getPrinterManager() {
        return printerManager;
    }

    public GuiManager getGuiManager() {
        return guiManager;
    }

    public ProtocolInjector getProtocolInjector() {
        return protocolInjector;
    }

    public PrinterRegistry getRegistry() {
        return registry;
    }

    public PrinterLogger getPrinterLogger() {
        return printerLogger;
    }

    public PipelineResolver getPipelineResolver() {
        return pipelineResolver;
    }

    public PacketProcessor getPacketProcessor() {
        return packetProcessor;
    }

    public Thread getThread() {
        return thread;
    }

    public boolean isLicensed() {
        return licensed;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isShutdown() {
        return shutdown;
    }

    public static ServerVersion getVersion() {
        return VERSION;
    }

    public void setPacketHandler(PacketHandler packetHandler) {
        this.packetHandler = packetHandler;
    }

    public void setTaskManager(TaskManager taskManager) {
        this.taskManager = taskManager;
    }

    public void setThread(Thread thread) {
        this.thread = thread;
    }

    public void setPacketProcessor(PacketProcessor packetProcessor) {
        this.packetProcessor = packetProcessor;
    }

    /**
     * Decodes a string XOR-ed with a fixed key.
     */
    public static String decode(final String encoded) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            stringBuilder.append((char) (encoded.charAt(i) ^ 0x479));
        }
        return stringBuilder.toString();
    }
}
