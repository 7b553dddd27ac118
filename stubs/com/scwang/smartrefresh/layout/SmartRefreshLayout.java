// Stand-in for SmartRefreshLayout, which is not served: the pull-down refresh is the support
// library's SwipeRefreshLayout, and reaching the end of its list asks for more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private boolean loading;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the refresh and load-more listener. */
    public void setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView list, int dx, int dy) {
                        // A scroll down that reaches the end of the list loads the next page once.
                        if (dy > 0 && !list.canScrollVertically(1) && listener != null && !loading) {
                            loading = true;
                            listener.onLoadMore(SmartRefreshLayout.this);
                        }
                    }
                });
            }
        }
    }

    /** Ends the refresh. */
    public void finishRefresh() {
        setRefreshing(false);
    }

    /** Ends the load. */
    public void finishLoadMore() {
        loading = false;
    }

    /** Ends the load, and a refresh that is still showing. */
    public void finishLoadMore(boolean success) {
        setRefreshing(false);
        loading = false;
    }
}
