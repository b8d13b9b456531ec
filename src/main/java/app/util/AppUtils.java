/*
 * Static state and helper routines shared across the app: page-to-page flags and cached items,
 * screen-size scaling, dialogs, date and number formatting, request building, decryption, QR
 * rendering, image loading and analytics logging. Date work goes through getDateFormat's integer
 * codes, which parseDate, convertDateFormat, formatCalendar and getTodayCalendar all use. Every
 * dialog helper builds an AlertDialog titled with the app name and hands it to
 * showDialogFullWidth. createGetRequest and createPostRequest call buildRequestHeaders, which
 * reads the UserSession token at that moment. The scaling helpers read screenWidth and
 * screenHeight, and the analytics helpers need firebaseAnalytics to be assigned first.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import androidx.appcompat.app.AlertDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tkec.kuai3c.R;

import request.ApiRequest;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.bumptech.glide.request.RequestOptions;

import app.json.CouponDetail;
import app.cardcode.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import handler.ActionHandler;

import listeners.ActionListener;
import dialog.BindAlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.QRCodeWriter;



/**
 * Declared abstract and holding only static members, so it acts as a namespace. Its fields are
 * process-wide mutable statics, and nothing synchronizes reads or writes to them.
 */
public abstract class AppUtils {
    public static long savedTimeMillis;
    public static int selectedPosition = -1;
    public static long lastRefreshMillis;
    public static float screenDensity;
    /**
     * screenWidth and screenHeight feed toDesignDimension, toDesignDimensionInt, toScreenPx and
     * toScreenPxInt. Until they are assigned they are 0, and those helpers then return 0 for any
     * finite input.
     */
    public static float screenWidth;
    public static float screenHeight;
    public static int widthPixels;
    public static int heightPixels;
    public static int densityDpi;
    public static int statusBarHeight;
    public static int heightPx;
    public static int pendingCount;
    public static boolean firstLaunch = true;
    public static boolean loggedIn;
    public static CouponDetail couponDetail;
    public static boolean homeNeedsRefresh;
    public static boolean couponNeedsRefresh;
    public static boolean memberNeedsRefresh;
    public static boolean messageNeedsRefresh;
    public static ArrayList<CouponDetail> primaryItems = new ArrayList<>();
    public static ArrayList<Integer> secondaryItems = new ArrayList<>();
    public static JSONArray cachedJsonArray;
    public static int pendingTab;
    public static String pendingLink = "";
    public static boolean dialogShowing;
    public static boolean systemMaintenance;
    // One-shot flags between the home, coupon centre, coupon detail, use list and exchange pages.
    public static boolean pendingPushCoupon;
    public static boolean pendingMyCoupon;
    public static boolean pendingShowMyCoupon;
    public static boolean pendingOpenUseList;
    public static boolean openUseListAfterQuery;
    public static boolean returnedFromUseList;
    public static boolean skipResumeQuery;
    public static boolean showCouponRule;
    public static boolean dataChanged;
    /**
     * Passed as the OK-button listener by showSimpleDialog, so every simple dialog shares this one
     * instance.
     */
    public static final ClickAction defaultClickListener = new ClickAction(new ActionHandler(4), null);
    // Analytics tags: {category, action, label} or {category, action}
    public static final String[] EVENT_BIND_CARD_REMINDER = {"共用", "綁定會員卡", "綁卡提醒"};
    public static final String[] EVENT_BIND_CARD_MEMBER_CENTER = {"共用", "綁定會員卡", "會員中心"};
    public static final String[] EVENT_MEMBER_BARCODE_HOME = {"共用", "會員條碼", "首頁"};
    public static final String[] EVENT_MEMBER_BARCODE_COUPON = {"共用", "會員條碼", "優惠券"};
    public static final String[] EVENT_MEMBER_BARCODE_MEMBER_CENTER = {"共用", "會員條碼", "會員中心"};
    public static final String[] EVENT_K_COIN_DISCOUNT_BARCODE = {"共用", "使用K幣折抵", "會員條碼"};
    public static final String[] EVENT_K_COIN_DISCOUNT_DETAILS = {"共用", "使用K幣折抵", "K幣明細"};
    /**
     * Two-element tags are meant for logEventFromTags, which adds a caller-supplied value. The
     * three-element ones above go through logEventFromTagArray.
     */
    public static final String[] EVENT_HOME_BANNER = {"首頁", "Banner"};
    public static final String[] EVENT_HOME_SERVICES = {"首頁", "常用服務"};
    public static final String[] EVENT_HOME_ONLINE_DM = {"首頁", "線上DM"};
    public static final String[] EVENT_HOME_NEWS = {"首頁", "消息快訊"};
    public static final String[] EVENT_HOME_NEWS_TAG = {"首頁", "消息標籤"};
    public static final String[] EVENT_COUPON = {"優惠券", "優惠券"};
    public static final String[] EVENT_COUPON_TAG = {"優惠券", "優惠券標籤"};
    public static final String[] EVENT_COUPON_CLAIM = {"優惠券", "領取優惠券"};
    public static final String[] EVENT_COUPON_SHARE = {"優惠券", "分享優惠券"};
    public static final String[] EVENT_MEMBER_PET_CARD = {"會員中心", "常用功能", "寵物卡"};
    public static final String[] EVENT_MEMBER_MY_K_COIN = {"會員中心", "常用功能", "我的K幣"};
    public static final String[] EVENT_MEMBER_MY_CARD = {"會員中心", "常用功能", "我的會員卡"};
    public static final String[] EVENT_MEMBER_PURCHASES = {"會員中心", "常用功能", "消費明細"};
    public static final String[] EVENT_MEMBER_MY_COUPONS = {"會員中心", "常用功能", "我的優惠券"};
    public static final String[] EVENT_MEMBER_PROFILE = {"會員中心", "會員設定", "基本資料"};
    public static final String[] EVENT_MEMBER_CHANGE_K_COIN_PASSWORD = {"會員中心", "會員設定", "修改K幣使用密碼"};
    public static final String[] EVENT_MEMBER_UNBIND_CARD = {"會員中心", "會員設定", "取消綁定會員卡"};
    /**
     * Stays null until assigned elsewhere. logAnalyticsEvent checks for null and skips logging,
     * but setAnalyticsUserId dereferences it without a check.
     */
    public static FirebaseAnalytics firebaseAnalytics = null;

