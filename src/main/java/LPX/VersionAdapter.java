package LPX;

/**
 * Names of the server fields the plugin reads by reflection.
 */
public class VersionAdapter {
    /**
     * Each getter returns a fixed name, so a field renamed on the server breaks the lookup that
     * uses it.
     */
    public String getPlayerConnectionField() {
        return "playerConnection";
    }

    public String getNetworkManagerField() {
        return "networkManager";
    }

    public String getChannelField() {
        return "channel";
    }

    public String getSlotField() {
        return "slot";
    }
}
