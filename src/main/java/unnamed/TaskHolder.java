package unnamed;

import java.util.List;

/**
 * Holder pairing one download entry with a list of AdItem and the list item type; setters do no checks.
 */
public class TaskHolder {


    private List<AdItem> items;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private int itemType;

    public void setItems(List<AdItem> items) {
        this.items = items;
    }


    public void setEntry(DownloadEntry entry) {
        this.entry = entry;
    }

    public DownloadEntry getEntry() {
        return entry;
    }

    public List<AdItem> getItems() {
        return items;
    }


    private DownloadEntry entry;


}
