package unnamed;

/**
 * What a screen's toolbar shows; the app's screens draw their own top bars and set nothing.
 */
public class ToolbarConfig {
}
