/*
 * Runs one of several start-up or polling jobs chosen by taskType, casting target to the type that
 * job expects. Type 0 fills the CommonDataManager cache from preferences and sets its loaded flag.
 * Types 2, 3 and 4 sleep in 300 ms steps until that flag is set and then mark their target ready.
 * Type 1 waits the same way on ApiClient's ready flag, which gives the chain loaded, then
 * ApiClient, then ImageLoader. These waits block the running thread, while type 28 and every other
 * value run on a fragment's handler and repost themselves every 500 ms.
 */
package app.cardcode;

import loader.ImageLoader;

import android.text.TextUtils;
import android.view.View;

import app.json.ExtraDataInfo;
import app.json.ExtraDataList;
import app.json.TripInfo;
import app.util.AppUtils;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.home.push.PushAccountFragment;
import com.midero.tkec.ui.home.push.PushDeviceFragment;
import com.midero.tkec.ui.home.push.PushFragment;
import com.midero.tkec.ui.home.store.StoreMapFragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import push.PushPageInfo;

// Runnable that performs one of several deferred tasks, selected by taskType.
public final class DispatchTask implements Runnable
{
    public final Object target;
    public final int taskType;

    /**
     * taskType must match the class of target, because each branch casts target without checking
     * it.
     */
    public DispatchTask(int taskType, Object target) { this.taskType = taskType;   this.target = target; }

