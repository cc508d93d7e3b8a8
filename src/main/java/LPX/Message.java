/*
 * Each constant names a key under messages. in the config. getMessage reads that string,
 * substitutes %prefix% with the raw prefix value, then colorizes the result, so color codes inside
 * the prefix are translated too. getList colorizes each list entry without substituting the
 * prefix. colorize translates & codes; on a 1.16 server it first converts #RRGGBB codes through
 * the bungee ChatColor class, which it finds by reflection.
 */
package LPX;

import com.google.common.collect.Lists;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public enum Message {

    PREFIX("prefix"),
    ALERT("message"),
    KICK("kick"),
    KICK_MESSAGE("kick-message"),
    ALERT_ON("alert-on"),
    ALERT_OFF("alert-off"),
    NO_PERMISSION("no-permission"),
    KICK_COMMANDS("kick-commands");

    private static final String PATH_PREFIX = "messages.";
    private static final Pattern HEX_PATTERN = Pattern.compile("#[a-fA-F0-9]{6}");
    private final String path;

    Message(String path) {
        this.path = path;
    }

    private static String replacePrefix(FileConfiguration config, String message) {
        // If the prefix key is missing, getString gives null and replace throws.
        return message.replace("%prefix%", config.getString(PATH_PREFIX + PREFIX.getPath()));
    }

    public List<String> getList(FileConfiguration config) {
        List<String> config_messages = config.getStringList(PATH_PREFIX + this.path);
        List<String> messages = Lists.newArrayList();
        config_messages.forEach(message -> messages.add(colorize(message)));
        return messages;
    }

    public String getMessage(FileConfiguration config) {
        // A missing key also gives null here, and replacePrefix then throws on it.
        String message = config.getString(PATH_PREFIX + this.path);
        return colorize(replacePrefix(config, message));
    }

    // on 1.16 hex codes like #RRGGBB are turned into bungee colors before the '&' codes
    public String colorize(String message) {
        if (LPXPlugin.getVersion() != ServerVersion.V1_16) {
            return ChatColor.translateAlternateColorCodes('&', message);
        }

        Matcher matcher = HEX_PATTERN.matcher(message);
        // Each code found is replaced everywhere in the string, and the matcher is rebuilt because
        // the text changed. The loop ends only once no remaining text matches the pattern.
        while (matcher.find()) {
            String color = message.substring(matcher.start(), matcher.end());
            try {
                Class<?> chatColorClass = Class.forName("net.md_5.bungee.api.ChatColor");
                Object chatColor = chatColorClass.getMethod("of", String.class).invoke(null, color);
                message = message.replace(color, chatColor + "");
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                e.printStackTrace();
                // On a reflection failure, codes already converted stay converted and the rest
                // remain as plain text before the & codes are translated.
                return ChatColor.translateAlternateColorCodes('&', message);
            }

            matcher = HEX_PATTERN.matcher(message);
        }

        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public String getPath() {
        return this.path;
    }

    // XORs every character of the input with a fixed key
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < input.length(); ++i) {
            builder.append((char)(input.charAt(i) ^ 1998));
        }
        return builder.toString();
    }
}
