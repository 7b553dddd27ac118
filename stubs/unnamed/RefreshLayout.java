// Stand-in for the SmartRefreshLayout library's layout interface (name lost in the build).
package unnamed;

public interface RefreshLayout {
}
