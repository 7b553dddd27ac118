/*
 * Each call fetches one page and parses its "items" array, in order, into entries. In append mode
 * it then slots the feed's news-list ads in between. A missing "items" array or a failed fetch
 * throws to the caller, and no partial list is returned.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches news pages from the news server and maps each item onto a DownloadEntry the way
 * NewsAdapter reads it: url the text, fileName the link, packageName the pictures joined by '|',
 * savePath one picture, iconUrl the source, sourceTag the date, progress 0 a promoted item and
 * status the kind (1 text, 2 text and picture, 3 three pictures, 4 big picture).
 */
public class NewsRepository {
    private static final String NEWS_URL = "http://news.example/news?page=";
    /** The news-list ads go in after every this many news items. */
    private static final int AD_INTERVAL = 5;

    /**
     * Nothing is cached, so a refresh fetches the page like any other call. In append mode the
     * feed's news-list ads are mixed in. A failed page throws.
     */
    public static List<DownloadEntry> fetchNews(boolean refresh, boolean appendMode, String adContent, int page)
            throws IOException, JSONException {
        JSONArray items = new JSONObject(NewsAdFetcher.fetchTextFromUrl(NEWS_URL + page)).getJSONArray("items");
        List<DownloadEntry> entries = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            entries.add(toEntry(items.getJSONObject(i)));
        }
        if (appendMode) {
            List<AdItem> ads = AdItem.listFrom(adContent, AdPosition.NEWS_LIST);
            // Ad i goes to index (i+1)×6−1, so every ad follows five news items. With ten items,
            // the first ad lands at 5 and the second at 11, the end of the now eleven-entry list.
            // A third at 17 is past the size, so the loop stops and any further ads are dropped.
            for (int i = 0; i < ads.size() && (i + 1) * (AD_INTERVAL + 1) - 1 <= entries.size(); i++) {
                entries.add((i + 1) * (AD_INTERVAL + 1) - 1, toEntry(ads.get(i)));
            }
        }
        return entries;
    }

    private static DownloadEntry toEntry(JSONObject item) {
        DownloadEntry entry = new DownloadEntry();
        // Missing fields read as empty strings, except kind, which defaults to 1, plain text.
        entry.url = item.optString("title");
        entry.fileName = item.optString("link");
        JSONArray images = item.optJSONArray("images");
        List<String> urls = new ArrayList<>();
        for (int i = 0; images != null && i < images.length(); i++) {
            urls.add(images.optString(i));
        }
        // Images [a, b, c] give "a|b|c" and a savePath of "a"; no images give empty strings for
        // both.
        entry.packageName = TextUtils.join("|", urls);
        entry.savePath = urls.isEmpty() ? "" : urls.get(0);
        entry.iconUrl = item.optString("source");
        entry.sourceTag = item.optString("date");
        // Promoted items get 0 and all others get 1.
        entry.progress = item.optBoolean("promoted") ? 0 : 1;
        entry.status = item.optInt("kind", 1);
        return entry;
    }

    /**
     * An ad shows as a promoted text-and-picture item whose source marks it as an ad.
     */
    private static DownloadEntry toEntry(AdItem ad) {
        DownloadEntry entry = new DownloadEntry();
        entry.url = ad.getTitle();
        // May be null when the ad had no link.
        entry.fileName = ad.getLinkUrl();
        entry.packageName = ad.getImageUrl();
        entry.savePath = ad.getImageUrl();
        // A fixed label stands in place of a news source, and the empty sourceTag leaves the item
        // without a date.
        entry.iconUrl = "众联广告";
        entry.sourceTag = "";
        entry.progress = 0;
        entry.status = 2;
        return entry;
    }
}
