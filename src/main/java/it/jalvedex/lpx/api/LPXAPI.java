/*
 * Static access point for an API implementation, registered once through setInstance and read back
 * anywhere through getInstance.
 */
package it.jalvedex.lpx.api;

import java.util.Optional;

import org.bukkit.entity.Player;

public abstract class LPXAPI {
    private static LPXAPI instance;

    /**
     * Returns null until setInstance has been called.
     */
    public static LPXAPI getInstance() {
        return instance;
    }

    public static void setInstance(LPXAPI instance) {
        LPXAPI.instance = instance;
    }

    /**
     * L'oggetto PrinterPlayer del giocatore, se presente
     */
    public abstract Optional getPrinterPlayer(Player player);
}
