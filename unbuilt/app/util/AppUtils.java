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
        String userId = UserSession.getInstance().appId;
        // An empty appId sends null, not the empty string.
        if (TextUtils.isEmpty(userId)) {
            // firebaseAnalytics must already be set, because it is read here without a null check.
            k1_2 client = firebaseAnalytics.a;
            client.getClass();
            client.a(new a1_2(client, (String) null));
            return;
        }
        k1_2 userClient = firebaseAnalytics.a;
        userClient.getClass();
        userClient.a(new a1_2(userClient, userId));
    }

    public static AppDialog showAlertDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        AppDialog dialog = createAlertDialog(context, message, onClickListener);
        showDialogFullWidth(dialog);
        return dialog;
    }

    public static AppDialog showDialogWithButtons(Context context, String message, DialogInterface.OnClickListener positiveListener, String positiveText, DialogInterface.OnClickListener negativeListener, String negativeText) {
        String replaceLineBreaks = replaceLineBreaks(message);
        DialogBuilder builder = new DialogBuilder(context);
        String charSequence = context.getResources().getText(R.string.app_name).toString();
        DialogParams params = (DialogParams) builder.params;
        params.title = charSequence;
        params.message = replaceLineBreaks;
        params.positiveText = positiveText;
        params.positiveListener = positiveListener;
        params.negativeText = negativeText;
        params.negativeListener = negativeListener;
        // Not cancelable, so one of the two buttons must be tapped to close the dialog.
        params.cancelable = false;
        AppDialog dialog = builder.create();
        showDialogFullWidth(dialog);
        return dialog;
    }

    public static void showOkCancelDialog(Context context, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        String replaceLineBreaks = replaceLineBreaks(message);
        DialogBuilder builder = new DialogBuilder(context);
        String charSequence = context.getResources().getText(R.string.app_name).toString();
        DialogParams params = (DialogParams) builder.params;
        params.title = charSequence;
        params.message = replaceLineBreaks;
        params.positiveText = context.getString(R.string.dialog_ok);
        params.positiveListener = positiveListener;
        params.negativeText = context.getString(R.string.dialog_cancel);
        params.negativeListener = negativeListener;
        params.cancelable = false;
        AppDialog dialog = builder.create();
        showDialogFullWidth(dialog);
    }

    public static void showOkDialog(Context context, String message, DialogInterface.OnClickListener positiveListener, String positiveText) {
        String replaceLineBreaks = replaceLineBreaks(message);
        DialogBuilder builder = new DialogBuilder(context);
        String charSequence = context.getResources().getText(R.string.app_name).toString();
        DialogParams params = (DialogParams) builder.params;
        params.title = charSequence;
        params.message = replaceLineBreaks;
        params.positiveText = positiveText;
        params.positiveListener = positiveListener;
        params.cancelable = false;
        AppDialog dialog = builder.create();
        showDialogFullWidth(dialog);
    }

    public static void showBindAlertDialog(Context context, String message, String detail, BindDialogListener listener) {
        String replaceLineBreaks = replaceLineBreaks(message);
        AccessibilityActionTarget accessibilityActionTarget = new AccessibilityActionTarget(context, R.style.BindAlertDialog);
        // Every field is reset before the real values are assigned. note always ends up "".
        accessibilityActionTarget.listener = null;
        accessibilityActionTarget.payload = null;
        accessibilityActionTarget.message = "";
        accessibilityActionTarget.detail = "";
        accessibilityActionTarget.note = "";
        // This dialog cannot be dismissed with back or an outside tap. The listener has to handle
        // the result.
        accessibilityActionTarget.setCancelable(false);
        accessibilityActionTarget.listener = listener;
        accessibilityActionTarget.message = replaceLineBreaks;
        accessibilityActionTarget.detail = detail;
        accessibilityActionTarget.note = "";
        accessibilityActionTarget.show();
    }

    public static Bitmap createQrCode(int width, int height, String content) {
        Bitmap bitmap;
        HashMap hashMap = new HashMap();
        // Level Q lets the code survive about a quarter of its codewords being damaged or covered.
        // Margin 0 drops the quiet zone, so the bitmap is all modules.
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        hashMap.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix bitMatrix = new CallbackHolder(1).encode(content, BarcodeFormat.QR_CODE, width, height, hashMap);
            int matrixWidth = bitMatrix.width;
            int matrixHeight = bitMatrix.height;
            Bitmap createBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        bitmap = createBitmap;
                        // -16777216 is opaque black (0xFF000000). 0 is fully transparent, not
                        // white, so the background shows through the light modules.
                        bitmap.setPixel(x, y, -16777216);
                    } else {
                        bitmap = createBitmap;
                        bitmap.setPixel(x, y, 0);
                    }
                }
            }
            return createBitmap;
        } catch (WriterException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static Bitmap createQrCodeWithLogo(String content, int size, Bitmap bitmap, float rotation) {
        HashMap hashMap = new HashMap();
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        hashMap.put(EncodeHintType.MARGIN, 0);
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // The logo is scaled to fit within a quarter of the code's side, keeping its aspect
            // ratio. That covers at most 1/16 of the area, within what level Q correction can
            // recover. For example, size 400 gives a logo of at most 100x100.
            float logoSize = (((float) size) * 1.0f) / 4.0f;
            float min = Math.min(logoSize / ((float) bitmap.getWidth()), logoSize / ((float) bitmap.getHeight()));
            matrix.postScale(min, min);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // These offsets centre the logo. For size 400 and a 100x100 logo, the logo starts at (150,
        // 150) and covers x and y from 150 to 249.
        int width = (size - bitmap.getWidth()) / 2;
        int height = (size - bitmap.getHeight()) / 2;
        try {
            BitMatrix bitMatrix = new CallbackHolder(1).encode(content, BarcodeFormat.QR_CODE, size, size, hashMap);
            int matrixWidth = bitMatrix.width;
            int matrixHeight = bitMatrix.height;
            int[] pixels = new int[(matrixWidth * matrixHeight)];
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (x < width || x >= bitmap.getWidth() + width || y < height || y >= bitmap.getHeight() + height) {
                        if (bitMatrix.get(x, y)) {
                            pixels[(y * matrixWidth) + x] = -16777216;
                        } else {
                            pixels[(y * matrixWidth) + x] = 0;
                        }
                    } else {
                        int pixel = bitmap.getPixel(x - width, y - height);
                        // Fully transparent logo pixels fall back to the QR module underneath, so
                        // the logo's empty corners don't punch holes in the code.
                        if (pixel == 0) {
                            pixels[(y * matrixWidth) + x] = bitMatrix.get(x, y) ? -16777216 : 0;
                        } else if (rotation == 0.0f) {
                            pixels[(matrixWidth * y) + x] = pixel;
                        }
                    }
                }
            }
            int stride = matrixWidth;
            Bitmap createBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            createBitmap.setPixels(pixels, 0, stride, 0, 0, stride, matrixHeight);
            if (rotation == 0.0f) {
                return createBitmap;
            }
            Matrix rotationMatrix = new Matrix();
            rotationMatrix.postRotate(rotation);
            // This uses filtering. For angles that are not multiples of 90 the bounding box grows,
            // so the rotated bitmap can be larger than size by size.
            Bitmap rotatedBitmap = Bitmap.createBitmap(createBitmap, 0, 0, createBitmap.getWidth(), createBitmap.getHeight(), rotationMatrix, true);
            int rotatedWidth = rotatedBitmap.getWidth();
            int rotatedHeight = rotatedBitmap.getHeight();
            int[] rotatedPixels = new int[(rotatedWidth * rotatedHeight)];
            for (int y = 0; y < rotatedHeight; y++) {
                for (int x = 0; x < rotatedWidth; x++) {
                    int pixel = rotatedBitmap.getPixel(x, y);
                    // The logo is laid over the rotated code at the unrotated offsets, one pixel
                    // to one pixel. Transparent logo pixels keep the rotated code beneath them.
                    if (x >= width && x < bitmap.getWidth() + width && y >= height && y < bitmap.getHeight() + height) {
                        int logoPixel = bitmap.getPixel(x - width, y - height);
                        if (logoPixel != 0) {
                            pixel = logoPixel;
                        }
                    }
                    rotatedPixels[(y * rotatedWidth) + x] = pixel;
                }
            }
            Bitmap resultBitmap = Bitmap.createBitmap(rotatedWidth, rotatedHeight, Bitmap.Config.ARGB_8888);
            resultBitmap.setPixels(rotatedPixels, 0, rotatedWidth, 0, 0, rotatedWidth, rotatedHeight);
            return resultBitmap;
        } catch (WriterException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        // The placeholder is set before the load starts, so a reused view doesn't keep showing its
        // previous image. With an empty url, only the placeholder stays.
        imageView.setImageResource(placeholderRes);
        if (!TextUtils.isEmpty(url)) {
            BaseImageOptions options = (ImageOptions) new ImageOptions().transform(DownsampleMode.CENTER_OUTSIDE, new CenterCropTransform());
            // A placeholderRes of 0 means no error or placeholder image is configured for the
            // request.
            if (placeholderRes != 0) {
                options.error(placeholderRes);
                options.placeholder(placeholderRes);
            }
            RequestManager requestManager = Glide.with(context);
            requestManager.getClass();
            new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(url).apply(options).into(imageView);
        }
    }

    public static void logAnalyticsEvent(String eventName, String paramKey, String paramValue) {
        String value;
        // A null value is stored as "" so the bundle never holds null.
        if (paramValue == null) {
            value = "";
        } else {
            value = paramValue;
        }
        Bundle bundle = new Bundle();
        bundle.putString(paramKey, value);
        // Until firebaseAnalytics is set, events are dropped without any log.
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics != null) {
            k1_2 client = analytics.a;
            client.getClass();
            client.a(new f1_2(client, (String) null, eventName, bundle, false));
            logDebug("logEvent " + eventName + ", bundle = " + bundle.toString());
        }
    }

    public static AppDialog createAlertDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        String replaceLineBreaks = replaceLineBreaks(message);
        DialogBuilder builder = new DialogBuilder(context);
        String charSequence = context.getResources().getText(R.string.app_name).toString();
        DialogParams params = (DialogParams) builder.params;
        params.title = charSequence;
        params.message = replaceLineBreaks;
        params.positiveText = context.getString(R.string.dialog_ok);
        params.positiveListener = onClickListener;
        params.cancelable = false;
        return builder.create();
    }
}
