/*
 * Owns the plugin's services and the table of per-player state. onEnable builds the managers in
 * order: NMS, config, data store, GUI, menu layouts, injector, alerts, scheduler, checks and
 * printers. It then sets the license flag. start must come after onEnable, because it loads the
 * scheduler, check manager and printer manager that onEnable created. start also loads every
 * online player and launches the packet thread. loadPlayer and unloadPlayer keep the name-keyed
 * printers map in step with pipeline injection. reload rereads the config, each player's limits
 * and the data store.
 */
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

public class LPXPlugin extends LPXAPI {

    /**
     * Detected once when the class is loaded. UNKNOWN makes both onEnable and start disable the
     * plugin.
     */
    private static final ServerVersion VERSION = ServerVersion.detect();
    private final JavaPlugin plugin;
    private final ArrayDeque<AlertEntry> alerts = new ArrayDeque<>();
    /**
     * Concurrent map keyed by player name, not by Player, so any Player object with the same name
     * finds the same state.
     */
    private final Map<String, PrinterPlayerImpl> printers = new ConcurrentHashMap<>();
    private CheckManager checkManager;
    private SchedulerWrapper scheduler;
    // Managers
    private LpxConfig config;
    private DataStore dataStore;
    private PrinterManager printerManager;
    private GuiManager guiManager;
    private NmsManager nmsManager;
    private PipelineInjector injector;
    private AlertManager alertManager;
    private MenuLayouts menuLayouts;
    private Thread thread;
    private PacketQueueRunner packetProcessor;
    /**
     * Starts true. onEnable sets it to false when the configured license value is missing or
     * shorter than 18 characters.
     */
    @Setter private boolean licensed = true;
    @Setter private boolean checked = false;
    @Setter private boolean shutdown;
    private boolean geyser;

    public LPXPlugin(JavaPlugin plugin) {
        this.plugin = plugin;
        // Passes this instance to LPXAPI.setInstance at construction, before onEnable runs.
        setInstance(this);
    }

    public static VersionAdapter getAdapter() {
        return VERSION.getAdapter();
    }

    public void onEnable() {
        // Returns before any manager is created, so every manager getter returns null after an
        // unsupported-version enable.
        if (VERSION == ServerVersion.UNKNOWN) {
            this.plugin.getLogger().severe("Current version is not supported!");
            disable();
            return;
        }

        // Create Printer config
        this.plugin.saveDefaultConfig();

        // The NMS manager is created and loaded before the config and every other manager.
        this.nmsManager = new NmsManager(this);
        this.nmsManager.load();

        // Load configuration
        this.config = new LpxConfig(this);
        this.config.load();

        this.dataStore = new DataStore(this);
        this.dataStore.load();

        // Manages game guis
        this.guiManager = new GuiManager(this.plugin);
        // Listeners are registered here, so GUI events are handled even before start runs.
        this.guiManager.registerListeners();

        // start replaces these layouts with a fresh MenuLayouts.
        this.menuLayouts = new MenuLayouts(this);

        this.injector = new PipelineInjector(this);
        this.alertManager = new AlertManager(this);

        this.scheduler = new SchedulerWrapper(this);

        this.checkManager = new CheckManager(this);

        this.printerManager = new PrinterManager(this);

        // Bukkit metrics
        if (this.config.isBstats()) new MetricsLite(this.plugin);

        // License check
        LicenseChecker client = new LicenseChecker();
        // Both outcomes of client.check apply the same test: a license value that is null or under
        // 18 characters clears licensed. Otherwise licensed keeps its current value.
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
        // Each online player is unloaded with force false, which leave passes on to the injector's
        // uninject.
        Bukkit.getOnlinePlayers().forEach(player -> unloadPlayer(player, false));
    }

    public void initialize() {
        new ServerStarter(this);
    }

    public void reload(CommandSender sender) {
        this.plugin.reloadConfig();
        this.config.load();

        // Order here is: plugin config, then LpxConfig, then every loaded player's limits, then
        // the data store.
        for (PrinterPlayerImpl printerPlayer : printers.values()) {
            printerPlayer.getLimits().load();
        }

        this.dataStore.reload();

        sender.sendMessage(this.config.getMessages().getPrefix() + ChatColor.GREEN + " Config reloaded!");
    }

    public Optional<PrinterPlayerImpl> getPrinter(Player player) {
        return Optional.ofNullable(printers.get(player.getName()));
    }

