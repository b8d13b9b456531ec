package photo;

import android.util.DisplayMetrics;

import app.dispatch.Dispatcher;

import com.midero.tkec.ui.common.TakePhotoFragment;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;

/**
 * The camera screen's CameraView listener. A taken snapshot is decoded to a bitmap as wide as the
 * screen and 4:3 high, and Dispatcher 21 shows it in UsePhotoFragment.
 */
public final class PhotoCaptureListener extends CameraListener {
    public final TakePhotoFragment fragment;

    public PhotoCaptureListener(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPictureTaken(PictureResult result) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Decode height is 4:3 of the screen width. For example, width 1080 gives 1080 ×
        // 1.333 = 1439.64, truncated to 1439.
        final int height = (int) (width * 1.333d);
        result.toBitmap(width, height, new Dispatcher(21, this));
    }
}
