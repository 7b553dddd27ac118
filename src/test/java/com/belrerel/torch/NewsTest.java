package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.torch.news.NewsActivity;
import com.belrerel.torch.news.viewmodel.NewsViewModel;
import com.belrerel.torch.rec.RecActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import unnamed.AdViewModel;
import unnamed.TaskHolder;

/**
 * The news lists of RecActivity and NewsActivity, from the stand-in news server (25 items,
 * 10 a page) and the ad feed (top-ad grid from slot 8, news-list ads from slot 9 in append mode).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Gives the failure test an empty server root that JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    @Test
    public void recListShowsPageOneWithItsKindsAndAdsAndOpensLinks() throws Exception {
        loadFeed();
        Activity activity = Robolectric.buildActivity(RecActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_news_list);
        // More than one item means the news page has arrived beside the ad grid; the exact order
        // is then checked below.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 1);

        // The top-ad grid first, then page 1 by kind (text 2, text + picture 3, three pictures 4,
        // big picture 5) with a slot-9 ad (as text + picture) after every five items.
        assertEquals(Arrays.asList(1, 3, 2, 4, 5, 3, 3, 2, 3, 4, 2, 5, 3), viewTypes(list));
        // Position 0 is the top-ad grid, so its visible texts are the titles of its ads.
        assertEquals(Arrays.asList("本地美食", "周末好去处", "家居好物", "健康养生"), texts(list, 0));
        assertEquals(Arrays.asList("市区新增三条公交线路 下周一起正式运营", "本地快讯", "2026-12-28"), texts(list, 1));
        assertEquals(Arrays.asList("入冬后如何科学进补？营养师给出五条建议", "健康知识", "2026-12-27"), texts(list, 2));
        assertEquals(Arrays.asList("初雪过后的老街 美得像一幅水墨画", "城市影像", "2026-12-26"), texts(list, 3));
        // Position 4 is the big-picture kind (type 5), which shows no date.
        assertEquals(Arrays.asList("图说：夜幕下的滨江灯光秀", "城市影像"), texts(list, 4));
        // Position 6 is the first list ad, placed after the five news items at positions 1 to 5.
        assertEquals(Arrays.asList("居家收纳小技巧 让小屋大一倍", "推广"), texts(list, 6));

        // Position 2 is the second news item, and a tap opens its article link.
        holder(list, 2).itemView.performClick();
        assertEquals("http://news.example/article/2", nextView().getDataString());
        ViewGroup grid = holder(list, 0).itemView.findViewById(R.id.rv_ad_list);
        // The second cell of the grid opens that ad's landing link.
        grid.getChildAt(1).performClick();
        assertEquals("http://ads.example/landing/110", nextView().getDataString());
    }

    @Test
    public void newsActivityLoadsMoreRefreshesAndGoesBack() throws Exception {
        loadFeed();
        Activity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_news_list);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // Page 1 gives 13 rows: the grid, 10 news items and 2 ads.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 13);

        // Scrolling to the end loads page 2 (10 + 2 ads), page 3 (5 + 1 ad), then the empty page 4
        // leaves the list as it is.
        scrollToEnd(list);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 25);
        scrollToEnd(list);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 31);
        // Assumes that the first fragment is the one holding the news list; for the same fragment
        // ViewModelProviders returns the same NewsViewModel instance that it uses.
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
        LiveData<List<TaskHolder>> more = ViewModelProviders.of(fragment).get(NewsViewModel.class).getMoreNewsLiveData();
        scrollToEnd(list);
        // The count alone can't show that page 4 was answered, because 31 already holds before the
        // request, so the test waits for the empty result itself.
        TestSupport.waitUntil(() -> more.getValue().isEmpty());
        assertEquals(31, list.getAdapter().getItemCount());

        // Pulling down at the top starts the refresh; the layout hands it on to the listener
        // when its spinner animation ends, which Robolectric (no drawing) never runs, so the
        // listener the layout registered is called as that animation's end would call it.
        list.scrollToPosition(0);
        // SwipeRefreshLayout only takes a pull when its child can't scroll further up, so the list
        // must be back at the top first.
        TestSupport.waitUntil(() -> !list.canScrollVertically(-1));
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        // Relies on the support library's private field name; if it is renamed, getDeclaredField
        // throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A count of 13 means page 1 replaced all three loaded pages instead of adding to them.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 13 && !refresh.isRefreshing());
        // Paging starts again at page 2.
        scrollToEnd(list);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 25);

        activity.findViewById(R.id.ll_back).performClick();
        // The back row finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedFirstPageShowsErrorAndTapRetries() throws Exception {
        // A news server without its data file answers 404; no ad feed is loaded.
        StandInServer noNews = StandInServer.start(temp.getRoot());
        // Saved so that the finally block can point the proxy back at the shared server, which
        // TestSupport starts only once and later tests still use.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(noNews.getPort()));
        try {
            Activity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_news_list);
            View root = activity.getWindow().getDecorView();
            TestSupport.waitUntil(() -> TestSupport.visibleTexts(root).contains("数据获取异常!"));
            assertEquals(0, list.getAdapter().getItemCount());

            // The path mirrors the layout of stubs/server, so the same server finds the file on
            // the next request.
            File news = new File(temp.getRoot(), "news.example/news.jsonl");
            news.getParentFile().mkdirs();
            Files.copy(new File("stubs/server/news.example/news.jsonl").toPath(), news.toPath());
            // Tapping the error text is what starts the retry.
            findText(root, "数据获取异常!").performClick();
            // Not in append mode: page 1 alone, without ads.
            TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
            assertFalse(TestSupport.visibleTexts(root).contains("数据获取异常!"));
        } finally {
            System.setProperty("http.proxyPort", port);
            noNews.stop();
        }
    }

    /**
     * Ads load on their own thread, and the test waits until the top-ad LiveData holds a value.
     */
    private static void loadFeed() throws InterruptedException {
        AdViewModel.getInstance().loadAds();
        TestSupport.waitUntil(() -> AdViewModel.getInstance().getTopAdsLiveData().getValue() != null);
    }

    /**
     * Reads types from the adapter by position, so rows that are off screen need no view.
     */
    private static List<Integer> viewTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) throws InterruptedException {
        // Only rows near the viewport get a bound ViewHolder, so the row is scrolled in first and
        // the test waits for the layout.
        list.scrollToPosition(position);
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static List<String> texts(RecyclerView list, int position) throws InterruptedException {
        return TestSupport.visibleTexts(holder(list, position).itemView);
    }

    private static void scrollToEnd(RecyclerView list) {
        // Idling first applies pending adapter changes and layout, so the scroll reaches the
        // current end.
        shadowOf(Looper.getMainLooper()).idle();
        // 100000 px is far past any page, and RecyclerView stops at the last row, which fires the
        // load-more check.
        list.scrollBy(0, 100000);
    }

    /** A finger drags down from the top of the layout and lets go. */
    private static void pull(View layout) {
        // Event times are down plus the distance moved, so the drag goes on at a steady pace.
        long down = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves in 40 px steps from y = 20 to y = 780, then the finger is lifted at y = 810.
        for (int y = 20; y <= 810; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 820, MotionEvent.ACTION_UP, x, 810, 0));
    }

    private static Intent nextView() {
        // Consumes started intents until an ACTION_VIEW appears; any non-view intents before it
        // are dropped.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        throw new AssertionError("no ACTION_VIEW started");
    }

    private static View findText(View view, String text) {
        // contentEquals compares against the TextView's CharSequence, so styled text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search in child order: the first matching view wins, and null comes back if
        // none matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
