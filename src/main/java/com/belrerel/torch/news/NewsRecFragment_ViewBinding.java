/*
 * Connects NewsRecFragment's refresh layout and list to their views by id. unbind sets both fields
 * back to null and throws if bindings were already cleared.
 */
package com.belrerel.torch.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.torch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsRecFragment_ViewBinding implements Unbinder {
  private NewsRecFragment target;

  public NewsRecFragment_ViewBinding(NewsRecFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvNewsList = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'mRvNewsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsRecFragment target = this.target;
    // A second unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvNewsList = null;
  }
}
