package com.midero.tkec.ui.my.memberecard;

import static com.midero.tkec.ui.my.MyFragmentTest.dialog;
import static com.midero.tkec.ui.my.MyFragmentTest.message;
import static com.midero.tkec.ui.my.MyFragmentTest.shown;
import static com.midero.tkec.ui.my.MyFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.my.MyFragmentTest;
import com.tkec.kuai3c.R;

import java.time.Duration;

import launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** J17 the member e-card: QR code of the card, balance, the code drawn anew every five minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberEcardActivityTest {

    private static Activity openEcard(String kCoinCode) throws Exception {
        MainActivity main = MyFragmentTest.openMy("demo-token-0001", kCoinCode);
        tap(shown(main, R.id.llFuncLeft1));
        Activity ecard = AppRun.next(main);
        AppRun.waitForText(ecard, "儲值金餘額 $1,200", 5000);
        return ecard;
    }

    public static Bitmap qr(Activity ecard) {
        return ((BitmapDrawable) ((ImageView) shown(ecard, R.id.ivQRcode)).getDrawable()).getBitmap();
    }

    /** What a till's scanner reads from the code, shown on the white card (with the card's margin around it). */
    public static String scan(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), m = 40;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] card = new int[(w + 2 * m) * (h + 2 * m)];
        java.util.Arrays.fill(card, 0xFFFFFFFF);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x];
                card[(y + m) * (w + 2 * m) + x + m] = (p >>> 24) == 0 ? 0xFFFFFFFF : p;
            }
        }
        RGBLuminanceSource source = new RGBLuminanceSource(w + 2 * m, h + 2 * m, card);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void showsTheCardsQrCodeAndBalanceAndRedrawsTheCodeAfterFiveMinutes() throws Exception {
        Activity ecard = openEcard(null);
        Bitmap first = qr(ecard);
        assertEquals("2900008800123456", scan(first));
        assertTrue(((TextView) shown(ecard, R.id.tvCountDown)).getText().toString().matches("剩餘時間 04:[0-5]\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertNotSame(first, qr(ecard));
        assertEquals("2900008800123456", scan(qr(ecard)));
    }

    @Test
    public void useWithoutAKCoinCodeOffersToSetOne() throws Exception {
        Activity ecard = openEcard(null);
        tap(shown(ecard, R.id.btnUse));
        assertEquals("尚未設定支付密碼，是否前往設定？", message(dialog()));
    }
}
