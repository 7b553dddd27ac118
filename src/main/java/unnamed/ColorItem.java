/*
 * Plain bean for one swatch of the colour-filter list, filled and read through its setters and
 * getters.
 */
package unnamed;

/**
 * One colour of the colour-filter panel.
 */
public class ColorItem {
    private int id;
    private String name;
    /**
     * Drawable resource drawn as the swatch.
     */
    private int backgroundRes;
    /**
     * Marks the swatch currently chosen; nothing in this class keeps more than one from being
     * marked.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
