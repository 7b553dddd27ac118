/*
 * Immutable snapshot keyed by id: all its fields are final, so each progress update needs a new
 * object.
 */
package unnamed;

/**
 * A download's id and its progress in bytes.
 */
public class DownloadTask {
    private final String id;
    private final long currentSize;
    private final long totalSize;

    public DownloadTask(String id, long currentSize, long totalSize) {
        this.id = id;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public String getId() {
        return id;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
