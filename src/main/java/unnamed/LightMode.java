/*
 * Plain bean filled through its setters and read by the mode row. The brightness is stored by
 * setDegree and read back by getValue, both on the same field.
 */
package unnamed;

/**
 * One entry of the brightness mode row. Type 2 is the "新增" button, 0 a default mode and 1 a
 * custom mode; the value is the brightness that the mode applies.
 */
public class LightMode {
    private int id;
    private int type;
    private String name;
    private int degree;
    /**
     * Drawable resource shown for the entry.
     */
    private int iconRes;
    /**
     * Marks the entry highlighted in the row.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public int getValue() {
        return degree;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
