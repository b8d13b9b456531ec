package views;

import android.widget.ImageButton;
import android.widget.TextView;

import com.midero.tkec.ui.base.Toolbar;
import com.otaliastudios.cameraview.CameraView;

/**
 * View holder of fragment_take_photo: the camera, the album and shutter buttons, the toolbar. Also,
 * with the five-argument constructor, of a K-coin history cell (cell_tk_money: memo, amount, time as
 * first, second, third).
 */
public final class MainBinding {
    public CameraView cameraView;
    public ImageButton ibAlbum;
    public ImageButton ibShot;
    public Toolbar toolbar;
    public TextView first;
    public TextView second;
    public TextView third;

    public MainBinding(CameraView cameraView, ImageButton ibAlbum, ImageButton ibShot, Toolbar toolbar) {
        this.cameraView = cameraView;
        this.ibAlbum = ibAlbum;
        this.ibShot = ibShot;
        this.toolbar = toolbar;
    }

    public MainBinding(TextView first, TextView second, TextView third, int kind, boolean unused) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
