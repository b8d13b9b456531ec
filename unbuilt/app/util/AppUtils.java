package app.util;

import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.k1_2;

import transform.CenterCropTransform;
import transform.DownsampleMode;

import bind.BindDialogListener;
import bind.AccessibilityActionTarget;

import barcode.reader.BarcodeFormat;
import barcode.reader.EncodeHintType;
import barcode.reader.WriterException;

import barcode.matrix.BitMatrix;
import barcode.qrcode.ErrorCorrectionLevel;
import encoder.CallbackHolder;

import request.BaseImageOptions;
import request.ImageOptions;

import alert.AppDialog;
import alert.DialogParams;
import builder.DialogBuilder;

/**
 * First-commit AppUtils methods that inlined library internals (left out of the build).
 * The build's AppUtils uses instead: FirebaseAnalytics.setUserId / logEvent (for the measurement client calls),
 * androidx.appcompat.app.AlertDialog.Builder (for DialogBuilder and its AlertParams), dialog.BindAlertDialog,
 * com.google.zxing.qrcode.QRCodeWriter and BitMatrix getters, Glide RequestOptions.centerCrop().
 */
public abstract class AppUtils {
    public static void setAnalyticsUserId() {
        k1_2 client = firebaseAnalytics.a;
        client.getClass();
        client.a(new a1_2(client, (String) null));
        k1_2 userClient = firebaseAnalytics.a;
        userClient.getClass();
        userClient.a(new a1_2(userClient, userId));
    }

    public static AppDialog showAlertDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        AppDialog dialog = createAlertDialog(context, message, onClickListener);
        return dialog;
    }

    public static AppDialog showDialogWithButtons(Context context, String message, DialogInterface.OnClickListener positiveListener, String positiveText, DialogInterface.OnClickListener negativeListener, String negativeText) {
        DialogBuilder builder = new DialogBuilder(context);
        DialogParams params = (DialogParams) builder.params;
        params.title = charSequence;
        params.message = replaceLineBreaks;
        params.positiveText = positiveText;
        params.positiveListener = positiveListener;
        params.negativeText = negativeText;
        params.negativeListener = negativeListener;
        params.cancelable = false;
        AppDialog dialog = builder.create();
        return dialog;
    }

    public static void showOkCancelDialog(Context context, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        DialogBuilder builder = new DialogBuilder(context);
        DialogParams params = (DialogParams) builder.params;
        params.title = charSequence;
        params.message = replaceLineBreaks;
        params.positiveText = context.getString(R.string.dialog_ok);
        params.positiveListener = positiveListener;
        params.negativeText = context.getString(R.string.dialog_cancel);
        params.negativeListener = negativeListener;
        params.cancelable = false;
        AppDialog dialog = builder.create();
    }

    public static void showOkDialog(Context context, String message, DialogInterface.OnClickListener positiveListener, String positiveText) {
        DialogBuilder builder = new DialogBuilder(context);
        DialogParams params = (DialogParams) builder.params;
        params.title = charSequence;
        params.message = replaceLineBreaks;
        params.positiveText = positiveText;
        params.positiveListener = positiveListener;
        params.cancelable = false;
        AppDialog dialog = builder.create();
    }

    public static void showBindAlertDialog(Context context, String message, String detail, BindDialogListener listener) {
        AccessibilityActionTarget accessibilityActionTarget = new AccessibilityActionTarget(context, R.style.BindAlertDialog);
    }

    public static Bitmap createQrCode(int width, int height, String content) {
        BitMatrix bitMatrix = new CallbackHolder(1).encode(content, BarcodeFormat.QR_CODE, width, height, hashMap);
        int matrixWidth = bitMatrix.width;
        int matrixHeight = bitMatrix.height;
    }

    public static Bitmap createQrCodeWithLogo(String content, int size, Bitmap bitmap, float rotation) {
        BitMatrix bitMatrix = new CallbackHolder(1).encode(content, BarcodeFormat.QR_CODE, size, size, hashMap);
        int matrixWidth = bitMatrix.width;
        int matrixHeight = bitMatrix.height;
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        BaseImageOptions options = (ImageOptions) new ImageOptions().transform(DownsampleMode.CENTER_OUTSIDE, new CenterCropTransform());
        new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(url).apply(options).into(imageView);
    }

    public static void logAnalyticsEvent(String eventName, String paramKey, String paramValue) {
        k1_2 client = analytics.a;
        client.getClass();
        client.a(new f1_2(client, (String) null, eventName, bundle, false));
    }

    public static AppDialog createAlertDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        DialogBuilder builder = new DialogBuilder(context);
        DialogParams params = (DialogParams) builder.params;
        params.title = charSequence;
        params.message = replaceLineBreaks;
        params.positiveText = context.getString(R.string.dialog_ok);
        params.positiveListener = onClickListener;
        params.cancelable = false;
        return builder.create();
    }
}
