// Stand-in for NMS 1.8's IChatBaseComponent: iterates over itself, then its siblings (recursively).
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public interface IChatBaseComponent extends Iterable<IChatBaseComponent> {
    String getText();

    IChatBaseComponent addSibling(IChatBaseComponent component);

    // JSON read by Gson: a string is a text component; an object's "text" is the component and
    // each part of its "extra" is read the same way and added as a sibling. Text that is not JSON
    // is taken literally. The source string is kept so it can be written back unchanged.
    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            ChatComponentText component;
            try {
                component = parse(JsonParser.parseString(json));
            } catch (JsonParseException e) {
                component = new ChatComponentText(json);
            }
            component.source = json;
            return component;
        }

        /**
         * Reads only text and extra; NMS also reads translate, score, selector, styles and arrays.
         */
        private static ChatComponentText parse(JsonElement element) {
            if (!element.isJsonObject()) return new ChatComponentText(element.isJsonPrimitive() ? element.getAsString() : "");
            JsonObject object = element.getAsJsonObject();
            ChatComponentText component = new ChatComponentText(object.has("text") ? object.get("text").getAsString() : "");
            if (object.has("extra")) {
                for (JsonElement extra : object.getAsJsonArray("extra")) component.addSibling(parse(extra));
            }
            return component;
        }
    }
}
