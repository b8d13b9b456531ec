/*
 * A camera screen that takes a snapshot or, through the album button, leaves the screen and asks
 * the attached CustomAttachmentItem to pick an image. onCreateView binds the camera, both buttons
 * and the toolbar. If a required view is missing, it throws NullPointerException naming the first
 * one absent. Results from the camera arrive through a PhotoCaptureListener. Leaving uses
 * popFragmentsUntil(entryName) when entryName is non-empty and popBackFragment otherwise, from
 * both the album button and toolbar action 13. onProcOnPause and onProcOnResume close and reopen
 * the camera.
 */
package com.midero.tkec.ui.common;

import views.MainBinding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.bumptech.glide.c;
import com.otaliastudios.cameraview.CameraView;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.tkec.kuai3c.R;

import photo.PhotoCaptureListener;

import app.util.AppUtils;

public class TakePhotoFragment extends BaseFragment {
    public String entryName = null;
    /**
     * Assigned by the caller; when null, an album tap only navigates back.
     */
    public CustomAttachmentItem attachmentItem = null;
    public MainBinding binding = null;

    //------------------------------------------------------------------------------------------------------------------
    // lifecycle


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());
        // When restoring from saved state no view is returned, and nothing below runs, so binding
        // is not assigned.
        if (savedInstanceState != null) return null;
        // entryName comes from the arguments and defaults to "", which sends navigation to
        // popBackFragment.
        if (getArguments() != null) {
            entryName = getArguments().getString("BUNDLE_KEY_ENTRY_NAME", "");
        }
        View view = inflater.inflate(R.layout.fragment_take_photo, container, false);
        // missingId advances through cameraView, ibAlbum, ibShot, rlShot and toolbar so the
        // exception names the first one absent; rlShot is checked but not kept in the binding.
        int missingId = R.id.cameraView;
        CameraView cameraView = (CameraView) c.c(view, R.id.cameraView);
        if (cameraView != null) {
            missingId = R.id.ibAlbum;
            ImageButton ibAlbum = (ImageButton) c.c(view, R.id.ibAlbum);
            if (ibAlbum != null) {
                missingId = R.id.ibShot;
                ImageButton ibShot = (ImageButton) c.c(view, R.id.ibShot);
                if (ibShot != null) {
                    missingId = R.id.rlShot;
                    if ((RelativeLayout) c.c(view, R.id.rlShot) != null) {
                        missingId = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) c.c(view, R.id.toolbar);
                        if (toolbar != null) {
                            RelativeLayout root = (RelativeLayout) view;
                            binding = new MainBinding(cameraView, ibAlbum, ibShot, toolbar);

                            // Setup after binding: the toolbar, ibShot and ibAlbum as click
                            // targets handled in onClick, and the CameraView with this fragment as
                            // lifecycle owner, snapshots capped at 1024 by 1024, sounds off, and a
                            // PhotoCaptureListener for results.
                            setupToolbar(toolbar, 2);
                            // Action code 13 is the one onUnhandledAction handles.
                            setRightIconFirst(null, 13);

                            ((ImageButton) binding.ibShot).setOnClickListener(this);
                            ((ImageButton) binding.ibAlbum).setOnClickListener(this);

                            ((CameraView) binding.cameraView).setLifecycleOwner(this);
                            ((CameraView) binding.cameraView).setSnapshotMaxWidth(1024);
                            ((CameraView) binding.cameraView).setSnapshotMaxHeight(1024);
                            ((CameraView) binding.cameraView).setPlaySounds(false);
                            ((CameraView) binding.cameraView).addCameraListener(new PhotoCaptureListener(this));
                            return view;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        CameraView cameraView = (CameraView) binding.cameraView;
        // destroy() releases the CameraView once the fragment's view is gone.
        if (cameraView != null) cameraView.destroy();
    }


    //------------------------------------------------------------------------------------------------------------------
    // base


    @Override
    public final void onClick(View view) {
        int id_take_pic = view.getId();
        if (id_take_pic == R.id.ibShot) {
            CameraView cameraView = (CameraView) binding.cameraView;
            // A snapshot rather than a full picture, so the 1024 caps set in onCreateView apply;
            // the image is delivered to PhotoCaptureListener.
            cameraView.takePictureSnapshot();
        } else if (id_take_pic == R.id.ibAlbum) {
            // Navigation runs before pickImage, so the picker is started after this screen has
            // been popped.
            if (!TextUtils.isEmpty(entryName)) {
                popFragmentsUntil(entryName);
            } else {
                popBackFragment();
            }
            CustomAttachmentItem attachmentItem = this.attachmentItem;
            if (attachmentItem != null) {
                attachmentItem.pickImage();
            }
        }
    }


    @Override
    public final void onProcOnPause() {
        super.onProcOnPause();
        // close and open are guarded by isOpened(), so repeated pause and resume calls do not repeat
        // them.
        if (((CameraView) binding.cameraView).isOpened()) {
            ((CameraView) binding.cameraView).close();
        }
    }


    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();
        if (!((CameraView) binding.cameraView).isOpened()) {
            ((CameraView) binding.cameraView).open();
        }
    }


    @Override
    public final void onUnhandledAction(int action) {
        // Other action codes are ignored.
        if (action == 13) {
            if (!TextUtils.isEmpty(entryName)) {
                popFragmentsUntil(entryName);
            } else {
                popBackFragment();
            }
        }
    }
}
