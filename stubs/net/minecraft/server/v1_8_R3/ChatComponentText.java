// Stand-in for NMS 1.8's ChatComponentText, a literal text component with siblings.
package net.minecraft.server.v1_8_R3;

import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Unlike the real class, this stub has no style, and its public source field exists only here.
 */
public class ChatComponentText implements IChatBaseComponent {
    private final String text;
    private final List<IChatBaseComponent> siblings = new ArrayList<>();
    public String source; // the string ChatSerializer parsed this from, if any

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public IChatBaseComponent addSibling(IChatBaseComponent component) {
        siblings.add(component);
        return this;
    }

    @Override
    public Iterator<IChatBaseComponent> iterator() {
        return Iterators.concat(Iterators.singletonIterator(this),
                Iterators.concat(Iterators.transform(siblings.iterator(), Iterable::iterator)));
    }

    @Override
    public String toString() {
        return "TextComponent{text='" + text + "', siblings=" + siblings + "}";
    }
}
