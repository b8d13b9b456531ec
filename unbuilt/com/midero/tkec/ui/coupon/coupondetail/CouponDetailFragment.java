package com.midero.tkec.ui.coupon.coupondetail;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import m2.n_2;
import m2.u_2;

import u2.BaseRequestOptions;
import u2.RequestOptions;

/**
 * The first commit's CouponDetailFragment image load, written against Glide 4.16's minified
 * internals (BaseRequestOptions.scaleOnlyTransform as `l` with a DownsampleStrategy and a
 * transformation under minified names, error/placeholder as `e`/`j`, RequestBuilder's protected
 * constructor with RequestManager's private glide and context). The built CouponDetailFragment uses
 * RequestOptions().fitCenter(), error(), placeholder() and RequestManager.asDrawable().
 */
public class CouponDetailFragment {
    void loadImage(RequestManager manager, String imageUrl, ImageView imageView) {
            BaseRequestOptions options = new RequestOptions().l(n_2.b, new u_2(), true);
            options.e(com.tkec.kuai3c.R.drawable.icon_loading);
            options.j(com.tkec.kuai3c.R.drawable.icon_loading);
            new RequestBuilder(manager.o, manager, Drawable.class, manager.p).load(imageUrl).apply(options).into(imageView);
    }
}
