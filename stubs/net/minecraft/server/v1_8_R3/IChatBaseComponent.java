// Stand-in for NMS 1.8's IChatBaseComponent: iterates over itself, then its siblings (recursively).
package net.minecraft.server.v1_8_R3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface IChatBaseComponent extends Iterable<IChatBaseComponent> {
    String getText();

    IChatBaseComponent addSibling(IChatBaseComponent component);

    // Minimal JSON: a bare string or an object's "text" value; other text is taken literally.
    // The source string is kept on the component so it can be written back unchanged.
    class ChatSerializer {
        private static final Pattern TEXT = Pattern.compile("\"text\"\\s*:\\s*\"");

        public static IChatBaseComponent a(String json) {
            String s = json.trim();
            String text = s;
            if (s.startsWith("\"")) {
                text = unquote(s, 1);
            } else if (s.startsWith("{")) {
                Matcher m = TEXT.matcher(s);
                text = m.find() ? unquote(s, m.end()) : "";
            }
            ChatComponentText component = new ChatComponentText(text);
            component.source = json;
            return component;
        }

        private static String unquote(String s, int i) {
            StringBuilder sb = new StringBuilder();
            for (char c; i < s.length() && (c = s.charAt(i)) != '"'; i++) {
                if (c == '\\' && ++i < s.length()) {
                    c = s.charAt(i);
                    int e = "bfnrt".indexOf(c);
                    if (e >= 0) c = "\b\f\n\r\t".charAt(e);
                    else if (c == 'u' && i + 4 < s.length()) {
                        c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                        i += 4;
                    }
                }
                sb.append(c);
            }
            return sb.toString();
        }
    }
}
