// Stand-in for CraftBukkit 1.8.8's CraftMetaBook: pages as chat components, title, author.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;
import net.minecraft.server.v1_8_R3.NBTTagString;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;

public class CraftMetaBook extends CraftMetaItem implements BookMeta {
    public List<IChatBaseComponent> pages = new ArrayList<>();
    private String title;
    private String author;

    @Override
    void load(NBTTagCompound tag) {
        super.load(tag);
        if (tag.hasKeyOfType("title", 8)) title = tag.getString("title");
        if (tag.hasKeyOfType("author", 8)) author = tag.getString("author");
        NBTTagList list = tag.getList("pages", 8);
        for (int i = 0; i < list.size(); i++) pages.add(IChatBaseComponent.ChatSerializer.a(list.getString(i)));
    }

    // A page goes back to NBT as the string it was parsed from, else as its plain text.
    @Override
    NBTTagCompound toTag() {
        NBTTagCompound tag = super.toTag();
        if (title != null) tag.setString("title", title);
        if (author != null) tag.setString("author", author);
        if (hasPages()) {
            NBTTagList list = new NBTTagList();
            for (IChatBaseComponent page : pages) {
                String source = page instanceof ChatComponentText ? ((ChatComponentText) page).source : null;
                list.add(new NBTTagString(source != null ? source : plain(page)));
            }
            tag.set("pages", list);
        }
        return tag;
    }

    private static String plain(IChatBaseComponent component) {
        StringBuilder sb = new StringBuilder();
        for (IChatBaseComponent part : component) sb.append(part.getText());
        return sb.toString();
    }

    @Override
    boolean applicableTo(Material type) {
        return type == Material.BOOK_AND_QUILL || type == Material.WRITTEN_BOOK;
    }

    @Override
    CraftMetaItem copyFrom(CraftMetaItem other) {
        super.copyFrom(other);
        if (other instanceof CraftMetaBook) {
            CraftMetaBook book = (CraftMetaBook) other;
            pages = new ArrayList<>(book.pages);
            title = book.title;
            author = book.author;
        }
        return this;
    }

    @Override
    public boolean hasPages() {
        return !pages.isEmpty();
    }

    @Override
    public List<String> getPages() {
        // Pages come back as their plain text; CraftBukkit turns each component back into legacy
        // text with § formatting codes.
        return pages.stream().map(CraftMetaBook::plain).toList();
    }

    @Override
    public void setPages(List<String> pages) {
        this.pages.clear();
        addPage(pages.toArray(new String[0]));
    }

    @Override
    public void setPages(String... pages) {
        setPages(Arrays.asList(pages));
    }

    // Through this API a book holds at most 50 pages of at most 256 chars.
    @Override
    public void addPage(String... pages) {
        for (String page : pages) {
            if (this.pages.size() >= 50) return;
            page = page == null ? "" : page.length() > 256 ? page.substring(0, 256) : page;
            // Each page is kept as one plain text component, so § codes stay literal; CraftBukkit
            // parses them into styled components here.
            this.pages.add(new ChatComponentText(page));
        }
    }

    @Override
    public int getPageCount() {
        return pages.size();
    }

    @Override
    public CraftMetaBook clone() {
        return (CraftMetaBook) super.clone();
    }
}
