package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.midero.tkec.ui.scanbarcode.ScanBarCodeActivity;

/**
 * Opens the QR scanner; the result is the scanned text, or "Canceled".
 */
public final class ScanCodeContract extends ActivityResultContract<String, String> {

    @Override
    public Intent createIntent(Context context, String input) {
        return new Intent(context, ScanBarCodeActivity.class);
    }

    @Override
    public String parseResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getStringExtra("mReturnBarCode") != null) {
            return intent.getStringExtra("mReturnBarCode");
        }
        return "Canceled";
    }
}
