/*
 * A store card whose map-navigation icon opens a directions link. The link runs from the device's
 * last known position, or LocationTracker's default when none is known, to the card's store. The
 * layout is bound through CardViewBinding, and only the navigation icon listens for clicks. A tap
 * does nothing until setCallback has supplied a callback. That callback must be a
 * StoreMapFragment, which starts the view intent. locationInfo must be assigned before the tap,
 * because its coordinates are read whenever a callback is set.
 */
package com.midero.tkec.ui.common;

import support.CardViewBinding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;
import com.midero.tkec.ui.home.store.StoreMapFragment;
import com.tkec.kuai3c.R;

import java.util.Locale;

import app.json.LocationInfo;

import app.cardcode.LocationTracker;

import widget.StoreCallback;

public class ShopCardView extends RelativeLayout implements View.OnClickListener {
    public CardViewBinding binding = null;
    public LocationInfo locationInfo = null;
    public StoreCallback callback = null;

    //------------------------------------------------------------------------------------------------------------------
    public ShopCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View topView = LayoutInflater.from(context).inflate(R.layout.view_shop_card, null);
        addView(topView);
        binding = CardViewBinding.bind(topView);
        ((ImageView) binding.mapNav).setOnClickListener(this);
    }

    //------------------------------------------------------------------------------------------------------------------
    // exposed function


    @Override
    public final void onClick(View view) {
        // Only the ivMapNav id is handled; other views are ignored.
        if (view.getId() == R.id.ivMapNav) {
            LocationInfo store = this.locationInfo;
            StoreCallback callback = this.callback;
            if (callback != null) {
                StoreMapFragment callback1 = (StoreMapFragment) callback;
                LocationTracker instance = LocationTracker.getInstance();
                LatLng lastLatLng = instance.lastLatLng;
                // Falls back to LocationTracker.DEFAULT_LOCATION when no position has been
                // recorded yet.
                if (lastLatLng == null) {
                    lastLatLng = LocationTracker.DEFAULT_LOCATION;
                }
                // Locale.US keeps the dot as decimal separator, so a latitude of 25.03 stays 25.03
                // instead of 25,03 under locales that use commas, which would break the query.
                String url = String.format(Locale.US, "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f", lastLatLng.latitude, lastLatLng.longitude, store.getLat(), store.getLon());
                Uri uri = Uri.parse(url);
                // An ACTION_VIEW intent on the URL lets the system choose which app opens it.
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                callback1.startActivity(intent);
            }
        }
    }


    public void setCallback(StoreCallback callback) {
        this.callback = callback;
    }
}
