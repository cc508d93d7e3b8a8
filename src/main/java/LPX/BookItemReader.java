/*
 * Reads one item from a packet buffer (id, count, damage, then a tag) and, for three specific item
 * ids, checks the tag's "pages" list against the configured check settings. Findings go into
 * result, bytes, limit and size, not into the return value: every path of i() returns null, so
 * callers run normalize() and then read getResult(). The checks run in order, and the first
 * failure stops them: first checkPages' running byte budget, then the tag's total length against
 * three quarters of the item size limit, then checkMeta. checkMeta turns the tag into item meta
 * and passes a CraftMetaBook to BookPageValidator, which may also call setSize here.
 */
package LPX;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import net.minecraft.server.v1_8_R3.Item;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;
import net.minecraft.server.v1_8_R3.PacketDataSerializer;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaBook;
import org.bukkit.craftbukkit.v1_8_R3.util.CraftMagicNumbers;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Read an ItemStack containing a book containing too many pages
 */
public class BookItemReader extends PacketDataSerializer
{
    private final LPXPlugin core;

    /**
     * Page byte length reported by BookPageValidator through setSize when a single page is over
     * its limit.
     */
    private int size;
    /**
     * Running total of page bytes from checkPages, or the whole tag's length when the
     * three-quarter size check fails.
     */
    private long bytes;
    private long limit;
    /**
     * Stays VALID unless a check or setBuffer changes it.
     */
    private BookStatus result = BookStatus.VALID;

    public BookItemReader(LPXPlugin core, ByteBuf byteBuf)
    {
        super(byteBuf);
        this.core = core;
    }

    /**
     * Returns null on every path, including a normal item, so the outcome is carried only by
     * result and the byte and limit fields.
     */
    public ItemStack i() throws IOException
    {
        short id = readShort();

        // A negative id stops the read before count, damage or tag are consumed.
        if (id < 0) return null;

        byte count = readByte();
        short damage = readShort();

        ItemStack itemStack = new ItemStack(Item.getById(id), count, damage);

        itemStack.setTag(h());
        // Only these three ids get the page checks. Any other item is read and then dropped.
        if (id == 340 || id == 386 || id == 387)
        {
            // A checked item with no tag, or with a tag that has no "pages" key, leaves result
            // unchanged.
            if (itemStack.getTag() == null) return null;

            if (!itemStack.getTag().hasKey("pages")) return null;

            // NBT type 8 selects the string entries of the pages list.
            if (checkPages(itemStack.getTag().getList("pages", 8)))
            {
                this.result = BookStatus.MAX_BYTES;

                return null;
            }

            // Integer division happens before the multiply. A max size of 4000 gives 4000 / 4 * 3
            // = 3000, and a max of 10 gives 2 * 3 = 6, not 7.5.
            if (NettyUtil.utf8Length(itemStack.getTag()) > getLimits().getMaxSizeItem() / 4 * 3)
            {
                this.bytes = NettyUtil.utf8Length(itemStack.getTag());
                this.limit = getLimits().getMaxSizeItem() / 4 * 3;

                this.result = BookStatus.MAX_BYTES;

                return null;
            }

            // The meta is built from the item's current tag. checkMeta then sets result itself.
            checkMeta(itemStack, CraftItemStack.getItemMeta(itemStack));
            return null;
        }
        return null;
    }

