package unnamed;

import java.util.List;

/**
 * Holder pairing one download entry with a list of AdItem and an index; setters do no checks.
 */
public class TaskHolder {


    private List<AdItem> items;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int index;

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
