/*
 * Draws a QR code of the given text into the fragment's ivQRcode image once the card row has been
 * laid out. The code is sized to the row's measured width.
 */
package app.dramezo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midero.tkec.ui.my.dramezo.DrameZoFragment;
import com.tkec.kuai3c.R;

import app.util.AppUtils;

public final class CoinImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final String amountText;
    public final DrameZoFragment fragment;

    public CoinImageLayoutListener(DrameZoFragment fragment, String amountText) {
        this.fragment = fragment;
        this.amountText = amountText;
    }

    @Override
    public final void onGlobalLayout() {
        DrameZoFragment fragment;
        fragment = this.fragment;
        ((LinearLayout) fragment.binding.llCardTop).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Width is known only after layout. For example, a row of 1080 px less a padding_126dp
        // value of 378 px gives a 702 px code.
        int width = ((LinearLayout) fragment.binding.llCardTop).getWidth() - fragment.getResources().getDimensionPixelSize(R.dimen.padding_126dp);
        Bitmap logoBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.icon_coin_blue);
        // Encodes amountText at that size with the blue coin bitmap passed as the logo.
        Bitmap qrCodeBitmap = AppUtils.createQrCodeWithLogo(amountText, width, logoBitmap, 0.0f);
        ((ImageView) fragment.binding.ivQRcode).setImageBitmap(qrCodeBitmap);
    }
}
