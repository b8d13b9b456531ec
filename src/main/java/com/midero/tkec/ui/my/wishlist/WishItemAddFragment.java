/*
 * Serves as both the add and the edit form for one wish list item. A non-empty
 * BUNDLE_KEY_WISH_ITEM argument is parsed as the JSON of an existing item; this switches the form
 * to edit mode and fills in its name, number and attachment. On save, the name must be non-empty.
 * The form builds a new TripInfo keyed by startTime, and WishListCache then replaces the entry
 * with that key or inserts the item at the top. Finally the list is saved and marked dirty so that
 * WishListFragment reloads it on resume. Received bitmaps reach the attachment view through
 * onBitmapReceived.
 */
package com.midero.tkec.ui.my.wishlist;

import views.CardViewBinding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.CustomAttachmentItem;
import com.tkec.kuai3c.R;

import app.base.BaseActivity;
import app.cardcode.WishListCache;
import app.json.TripInfo;
import app.util.AppUtils;

import java.util.Calendar;

import org.json.JSONObject;

import attachment.AttachmentListener;

public class WishItemAddFragment extends BaseFragment implements AttachmentListener {
    /**
     * Stays null until onCreateView has found every required view.
     */
    public CardViewBinding binding = null;
    /**
     * A value of -1 means no image is awaited; onBitmapReceived compares this with the attachment
     * view's id.
     */
    public int pendingImageId = -1;
    /**
     * Cleared only when a non-empty item argument arrives, and editingItem is created at the same
     * moment, so !isNew implies editingItem is non-null.
     */
    public boolean isNew = true;
    public TripInfo editingItem = null;

