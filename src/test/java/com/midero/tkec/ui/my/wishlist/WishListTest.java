package com.midero.tkec.ui.my.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.cardcode.CommonDataManager;
import app.cardcode.WishListCache;
import app.dispatch.Dispatcher;
import app.json.TripInfo;
import app.util.AppUtils;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.common.CustomAttachmentItem;
import com.midero.tkec.ui.common.TakePhotoFragment;
import com.tkec.kuai3c.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import launch.AppRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import photo.PhotoCaptureListener;

/** J23 wish list on the phone: add or edit with a camera or gallery photo, delete, at most 10. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class WishListTest {

    private ActivityController<WishListActivity> listController;

    /** Follows the tkec://wishlist link from Home; the list page, kept resumable. */
    private Activity openList(MainActivity main) throws Exception {
        AppRun.open(main, "tkec://wishlist");
        listController = Robolectric.buildActivity(WishListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return listController.get();
    }

    /** The toolbar's add button (after its 500 ms tap guard); the form it opens, or null. */
    private static Activity tapAdd(Activity list) throws Exception {
        AppRun.waitFor(() -> System.currentTimeMillis() - AppUtils.savedTimeMillis > 500, 1000);
        while (shadowOf(list).getNextStartedActivity() != null) {
            // drops what the page started before (its permission request)
        }
        list.findViewById(R.id.llFuncRight1).performClick();
        return AppRun.next(list);
    }

    /** Back on the list after the form closed: pause and resume it as Android does. */
    private void backToList() throws Exception {
        listController.pause().resume();
        AppRun.waitFor(() -> false, 300);
    }

    private static AlertDialog shownAlert() {
        AlertDialog shown = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown = dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : shown;
        }
        return shown;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Taps the photo slot and picks the option at index (0 camera, 1 gallery). */
    private static void choosePhotoSource(Activity form, int index) {
        form.findViewById(R.id.rlRoot).performClick();
        ListView options = shownAlert().getListView();
        shadowOf(options).performItemClick(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Camera: the camera page opens; its snapshot callback gets the bitmap; "use photo" on the next page. */
    private static void takePhoto(Activity form, Bitmap bitmap) {
        choosePhotoSource(form, 0);
        TakePhotoFragment camera = (TakePhotoFragment) ((BaseActivity) form).navigator.getTopFragment();
        new Dispatcher(21, new PhotoCaptureListener(camera)).onBitmapReady(bitmap);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnUse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gallery: the picker intent is answered with a content URI (Robolectric's MediaStore makes its own bitmap of it). */
    private static void pickPhoto(Activity form, Bitmap bitmap) {
        choosePhotoSource(form, 1);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 16 && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
    }

    private static JSONArray stored() throws Exception {
        return new JSONArray(CommonDataManager.getInstance().get("SPKEY_WISH_LIST"));
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.rvContent);
    }

    @Test
    public void aWishGetsAGalleryPhotoIsEditedWithACameraPhotoAndStaysOnThePhone() throws Exception {
        Activity list = openList(AppRun.startToHome(null));
        Activity form = tapAdd(list);
        ((EditText) form.findViewById(R.id.etItemName)).setText("貓跳台");
        ((EditText) form.findViewById(R.id.etItemNo)).setText("A-100");
        pickPhoto(form, photo(Color.RED));
        assertFalse(form.findViewById(R.id.llTakePhoto).isShown());
        form.findViewById(R.id.btnSave).performClick();
        assertTrue(form.isFinishing());

        backToList();
        assertEquals(1, rows(list).getChildCount());
        assertNotNull(AppRun.findText(AppRun.root(list), "A-100"));
        assertNotNull(AppRun.findText(AppRun.root(list), new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
        String galleryPhoto = stored().getJSONObject(0).getString("attahFile");

        rows(list).getChildAt(0).findViewById(R.id.llContent).performClick();
        Activity edit = AppRun.next(list);
        assertEquals(edit.getString(R.string.wish_item_edit_title), ((TextView) edit.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("貓跳台", ((EditText) edit.findViewById(R.id.etItemName)).getText().toString());
        CustomAttachmentItem slot = edit.findViewById(R.id.customAttachmentItem);
        assertTrue(AppRun.waitFor(() -> slot.getImage() != null, 3000));
        takePhoto(edit, photo(Color.BLUE));
        ((EditText) edit.findViewById(R.id.etItemName)).setText("貓抓柱");
        edit.findViewById(R.id.btnSave).performClick();

        backToList();
        assertEquals(1, rows(list).getChildCount());
        assertNotNull(AppRun.findText(AppRun.root(list), "貓抓柱"));
        ImageView image = rows(list).getChildAt(0).findViewById(R.id.ivWish);
        assertTrue(AppRun.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && near(Color.BLUE, centre(((BitmapDrawable) image.getDrawable()).getBitmap())), 3000));

        Activity again = openList(AppRun.startToHome(null));
        assertTrue(AppRun.waitFor(() -> AppRun.findText(AppRun.root(again), "貓抓柱") != null, 5000));
        String cameraPhoto = stored().getJSONObject(0).getString("attahFile");
        assertFalse(cameraPhoto.equals(galleryPhoto));
        byte[] jpeg = Base64.decode(cameraPhoto, Base64.DEFAULT);
        assertTrue(near(Color.BLUE, centre(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length))));
    }

    @Test
    public void saveNeedsANameAndDeleteAsksFirst() throws Exception {
        Activity list = openList(AppRun.startToHome(null));
        Activity form = tapAdd(list);
        form.findViewById(R.id.btnSave).performClick();
        AlertDialog alert = shownAlert();
        assertEquals(form.getString(R.string.wish_item_add_name_hint), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertFalse(form.isFinishing());
        press(alert, DialogInterface.BUTTON_POSITIVE);
        ((EditText) form.findViewById(R.id.etItemName)).setText("飼料碗");
        form.findViewById(R.id.btnSave).performClick();
        backToList();

        rows(list).getChildAt(0).findViewById(R.id.flDelete).performClick();
        press(shownAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, stored().length());
        rows(list).getChildAt(0).findViewById(R.id.flDelete).performClick();
        assertEquals(form.getString(R.string.wish_list_delete), ((TextView) shownAlert().findViewById(android.R.id.message)).getText().toString());
        press(shownAlert(), DialogInterface.BUTTON_POSITIVE);
        AppRun.waitFor(() -> false, 200);
        assertEquals(0, rows(list).getChildCount());
        assertEquals(0, stored().length());
    }

    @Test
    public void theEleventhWishIsRefusedUntilOneIsDeleted() throws Exception {
        MainActivity main = AppRun.startToHome(null);
        WishListCache cache = WishListCache.getInstance();
        for (int i = 1; i <= 10; i++) {
            cache.wishItems.add(new TripInfo(new JSONObject().put("WishItemName", "願望" + i).put("startTime", 1000L + i)));
        }
        cache.saveWishList();
        Activity list = openList(main);
        assertEquals(10, rows(list).getAdapter().getItemCount());

        assertNull(tapAdd(list));
        assertEquals(list.getString(R.string.wish_list_count_alert, 10), ((TextView) shownAlert().findViewById(android.R.id.message)).getText().toString());
        press(shownAlert(), DialogInterface.BUTTON_POSITIVE);

        rows(list).getChildAt(0).findViewById(R.id.flDelete).performClick();
        press(shownAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(9, rows(list).getAdapter().getItemCount());
        assertNotNull(tapAdd(list));
    }
}