    public void loadPlayer(Player player) {
        // A leftover entry for the same name is logged and dropped, so the new state is built
        // fresh rather than reused.
        if (printers.containsKey(player.getName())) {
            plugin.getLogger().log(Level.WARNING, () -> "Loading a player who was already loaded (" + player.getName() + ")");
            printers.remove(player.getName());
        }
        // The player is stored only if injection succeeds. Otherwise they are kicked or stay
        // connected with no entry, and getPrinter then returns empty for them.
        PrinterPlayerImpl printerPlayer = new PrinterPlayerImpl(this, player);
        // Kicks with an empty message only when join fails and ignore-uninjected is off.
        if (printerPlayer.join(injector)) printers.put(player.getName(), printerPlayer);
        else if (!this.config.isIgnoreUninjected()) player.kickPlayer("");
    }

    public void unloadPlayer(Player player, boolean force) {
        // remove returns null for a player who was never stored; only the disabled-alert entry is
        // cleared then.
        PrinterPlayerImpl printerPlayer = printers.remove(player.getName());
        if (printerPlayer != null) printerPlayer.leave(injector, force);
        alertManager.getDisabledAlerts().remove(player.getName());
    }

    public void disable() {
        Bukkit.getPluginManager().disablePlugin(this.plugin);
    }

    @Override
    public Optional<PrinterPlayer> getPrinterPlayer(Player player) {
        return Optional.ofNullable(printers.get(player.getName()));
    }

    /**
     * Needs onEnable to have run first: checkManager and printerManager are created there.
     */
    public void start(LPXPlugin api) {
        // Same version guard as onEnable; nothing below runs on an unsupported version.
        if (VERSION == ServerVersion.UNKNOWN) {
            this.plugin.getLogger().severe("Current version is not supported!");
            disable();
            return;
        }

        // The scheduler is loaded before anything is scheduled.
        this.scheduler.load();

        // Online players are loaded after the scheduler but before the check and printer managers
        // are loaded; each load injects the player's pipeline.
        Bukkit.getOnlinePlayers().forEach(this::loadPlayer);

        this.checkManager.load();
        this.printerManager.load();
        this.menuLayouts = new MenuLayouts(this);

        new LpxCommand(this);
        new EventHandlerRegistry(this);
        new WorldListener(this);
        new ScheduleListener(this);

        // The packet processor runs on its own plain Thread, started last. getPacketProcessor
        // returns null until this point.
        packetProcessor = new PacketQueueRunner(this);
        thread = new Thread(packetProcessor);
        thread.start();
    }

    public void checkLicense() {
        // A value that is present and not the literal text null means verification failed;
        // otherwise the user is told to add one. Both paths disable the plugin.
        if(this.plugin.getConfig().getString("license") != null && !this.plugin.getConfig().getString("license").equals("null")) {
            this.plugin.getLogger().severe("Unable to verify your license!");
        } else {
            this.plugin.getLogger().severe("You have to put the license on the config.yml!");
        }
        disable();
    }

    public Logger getLogger() {
        return this.plugin.getLogger();
    }

    public JavaPlugin getPlugin() {
        return this.plugin;
    }

    public ArrayDeque<AlertEntry> getAlerts() {
        return alerts;
    }

    public Map<String, PrinterPlayerImpl> getPrinters() {
        return printers;
    }

    public CheckManager getCheckManager() {
        return checkManager;
    }

    public SchedulerWrapper getScheduler() {
        return scheduler;
    }

    public LpxConfig getConfig() {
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

    public NmsManager getNmsManager() {
        return nmsManager;
    }

    public PipelineInjector getInjector() {
        return injector;
    }

    public AlertManager getAlertManager() {
        return alertManager;
    }

    public MenuLayouts getMenuLayouts() {
        return menuLayouts;
    }

    public PacketQueueRunner getPacketProcessor() {
        return packetProcessor;
    }

    public Thread getThread() {
        return thread;
    }

    public boolean isLicensed() {
        return licensed;
    }

    public void setGeyser(boolean geyser) {
        this.geyser = geyser;
    }

    public boolean isGeyser() {
        return geyser;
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

    public void setCheckManager(CheckManager checkManager) {
        this.checkManager = checkManager;
    }

    public void setScheduler(SchedulerWrapper scheduler) {
        this.scheduler = scheduler;
    }

    public void setThread(Thread thread) {
        this.thread = thread;
    }

    public void setPacketProcessor(PacketQueueRunner packetProcessor) {
        this.packetProcessor = packetProcessor;
    }

    /**
     * Decodes a string XOR-ed with a fixed key.
     */
    public static String decode(final String encoded) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            // XORs each char with this class's key; the same call reverses it.
            stringBuilder.append((char) (encoded.charAt(i) ^ 0x479));
        }
        return stringBuilder.toString();
    }
}
