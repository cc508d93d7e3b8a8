package LPX;

import it.jalvedex.lpx.api.PrinterStatus;

import org.bukkit.entity.Player;

/**
 * AUTOMATIC printer detection: a player placing blocks faster than checks.modes.place-threshold
 * per second is put into AUTOMATIC; PositionCheck turns it off once the placements stop for disable-delay.
 */
public class PrinterManager extends Manager {
    public PrinterManager(LPXPlugin plugin) {
        super(plugin);
    }

    @Override
    public void load() {
        // Nothing to load: the settings are read live from CheckSettings, the limits from each player's Limits.
    }

    /**
     * Does nothing when printers are not allowed or the player has no printer user.
     */
    public void place(Player player) {
        if (!plugin.getConfig().getCheckSettings().isAllowPrinter()) return;
        plugin.getPrinter(player).ifPresent(user -> {
            if (user.getPrinterStatus() == PrinterStatus.NONE && user.exceeds(LimitType.SPIGOT_BLOCK_PLACE)) {
                user.changeStatus(PrinterStatus.AUTOMATIC);
            }
            // This runs after the switch, so the placement that turns AUTOMATIC on also sets the
            // time. Players in other statuses are never stamped.
            if (user.getPrinterStatus() == PrinterStatus.AUTOMATIC) user.setLastPlaceTime(Clock.now());
        });
    }
}
