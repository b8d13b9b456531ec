package views;

import android.widget.ImageButton;

import com.midero.tkec.ui.base.Toolbar;
import com.otaliastudios.cameraview.CameraView;

/**
 * View holder of fragment_take_photo: the camera, the album and shutter buttons, the toolbar.
 */
public final class MainBinding {
    public CameraView cameraView;
    public ImageButton ibAlbum;
    public ImageButton ibShot;
    public Toolbar toolbar;

    public MainBinding(CameraView cameraView, ImageButton ibAlbum, ImageButton ibShot, Toolbar toolbar) {
        this.cameraView = cameraView;
        this.ibAlbum = ibAlbum;
        this.ibShot = ibShot;
        this.toolbar = toolbar;
    }
}