    /**
     * Returns true for an empty string. Character.isDigit also accepts non-ASCII digits such as
     * full-width ones, so the check is wider than 0-9. A null argument throws.
     */
    public static boolean isAllDigits(String text) {
        for (int index = 0; index < text.length(); index++) {
            if (!Character.isDigit(text.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shrinks a bitmap whose pixel data exceeds 512000 bytes so that the area scales down to about
     * that size, keeping the aspect ratio. Smaller bitmaps are returned as the same object, not a
     * copy.
     */
    public static Bitmap scaleBitmapDown(Bitmap bitmap) {
        if (bitmap.getByteCount() <= 512000) {
            return bitmap;
        }
        // Both axes get the square root of the byte ratio, so the area shrinks by the full ratio.
        // A 1000x1000 ARGB_8888 bitmap has 4,000,000 bytes, a ratio of 7.8125 and a scale of about
        // 0.358, giving about 358x358, or roughly 512,656 bytes.
        float sqrt = (float) (1.0d / Math.sqrt(((double) bitmap.getByteCount()) / 512000.0d));
        Matrix matrix = new Matrix();
        matrix.setScale(sqrt, sqrt);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scaling is deferred to a global layout listener, so it runs only after the view has been
     * laid out. A null view is only logged.
     */
    public static void scaleView(View view, double ratio) {
        if (view == null) {
            logDebug("ImageUtil--scaleView: input view is null");
            return;
        }
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // Adding a listener to an observer that is no longer alive throws IllegalStateException,
        // so that case is logged instead.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewScaleListener(view, ratio));
        } else {
            logDebug("ImageUtil--scaleView: ViewTreeObserver is not alive for view: " + view + ". View might not be attached to window.");
        }
    }

    /**
     * Copies the system brightness setting into this window's attributes. Null arguments make it
     * do nothing.
     */
    public static void applySystemBrightness(Window window, Context context) {
        if (window != null && context != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            ContentResolver contentResolver = context.getContentResolver();
            int systemBrightness = 0;
            try {
                // If reading the setting fails, systemBrightness stays 0 and the window is set to
                // brightness 0.
                systemBrightness = Settings.System.getInt(contentResolver, "screen_brightness");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Maps the 0-255 setting onto the 0-1 window range: 255 gives 1.0 and 128 gives about
            // 0.502.
            attributes.screenBrightness = ((float) systemBrightness) * 0.003921569f;
            window.setAttributes(attributes);
        }
    }

    /**
     * An empty or null appId clears the analytics user id rather than leaving the previous one in
     * place.
     */
    public static void setAnalyticsUserId() {
        String userId = UserSession.getInstance().appId;
        if (TextUtils.isEmpty(userId)) {
            firebaseAnalytics.setUserId(null);
            return;
        }
        firebaseAnalytics.setUserId(userId);
    }

    /**
     * Shows a one-button dialog from createAlertDialog, stretched full width, and returns it so
     * the caller can dismiss it.
     */
    public static AlertDialog showAlertDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = createAlertDialog(context, message, onClickListener);
        showDialogFullWidth(dialog);
        return dialog;
    }

    /**
     * Two-button variant with caller-chosen labels. It cannot be cancelled by back or outside
     * touch, so one of the two listeners must close the flow.
     */
    public static AlertDialog showDialogWithButtons(Context context, String message, DialogInterface.OnClickListener positiveListener, String positiveText, DialogInterface.OnClickListener negativeListener, String negativeText) {
        String replaceLineBreaks = replaceLineBreaks(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String charSequence = context.getResources().getText(R.string.app_name).toString();
        builder.setTitle(charSequence);
        builder.setMessage(replaceLineBreaks);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        showDialogFullWidth(dialog);
        return dialog;
    }

    /**
     * Converts <br> to newlines, then shows a non-cancelable OK dialog whose button uses
     * defaultClickListener.
     */
    public static void showSimpleDialog(Context context, String message) {
        AlertDialog dialog = createAlertDialog(context, replaceLineBreaks(message), defaultClickListener);
        showDialogFullWidth(dialog);
    }

    /**
     * Same layout as showDialogWithButtons but with fixed OK and Cancel labels from resources. The
     * dialog is not returned.
     */
    public static void showOkCancelDialog(Context context, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        String replaceLineBreaks = replaceLineBreaks(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String charSequence = context.getResources().getText(R.string.app_name).toString();
        builder.setTitle(charSequence);
        builder.setMessage(replaceLineBreaks);
        builder.setPositiveButton(context.getString(R.string.dialog_ok), positiveListener);
        builder.setNegativeButton(context.getString(R.string.dialog_cancel), negativeListener);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        showDialogFullWidth(dialog);
    }

    /**
     * Single caller-labelled button, non-cancelable. The dialog is not returned, so the listener
     * is the only way to react to it.
     */
    public static void showOkDialog(Context context, String message, DialogInterface.OnClickListener positiveListener, String positiveText) {
        String replaceLineBreaks = replaceLineBreaks(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String charSequence = context.getResources().getText(R.string.app_name).toString();
        builder.setTitle(charSequence);
        builder.setMessage(replaceLineBreaks);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        showDialogFullWidth(dialog);
    }

    /**
     * Shows the dialog first, then rewrites its window width. Any exception during show or resize
     * is printed and swallowed, so callers get no signal of failure.
     */
    public static void showDialogFullWidth(AlertDialog dialog) {
        try {
            dialog.show();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            // -1 is MATCH_PARENT, for a full-width window; -2 is WRAP_CONTENT, so the height
            // follows the content.
            layoutParams.width = -1;
            layoutParams.height = -2;
            dialog.getWindow().setAttributes(layoutParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * All fields are first reset to empty or null, then the message (with <br> converted), detail
     * and listener are assigned before show(). The note is left empty, and the dialog cannot be
     * cancelled.
     */
    public static void showBindAlertDialog(Context context, String message, String detail, ActionListener listener) {
        String replaceLineBreaks = replaceLineBreaks(message);
        BindAlertDialog accessibilityActionTarget = new BindAlertDialog(context, R.style.BindAlertDialog);
        accessibilityActionTarget.listener = null;
        accessibilityActionTarget.payload = null;
        accessibilityActionTarget.message = "";
        accessibilityActionTarget.detail = "";
        accessibilityActionTarget.note = "";
        accessibilityActionTarget.setCancelable(false);
        accessibilityActionTarget.listener = listener;
        accessibilityActionTarget.message = replaceLineBreaks;
        accessibilityActionTarget.detail = detail;
        accessibilityActionTarget.note = "";
        accessibilityActionTarget.show();
    }

    /**
     * Returns null for empty text, unparsable text or a format code getDateFormat does not know.
     * In the last case the null formatter throws inside the try and is caught.
     */
    public static Calendar parseDate(String text, int format) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        DateFormat dateFormat = getDateFormat(format);
        Date date;
        try {
            date = dateFormat.parse(text);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        return instance;
    }

    /**
     * Reformats a date string from one code to another. Parse failures and unknown fromFormat
     * return null, but toFormat must be a known code because the formatting step is outside the
     * try.
     */
    public static String convertDateFormat(int fromFormat, int toFormat, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        DateFormat dateFormat = getDateFormat(fromFormat);
        Date date;
        try {
            date = dateFormat.parse(text);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return getDateFormat(toFormat).format(date);
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input. For example "12a" and
     * "3000000000" both give 0, so 0 cannot be told apart from a real zero.
     */
    public static int parseIntSafe(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Converts a value measured on a 390x844 design canvas to this screen by dividing by the
     * larger of the two axis ratios, so the result fits both axes. On a 1080x2340 screen the
     * ratios are 0.3611 and 0.3607, so 100 becomes 277.
     */
    public static int toDesignDimension(double value) {
        float ratio = 390.0f / screenWidth;
        float heightRatio = 844.0f / screenHeight;
        // Written as a negation so that a NaN width ratio also falls back to the height ratio.
        if (!(ratio > heightRatio)) {
            ratio = heightRatio;
        }
        return Math.round(((float) value) / ratio);
    }

    /**
     * Same computation as toDesignDimension for an int argument.
     */
    public static int toDesignDimensionInt(int value) {
        float ratio = 390.0f / screenWidth;
        float heightRatio = 844.0f / screenHeight;
        if (!(ratio > heightRatio)) {
            ratio = heightRatio;
        }
        return Math.round(((float) value) / ratio);
    }

    /**
     * Scales by width alone against the 390-wide design. At 1080 pixels wide, 20 becomes
     * round(55.38) = 55.
     */
    public static int toScreenPx(double value) {
        return Math.round(((float) value) * (screenWidth / 390.0f));
    }

    public static int toScreenPxInt(int value) {
        return Math.round(((float) value) * (screenWidth / 390.0f));
    }

    /**
     * A null calendar gives null. An unknown format code throws, because the null formatter is
     * used directly.
     */
    public static String formatCalendar(Calendar calendar, int format) {
        if (calendar == null) {
            return null;
        }
        return getDateFormat(format).format(calendar.getTime());
    }

    /**
     * The encrypt header mirrors AppSettings.encryptBodies. Authorization carries the session
     * token as is, or an empty string when there is no session or the token is empty.
     */
    public static Hashtable buildRequestHeaders() {
        String token;
        Hashtable hashtable = new Hashtable();
        if (AppSettings.encryptBodies) {
            hashtable.put("encrypt", "1");
        } else {
            hashtable.put("encrypt", "0");
        }
        if (UserSession.hasInstance()) {
            token = UserSession.getInstance().accessToken;
        } else {
            token = null;
        }
        hashtable.put("content-type", "application/json; Charset=UTF-8");
        hashtable.put("Authorization", TextUtils.isEmpty(token) ? "" : token);
        return hashtable;
    }

    /**
     * Decrypts Base64 AES-GCM text using the UTF-8 bytes of key and iv directly, so the key string
     * must encode to 16, 24 or 32 bytes. Any failure, such as a wrong key length, a tag mismatch
     * or bad Base64, returns "", the same as an empty plaintext.
     */
    public static String decryptAesGcm(String key, String iv, String cipherText) {
        try {
            byte[] bytes = key.getBytes("UTF-8");
            byte[] ivBytes = iv.getBytes("UTF-8");
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, ivBytes);
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 2 is Cipher.DECRYPT_MODE. The 128 passed above is the GCM tag length in bits,
            // which doFinal verifies before returning.
            instance.init(2, secretKeySpec, gcmParameterSpec);
            // Base64 flag 2 is NO_WRAP, so the input must not contain line breaks.
            byte[] doFinal = instance.doFinal(Base64.decode(cipherText, 2));
            if (doFinal != null) {
                return new String(doFinal, "UTF-8");
            }
            return "";
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Flag 0 is Base64.DEFAULT. Null or malformed input is caught and yields "".
     */
    public static String base64Decode(String encoded) {
        try {
            return new String(Base64.decode(encoded.getBytes("UTF-8"), 0), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Negative amounts give "". Digits are grouped by the default locale's number format with no
     * decimals, so 12345 gives 12,345 under an English or Chinese locale.
     */
    public static String formatCurrencyTwd(int amount) {
        if (amount < 0) {
            return "";
        }
        NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(0);
        instance.setMinimumFractionDigits(0);
        instance.setCurrency(Currency.getInstance(Locale.TAIWAN));
        return instance.format((long) amount);
    }

    /**
     * Only the exact lowercase "<br>" is replaced, so variants such as "<BR>" or "<br/>" stay in
     * the text.
     */
    public static String replaceLineBreaks(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("<br>", "\n");
    }

    /**
     * Renders content as a QR code with black modules on a transparent background, at
     * error-correction level Q and with no quiet zone. Encoding failure returns null.
     */
    public static Bitmap createQrCode(int width, int height, String content) {
        Bitmap bitmap;
        HashMap hashMap = new HashMap();
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        hashMap.put(EncodeHintType.MARGIN, 0);
        try {
            // The bitmap takes the matrix dimensions, not the arguments, because ZXing enlarges
            // the matrix when the requested size is too small for the code.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashMap);
            int matrixWidth = bitMatrix.getWidth();
            int matrixHeight = bitMatrix.getHeight();
            Bitmap createBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        bitmap = createBitmap;
                        // -16777216 is opaque black (0xFF000000). The 0 below is fully
                        // transparent.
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

    /**
     * Builds a size x size QR code with the logo centred on it. Level Q error correction keeps the
     * code readable under the covered area. With a non-zero rotation, the code is rotated and the
     * logo is pasted afterwards, so the logo stays upright.
     */
    public static Bitmap createQrCodeWithLogo(String content, int size, Bitmap bitmap, float rotation) {
        HashMap hashMap = new HashMap();
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        hashMap.put(EncodeHintType.MARGIN, 0);
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // The logo is fitted into a quarter-size square while keeping its aspect ratio. For
            // size 400 and a 200x100 logo, the scale is min(0.5, 1.0) = 0.5, giving 100x50.
            float logoSize = (((float) size) * 1.0f) / 4.0f;
            float min = Math.min(logoSize / ((float) bitmap.getWidth()), logoSize / ((float) bitmap.getHeight()));
            matrix.postScale(min, min);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            // Without a logo, a single transparent pixel stands in, so the code shows through.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        // These are the x and y offsets that centre the logo. In the example above they are
        // (400-100)/2 = 150 and (400-50)/2 = 175.
        int width = (size - bitmap.getWidth()) / 2;
        int height = (size - bitmap.getHeight()) / 2;
        try {
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hashMap);
            int matrixWidth = bitMatrix.getWidth();
            int matrixHeight = bitMatrix.getHeight();
            int[] pixels = new int[(matrixWidth * matrixHeight)];
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    // Outside the logo rectangle the pixel is just the QR module.
                    if (x < width || x >= bitmap.getWidth() + width || y < height || y >= bitmap.getHeight() + height) {
                        if (bitMatrix.get(x, y)) {
                            pixels[(y * matrixWidth) + x] = -16777216;
                        } else {
                            pixels[(y * matrixWidth) + x] = 0;
                        }
                    } else {
                        int pixel = bitmap.getPixel(x - width, y - height);
                        // Only a pixel value of exactly 0 (transparent black) lets the QR module
                        // show through. Any other logo pixel covers the code.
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
            // Rotating by an angle other than a multiple of 90 degrees enlarges the bitmap, and
            // the logo is still pasted at the unrotated offsets.
            Matrix rotationMatrix = new Matrix();
            rotationMatrix.postRotate(rotation);
            Bitmap rotatedBitmap = Bitmap.createBitmap(createBitmap, 0, 0, createBitmap.getWidth(), createBitmap.getHeight(), rotationMatrix, true);
            int rotatedWidth = rotatedBitmap.getWidth();
            int rotatedHeight = rotatedBitmap.getHeight();
            int[] rotatedPixels = new int[(rotatedWidth * rotatedHeight)];
            for (int y = 0; y < rotatedHeight; y++) {
                for (int x = 0; x < rotatedWidth; x++) {
                    int pixel = rotatedBitmap.getPixel(x, y);
                    // Copies each non-transparent logo pixel over the rotated image inside the
                    // same rectangle used before rotation.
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

    /**
     * Reads Settings.Secure's android_id, which is sent as deviceId by createCardRequestBody.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Maps integer codes 0-16 to Taiwan-locale patterns. A new SimpleDateFormat is returned on
     * every call, so callers never share one.
     */
    public static SimpleDateFormat getDateFormat(int format) {
        if (format == 6) {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
        }
        if (format == 7) {
            return new SimpleDateFormat("MMMM yyyy", Locale.TAIWAN);
        }
        if (format == 3) {
            return new SimpleDateFormat("yyyy/MM", Locale.TAIWAN);
        }
        if (format == 0) {
            return new SimpleDateFormat("yyyy", Locale.TAIWAN);
        }
        if (format == 4) {
            return new SimpleDateFormat("MM/dd", Locale.TAIWAN);
        }
        if (format == 1) {
            return new SimpleDateFormat("MM", Locale.TAIWAN);
        }
        if (format == 2) {
            return new SimpleDateFormat("dd", Locale.TAIWAN);
        }
        if (format == 5) {
            return new SimpleDateFormat("HH:mm", Locale.TAIWAN);
        }
        if (format == 8) {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN);
        }
        if (format == 9) {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN);
        }
        if (format == 10) {
            return new SimpleDateFormat("yyyyMMdd", Locale.TAIWAN);
        }
        if (format == 11) {
            return new SimpleDateFormat("yyyyMM", Locale.TAIWAN);
        }
        if (format == 12) {
            return new SimpleDateFormat("HHmm", Locale.TAIWAN);
        }
        if (format == 13) {
            return new SimpleDateFormat("yyyyMMddHHmm", Locale.TAIWAN);
        }
        if (format == 14) {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN);
        }
        if (format == 15) {
            return new SimpleDateFormat("HH:mm:ss", Locale.TAIWAN);
        }
        if (format == 16) {
            return new SimpleDateFormat("mm:ss", Locale.TAIWAN);
        }
        // Any code outside 0-16 gives null. parseDate and convertDateFormat's parse step catch the
        // resulting exception, but formatCalendar and the formatting step do not.
        return null;
    }

    /**
     * Shows the placeholder at once, then loads the URL with centre crop if one is given. An empty
     * URL leaves the placeholder. A placeholder of 0 clears the view and skips Glide's placeholder
     * and error images.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        if (!TextUtils.isEmpty(url)) {
            RequestOptions options = new RequestOptions().centerCrop();
            if (placeholderRes != 0) {
                options.error(placeholderRes);
                options.placeholder(placeholderRes);
            }
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Logs at verbose level only when AppSettings.loggingEnabled is set, using AppSettings.logTag.
     */
    public static void logDebug(String message) {
        if (AppSettings.loggingEnabled) {
            Log.v(AppSettings.logTag, message);
        }
    }

    /**
     * Sends one event with a single string parameter, turning a null value into "". When
     * firebaseAnalytics is unset, nothing is sent or logged.
     */
    public static void logAnalyticsEvent(String eventName, String paramKey, String paramValue) {
        String value;
        if (paramValue == null) {
            value = "";
        } else {
            value = paramValue;
        }
        Bundle bundle = new Bundle();
        bundle.putString(paramKey, value);
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics != null) {
            analytics.logEvent(eventName, bundle);
            logDebug("logEvent " + eventName + ", bundle = " + bundle.toString());
        }
    }

    /**
     * Only two-element tag arrays are logged, as the event name and parameter key, with the given
     * value. Other lengths are ignored, and a null array throws.
     */
    public static void logEventFromTags(String value, String[] tags) {
        if (tags.length != 2) {
            return;
        }
        logAnalyticsEvent(tags[0], tags[1], value);
    }

    /**
     * Only three-element arrays are logged, as event, key and value. Null is ignored.
     */
    public static void logEventFromTagArray(String[] tags) {
        if (tags != null && tags.length == 3) {
            logAnalyticsEvent(tags[0], tags[1], tags[2]);
        }
    }

    /**
     * Type 1 prefixes the title with 群發_ and type 2 with 專屬_. Any other type logs nothing.
     */
    public static void logNotification(String title, int type) {
        if (type == 1) {
            logAnalyticsEvent("共用", "通知中心", "群發_" + title);
        } else if (type == 2) {
            logAnalyticsEvent("共用", "通知中心", "專屬_" + title);
        }
    }

    /**
     * Splits a duration into hours, minutes and seconds. 3,725,000 ms gives 3725 s: 1 hour, 2
     * minutes, 5 seconds. Hours are not capped at 24.
     */
    public static String formatDuration(int format, long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long totalMinutes = totalSeconds / 60;
        long minutes = totalMinutes % 60;
        long hours = totalMinutes / 60;
        // Code 15 gives "01:02:05". Code 16 gives "02:05" and drops the hours. Code 17 gives
        // "01時02分". Any other code gives "".
        if (format == 15) {
            return String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)});
        } else if (format == 16) {
            return String.format("%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)});
        } else if (format != 17) {
            return "";
        } else {
            return String.format("%02d時%02d分", new Object[]{Long.valueOf(hours), Long.valueOf(minutes)});
        }
    }

    /**
     * Base builder for the one-button dialogs: app-name title, <br> converted to newlines, an OK
     * button and no cancel. It returns the dialog without showing it.
     */
    public static AlertDialog createAlertDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        String replaceLineBreaks = replaceLineBreaks(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String charSequence = context.getResources().getText(R.string.app_name).toString();
        builder.setTitle(charSequence);
        builder.setMessage(replaceLineBreaks);
        builder.setPositiveButton(context.getString(R.string.dialog_ok), onClickListener);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Formats the current time as yyyyMMdd and parses it back, which drops the time of day and
     * gives local midnight of today.
     */
    public static Calendar getTodayCalendar() {
        DateFormat dateFormat = getDateFormat(10);
        try {
            return parseDate(dateFormat.format(Calendar.getInstance().getTime()), 10);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The URL is the api_server_url resource plus path, and path is also passed alone as the first
     * argument. Headers are rebuilt here, so the token is the one current when the request is
     * created. This variant passes 0 and no tag.
     */
    public static ApiRequest createGetRequest(Context context, String path, JSONObject body, boolean showLoading) {
        return new ApiRequest(path, context.getString(R.string.api_server_url) + path, 0, buildRequestHeaders(), body, showLoading, (Object) null);
    }

    /**
     * Same as createGetRequest but passes 1 and a caller-supplied tag.
     */
    public static ApiRequest createPostRequest(Context context, String path, JSONObject body, boolean showLoading, Object tag) {
        return new ApiRequest(path, context.getString(R.string.api_server_url) + path, 1, buildRequestHeaders(), body, showLoading, tag);
    }

    /**
     * uid is added only for type 2. Under org.json, putting a null cardNo or phone removes that
     * key instead of storing null.
     */
    public static JSONObject createCardRequestBody(Context context, int type, String cardNo, String phone, String uid) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("deviceId", getAndroidId(context));
            jSONObject.put("type", type);
            jSONObject.put("cardNo", cardNo);
            jSONObject.put("phone", phone);
            if (type == 2) {
                jSONObject.put("uid", uid);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * count is fixed at 20. A NaN or infinite lat or lon makes put throw, and the keys after it
     * are then missing from the returned object.
     */
    public static JSONObject createSearchRequestBody(int searchType, double lat, double lon, String city, String region) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("searchType", searchType);
            jSONObject.put("lat", lat);
            jSONObject.put("lon", lon);
            jSONObject.put("count", 20);
            jSONObject.put("city", city);
            jSONObject.put("region", region);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * The token is attached only when the phone contains "*" and a non-empty session token exists.
     * A null phone throws at contains, which is caught, and the object is returned without a phone
     * key.
     */
    public static JSONObject createPhoneTokenBody(String phone) {
        String token;
        JSONObject jSONObject = new JSONObject();
        if (UserSession.hasInstance()) {
            token = UserSession.getInstance().accessToken;
        } else {
            token = null;
        }
        try {
            jSONObject.put("phone", phone);
            if (phone.contains("*") && !TextUtils.isEmpty(token)) {
                jSONObject.put("token", token);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jSONObject;
    }
}
