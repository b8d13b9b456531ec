/*
 * Attachment slot for a photo that shows a take-photo placeholder until a bitmap arrives, then
 * shows the bitmap and keeps a base64 JPEG of it in attachmentInfo. Tapping the root opens a
 * two-option chooser. Option 0 pushes a TakePhotoFragment that holds this item. Option 1 stores
 * itemId in pendingImageId and starts the system picker from the activity of the
 * WishItemAddFragment listener. A base64 string given to setAttachmentInfo is decoded on a new
 * thread by Base64DecodeTask, and items count as equal when their view IDs match.
 */
package com.midero.tkec.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.c;
import com.midero.tkec.ui.my.wishlist.WishItemAddFragment;
import com.tkec.kuai3c.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Objects;

import app.binding.VariantHolder;

import task.Base64DecodeTask;

import app.base.BaseActivity;
import app.base.FragmentNavigator;

import app.json.RegionItem;

import attachment.AttachmentListener;
import dialog.DialogResultListener;
import dialog.ChooserDialog;

public class CustomAttachmentItem extends RelativeLayout implements View.OnClickListener, DialogResultListener {
    public static final int DEFAULT_ID = 0;

    public VariantHolder views = null;
    /**
     * Without it the take-photo option does nothing.
     */
    public FragmentNavigator fragmentHelper = null;
    /**
     * Sent to TakePhotoFragment under BUNDLE_KEY_ENTRY_NAME.
     */
    public String parentClassName = null;
    public final Context context;
    /**
     * Copied to WishItemAddFragment.pendingImageId just before the picker starts.
     */
    public int itemId = DEFAULT_ID;
    public Bitmap image = null;
    public String attachmentInfo = "";

    public AttachmentListener listener = null;

    public CustomAttachmentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View view = View.inflate(getContext(),
                R.layout.view_custom_attachment_item, null);
        addView(view);

        // 依序取得子 view，缺少任何一個即拋出例外
        int missingId = R.id.ivImage;
        findViews:
        {
            ImageView ivImage = (ImageView) c.c(view, R.id.ivImage);
            if (ivImage == null) break findViews;
            missingId = R.id.llTakePhoto;
            LinearLayout llTakePhoto = (LinearLayout) c.c(view, R.id.llTakePhoto);
            if (llTakePhoto == null) break findViews;

            // The inflated layout's root itself is the click target, so it must be a
            // RelativeLayout whose ID is rlRoot for onClick to react.
            RelativeLayout rlRoot = (RelativeLayout) view;
            // showImage casts primary to LinearLayout and secondary to ImageView, so they must
            // hold llTakePhoto and ivImage respectively.
            views = new VariantHolder(ivImage, llTakePhoto, rlRoot);

            rlRoot.setOnClickListener(this);
            return;
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    public Bitmap getImage() {
        return image;
    }

    public String getAttachmentInfo() { return attachmentInfo; }

    public void setListener(AttachmentListener listener) {
        this.listener = listener;
    }

    public void setItemID(int itemId) {
        this.itemId = itemId;
    }

    /**
     * Encodes at JPEG quality 100 with no line breaks; an empty encoding keeps the previous
     * attachmentInfo.
     */
    public void setImage(Bitmap image) {
        showImage(image);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        if (!TextUtils.isEmpty(base64)) {
            attachmentInfo = base64;
        }
    }

    public void setFragmentHelper(FragmentNavigator fragmentHelper) {
        this.fragmentHelper = fragmentHelper;
    }

    /**
     * Null or empty strings are ignored and keep the current image and info.
     */
    public void setAttachmentInfo(String str) {
        if (!TextUtils.isEmpty(str)) {
            attachmentInfo = str;
            setBase64ImageString(attachmentInfo);
        }
    }

    public void setParentClassName(String parentClassName) {
        this.parentClassName = parentClassName;
    }

    private void setBase64ImageString(String strBase64) {
        new Thread(new Base64DecodeTask(this, 13, strBase64)).start();
    }

    /**
     * The listener must be a WishItemAddFragment whose activity is a BaseActivity; with no
     * listener or no attached activity nothing happens. The result returns to the activity under
     * request code 1001, with itemId left in pendingImageId.
     */
    public final void pickImage() {
        if (listener != null) {
            WishItemAddFragment fragment = (WishItemAddFragment) listener;
            Activity activity = (BaseActivity) fragment.getActivity();
            if (activity != null) {
                fragment.pendingImageId = itemId;
                String[] mimeTypes = {"image/jpeg", "image/png"};
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1001);
            }
        }
    }


    /**
     * Null brings back the placeholder and a transparent image, while a bitmap hides the
     * placeholder; attachmentInfo is not touched here.
     */
    public final void showImage(Bitmap image) {
        this.image = image;

        if (image != null) {
            ((LinearLayout) views.primary).setVisibility(View.GONE);
            ((ImageView) views.secondary).setImageBitmap(image);
        } else {
            ((LinearLayout) views.primary).setVisibility(View.VISIBLE);
            ((ImageView) views.secondary).setImageResource(R.color.transparent);
        }
    }

    /**
     * Hashes the view ID as a string, matching equals, so two items with the same ID, including
     * two with none set, hash alike and compare equal.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(getId()+"");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj instanceof CustomAttachmentItem) {
            CustomAttachmentItem item = (CustomAttachmentItem) obj;
            // The ID strings hold only digits and a minus sign, so ignoring case changes nothing
            // and this is plain ID equality.
            return (getId()+"").compareToIgnoreCase((item.getId()+"")) == 0;
        }
        return false;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlRoot) {
            ArrayList list = new ArrayList();
            list.add(new RegionItem("0", context.getString(R.string.wish_take_photo_option1)));
            list.add(new RegionItem("1", context.getString(R.string.wish_take_photo_option2)));
            String title = context.getString(R.string.wish_take_photo_chooser);
            ChooserDialog dialog = new ChooserDialog(context, title, list,
                    0, this, 1000);
            dialog.show();
        }
    }

    /**
     * Only request 1000, sent from onClick, is handled; its ids "0" and "1" are the two options
     * built there.
     */
    @Override
    public final void onChooserResult(int requestCode, int selectedIndex, RegionItem selectedItem) {
        if (requestCode == 1000) {
            if (selectedItem.getId().compareToIgnoreCase("0") == 0) {
                if (fragmentHelper != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_ENTRY_NAME", parentClassName);
                    TakePhotoFragment takePhotoFragment = new TakePhotoFragment();
                    takePhotoFragment.attachmentItem = this;
                    takePhotoFragment.setArguments(bundle);
                    fragmentHelper.showFragment(takePhotoFragment);
                }
            } else if (selectedItem.getId().compareToIgnoreCase("1") == 0) {
                pickImage();
            }
        }
    }

}
