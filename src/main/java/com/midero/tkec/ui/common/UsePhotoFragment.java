/*
 * Shows a captured photo in a zoomable view with retake and use buttons, then returns to an
 * earlier screen once the user chooses. The caller supplies the bitmap, the optional attachment
 * item and, through the arguments, an entry name. onCreateView binds the views, shows the bitmap
 * and routes both buttons to onClick. Retake pops one fragment. Use and back action 3 pop back to
 * the named entry when one is given, else one fragment, and Use then hands a scaled-down copy of
 * the bitmap to the attachment item.
 */
package com.midero.tkec.ui.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.c;
import com.github.chrisbanes.photoview.PhotoView;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.tkec.kuai3c.R;

import app.binding.CouponListUtils;

import app.util.AppUtils;

public class UsePhotoFragment extends BaseFragment {
    public CouponListUtils binding;
    /**
     * Read only in onCreateView and onClick, so it must be set before the view is created for the
     * photo to be shown.
     */
    public Bitmap photoBitmap = null;
    public String entryName = null;
    /**
     * Receives the scaled bitmap on Use; when it or the bitmap is null, Use only navigates.
     */
    public CustomAttachmentItem attachmentItem = null;

    public UsePhotoFragment() {
        binding = null;
    }


    @Override
    public final boolean isTakePhotoPage() {
        return false;
    }

    @Override
    public final void handleBackAction(final int action) {
        // Only action 3 does anything: it navigates exactly as the Use button does but never
        // touches the attachment item.
        switch (action) {
            case 3:
                if (!TextUtils.isEmpty(entryName)) {
                    popFragmentsUntil(entryName);
                    break;
                }
                popBackFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());

        // When the fragment is restored from saved state, no view is built and null is returned.
        if (savedInstanceState != null){
            return null;
        }

        Bundle args = this.getArguments();
        if (args != null){
            // Defaults to an empty string, so a missing key and an empty value both lead to a
            // single pop later.
            entryName = args.getString("BUNDLE_KEY_ENTRY_NAME", "");
        }

        View view = layoutInflater.inflate(R.layout.fragment_use_photo, viewGroup, false);

        //=== Binding views & check for Nonnullable fields ===
        int missingId = R.id.btnRetake;
        // missingId is moved to the next ID before each lookup, so if a lookup yields null the
        // exception at the end names exactly that first absent view.
        Button btnRetake = (Button) c.c(view, R.id.btnRetake);
        if (btnRetake != null) {
            missingId = R.id.btnUse;
            Button btnUse = (Button) c.c(view, R.id.btnUse);
            if (btnUse != null) {
                missingId = R.id.photoView;
                PhotoView photoView = (PhotoView) c.c(view, R.id.photoView);
                if (photoView != null) {
                    missingId = R.id.rlBottom;
                    // These two layouts are only checked for presence; they are not kept in the
                    // binding.
                    if ((LinearLayout) c.c(view, R.id.rlBottom) != null) {
                        missingId = R.id.rlContent;
                        if ((RelativeLayout) c.c(view, R.id.rlContent) != null) {
                            missingId = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) c.c(view, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new CouponListUtils(btnRetake, btnUse, photoView, toolbar);

                                setupToolbar(toolbar, 1);
                                setBackTitle(getString(R.string.toolbar_func_back));

                                // With no bitmap, no image is set on the photo view here.
                                if (photoBitmap != null) {
                                    Drawable drawable = new BitmapDrawable(getResources(), photoBitmap);
                                    ((PhotoView) binding.photoView).setImageDrawable(drawable);
                                }

                                ((Button) binding.btnRetake).setOnClickListener(this);
                                ((Button) binding.btnUse).setOnClickListener(this);
                                return view;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    public final void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.btnRetake) {
            popBackFragment();
            return;
        }
        if (id == R.id.btnUse) {
            if(!TextUtils.isEmpty(entryName)) {
                popFragmentsUntil(entryName);
            } else {
                popBackFragment();
            }
            // This runs after the navigation call, and only when both the item and the bitmap are
            // set.
            if(attachmentItem!=null && photoBitmap!=null) {
                attachmentItem.setImage(AppUtils.scaleBitmapDown(photoBitmap));
            }
        }
    }

}
