/*
 * Holds the packet logger's configuration: the on switch, the player, packet-type and block lists
 * as raw lists, and the file limits that DataStore reads.
 */
package LPX;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class LoggerSettings {

    private final boolean enabled;
    private final List whitelist, ignore, blocks;
    private final int maxFiles,maxPPFS, oldFolders;

    @Override
    public String toString() {
        return "LoggerSettings(enabled=" + isEnabled() + ", whitelist=" + getWhitelist() + ", ignore=" + getIgnore()
                + ", blocks=" + getBlocks() + ", maxFiles=" + getMaxFiles() + ", maxPPFS=" + getMaxPPFS()
                + ", oldFolders=" + getOldFolders() + ")";
    }

    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0;i<input.length();i++){
            // XOR with a fixed constant; applying it twice gives back the input.
            builder.append((char)(input.charAt(i) ^ 0x10a5));
        }
        return builder.toString();
    }
}
