/*
 * Singleton that keeps an in-memory list of LightMode entries built from stored LightItem rows and
 * publishes it through LiveData. initDefaultLights seeds five default rows when none exist.
 * reloadLights rebuilds the list as an add button, then the defaults, with custom entries spliced
 * in at index 2. addCustomLight and removeLight change both the database and that list. Icons are
 * stored as android.resource URIs and turned back into resource ids on reload, and all DAO calls
 * run synchronously on the calling thread.
 */
package unnamed;

import android.arch.lifecycle.MutableLiveData;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import com.belrerel.torch.R;
import com.belrerel.torch.app.TorchApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LightManager {

    /**
     * Backs lightsLiveData: reloadLights posts this same instance, so later in-place edits by
     * addCustomLight and removeLight change the posted list without a new post.
     */
    private List<LightMode> lights = new ArrayList<>();
    private MutableLiveData<List<LightMode>> lightsLiveData = new MutableLiveData<>();
    /**
     * Receives each successfully inserted custom mode, so observers can react to a single
     * addition.
     */
    private MutableLiveData<LightMode> newLightLiveData = new MutableLiveData<>();
    /**
     * Fetched from TorchApp when the singleton is constructed, so getLightDao must already work at
     * the first getInstance call.
     */
    private LightDao dao = TorchApp.getInstance().getLightDao();
    private static LightManager instance;

    private LightManager() {

    }

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner check stops two threads from each creating one.
     */
    public static LightManager getInstance() {
        if (instance == null) {
            synchronized (LightManager.class) {
                if (instance == null) {
                    instance = new LightManager();
                }
            }
        }
        return instance;
    }

    private String getResourceUri(int id) {
        Resources resources = ActivityHolder.getContext().getResources();
        String path = resources.getResourcePackageName(id)+"/"+
                resources.getResourceTypeName(id)+"/"+
                resources.getResourceEntryName(id);
        return  Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE+"://"+path).toString();
    }

    /**
     * Builds five unsaved items with id 0 and custom_id 0, each with its own icon URI and a degree
     * of 50, 20, 50, 70 or 90.
     */
    private List<LightItem> createDefaultLights() {
        List<LightItem> lightItems = new ArrayList<>();
        LightItem item = new LightItem();
        item.setName("自动");
        item.setCreateTime(System.currentTimeMillis());
        item.setResPath(getResourceUri(R.drawable.app_light_selector_auto));
        item.setDegree(50);
        lightItems.add(item);

        item = new LightItem();
        item.setName("小说");
        item.setCreateTime(System.currentTimeMillis());
        item.setResPath(getResourceUri(R.drawable.app_light_selector_read));
        item.setDegree(20);
        lightItems.add(item);

        item = new LightItem();
        item.setName("影音");
        item.setCreateTime(System.currentTimeMillis());
        item.setResPath(getResourceUri(R.drawable.app_light_selector_video));
        item.setDegree(50);
        lightItems.add(item);

        item = new LightItem();
        item.setName("吃鸡");
        item.setCreateTime(System.currentTimeMillis());
        item.setResPath(getResourceUri(R.drawable.app_light_selector_game));
        item.setDegree(70);
        lightItems.add(item);

        item = new LightItem();
        item.setName("户外");
        item.setCreateTime(System.currentTimeMillis());
        item.setResPath(getResourceUri(R.drawable.app_light_selector_outside));
        item.setDegree(90);
        lightItems.add(item);

        return lightItems;
    }

    /**
     * Removes every in-memory mode with the id, then deletes the row; the delete runs even when no
     * mode matched, and nothing is re-posted.
     */
    public void removeLight(int id) {
        // Iterator.remove allows removal during iteration without a
        // ConcurrentModificationException.
        for (Iterator<LightMode> it = lights.iterator(); it.hasNext(); ) {
            LightMode mode = it.next();
            if (mode.getId() == id) {
                it.remove();
            }
        }
        // An item with only the id set is enough because the delete statement binds only the id.
        LightItem item = new LightItem();
        item.setId(id);
        dao.delete(item);
    }

    /**
     * Stores a custom item (custom_id 1) stamped with the current time, then adds and posts a
     * matching mode only if the insert returned a positive row id.
     */
    public void addCustomLight(String name, int degree) {
        LightItem item = new LightItem();
        item.setName(name);
        item.setDegree(degree);
        item.setCustomId(1);
        item.setResPath(getResourceUri(R.drawable.app_light_selector_custom));
        item.setCreateTime(System.currentTimeMillis());
        // The returned row id is written back so the mode carries the stored id.
        long ret = dao.insert(item);
        item.setId(ret);
        if (ret > 0) {
            LightMode mode = new LightMode();
            // LightMode takes an int id, so the cast keeps only the low 32 bits of the row id.
            mode.setId((int) item.getId());
            mode.setType(1);
            mode.setName(item.getName());
            mode.setDegree(item.getDegree());
            mode.setIconRes(R.drawable.app_light_selector_custom);
            // Index 2 matches where reloadLights splices custom modes (newest first): [add, D1,
            // D2] becomes [add, D1, new, D2]; with two or fewer entries the mode is appended.
            if (lights.size() > 2) {
                lights.add(2, mode);
            } else {
                lights.add(mode);
            }
            // postValue allows calls off the main thread; observers may see only the latest of
            // several quick posts.
            newLightLiveData.postValue(mode);
        }
    }

    public MutableLiveData<List<LightMode>> getLightsLiveData() {
        return lightsLiveData;
    }

    public MutableLiveData<LightMode> getNewLightLiveData() {
        return newLightLiveData;
    }

    /**
     * Rebuilds the list: an add entry (id 0, type 2), default modes (type 0), and custom modes
     * (type 1) placed at index 2, then posts the shared list.
     */
    public void reloadLights() {
        List<LightMode> resultList = new ArrayList<>();
        // 第一项为“新增”按钮
        LightMode mode = new LightMode();
        mode.setId(0);
        mode.setType(2);
        mode.setName("新增");
        mode.setDegree(50);
        mode.setIconRes(R.drawable.app_light_add);
        resultList.add(mode);

        List<LightItem> defaultItems = dao.getDefaultLights();
        List<LightItem> customItems = dao.getCustomLights();

        // A null list from the DAO is treated as empty by the loop condition.
        for (int i = 0; defaultItems != null && i < defaultItems.size(); i++) {
            LightItem item = defaultItems.get(i);
            mode = new LightMode();
            mode.setId((int) item.getId());
            mode.setType(0);
            mode.setName(item.getName());
            mode.setDegree(item.getDegree());
            // Segments are type then entry name, e.g. [drawable, x], resolved against this app's
            // package; getIdentifier returns 0 when no such resource exists.
            List<String> segments = Uri.parse(item.getResPath()).getPathSegments();
            if (segments.size() > 1) {
                Resources resource = ActivityHolder.getContext().getResources();
                String packageName = ActivityHolder.getContext().getPackageName();
                int id = resource.getIdentifier(segments.get(1), segments.get(0), packageName);
                mode.setIconRes(id);
            } else {
                mode.setIconRes(R.drawable.app_light_selector_custom);
            }
            resultList.add(mode);
        }
        List<LightMode> customModeList = new ArrayList<>();
        for (int i = 0; customItems != null && i < customItems.size(); i++) {
            LightItem item = customItems.get(i);
            mode = new LightMode();
            mode.setId((int) item.getId());
            mode.setType(1);
            mode.setName(item.getName());
            mode.setDegree(item.getDegree());
            List<String> segments = Uri.parse(item.getResPath()).getPathSegments();
            if (segments.size() > 1) {
                Resources resource = ActivityHolder.getContext().getResources();
                String packageName = ActivityHolder.getContext().getPackageName();
                int id = resource.getIdentifier(segments.get(1), segments.get(0), packageName);
                mode.setIconRes(id);
            } else {
                mode.setIconRes(R.drawable.app_light_selector_custom);
            }
            customModeList.add(mode);
        }
        // The shared list is cleared and refilled rather than replaced, so references held by
        // observers stay valid.
        lights.clear();
        // 自定义模式插在第三个位置
        if (resultList.size() > 2) {
            // With defaults D1, D2 and customs C1, C2 this gives [add, D1, C1, C2, D2]; with no
            // defaults the customs simply follow the add entry.
            resultList.addAll(2, customModeList);
        } else {
            resultList.addAll(customModeList);
        }
        lights.addAll(resultList);
        // Posts the same list object each time, not a copy.
        lightsLiveData.postValue(lights);
    }

    /**
     * Seeds the defaults only when no default row exists; each insert commits in its own
     * transaction.
     */
    public void initDefaultLights() {
        LightDao dao = TorchApp.getInstance().getLightDao();
        List<LightItem> items = dao.getDefaultLights();
        // Only an empty default set triggers seeding, so defaults removed one by one are not
        // restored while any remain.
        if (items.size() == 0) {
            items = createDefaultLights();
            for (int i = 0; i < items.size(); i++) {
                dao.insert(items.get(i));
            }
        }
    }
}
