/*
 * Forwards the lifecycle callbacks of a SupportMapFragment to a MapFragmentProxy. Every method
 * takes a Parcel from the proxy's G(), writes its arguments, and passes the Parcel with a fixed
 * integer code to H(), or to c() where a reply Parcel is read and then recycled. Where a Bundle is
 * involved, the caller's Bundle is copied into a fresh state Bundle before writing and copied back
 * afterwards. Any RemoteException is rethrown wrapped in s_2. requestMap hands a StoreMapFragment
 * over inside a MapCallbackStub.
 */
package app.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.s_2;

import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.midero.tkec.ui.home.store.StoreMapFragment;

import common.Checks;
import lifecycle.BinderWrapper;
import lifecycle.LifecycleDelegate;
import lifecycle.WrappedObject;
import model.ParcelUtils;
import remote.BundleUtils;
import remote.MapFragmentProxy;

public final class MapFragmentDelegate implements LifecycleDelegate {
    /**
     * onCreate reads MapOptions from this fragment's u Bundle.
     */
    public final Fragment fragment;
    public final MapFragmentProxy delegate;

    /**
     * The proxy is stored as given; checkNotNull is applied only to the fragment.
     */
    public MapFragmentDelegate(SupportMapFragment fragment, MapFragmentProxy delegate) {
        this.delegate = delegate;
        Checks.checkNotNull(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Lifecycle calls like this one write no arguments, so only the code passed to H tells
        // them apart.
        try {
            x_2 proxy = this.delegate;
            Parcel data = proxy.G();
            proxy.H(data, 16);
        } catch (RemoteException e) {
            throw new s_2(e);
        }
    }

    @Override
    public void onResume() {
        try {
            x_2 proxy = this.delegate;
            Parcel data = proxy.G();
            proxy.H(data, 5);
        } catch (RemoteException e) {
            throw new s_2(e);
        }
    }

    @Override
    public void onPause() {
        try {
            x_2 proxy = this.delegate;
            Parcel data = proxy.G();
            proxy.H(data, 15);
        } catch (RemoteException e) {
            throw new s_2(e);
        }
    }

    @Override
    public void onStop() {
        try {
            x_2 proxy = this.delegate;
            Parcel data = proxy.G();
            proxy.H(data, 8);
        } catch (RemoteException e) {
            throw new s_2(e);
        }
    }

    @Override
    public void onInflate(Activity activity, Bundle bundle, Bundle savedState) {
        // bundle must be non-null because getParcelable is called on it directly. A missing
        // MapOptions entry yields null, which is still handed to writeParcelable.
        GoogleMapOptions option = (GoogleMapOptions) bundle.getParcelable("MapOptions");

        try {
            Bundle state = new Bundle();
            BundleUtils.copy(savedState, state);
            x_2 proxy = this.delegate;
            BinderWrapper activityWrapper = new BinderWrapper(activity);
            Parcel data = proxy.G();
            // The argument order is fixed: activity wrapper, then options, then state.
            ParcelUtils.writeInterface(data, activityWrapper);
            ParcelUtils.writeParcelable(data, option);
            ParcelUtils.writeParcelable(data, state);
            proxy.H(data, 2);
            // state is copied back into savedState only after H returns without throwing.
            BundleUtils.copy(state, savedState);
        } catch (RemoteException e) {
            throw new s_2(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        try {
            Bundle state = new Bundle();
            BundleUtils.copy(savedState, state);
            StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
            // The thread policy is widened with permitAll only around the remote call. The finally
            // block restores the old policy even when the call throws.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitAll().build());

            WrappedObject view;
            try {
                x_2 proxy = this.delegate;
                BinderWrapper inflaterWrapper = new BinderWrapper(inflater);
                BinderWrapper containerWrapper = new BinderWrapper(container);
                Parcel data = proxy.G();
                ParcelUtils.writeInterface(data, inflaterWrapper);
                ParcelUtils.writeInterface(data, containerWrapper);
                ParcelUtils.writeParcelable(data, state);
                Parcel reply = proxy.c(data, 4);
                // The reply carries a strong binder that becomes a wrapped object. After the reply
                // is recycled, that object is unwrapped to the View returned to the fragment.
                view = BinderWrapper.fromBinder(reply.readStrongBinder());
                reply.recycle();
            } finally {
                StrictMode.setThreadPolicy(oldPolicy);
            }

            BundleUtils.copy(state, savedState);
            return (View) BinderWrapper.unwrap(view);
        } catch (RemoteException e) {
            throw new s_2(e);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            x_2 proxy = this.delegate;
            Parcel data = proxy.G();
            proxy.H(data, 6);
        } catch (RemoteException e) {
            throw new s_2(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            x_2 proxy = this.delegate;
            Parcel data = proxy.G();
            proxy.H(data, 7);
        } catch (RemoteException e) {
            throw new s_2(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            Bundle state = new Bundle();
            BundleUtils.copy(outState, state);
            x_2 proxy = this.delegate;
            Parcel data = proxy.G();
            ParcelUtils.writeParcelable(data, state);
            Parcel reply = proxy.c(data, 10);
            // A non-zero int in the reply flags a Bundle that is read into state. A zero leaves
            // state as it was sent, and state is copied into outState either way.
            if (reply.readInt() != 0) {
                state.readFromParcel(reply);
            }

            reply.recycle();
            BundleUtils.copy(state, outState);
        } catch (RemoteException e) {
            throw new s_2(e);
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        try {
            Bundle state = new Bundle();
            BundleUtils.copy(savedState, state);
            Bundle arguments = this.fragment.u;
            // MapOptions from the fragment.u Bundle is added to state only when present, so the
            // options travel with the state written for code 3.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                BundleUtils.putParcelable(state, "MapOptions", arguments.getParcelable("MapOptions"));
            }

            x_2 proxy = this.delegate;
            Parcel data = proxy.G();
            ParcelUtils.writeParcelable(data, state);
            proxy.H(data, 3);
            BundleUtils.copy(state, savedState);
        } catch (RemoteException e) {
            throw new s_2(e);
        }
    }

    public void requestMap(StoreMapFragment callback) {
        try {
            x_2 proxy = this.delegate;
            // The StoreMapFragment is wrapped in a MapCallbackStub with 1, written as an
            // interface, and passed with code 12.
            MapCallbackStub mapCallback = new MapCallbackStub(callback, 1);
            Parcel data = proxy.G();
            ParcelUtils.writeInterface(data, mapCallback);
            proxy.H(data, 12);
        } catch (RemoteException e) {
            throw new s_2(e);
        }
    }

    @Override
    public void onLowMemory() {
        try {
            x_2 proxy = this.delegate;
            Parcel data = proxy.G();
            proxy.H(data, 9);
        } catch (RemoteException e) {
            throw new s_2(e);
        }

    }
}
