/*
 * Recommended-news list that loads, refreshes and pages through items the same way as
 * NewsListFragment. It has no top bar and no back listener. Its own NewsViewModel and the shared
 * AdViewModel feed a NewsAdapter through live-data observers that initView registers before the
 * first load. Refresh and load-more gestures go straight to the view model.
 */
package com.belrerel.torch.news;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.belrerel.torch.R;
import com.belrerel.torch.news.viewmodel.NewsViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import unnamed.AdItem;
import unnamed.AdViewModel;
import unnamed.BaseFragment;
import unnamed.NewsAdapter;
import unnamed.TaskHolder;

/**
 * 新闻推荐列表
 */

public class NewsRecFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.rv_news_list)
    RecyclerView mRvNewsList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private NewsAdapter mNewsAdapter;

    private NewsViewModel mViewModel;

    public static NewsRecFragment newInstance() {
        NewsRecFragment fragment = new NewsRecFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The loading state is shown only for the first load and retries, not for pull-to-refresh.
     */
    private void requestData() {
        showState(true, "正在加载...");
        mViewModel.loadNews(true);
    }

    @Override
    protected View getStateView() {
        // The refresh layout is the view that the loading and error states cover.
        return mRefreshLayout;
    }

    /**
     * Reloads page one and keeps the current list visible until the result arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mViewModel.loadNews(true);
    }

    @Override
    protected void initView() {
        mViewModel = ViewModelProviders.of(this).get(NewsViewModel.class);

        mRvNewsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mNewsAdapter = new NewsAdapter(getContext());
        mRvNewsList.setAdapter(mNewsAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // The same top ads as the other news screens, from the shared AdViewModel.
        AdViewModel.getInstance().getTopAdsLiveData().observe(this, new Observer<List<AdItem>>() {
            @Override
            public void onChanged(List<AdItem> list) {
                mNewsAdapter.setTopAds(list);
            }
        });
        // An empty first page leaves the list unchanged and offers a retry through the error
        // state. A non-empty page replaces the adapter's items.
        mViewModel.getNewsLiveData().observe(this, new Observer<List<TaskHolder>>() {
            @Override
            public void onChanged(List<TaskHolder> list) {
                if (list.size() > 0) {
                    showState(false, "");
                    mNewsAdapter.setNewsList(list);
                    mRefreshLayout.finishRefresh();
                } else {
                    showState(true, "数据获取异常!", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                }
            }
        });
        // Next pages are appended. An empty result ends load-more as failed.
        mViewModel.getMoreNewsLiveData().observe(this, new Observer<List<TaskHolder>>() {
            @Override
            public void onChanged(List<TaskHolder> list) {
                if (list.size() > 0) {
                    mNewsAdapter.appendNewsList(list);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
        // Starts after every observer is registered, so the first result is not missed.
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mViewModel.loadMoreNews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_news_fragment_rec_list;
    }

}
