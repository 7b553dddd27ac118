/*
 * Each constant carries the event name string sent for that page, read through the public
 * eventName field.
 */
package unnamed;

/**
 * The page events reported to the analytics service.
 */
public enum PageType {
    MAIN_SHOW("main_show"),
    LIGHT_ADJ_SHOW("light_adj_show"),
    REQUEST_FLOAT_PERMISSION_SHOW("request_float_permission_show"),
    REC_SHOW("rec_show"),
    SETTING_SHOW("setting_show"),
    ENTER_APP_FROM_OUT_FLOAT("enter_app_from_out_float");

    public final String eventName;

    PageType(String eventName) {
        this.eventName = eventName;
    }
}