    /**
     * Check pages for the size
     *
     * @param pageList nbttaglist
     * @return cancel action
     */
    private boolean checkPages(NBTTagList pageList)
    {
        // The budget starts at one page maximum, and each page then adds its own share.
        this.limit = getLimits().getPageMax();

        for (int i = 0; i < pageList.size(); i++)
        {
            String page = pageList.getString(i);
            int pageSize = NettyUtil.utf8Length((Object) page);
            bytes += pageSize;
            int strSize = page.length();

            int wideChars = 0;
            // When the UTF-8 length equals the char count, every char is single-byte, so the scan
            // is skipped.
            if (strSize != pageSize)
            {
                for (char c : page.toCharArray())
                    if (c > 0x7f) // chars 0-127 are single-byte
                        wideChars++;
            }

            // The page's share is its length over 255, clamped to 0.1..1. With pageMax 100 and
            // multiplier 2, a 51-char page adds 100 * 0.2 * 2 = 40, a 10-char page is raised to
            // 0.1 and adds 20, and a page of 255 chars or more adds 200. The compound assignment
            // narrows the double result back to long.
            limit += getLimits().getPageMax()
                    * Math.min(1d, Math.max(0.1d, (double) strSize / (double) 255))
                    * getLimits().getTotalMultiplier();

            // A single wide char costs nothing. With two or more, each one lowers the budget by
            // one.
            if (wideChars > 1)
            {
                limit -= wideChars;
            }
        }

        // True means the collected page bytes exceeded the budget built from all pages.
        return bytes > limit;
    }

    /**
     * Convert the item meta and validate the pages if it is a book
     *
     * @param itemStack the corresponding itemstack
     * @param itemMeta the corresponding itemmeta
     */
    private void checkMeta(ItemStack itemStack, ItemMeta itemMeta)
    {
        if (itemStack == null)
        {
            result = BookStatus.VALID;

            return;
        }

        // Meta the factory counts as equal to none makes the item's tag be cleared, and the result
        // is VALID.
        if (CraftItemFactory.instance().equals(itemMeta, null))
        {
            itemStack.setTag(null);

            result = BookStatus.VALID;

            return;
        }

        // Meta that does not apply to the item's material is not validated.
        if (!CraftItemFactory.instance().isApplicable(itemMeta, getMaterial(itemStack)))
        {
            result = BookStatus.VALID;

            return;
        }

        ItemMeta meta = CraftItemFactory.instance().asMetaFor(itemMeta, getMaterial(itemStack));
        if (meta == null)
        {
            result = BookStatus.VALID;

            return;
        }

        // The tag is replaced with an empty compound before validation. From here on the pages
        // come from the converted meta, not the tag.
        itemStack.setTag(new NBTTagCompound());

        if (!(meta instanceof CraftMetaBook))
        {
            result = BookStatus.VALID;

            return;
        }

        CheckSettings limits = getLimits();

        // The validator's status becomes the result. It can also record an oversized page's length
        // through setSize.
        result = new BookPageValidator(limits, (CraftMetaBook) meta).validate(this);
    }

    /**
     * Looks up the Material by the item's numeric id. A null stack uses id 0, and an unknown id
     * falls back to AIR.
     */
    private Material getMaterial(ItemStack itemStack)
    {
        Material material = Material.getMaterial(itemStack == null ? 0 : CraftMagicNumbers.getId(itemStack.getItem()));

        return material == null ? Material.AIR : material;
    }

    private CheckSettings getLimits()
    {
        return core.getConfig().getCheckSettings();
    }

    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public long getBytes()
    {
        return bytes;
    }

    public long getLimit()
    {
        return limit;
    }

    public BookStatus getResult()
    {
        return result;
    }

    public void setResult(BookStatus result)
    {
        this.result = result;
    }

    public int readPacketId()
    {
        return e();
    }

    /**
     * Reads the book item that a book payload carries, so its result is set.
     */
    public void normalize() throws IOException
    {
        i();
    }

    /**
     * The bytes left are dropped for the given ones; an empty body is what HardMode reports as
     * EMPTY_BUF.
     */
    public void setBuffer(ByteBuf buffer)
    {
        if (!buffer.isReadable()) result = BookStatus.EMPTY_BUF;
        skipBytes(readableBytes());
        writeBytes(buffer);
    }

    /**
     * XORs every char with 1254. Doing it twice gives back the input.
     */
    public static String xor(String value) {
        java.lang.StringBuilder sb = new StringBuilder();
        for(int i = 0; i < value.length(); i++) {
            sb.append((char)(value.charAt(i) ^ 1254));
        }
        return sb.toString();
    }
}
