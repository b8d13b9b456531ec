/*
 * Creates the remote delegate for either a map fragment or a street-view fragment once both an
 * Activity and a callback are set. The mode value fixed by the constructor picks the branch: 0
 * builds a MapFragmentDelegate and 1 builds a StreetViewFragmentDelegate. Each is created through
 * a MapCreator loaded for the activity after MapsSetup.initialize. When a delegate is created, it
 * is handed to mapCallback.onDelegateCreated, and then the queued entries in pendingFragments are
 * drained and the list is cleared.
 */
package app.map;

import android.app.Activity;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.s_2;

import availability.UnavailableException;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.midero.tkec.ui.home.store.StoreMapFragment;

import java.util.ArrayList;

import lifecycle.BinderWrapper;
import lifecycle.DelegateHelper;
import listener.SelectListener;
import loader.CreatorLoader;
import remote.MapCreator;
import remote.MapFragmentProxy;
import remote.StreetViewFragmentProxy;

public final class MapInitializer extends DelegateHelper {
    public Activity activity;
    public SelectListener mapCallback;
    /**
     * In mode 0, entries are cast to StoreMapFragment and each gets a requestMap call once a
     * delegate exists.
     */
    public final ArrayList pendingFragments = new ArrayList();

    public final void initMap() {
        // Runs only while activity and mapCallback are set and lifecycleDelegate is still null, so
        // calls after a delegate exists do nothing.
        if (activity != null && this.mapCallback != null && lifecycleDelegate == null) {
            // A RemoteException is rethrown wrapped in s_2. An UnavailableException is swallowed,
            // which leaves lifecycleDelegate null and pendingFragments untouched, so a later call
            // can try again.
            try {
                switch (mode) {
                    case 0: {
                        MapsSetup.initialize(this.activity);
                        MapCreator mapApi = CreatorLoader.getCreator(this.activity);
                        MapFragmentProxy delegate = mapApi.createMapFragmentDelegate(new BinderWrapper(this.activity));
                        // A null map delegate skips the callback and leaves pendingFragments
                        // queued.
                        if (delegate != null) {
                            this.mapCallback.onDelegateCreated(new MapFragmentDelegate((SupportMapFragment) this.fragment, delegate));
                            // The loop casts lifecycleDelegate to MapFragmentDelegate, so it needs
                            // that field to hold one by the time onDelegateCreated returns.
                            ArrayList fragments = this.pendingFragments;
                            for (Object fragment : fragments) {
                                StoreMapFragment storeMapFragment = (StoreMapFragment) fragment;
                                ((MapFragmentDelegate) lifecycleDelegate).requestMap(storeMapFragment);
                            }
                            fragments.clear();
                        }
                        break;
                    }
                    case 1: {
                        MapsSetup.initialize(this.activity);
                        MapCreator mapApi = CreatorLoader.getCreator(this.activity);
                        StreetViewFragmentProxy delegate = mapApi.createStreetViewFragmentDelegate(new BinderWrapper(this.activity));
                        this.mapCallback.onDelegateCreated(new StreetViewFragmentDelegate((SupportStreetViewPanoramaFragment) this.fragment, delegate));
                        ArrayList fragments = this.pendingFragments;
                        for (Object fragment : fragments) {
                            // a non-null pending entry cannot be cast to the expected callback type
                            if (fragment != null) {
                                throw new ClassCastException();
                            }
                            ((StreetViewFragmentDelegate) lifecycleDelegate).requestReady();
                        }
                        fragments.clear();
                        break;
                    }
                }
            } catch (RemoteException e) {
                throw new s_2(e);
            } catch (UnavailableException ignored) {
            }

        }
    }

    public final int mode;
    public final Fragment fragment;

    public MapInitializer(SupportMapFragment fragment) {
        super();
        mode = 0;
        this.fragment = fragment;
    }

    public MapInitializer(SupportStreetViewPanoramaFragment fragment) {
        super();
        mode = 1;
        this.fragment = fragment;
    }

    @Override
    public final void setMapCallback(SelectListener callback) {
        // Both modes store the callback and try initMap at once. That call still does nothing if
        // activity is not set yet.
        switch (mode) {
            case 0:
                this.mapCallback = callback;
                this.initMap();
                break;
            case 1:
                this.mapCallback = callback;
                this.initMap();
                break;
        }
    }
}
