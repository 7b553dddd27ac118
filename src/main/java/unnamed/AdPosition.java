/*
 * Each constant pairs the number that AdItem.listFrom compares with an entry's "pos" and the
 * lowercase name sent in reports. The codes are distinct and run from 1 to 9.
 */
package unnamed;

/**
 * The ad slots. The code is the slot's "pos" in the ad feed; the name goes to the reports.
 */
public enum AdPosition {
    SPLASH(1, "splash"),
    HOME_RING(2, "home_ring"),
    MENU_LIST(3, "menu_list"),
    FLOAT_HOME_TOP(4, "float_home_top"),
    FLOAT_HOME_BOTTOM(5, "float_home_bottom"),
    FLOAT_LIGHT(6, "float_light"),
    FLOAT_REC(7, "float_rec"),
    NEWS_TOP_LIST(8, "news_top_list"),
    NEWS_LIST(9, "news_list");

    private final int code;
    private final String name;

    AdPosition(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    /**
     * Differs from Enum.name(): HOME_RING.getName() gives "home_ring", while name() gives
     * "HOME_RING".
     */
    public String getName() {
        return name;
    }
}
