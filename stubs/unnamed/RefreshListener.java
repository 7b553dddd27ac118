// Stand-in for the SmartRefreshLayout library's refresh and load-more listener (name lost in the
// build).
package unnamed;

public interface RefreshListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
