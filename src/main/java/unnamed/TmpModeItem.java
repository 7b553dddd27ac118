/*
 * A plain mutable holder, filled field by field through setters. Every field starts at its Java
 * default (0, null or false) until it is set, and nothing checks the values.
 */
package unnamed;

/**
 * One colour-temperature preset: its label, its seek bar value and its look.
 */
public class TmpModeItem {
    private int type;
    private String name;
    private int tmp;
    private int backgroundRes;
    /**
     * Only a flag on this one item; keeping a single preset selected across a list is up to
     * whoever sets it.
     */
    private boolean selected;

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTmp() {
        return tmp;
    }

    public void setTmp(int tmp) {
        this.tmp = tmp;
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
