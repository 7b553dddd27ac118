/*
 * List screen showing news items with top ads above them. A top bar holds a back button. It takes
 * data from a per-fragment NewsViewModel and the shared AdViewModel. initView registers observers
 * on the ads, first-page and next-page live data, then starts the first load. Pull-to-refresh and
 * load-more call back into the view model, and the observers update the adapter and end the
 * refresh layout's animations.
 */
package com.belrerel.torch.news;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import unnamed.StatusBarUtil;
import unnamed.TaskHolder;

/**
 * 新闻列表Fragment
 */

public class NewsListFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.rv_news_list)
    RecyclerView mRvNewsList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    private NewsAdapter mNewsAdapter;

    private NewsViewModel mViewModel;
    /**
     * Set by the host activity. A back click does nothing while it is null.
     */
    private OnBackListener mBackListener;

    public static NewsListFragment newInstance() {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the first load and retries show the loading state. Pull-to-refresh relies on the
     * refresh layout's own indicator.
     */
    private void requestData() {
        showState(true, "正在加载...");
        mViewModel.loadNews(true);
    }

    @Override
    protected View getStateView() {
        return mRefreshLayout;
    }

    public void setBackListener(OnBackListener backListener) {
        mBackListener = backListener;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mViewModel.loadNews(true);
    }

    @Override
    protected void initView() {
        // Adds status-bar padding to the top bar so it sits below the status bar.
        StatusBarUtil.setStatusBarPadding(getContext(), mRlTop);
        mViewModel = ViewModelProviders.of(this).get(NewsViewModel.class);

        mRvNewsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mNewsAdapter = new NewsAdapter(getContext());
        mRvNewsList.setAdapter(mNewsAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // Ads come from the shared AdViewModel, so every screen observing it gets the same list.
        AdViewModel.getInstance().getTopAdsLiveData().observe(this, new Observer<List<AdItem>>() {
            @Override
            public void onChanged(List<AdItem> list) {
                mNewsAdapter.setTopAds(list);
            }
        });
        // A non-empty first page replaces the whole list. An empty page shows the error state, and
        // tapping it runs requestData again.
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
        // An empty next page ends load-more with false, which marks it as failed. Items already in
        // the list stay as they are.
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
        // The load starts after the observers are in place, so its result reaches them.
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mViewModel.loadMoreNews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_news_fragment_list;
    }

    /**
     * Implemented by the host, which here finishes the activity.
     */
    public interface OnBackListener {
        void onBack();
    }

    /**
     * The switch only handles `ll_back`, the single view bound to this method.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                if (mBackListener != null) {
                    mBackListener.onBack();
                }
                break;
        }
    }
}
