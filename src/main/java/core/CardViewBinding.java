package core;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * View holder of fragment_scan_bar_code: the back button and its arrow, the plain toolbar strip with
 * its title, and the scanner view. kind is the layout's number and is only stored.
 */
public final class CardViewBinding {
    public final RelativeLayout backArrowBtn;
    public final ImageView backArrowImage;
    public final View toolbar;
    public final TextView toolbarTitle;
    public final DecoratedBarcodeView barcodeView;
    public final int kind;

    public CardViewBinding(RelativeLayout backArrowBtn, ImageView backArrowImage, View toolbar, TextView toolbarTitle,
            DecoratedBarcodeView barcodeView, int kind) {
        this.backArrowBtn = backArrowBtn;
        this.backArrowImage = backArrowImage;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.barcodeView = barcodeView;
        this.kind = kind;
    }
}
