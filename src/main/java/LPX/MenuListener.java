package LPX;

import org.bukkit.event.Event;

/**
 * A layout's handler for one event type.
 */
public interface MenuListener {
    Class<? extends Event> getEventType();

    /**
     * This receives events of the type given by getEventType.
     */
    void handle(Event event);
}
