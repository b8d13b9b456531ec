/*
 * Keeps the latest device position as a LatLng in a shared tracker. requestLocation tries the best
 * fine-accuracy provider when GPS is enabled, then the network provider, taking each one's last
 * known fix through fetchLocation, which also subscribes this object to updates and marks it
 * locating. onLocationChanged then overwrites lastLatLng with each new fix. The caller must assign
 * locationManager before requestLocation, since getInstance leaves it null.
 */
package app.cardcode;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * GPS 定位功能
 */
public final class LocationTracker implements LocationListener {

    public static final LatLng DEFAULT_LOCATION = new LatLng(25.0627778, 121.5730556);

    public static LocationTracker instance = null;

    public boolean ready;

    public boolean locating;

    public LatLng lastLatLng;

    public LocationManager locationManager;

    public LocationTracker() {

    }

    public static LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
            instance.ready = false;
            instance.locating = false;
            instance.lastLatLng = null;
            instance.locationManager = null;
        }
        return instance;
    }

    public void requestLocation(Context context) {
        // Once fetchLocation has registered for updates, later calls return here; nothing in this
        // class clears locating.
        if (locating) {
            return;
        }

        List<String> providers = locationManager.getProviders(true);

        // GPS
        String provider = LocationManager.GPS_PROVIDER;
        if (providers.contains(provider)) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            criteria.setPowerRequirement(Criteria.POWER_LOW);

            // getBestProvider may pick a provider other than GPS; if its last known fix is null
            // the network provider is tried too, so updates can be registered on both.
            provider = locationManager.getBestProvider(criteria, true);
            Location location = fetchLocation(context, provider);
            if (location != null) {
                lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                return;
            }
        }

        // Network
        Location location = fetchLocation(context, LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    public Location fetchLocation(Context context, String provider) {
        if (TextUtils.isEmpty(provider)) {
            return null;
        }

        // 0 is PackageManager.PERMISSION_GRANTED; with neither fine nor coarse permission, nothing
        // is registered and null is returned.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return null;
        }

        Location location = locationManager.getLastKnownLocation(provider);
        // Updates come no more often than every 5000 ms and after at least 5 m of movement; the
        // last known fix returned may be null.
        locationManager.requestLocationUpdates(provider, 5000, 5, this);
        locating = true;
        return location;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
