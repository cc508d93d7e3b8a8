package LPX;

/**
 * Names of the server fields the plugin reads by reflection.
 */
public class VersionAdapter {
    public String ճ㻐ّ3() {
        return "playerConnection";
    }

    public String 텊() {
        return "networkManager";
    }

    public String $傽B賯() {
        return "channel";
    }

    public String 㴟() {
        return "slot";
    }
}
