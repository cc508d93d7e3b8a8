// Stand-in for Bukkit 1.8.8's org.bukkit.inventory.meta.BookMeta (at most 50 pages of 256 chars via this API).
package org.bukkit.inventory.meta;

import java.util.List;

public interface BookMeta extends ItemMeta {
    boolean hasPages();

    List<String> getPages();

    void setPages(List<String> pages);

    void setPages(String... pages);

    void addPage(String... pages);

    int getPageCount();

    BookMeta clone();
}
