// Stand-in for the SmartRefreshLayout library's layout interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
