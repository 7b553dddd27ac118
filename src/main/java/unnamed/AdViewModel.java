/*
 * Runs as one lazily made, process-wide instance. Each loadAds call queues a fetch on RxJava's io
 * scheduler, and postValue carries every slot's list back to the main thread. An observer that
 * subscribes later still gets the last list posted. When both addresses fail, nothing is posted
 * and the kept feed stays as it was.
 */
package unnamed;

import android.arch.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * The ad feed, shared by every screen. loadAds fetches it on an io thread, keeps the raw feed in
 * AdHolder.adContent and posts each slot's ads to its LiveData: getAds the splash slot (the light
 * screen's float ad draws from it too), getFloatAds the sleep screen's float slot, getRingAds,
 * getMenuAds and getTopAdsLiveData the home ring, the drawer menu and the news top grid.
 */
public class AdViewModel {
    private static AdViewModel instance;

    private final MutableLiveData<List<AdItem>> ads = new MutableLiveData<>();
    private final MutableLiveData<List<AdItem>> floatAds = new MutableLiveData<>();
    private final MutableLiveData<List<AdItem>> ringAds = new MutableLiveData<>();
    private final MutableLiveData<List<AdItem>> menuAds = new MutableLiveData<>();
    private final MutableLiveData<List<AdItem>> topAds = new MutableLiveData<>();
    /**
     * Volatile because the io thread writes it and the news list reads it from another thread.
     */
    private volatile boolean appendMode;

    public static synchronized AdViewModel getInstance() {
        if (instance == null) {
            instance = new AdViewModel();
        }
        return instance;
    }

    /**
     * Returns at once; several calls run several fetches.
     */
    public void loadAds() {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                String feed = fetchFeed();
                if (feed != null) {
                    // Kept before posting, so anything reacting to the new lists already sees the
                    // same feed in AdHolder.
                    AdHolder.adContent = feed;
                    publish(feed);
                }
            }
        });
    }

    /**
     * The main address first, then the backup. A feed counts only when its RC or rc is 1.
     */
    private static String fetchFeed() {
        // An IOException or an unsuccessful reply from the main address falls through to the
        // backup; the result is null when both fail.
        try {
            String feed = NewsAdFetcher.fetchNewsAd();
            if (NewsAdFetcher.isSuccessResponse(feed)) {
                return feed;
            }
        } catch (IOException e) {
            LogUtils.iTag("AdViewModel", "ad feed failed: " + e);
        }
        try {
            String feed = NewsAdFetcher.fetchBackupNewsAd();
            if (NewsAdFetcher.isSuccessResponse(feed)) {
                return feed;
            }
        } catch (IOException e) {
            LogUtils.iTag("AdViewModel", "backup ad feed failed: " + e);
        }
        return null;
    }

    private void publish(String feed) {
        try {
            JSONObject json = new JSONObject(feed);
            // A missing "news_append" reads as 0, so mixing stays off unless the feed sets it to
            // 1.
            appendMode = json.optInt("news_append") == 1;
            SplashConfig.setSplashType(json.optInt("splash_type"));
        } catch (JSONException e) {
            // When the feed is not JSON, listFrom below also returns empty lists. Every slot is
            // then emptied, and the splash type is left as it was.
            appendMode = false;
        }
        // Each slot parses the feed again and gets a list of its own.
        ads.postValue(AdItem.listFrom(feed, AdPosition.SPLASH));
        floatAds.postValue(AdItem.listFrom(feed, AdPosition.FLOAT_REC));
        ringAds.postValue(AdItem.listFrom(feed, AdPosition.HOME_RING));
        menuAds.postValue(AdItem.listFrom(feed, AdPosition.MENU_LIST));
        topAds.postValue(AdItem.listFrom(feed, AdPosition.NEWS_TOP_LIST));
    }

    /**
     * Posts the ring ads again from the kept feed, or loads the feed when there is none yet.
     */
    public void loadRingAds() {
        if (AdHolder.adContent.isEmpty()) {
            loadAds();
        } else {
            // No network is used here: the ring slot is rebuilt from the feed kept by the last
            // successful load.
            ringAds.postValue(AdItem.listFrom(AdHolder.adContent, AdPosition.HOME_RING));
        }
    }

    /**
     * Empties every slot. The raw feed stays for the news list and for loadRingAds.
     */
    public void clear() {
        // Posts empty lists rather than null, so observers can iterate without a null check.
        ads.postValue(new ArrayList<AdItem>());
        floatAds.postValue(new ArrayList<AdItem>());
        ringAds.postValue(new ArrayList<AdItem>());
        menuAds.postValue(new ArrayList<AdItem>());
        topAds.postValue(new ArrayList<AdItem>());
    }

    /**
     * Whether the news list mixes in the feed's news-list ads.
     */
    public boolean isAppendMode() {
        return appendMode;
    }

    public MutableLiveData<List<AdItem>> getAds() {
        return ads;
    }

    public MutableLiveData<List<AdItem>> getFloatAds() {
        return floatAds;
    }

    public MutableLiveData<List<AdItem>> getRingAds() {
        return ringAds;
    }

    public MutableLiveData<List<AdItem>> getMenuAds() {
        return menuAds;
    }

    public MutableLiveData<List<AdItem>> getTopAdsLiveData() {
        return topAds;
    }
}