    // +++++++++++++++++++++++++++++++
    // override for Fragment
    // +++++++++++++++++++++++++++++++
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());

        // A recreated fragment returns null without inflating, leaving binding null.
        if (savedInstanceState != null) return null;

        View view = inflater.inflate(R.layout.fragment_wish_item_add, container, false);
        // missingId tracks the view being looked up, so the exception names the first required
        // view that is absent; btnScan must exist, but it is not kept in the binding.
        int missingId = R.id.btnSave;
        Button saveButton = (Button) c.c(view, R.id.btnSave);
        if (saveButton != null) {
            missingId = R.id.btnScan;
            if ((Button) c.c(view, R.id.btnScan) != null) {
                missingId = R.id.customAttachmentItem;
                CustomAttachmentItem attachmentItem = (CustomAttachmentItem) c.c(view, R.id.customAttachmentItem);
                if (attachmentItem != null) {
                    missingId = R.id.etItemName;
                    EditText nameInput = (EditText) c.c(view, R.id.etItemName);
                    if (nameInput != null) {
                        missingId = R.id.etItemNo;
                        EditText numberInput = (EditText) c.c(view, R.id.etItemNo);
                        if (numberInput != null) {
                            missingId = R.id.llTakePic;
                            LinearLayout takePicLayout = (LinearLayout) c.c(view, R.id.llTakePic);
                            if (takePicLayout != null) {
                                missingId = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) c.c(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new CardViewBinding(saveButton, attachmentItem, nameInput, numberInput,
                                            takePicLayout, toolbar);
                                    //
                                    setupToolbar(toolbar, 1);
                                    setTitle(getString(R.string.wish_item_add_title));

                                    // get arguments
                                    Bundle args = getArguments();
                                    // An empty or missing argument keeps the form in add mode with
                                    // the add title.
                                    if (args != null) {
                                        String wishItem = args.getString("BUNDLE_KEY_WISH_ITEM", "");
                                        if (TextUtils.isEmpty(wishItem) == false) {
                                            isNew = false;
                                            editingItem = new TripInfo();
                                            try {
                                                // If parsing throws, the error is only printed; the
                                                // form still stays in edit mode with the edit title.
                                                editingItem.json = new JSONObject(wishItem);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            setTitle(getString(R.string.wish_item_edit_title));
                                        }
                                    }

                                    // 代購圖片大小
                                    AppUtils.scaleView((LinearLayout) binding.takePicLayout, 0.85);

                                    // 設定Attachment相關資訊
                                    CustomAttachmentItem item = (CustomAttachmentItem) binding.attachmentItem;
                                    // The attachment view's own view id becomes its item id, and
                                    // onBitmapReceived later matches pending images against the
                                    // same id.
                                    item.setItemID(item.getId());
                                    BaseActivity activity = (BaseActivity) getActivity();
                                    // The activity's navigator is passed to the attachment view
                                    // only while the fragment is attached to a BaseActivity.
                                    if (activity != null) {
                                        ((CustomAttachmentItem) binding.attachmentItem)
                                                .setFragmentHelper(activity.navigator);
                                    }
                                    ((CustomAttachmentItem) binding.attachmentItem)
                                            .setParentClassName(WishItemAddFragment.class.getName());
                                    ((CustomAttachmentItem) binding.attachmentItem).setListener(this);

                                    ((Button) binding.saveButton).setOnClickListener(this);
                                    // Each field is filled only when its key holds a non-null
                                    // value. The isNull check keeps optString from turning a JSON
                                    // null into the text "null".
                                    if (editingItem != null) {
                                        String wishItemName = "";
                                        if (editingItem.json != null
                                                && editingItem.json.isNull("WishItemName") == false) {
                                            wishItemName = editingItem.json.optString("WishItemName", "");
                                        }
                                        if (TextUtils.isEmpty(wishItemName) == false) {
                                            ((EditText) binding.nameInput).setText(wishItemName);
                                        }
                                        String wishItemNo = "";
                                        if (editingItem.json != null
                                                && editingItem.json.isNull("WishItemNo") == false) {
                                            wishItemNo = editingItem.json.optString("WishItemNo", "");
                                        }
                                        if (TextUtils.isEmpty(wishItemNo) == false) {
                                            ((EditText) binding.numberInput).setText(wishItemNo);
                                        }
                                        // Stays null when the item has no attahFile; it is still
                                        // passed to setAttachmentInfo so the view is set up either
                                        // way.
                                        String attahFile = null;
                                        if (editingItem.json != null
                                                && editingItem.json.isNull("attahFile") == false) {
                                            attahFile = editingItem.json.optString("attahFile");
                                        }
                                        ((CustomAttachmentItem) binding.attachmentItem).setAttachmentInfo(attahFile);
                                    }
                                    return view;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; the message names the resource of
        // missingId.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnSave) {
            // checking
            String errorMessage = "";
            // A name that is empty after trimming, such as "   ", fails the check, and the hint
            // text is shown as the error.
            if (TextUtils.isEmpty(((EditText) binding.nameInput).getText().toString().trim())) {
                errorMessage = getString(R.string.wish_item_add_name_hint);
            }
            if (TextUtils.isEmpty(errorMessage) == false) {
                AppUtils.showSimpleDialog(getContext(), errorMessage);
                // Nothing is saved and the screen stays open, so the user can correct the name.
                return;
            }
            // save to wish list
            String wishItemName = ((EditText) binding.nameInput).getText().toString().trim();
            String wishItemNo = ((EditText) binding.numberInput).getText().toString().trim();
            String attachment = ((CustomAttachmentItem) binding.attachmentItem).getAttachmentInfo();
            WishListCache cache = WishListCache.getInstance();
            // A fresh object is built on every save; fields left empty are not stored. An edit
            // therefore drops a number or attachment that was cleared, rather than keeping the old
            // value.
            TripInfo addItem = new TripInfo(new JSONObject());

            addItem.putValue(wishItemName, "WishItemName");
            if (TextUtils.isEmpty(wishItemNo) == false) {
                addItem.putValue(wishItemNo, "WishItemNo");
            }
            if (TextUtils.isEmpty(attachment) == false) {
                addItem.putValue(attachment, "attahFile");
            }
            // startTime acts as the item's key. A new item takes the current time in milliseconds,
            // while an edited item keeps its original startTime so the lookup below finds the old
            // entry.
            long currentTimekey = Calendar.getInstance().getTimeInMillis();
            if (isNew) {
                addItem.putValue(currentTimekey, "startTime");
            } else {
                addItem.putValue(editingItem.getStartTime(), "startTime");
            }

            // replace the existing item, or insert a new one at the top
            int index = cache.indexOfWishItem(addItem.getStartTime());
            // The list is changed while this code holds the cache's monitor.
            synchronized (cache) {
                if (index >= 0) {
                    cache.wishItems.set(index, addItem);
                } else {
                    cache.wishItems.add(0, addItem);
                }
            }
            // The changed list is persisted before the dirty flag is raised and the screen is
            // closed.
            cache.saveWishList();

            // mark the wish list for reloading
            WishListCache.getInstance().dirty = true;
            // Closing returns to the list, whose onProcOnResume sees the dirty flag and reloads.
            finishActivity();
        }
    }

    @Override
    public void onBitmapReceived(Bitmap image) {
        // A null bitmap, or one that arrives when no id is pending, is ignored and leaves
        // pendingImageId as it is.
        if (image != null && pendingImageId >= 0) {
            // check current displaying
            if (pendingImageId == ((CustomAttachmentItem) binding.attachmentItem).getId()) {
                // set image and update view
                ((CustomAttachmentItem) binding.attachmentItem).setImage(image);
            }
            pendingImageId = -1;
        }
    }
}