    @Override
    public final void run()
    {

        switch (taskType)
        {
        case 0:
        {
            CommonDataManager loader = (CommonDataManager)this.target;
            // Without preferences the cache is left as it is, but loaded is still set below so
            // waiting jobs are not held forever.
            if (loader.prefs == null) {
                AppUtils.logDebug("commonDataManager load data, sharepref is null");
            } else {
                // Holding the instance lock keeps get, put and save from seeing a half-filled
                // cache.
                synchronized (loader) {
                    loader.cache.clear();
                    Map all = loader.prefs.getAll();
                    for (String key : (Set<String>) all.keySet()) {
                        // Keys and values are both decoded, mirroring the Base64 encoding that
                        // save applies to each one.
                        loader.cache.put(AppUtils.base64Decode(key), AppUtils.base64Decode(all.get(key).toString()));
                    }
                    AppUtils.logDebug("commonDataManager loaded key pair count = " + loader.cache.size());
                }
            }
            ((CommonDataManager)this.target).loaded = true;
            break;
        }
        case 1:
        {
            ImageLoader imageLoader = (ImageLoader)this.target;
            // Wait until the API client is ready.
            int ready = (ApiClient.hasInstance() && ApiClient.getInstance().ready) ? 1 : 0;
            while (ready == 0)
                try {
                    Thread.sleep(300L);
                    ready = (ApiClient.hasInstance() && ApiClient.getInstance().ready) ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            String str = CommonDataManager.getInstance().get("SPKEY_REF_DATA");
            // get returns the empty string for a missing key, so this one test covers both absent
            // and empty data.
            if (!TextUtils.isEmpty(str)) {
                try {
                    ExtraDataInfo refData = new ExtraDataInfo(14);
                    refData.json = null;
                    try {
                        // A parse failure leaves json null, yet the object is still assigned to
                        // the loader.
                        refData.json = new JSONObject(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imageLoader.refData = refData;
                    AppUtils.logDebug("ref data loaded = " + ((ExtraDataInfo)imageLoader.refData).toString());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else {
                AppUtils.logDebug("no ref data loaded");
            }
            // Set on every path, including no stored data or a parse failure, so the loader is
            // never left waiting.
            imageLoader.ready = true;
            break;
        }
        case 2:
        {
            // Wait until the shared data has been loaded from preferences.
            int ready = (CommonDataManager.isInitialized() && CommonDataManager.getInstance().loaded) ? 1 : 0;
            while (ready == 0)
                try {
                    Thread.sleep(300L);
                    ready = (CommonDataManager.isInitialized() && CommonDataManager.getInstance().loaded) ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            ((ApiClient)this.target).ready = true;
            break;
        }
        case 3:
        {
            // Wait until the shared data has been loaded from preferences.
            int ready = (CommonDataManager.isInitialized() && CommonDataManager.getInstance().loaded) ? 1 : 0;
            while (ready == 0)
                try {
                    Thread.sleep(300L);
                    ready = (CommonDataManager.isInitialized() && CommonDataManager.getInstance().loaded) ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            ((LocationTracker)this.target).ready = true;
            break;
        }
        case 4:
        {
            WishListCache wishListCache = (WishListCache)this.target;
            // Wait until the shared data has been loaded from preferences.
            int ready = (CommonDataManager.isInitialized() && CommonDataManager.getInstance().loaded) ? 1 : 0;
            while (ready == 0)
                try {
                    Thread.sleep(300L);
                    ready = (CommonDataManager.isInitialized() && CommonDataManager.getInstance().loaded) ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // A missing key gives the empty string; if the list then holds no array, count is 0
            // and wishItems becomes an empty list.
            String wishListJson = CommonDataManager.getInstance().get("SPKEY_WISH_LIST");
            ExtraDataList extraDataList = new ExtraDataList(wishListJson);
            ArrayList list = new ArrayList<>();
            JSONArray array = extraDataList.array;
            int count = array != null ? array.length() : 0;
            for (int index = 0; index < count; index++)
            {
                // optJSONObject returns null for entries that are not objects, and that null is
                // passed to TripInfo as it is.
                JSONObject item = array.optJSONObject(index);
                list.add(new TripInfo(item));
            }
            wishListCache.wishItems = list;
            AppUtils.logDebug("[WishList]" + wishListJson);
            AppUtils.logDebug("[筆數]" + wishListCache.wishItems.size());

            // ready is set only after wishItems is assigned, so anything waiting on it sees the
            // list.
            wishListCache.ready = true;
            break;
        }
        case 28:
        {
            final PushPageInfo pageInfo = (PushPageInfo)this.target;
            final PushFragment pushFragment = pageInfo.pushFragment;
            final BaseFragment frag = pageInfo.fragment;

            // Poll until the page is ready, then mark its pushes as read.
            if (frag instanceof PushDeviceFragment) {
                final PushDeviceFragment deviceFragment = (PushDeviceFragment)frag;
                // Until the page is resumed the task reposts itself below; once it is resumed the
                // work runs once and stops.
                if (deviceFragment.isResumed()) {
                    final ExtraDataInfo json = pushFragment.pushTimeData;

                    if (json != null) {
                        UserSession.getInstance();
                        String lastTime = json.getLastTime();
                        // The last time seen is stored so the dot stays hidden.
                        CommonDataManager.getInstance().put("SPKEY_PUSH_LAST_TIME", lastTime);
                        pushFragment.devicePushDot.setVisibility(View.INVISIBLE);
                    }

                    deviceFragment.refreshData(false);
                    // Removes any copy of this task that is still queued, so it does not run
                    // again.
                    pushFragment.handler.removeCallbacks(this);
                } else {
                    // Tries again after 500 ms; if the page is neither push type, nothing is
                    // reposted and the polling ends.
                    pushFragment.handler.postDelayed((Runnable)this, 500L);
                }
            } else if (frag instanceof PushAccountFragment) {
                final PushAccountFragment accountFragment = (PushAccountFragment)frag;
                if (accountFragment.isResumed()) {
                    final ExtraDataInfo json2 = pushFragment.pushTimeData;

                    if (json2 != null) {
                        UserSession.getInstance();
                        String lastExclvTime = json2.getLastExclvTime();
                        // Stored through put, which also rewrites preferences at once, so the
                        // value persists.
                        CommonDataManager.getInstance().put("SPKEY_PUSH_LAST_EXCLV_TIME", lastExclvTime);
                        pushFragment.accountPushDot.setVisibility(View.INVISIBLE);
                    }

                    accountFragment.refreshData(false);
                    pushFragment.handler.removeCallbacks(this);
                } else {
                    pushFragment.handler.postDelayed((Runnable)this, 500L);
                }
            }
            break;
        }
        default:
        {
            StoreMapFragment sf = (StoreMapFragment)this.target;
            // routeIndex is set to 1 before handling, so the stored response is handled once and
            // skipped on later passes while routeIndex stays 1.
            if (sf.routeIndex == 0 && sf.routeData != null) {
                sf.routeIndex = 1;
                sf.handleResponse(sf.routeData);
                // Clearing the data means a later pass needs both routeIndex 0 and fresh route
                // data before it handles anything.
                sf.routeData = null;
            }
            // Reposts itself every 500 ms whatever happened above; nothing in this method stops
            // the loop.
            sf.handler.postDelayed(this, 500);
            return;
        }
        }
    }
}
