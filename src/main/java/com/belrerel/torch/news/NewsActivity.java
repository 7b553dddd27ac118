/*
 * Screen that hosts a NewsListFragment in `fl_container` and closes itself when that fragment
 * reports a back press.
 */
package com.belrerel.torch.news;

import android.support.v4.app.Fragment;

import com.belrerel.torch.R;
import com.belrerel.torch.base.BaseActivity;

/**
 * 新闻页面
 */

public class NewsActivity extends BaseActivity implements NewsListFragment.OnBackListener {


    private NewsListFragment mListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.app_news_activity;
    }

    @Override
    protected void initView() {
        // After recreation, the system restores the fragment under its class-name tag. It is
        // reused here so a second copy is not added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(NewsListFragment.class.getSimpleName());
        if (fragment != null) {
            mListFragment = (NewsListFragment) fragment;
        } else {
            mListFragment = NewsListFragment.newInstance();
        }
        // The listener is set again every time because a restored fragment does not keep the
        // activity reference from before.
        mListFragment.setBackListener(this);
        // A new fragment is added with the same tag that the lookup above searches for.
        if (!mListFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mListFragment, NewsListFragment.class.getSimpleName()).commit();
        }
    }


    @Override
    public void onBack() {
        finish();
    }
}
