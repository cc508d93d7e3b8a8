/*
 * Wraps a server packet object and, at construction, copies its field values by reflection into
 * maps keyed by field name and split by value type. Those maps back toLines, which formats the
 * packet as text lines, and the typed getters. The packet's simple class name drives isNamed,
 * isType and getType. setField and setItem write straight into the wrapped packet and do not
 * update the maps, so the maps keep the values from construction time.
 */
package LPX;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;

import org.apache.commons.lang.StringUtils;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class PacketData {

    private final LPXPlugin plugin;
    private final Object packet;
    private final String packetName;
    private final Map<String, String> stringFields = Maps.newHashMap();
    private final Map<String, Double> doubleFields = Maps.newHashMap();
    private final Map<String, Float> floatFields = Maps.newHashMap();
    private final Map<String, Integer> intFields = Maps.newHashMap();
    private final Map<String, Boolean> booleanFields = Maps.newHashMap();
    private final Map<String, ItemStack> itemFields = Maps.newHashMap();
    private final Map<String, Object> otherFields = Maps.newHashMap();

    public PacketData(LPXPlugin plugin, Object obj) {
        this.plugin = plugin;
        this.packet = obj;
        Class<?> packetClass = obj.getClass();
        this.packetName = packetClass.getSimpleName();
        // Fields are read only when the MinecraftKey class is resolved; otherwise every map stays
        // empty.
        plugin.getNmsManager().getNmsClass("resources.", "MinecraftKey").ifPresent(resource -> {
            Field[] fields;

            // position and look packets keep their fields in the superclass
            if (StringUtils.containsIgnoreCase(packetClass.getSimpleName(), "Position") || StringUtils.containsIgnoreCase(packetClass.getSimpleName(), "Look")) {
                fields = packetClass.getSuperclass().getDeclaredFields();
            } else {
                fields = packetClass.getDeclaredFields();
            }

            readFields(resource, fields);
        });
    }

    /**
     * Converts the Bukkit stack to its server copy and, when that copy has a tag, returns " | "
     * followed by the tag's text. With no tag, or on any exception, it returns an empty string, so
     * callers can append the result in every case.
     */
    public static String describeTag(LPXPlugin plugin, ItemStack itemStack) {
        try {
            Object nmsStack = plugin.getNmsManager().getAsNmsCopyMethod().invoke(null, itemStack);
            boolean hasTag = (boolean) nmsStack.getClass().getMethod("hasTag").invoke(nmsStack);
            if (hasTag) {
                Object tag = nmsStack.getClass().getMethod("getTag").invoke(nmsStack);
                String tagString = (String)tag.getClass().getMethod("toString").invoke(tag);
                return " | " + tagString;
            }
        } catch (Exception ignored) {}
        return "";
    }

    public void readFields(Class<?> resourceClass, Field... fields) {
        try {
            // A single try covers the whole loop, so one failing field stops the reading of all
            // later fields, while values already stored stay in their maps.
            for (Field field : fields) {
                field.setAccessible(true);
                String fieldName = field.getName();
                Object value = field.get(this.packet);
                // The order of the checks decides the map: boxed Java types first, then the
                // MinecraftKey class, then the server item stack, and otherwise the other map. A
                // null value fails every test and is stored in the other map.
                if (value instanceof String) { // basic types (java)
                    this.stringFields.put(fieldName, (String) value);
                } else if (value instanceof Integer) {
                    this.intFields.put(fieldName, (Integer) value);
                } else if (value instanceof Float) {
                    this.floatFields.put(fieldName, (Float) value);
                } else if (value instanceof Double) {
                    this.doubleFields.put(fieldName, (Double) value);
                } else if (value instanceof Boolean) {
                    this.booleanFields.put(fieldName, (Boolean) value);
                } else if (resourceClass != null && resourceClass.isInstance(value)) { // minecraft key
                    try {
                        this.stringFields.put(fieldName, value.toString());
                    } catch (Exception ignore) {
                    }
                } else if (this.plugin.getNmsManager().getItemStackClass().get().isInstance(value)) { // itemstack
                    try {
                        // The server stack is stored as a Bukkit copy; if the conversion throws,
                        // the field is left out of every map.
                        ItemStack bukkitItem = (ItemStack) this.plugin.getNmsManager().getCraftItemStackClass().get().getDeclaredMethod("asBukkitCopy", this.plugin.getNmsManager().getItemStackClass().get()).invoke(null, value);
                        this.itemFields.put(fieldName, bukkitItem);
                    } catch (Exception ignore) {
                    }
                } else { // other
                    this.otherFields.put(fieldName, value);
                }
                field.setAccessible(false);
            }
        } catch (Exception e) {
            this.plugin.getLogger().log(Level.SEVERE, e, () -> "Unable to serialize and log a packet");
        }
    }

    public boolean isNamed(String packetName) {
        return this.packetName.equals(packetName);
    }

    /**
     * Substring test on the simple name using the type's toString, so it also matches names that
     * merely contain that text. getType instead demands exact equality with the constant name and
     * returns null when no constant matches.
     */
    public boolean isType(PacketType packetType) {
        return this.packetName.contains(packetType.toString());
    }

    public @Nullable PacketType getType() {
        for (PacketType packetType : PacketType.values()) {
            if (packetType.name().equals(this.packetName)) {
                return packetType;
            }
        }
        return null;
    }

    public void setField(String fieldName, Object newValue) {
        try {
            // getDeclaredField searches only the packet's own class. Fields that the constructor
            // read from the superclass of Position or Look packets are therefore not found here,
            // and the exception is printed.
            Field field = this.packet.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(this.packet, newValue);
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItem(String fieldName, ItemStack newValue) {
        try {
            Field field = this.packet.getClass().getDeclaredField(fieldName);
            // The Bukkit stack is converted to a server copy first because the packet field holds
            // the server item type.
            Object nms = this.plugin.getNmsManager().getCraftItemStackClass().get().getDeclaredMethod("asNMSCopy", ItemStack.class).invoke(null, newValue);
            field.setAccessible(true);
            field.set(this.packet, nms);
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ItemStack getItem(String fieldName) {
        return this.itemFields.get(fieldName);
    }

    public Object getPacket() {
        return this.packet;
    }

    public String getPacketName() {
        return this.packetName;
    }

    @Override
    public String toString() {
        return this.packet.toString();
    }

    /**
     * Lines are grouped by type in the order strings, doubles, floats, ints, booleans, items,
     * others, and within a group the hash map order is unspecified. Each line has the form "
     * name=value"; for example, a double field speed of 1.5 gives " speed=1.5".
     */
    public List<String> toLines() {
        List<String> strings = Lists.newArrayList();
        for (Entry<String, String> entry : this.stringFields.entrySet()) {
            strings.add(formatEntry(entry));
        }
        for (Entry<String, Double> entry : this.doubleFields.entrySet()) {
            strings.add(formatEntry(entry));
        }
        for (Entry<String, Float> entry : this.floatFields.entrySet()) {
            strings.add(formatEntry(entry));
        }
        for (Entry<String, Integer> entry : this.intFields.entrySet()) {
            strings.add(formatEntry(entry));
        }
        for (Entry<String, Boolean> entry : this.booleanFields.entrySet()) {
            strings.add(formatEntry(entry));
        }
        for (Entry<String, ItemStack> entry : this.itemFields.entrySet()) {
            try {
                // An item line appends the tag text from describeTag after the stack's own text.
                strings.add(" " + entry.getKey() + "=" + entry.getValue() + describeTag(this.plugin, entry.getValue()));
            } catch (Exception ignore) {
            }
        }
        for (Entry<String, Object> entry : this.otherFields.entrySet()) {
            if (entry.getValue() instanceof ByteBuf) {
                // A ByteBuf is shown as its readable bytes decoded as UTF-8 text rather than
                // through its own toString, and this does not move its reader index.
                strings.add(" " + entry.getKey() + "=" + ((ByteBuf)entry.getValue()).toString(StandardCharsets.UTF_8));
            } else {
                strings.add(formatEntry(entry));
            }
        }
        return strings;
    }

    private String formatEntry(Entry<?, ?> entry) {
        return " " + entry.getKey() + "=" + entry.getValue();
    }

    /**
     * The getters return the live maps, so changes made through them show up in later toLines
     * output.
     */
    public Map<String, String> getStringFields() {
        return this.stringFields;
    }

    public Map<String, Double> getDoubleFields() {
        return this.doubleFields;
    }

    public Map<String, Float> getFloatFields() {
        return this.floatFields;
    }

    public Map<String, Integer> getIntFields() {
        return this.intFields;
    }

    public Map<String, Boolean> getBooleanFields() {
        return this.booleanFields;
    }

    public Map<String, ItemStack> getItemFields() {
        return this.itemFields;
    }

    public Map<String, Object> getOtherFields() {
        return this.otherFields;
    }





    // XORs every character of the input with a fixed key
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < input.length(); ++i) {
            // XOR is its own inverse, so applying this method to its own output returns the
            // original input.
            builder.append((char)(input.charAt(i) ^ 5318));
        }
        return builder.toString();
    }

}
