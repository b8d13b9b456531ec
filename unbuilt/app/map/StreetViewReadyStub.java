/*
 * Receives the street-view panorama-ready callback over Binder. For code 1 it reads the panorama
 * delegate binder. It uses the local StreetViewPanoramaProxy when queryLocalInterface returns one,
 * and otherwise wraps the binder in a new proxy. It then checks that result is non-null under the
 * name delegate. Other codes return false.
 */
package app.map;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import common.Checks;
import model.ParcelUtils;
import remote.StreetViewPanoramaProxy;
import stub.BinderStub;

public final class StreetViewReadyStub extends BinderStub {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            IInterface local;
            StreetViewPanoramaProxy panorama;

            IBinder binder = data.readStrongBinder();
            // A null binder leaves panorama null, which checkArgumentNotNull rejects after
            // finishReading.
            if (binder == null) {
                panorama = null;
            } else {
                local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                panorama = (local instanceof StreetViewPanoramaProxy) ? (StreetViewPanoramaProxy) local : new StreetViewPanoramaProxy(binder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate", 2);
            }

            ParcelUtils.finishReading(data);
            Checks.checkArgumentNotNull(panorama, "delegate");
            throw null;
        }
        return false;
    }

    public StreetViewReadyStub(String descriptor, int code1) {
        super(descriptor, code1);
    }
}
