/*
 * Forwards the lifecycle callbacks of a SupportStreetViewPanoramaFragment to a
 * StreetViewFragmentProxy. Every method takes a Parcel from G(), writes its arguments, and passes
 * it with a fixed integer code to H(), or to c() when a reply is read and then recycled. Where a
 * Bundle is involved, it is copied into a fresh state Bundle before the call and back afterwards.
 * A RemoteException is rethrown wrapped in s_2. requestReady registers a new StreetViewReadyStub
 * with the proxy.
 */
package app.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.s_2;

import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;

import common.Checks;
import lifecycle.BinderWrapper;
import lifecycle.LifecycleDelegate;
import lifecycle.WrappedObject;
import model.ParcelUtils;
import remote.BundleUtils;
import remote.StreetViewFragmentProxy;

public final class StreetViewFragmentDelegate implements LifecycleDelegate {
    public final Fragment fragment;
    public final StreetViewFragmentProxy delegate;

    public StreetViewFragmentDelegate(SupportStreetViewPanoramaFragment fragment, StreetViewFragmentProxy delegate) {
        // Both constructor arguments are null-checked before being stored.
        Checks.checkNotNull(delegate);
        this.delegate = delegate;
        Checks.checkNotNull(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        try {
            x_2 proxy = this.delegate;
            Parcel data = proxy.G();
            // Start is sent with code 14 and pause with code 13, where the map delegate uses 16
            // and 15. The remaining lifecycle codes match.
            proxy.H(data, 14);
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
            proxy.H(data, 13);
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
        try {
            Bundle state = new Bundle();
            BundleUtils.copy(savedState, state);
            x_2 proxy = this.delegate;
            BinderWrapper activityWrapper = new BinderWrapper(activity);
            Parcel data = proxy.G();
            ParcelUtils.writeInterface(data, activityWrapper);
            // Nothing is read from bundle. A zero int takes the place of the options argument,
            // between the activity wrapper and the state.
            data.writeInt(0);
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
            x_2 proxy = this.delegate;
            BinderWrapper inflaterWrapper = new BinderWrapper(inflater);
            BinderWrapper containerWrapper = new BinderWrapper(container);
            Parcel data = proxy.G();
            ParcelUtils.writeInterface(data, inflaterWrapper);
            ParcelUtils.writeInterface(data, containerWrapper);
            ParcelUtils.writeParcelable(data, state);
            // No StrictMode change surrounds this call. The reply's strong binder becomes a
            // wrapped object, which is unwrapped to the returned View after the reply is recycled.
            Parcel reply = proxy.c(data, 4);
            WrappedObject view = BinderWrapper.fromBinder(reply.readStrongBinder());
            reply.recycle();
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
            // A non-zero int flags a Bundle in the reply that is read into state. With a zero,
            // state is copied into outState just as it was sent.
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
            // StreetViewPanoramaOptions from the fragment.u Bundle is carried into state only when
            // present, before state is written for code 3.
            if (arguments != null && arguments.containsKey("StreetViewPanoramaOptions")) {
                BundleUtils.putParcelable(state, "StreetViewPanoramaOptions", arguments.getParcelable("StreetViewPanoramaOptions"));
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

    public void requestReady() {
        try {
            x_2 proxy = this.delegate;
            // Each call creates a fresh StreetViewReadyStub for the panorama-ready callback
            // descriptor and passes it as an interface with code 12.
            StreetViewReadyStub place = new StreetViewReadyStub("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback", 2);
            Parcel data = proxy.G();
            ParcelUtils.writeInterface(data, place);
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
