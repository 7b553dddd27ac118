/*
 * Holds one download's descriptive, location and progress fields, and orders entries by their
 * Integer priority through Comparable, so an ascending sort puts lower priority values first.
 */
package unnamed;

public class DownloadEntry implements Comparable<DownloadEntry> {

    public String title;
    public int progress;
    public int status;
    public int retryCount;
    public long size;
    public Long totalBytes;
    public String url;
    public String sourceTag;
    public String iconUrl;
    public String name;
    public String description;
    public String packageName;
    public String fileName;
    public String savePath;


    public Integer priority;


    /**
     * Both priorities must be non-null. A null here throws NullPointerException on the call, and a
     * null in the argument throws when Integer.compareTo unboxes it.
     */
    public int comparePriority(DownloadEntry entry) {
        return this.priority.compareTo(entry.priority);
    }

    /**
     * Checks the entry passed in, not this one. It is valid only when url, savePath and fileName
     * are each non-null and not blank after trim, so a string of spaces fails like null.
     */
    public Boolean hasRequiredFields(DownloadEntry entry){
        boolean result = true;

        if (entry.url == null || entry.url.trim().equals("")){
            result = false;
        }

        if (entry.savePath == null || entry.savePath.trim().equals("")){
            result = false;
        }

        if (entry.fileName == null || entry.fileName.trim().equals("")){
            result = false;
        }

        return result;
    }

    @Override
    public int compareTo(DownloadEntry o) {
        return comparePriority(o);
    }
}
