/*
 * Only a namespace for the empty nested ToolbarMenuItem type.
 */
package unnamed;

public class ToolbarHelper {

    /**
     * A toolbar menu entry; the app's screens have none.
     */
    public static class ToolbarMenuItem {
    }
}
