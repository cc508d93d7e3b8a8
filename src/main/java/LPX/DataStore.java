/*
 * Writes whitelisted players' packets as text into per-session, per-player folders of numbered log
 * files, and deletes old sessions and stale files. load picks a new timestamped session folder,
 * resets the per-player counters and prunes earlier session folders; log then appends one packet
 * at a time, moving to the next numbered file when the current one is full. clear removes files by
 * age across all sessions and also resets the counters. The counter map and both date formats are
 * only touched inside synchronized methods, so log, load and clear run one at a time.
 */
package LPX;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * The packet logger. Each load starts a session folder under logs/ (older sessions are kept up to
 * logger.settings.old-folders); in it each whitelisted player gets numbered files of at most
 * max-ppfs packets, at most max-files of them.
 */
public class DataStore extends Manager {
    /**
     * This pattern puts the largest unit first and pads every field, so sorting folder names as
     * text also sorts them by time, which load depends on.
     */
    private final SimpleDateFormat folderFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * Keyed by player name; load and clear empty it, so the next packet for each player starts
     * again at 0.log.
     */
    private final Map<String, int[]> files = new HashMap<>();
    private File session;

    public DataStore(LPXPlugin plugin) {
        super(plugin);
    }

    @Override
    public synchronized void load() {
        File root = new File(plugin.getPlugin().getDataFolder(), "logs");
        // Only the path is set here; log's mkdirs creates the folder on the first packet, so the
        // listing below sees only earlier sessions.
        this.session = new File(root, folderFormat.format(new Date()));
        this.files.clear();
        File[] old = root.listFiles(File::isDirectory);
        if (old == null) return;
        Arrays.sort(old, Comparator.comparing(File::getName));
        // Keeps the newest old-folders sessions: with 5 folders and a setting of 2, indices 0 to 2
        // are deleted and the two latest stay; if the setting is at least the folder count,
        // nothing is deleted.
        for (int i = 0; i < old.length - plugin.getConfig().getLoggerSettings().getOldFolders(); i++) delete(old[i]);
    }

    public void reload() {
        load();
    }

    /**
     * Writes one queued packet to its player's current file.
     */
    public synchronized void log(PacketTask entry) {
        LoggerSettings settings = plugin.getConfig().getLoggerSettings();
        PacketData packet = entry.getPacket();
        if (!settings.isEnabled() || !settings.getWhitelist().contains(entry.getPlayer())) return;
        if (packet.getType() != null && settings.getIgnore().contains(packet.getType())) return;

        File folder = new File(session, entry.getPlayer());
        // {current file number, packets in it}
        int[] state = files.computeIfAbsent(entry.getPlayer(), name -> new int[]{0, 0});
        // Rotation happens before counting: with max-ppfs 100, packets 1 to 100 go to 0.log and
        // packet 101 moves to 1.log with the count reset to 1.
        if (state[1] >= settings.getMaxPPFS()) {
            state[0]++;
            state[1] = 0;
            // Keeps at most max-files files: with max-files 3, moving to 3.log deletes 0.log;
            // while the number is still below max-files the name is negative, no such file exists
            // and delete just returns false.
            new File(folder, (state[0] - settings.getMaxFiles()) + ".log").delete();
        }
        // The count rises even if the write below fails, so a failed packet still uses up a place
        // in the file.
        state[1]++;

        // Each entry is a "[HH:mm:ss.SSS] name" header, then one line per entry of toLines, and
        // ends with a line separator.
        StringBuilder text = new StringBuilder("[" + timeFormat.format(new Date(entry.getTime())) + "] " + packet.getPacketName());
        for (String line : packet.toLines()) text.append(System.lineSeparator()).append(line);
        text.append(System.lineSeparator());
        try {
            folder.mkdirs();
            // CREATE with APPEND makes the file on the first packet and adds to it after that.
            Files.write(new File(folder, state[0] + ".log").toPath(), text.toString().getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, e, () -> "Unable to log a packet of " + entry.getPlayer());
        }
    }

    /**
     * Deletes the log files last written longer ago than the given amount; returns how many.
     */
    public synchronized int clear(ChronoUnit unit, long amount) {
        // The cutoff is now minus amount units; for HOURS and 2 it is 7,200,000 ms before now.
        long before = Clock.now() - unit.getDuration().multipliedBy(amount).toMillis();
        // Counters are reset because their files may be deleted below; the next packet for each
        // player goes to 0.log again, appended if that file survived.
        files.clear();
        return deleteOlder(new File(plugin.getPlugin().getDataFolder(), "logs"), before);
    }

    private int deleteOlder(File file, long before) {
        File[] children = file.listFiles();
        // A null listing means a plain file; it counts as 1 only when it is older than the cutoff
        // and actually deleted.
        if (children == null) return file.lastModified() < before && file.delete() ? 1 : 0;
        int count = 0;
        for (File child : children) count += deleteOlder(child, before);
        // Directories left empty are removed but never counted, and the logs root itself is kept.
        if (file.list().length == 0 && !file.getName().equals("logs")) file.delete();
        return count;
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        // Children go first because File.delete cannot remove a directory that still has entries.
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
