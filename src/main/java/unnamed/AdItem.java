/*
 * Plain holder of one ad, filled only by listFrom. listFrom walks the feed's "ads" array and
 * keeps, in order, each entry whose "pos" equals the slot's code.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the feed.
 */
public class AdItem {
    private String id;
    private String title;
    private String imageUrl;
    private String iconUrl;
    /**
     * Null when the entry has no "link", unlike the other fields, which become empty strings;
     * AdClickHandler ignores a null link.
     */
    private String linkUrl;
    private String type;

    /**
     * The ads of one slot, in feed order. A feed that is empty or not JSON has none.
     */
    public static List<AdItem> listFrom(String feed, AdPosition position) {
        List<AdItem> items = new ArrayList<>();
        try {
            JSONArray ads = new JSONObject(feed).optJSONArray("ads");
            // A feed without an "ads" array skips the loop and yields an empty list.
            for (int i = 0; ads != null && i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                // An entry without "pos" reads as 0, which matches no slot, since the codes run
                // from 1 to 9.
                if (ad.optInt("pos") == position.getCode()) {
                    AdItem item = new AdItem();
                    item.id = ad.optString("id");
                    item.title = ad.optString("title");
                    item.imageUrl = ad.optString("img");
                    item.iconUrl = ad.optString("icon");
                    item.linkUrl = ad.optString("link", null);
                    item.type = ad.optString("type");
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            // One bad entry discards the ads already gathered, so the slot gets none rather than
            // part of the list.
            items.clear();
        }
        return items;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getType() {
        return type;
    }
}
