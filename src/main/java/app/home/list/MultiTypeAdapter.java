/*
 * Adapts one of five row kinds, fixed at construction by type: 0 binds name and price rows, 1
 * binds cards showing an activation flag, customer name, card number and kind, 2 binds
 * icon-and-title buttons, 3 binds image, title and start-time items, and any other value binds
 * store cards. The caller fills items (an ExtraDataList for types 0 to 3, an ArrayList of
 * LocationInfo otherwise), then RecyclerView calls getItemCount, onCreateViewHolder and
 * onBindViewHolder, each switching on the same type. Binding casts fragment to the one fragment
 * class each type expects, so type, items and fragment must agree. Row clicks go to ClickHandler
 * or PetCardClickListener with the adapter and the row's data.
 */
package app.home.list;

import a7.CardViewBinding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.home.HomeFragment;
import com.midero.tkec.ui.home.dm.DmFragment;
import com.midero.tkec.ui.home.store.StoreListFragment;
import com.midero.tkec.ui.my.buylist.BuyDetailFragment;
import com.midero.tkec.ui.my.petcard.PetCardFragment;
import com.tkec.kuai3c.R;

import ia.PetCardClickListener;
import ia.PetCardViewHolder;

import java.util.ArrayList;

import app.layout.LogFormatter;
import app.binding.ActionBtn2Views;
import app.binding.BuyDetailBinding;
import app.binding.DmBinding;
import app.json.ExtraDataInfo;
import app.json.ExtraDataList;
import app.json.LocationInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import loader.ImageLoader;

import app.util.AppUtils;

import u9.HomeFuncViewHolder;
import v9.DmViewHolder;
import x9.ShopCardViewHolder;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    // Selects which kind of list this adapter shows (0-3 JSON lists, otherwise stores).
    public final int type;
    /**
     * Cast during binding to BuyDetailFragment, PetCardFragment, HomeFragment, DmFragment or
     * StoreListFragment, depending on type. Any other class throws ClassCastException on the first
     * bind.
     */
    public final BaseFragment fragment;
    /**
     * Its runtime class must match type: ExtraDataList for 0 to 3, ArrayList of LocationInfo for
     * the default branch. While it is null, getItemCount reports 0, so no binding runs.
     */
    public Object items = null;

    public MultiTypeAdapter(BaseFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        // The four JSON types count identically. A null list or a null array gives 0, otherwise
        // the array length, so a list holding 7 JSON entries shows 7 rows.
        switch (type) {
            case 0:
                {
                    ExtraDataList list = (ExtraDataList) this.items;
                    int count = 0;
                    if (list != null) {
                        JSONArray array = list.array;
                        if (array != null) {
                            count = array.length();
                        }
                    }
                    return count;
                }
            case 1:
                {
                    ExtraDataList list = (ExtraDataList) this.items;
                    int count = 0;
                    if (list != null) {
                        JSONArray array = list.array;
                        if (array != null) {
                            count = array.length();
                        }
                    }
                    return count;
                }
            case 2:
                {
                    ExtraDataList list = (ExtraDataList) this.items;
                    int count = 0;
                    if (list != null) {
                        JSONArray array = list.array;
                        if (array != null) {
                            count = array.length();
                        }
                    }
                    return count;
                }
            case 3:
                {
                    ExtraDataList list = (ExtraDataList) this.items;
                    int count = 0;
                    if (list != null) {
                        JSONArray array = list.array;
                        if (array != null) {
                            count = array.length();
                        }
                    }
                    return count;
                }
            default:
                {
                    ArrayList list = (ArrayList) this.items;
                    // Store mode counts list elements directly, and null counts as empty.
                    return list == null ? 0 : list.size();
                }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch reads the entry at position, wraps it in an ExtraDataInfo (or takes a
        // LocationInfo), then fills the holder's views. Holders are recycled, so every view a
        // branch touches is set on every bind rather than only when it differs.
        switch (type) {
            case 0:
                {
                    BuyDetailBinding binding = ((BuyDetailViewHolder) holder).binding;
                    JSONArray array = ((ExtraDataList) items).array;
                    ExtraDataInfo info = null;
                    // Bounds and element-type checks come before optJSONObject. info is created
                    // only when position lies inside the array and the entry there is a JSON
                    // object.
                    if (array != null && position >= 0 && position < array.length()) {
                        JSONObject object = array.optJSONObject(position);
                        if (object != null) {
                            info = new ExtraDataInfo(2);
                            info.json = object;
                        }
                    }
                    JSONObject nameData = info.json;
                    // isNull is true both for a missing key and for JSON null, so either case
                    // shows an empty name instead of the text "null".
                    binding.text1.setText(nameData.isNull("name") ? "" : nameData.optString("name", ""));
                    JSONObject priceData = info.json;
                    // The price text is read the same way, with an empty string for a missing or
                    // null price, and is then turned into an int.
                    String price = !priceData.isNull("price") ? priceData.optString("price", "") : "";
                    Object[] args = new Object[1];
                    int amount = AppUtils.parseIntSafe(price);
                    Fragment detailFragment = (BuyDetailFragment) this.fragment;
                    // args carries the single formatted amount for the buy_detail_money format
                    // string, after the price text has gone through AppUtils.parseIntSafe.
                    args[0] = AppUtils.formatCurrencyTwd(amount);
                    // Example: a price of "1200" becomes 1200, is formatted by formatCurrencyTwd,
                    // and the result fills the single placeholder of buy_detail_money.
                    binding.text2.setText(detailFragment.getString(R.string.buy_detail_money, args));
                    return;
                }
            case 1:
                {
                    PetCardViewHolder cardHolder = (PetCardViewHolder) holder;
                    CardViewBinding binding = cardHolder.binding;
                    JSONArray array = ((ExtraDataList) items).array;
                    JSONObject object;
                    ExtraDataInfo info;
                    if (array != null && array.length() != 0 && position >= 0 && position < array.length()
                            && (object = array.optJSONObject(position)) != null) {
                        info = new ExtraDataInfo(11);
                        info.json = object;
                    } else {
                        info = null;
                    }
                    // The comparison ignores case, so "Y" and "y" both show the customer name. Any
                    // other value, including null, shows the pet_card_not_activate text from the
                    // fragment.
                    if ("Y".equalsIgnoreCase(info.getIsActivated())) {
                        ((TextView) binding.titleView).setText(info.getCustName());
                    } else {
                        ((TextView) binding.titleView).setText(((PetCardFragment) this.fragment).getString(R.string.pet_card_not_activate));
                    }
                    ((TextView) binding.subtitleView).setText(info.getCardNoP());
                    TextView kindView = (TextView) binding.detailView;
                    View background = (RelativeLayout) binding.slotView;
                    ImageView icon = (ImageView) binding.imageView;
                    JSONObject data = info.json;
                    // A missing or null kindDesc passes null to setText, which empties the view.
                    kindView.setText(data != null && !data.isNull("kindDesc") ? data.optString("kindDesc") : null);
                    // Kind "A" and kind "B" each set a matching icon and row background. Any other
                    // kind sets neither, so a recycled view keeps the drawables from its earlier
                    // bind or from the layout.
                    if ("A".equalsIgnoreCase(info.getKind())) {
                        icon.setImageResource(R.drawable.icon_pet_cat_card);
                        background.setBackgroundResource(R.drawable.pet_card_cat_item_bg);
                    } else if ("B".equalsIgnoreCase(info.getKind())) {
                        icon.setImageResource(R.drawable.icon_pet_dog_card);
                        background.setBackgroundResource(R.drawable.pet_card_dog_item_bg);
                    }
                    // A new listener is attached on each bind, capturing this row's info, so a
                    // recycled view never fires with a stale entry.
                    cardHolder.itemView.setOnClickListener(new PetCardClickListener(this, info));
                    return;
                }
            case 2:
                {
                    HomeFuncViewHolder funcHolder = (HomeFuncViewHolder) holder;
                    ActionBtn2Views binding = funcHolder.binding;
                    JSONArray array = ((ExtraDataList) items).array;
                    JSONObject object;
                    ExtraDataInfo info;
                    if (array != null && array.length() != 0 && position >= 0 && position < array.length()
                            && (object = array.optJSONObject(position)) != null) {
                        info = new ExtraDataInfo(8);
                        info.json = object;
                    } else {
                        info = null;
                    }
                    Context context = ((HomeFragment) this.fragment).getContext();
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    JSONObject data = info.json;
                    // The raw iconUrl, or null, goes through the ImageLoader singleton's buildUrl
                    // before loading. icon_func_loading is passed as the drawable for the loading
                    // image.
                    AppUtils.loadImage(context, imageLoader.buildUrl(!data.isNull("iconUrl") ? data.optString("iconUrl") : null),
                            binding.ivIcon, R.drawable.icon_func_loading);
                    binding.tvTitle.setText(info.getTitle());
                    // ClickHandler receives the adapter, the code 9 and this row's info. Types 3
                    // and the default branch use 11 and 14 in the same way.
                    funcHolder.itemView.setOnClickListener(new ClickHandler(this, 9, info));
                    return;
                }
            case 3:
                {
                    DmViewHolder dmHolder = (DmViewHolder) holder;
                    View itemView = dmHolder.itemView;
                    DmBinding binding = dmHolder.binding;
                    Context context = itemView.getContext();
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                    // Margins are rewritten on every bind because a recycled view may have been
                    // first or last before. Without the else branches, those margins would remain
                    // on a middle row.
                    if (position == 0) {
                        layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_12dp);
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    // Example with three rows: row 0 gets top 12dp and bottom 4dp, row 1 gets top
                    // 0 and bottom 4dp, and row 2 gets top 0 and bottom 12dp. A single row gets
                    // 12dp on both sides.
                    if (position == getItemCount() - 1) {
                        layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_12dp);
                    } else {
                        layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_4dp);
                    }
                    // Side margins are the same for every row but are still set on each bind,
                    // together with the position-dependent ones.
                    layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_16dp);
                    layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_16dp);
                    JSONArray array = ((ExtraDataList) items).array;
                    JSONObject object;
                    ExtraDataInfo info;
                    if (array != null && array.length() != 0 && position >= 0 && position < array.length()
                            && (object = array.optJSONObject(position)) != null) {
                        info = new ExtraDataInfo(6);
                        info.json = object;
                    } else {
                        info = null;
                    }
                    // A missing or null dmTitle or startTime sets null, which leaves the view
                    // empty.
                    JSONObject titleData = info.json;
                    String title = titleData.isNull("dmTitle") ? null : titleData.optString("dmTitle");
                    JSONObject data = info.json;
                    binding.titleView.setText(title);
                    binding.timeView.setText(data.isNull("startTime") ? null : data.optString("startTime"));
                    // The image URL is built the same way as for type 2, with icon_loading as the
                    // loading drawable. The context comes from the fragment, cast to DmFragment.
                    AppUtils.loadImage(((DmFragment) this.fragment).getContext(),
                            ImageLoader.getInstance().buildUrl(!data.isNull("imageUrl") ? data.optString("imageUrl") : null),
                            binding.imageView, R.drawable.icon_loading);
                    itemView.setOnClickListener(new ClickHandler(this, 11, info));
                    return;
                }
            default:
                {
                    ShopCardViewHolder shopHolder = (ShopCardViewHolder) holder;
                    View itemView = shopHolder.itemView;
                    CardViewBinding binding = shopHolder.binding;
                    Context context = itemView.getContext();
                    // Edge margins follow the type 3 pattern, except that the last store card gets
                    // an 80dp bottom margin.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                    if (position == 0) {
                        layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_12dp);
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    if (position == getItemCount() - 1) {
                        layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_80dp);
                    } else {
                        layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_4dp);
                    }
                    layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_16dp);
                    layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_16dp);
                    // Store rows come from the ArrayList by position, without any JSON unwrapping.
                    LocationInfo store = (LocationInfo) ((ArrayList) items).get(position);
                    TextView nameView = (TextView) binding.titleView;
                    JSONObject nameData = store.json;
                    JSONObject data = store.json;
                    // Name and phone fall back to an empty string when missing or null. The
                    // address comes from LocationInfo.getAddress.
                    nameView.setText(nameData.isNull("name") ? "" : nameData.optString("name", ""));
                    ((TextView) binding.subtitleView).setText(store.getAddress());
                    ((TextView) binding.detailView).setText(!data.isNull("phone") ? data.optString("phone", "") : "");
                    AppUtils.loadImage(((StoreListFragment) this.fragment).getContext(),
                            ImageLoader.getInstance().buildUrl(data.isNull("imageUrl") ? null : data.optString("imageUrl")),
                            (ImageView) binding.imageView, R.drawable.icon_store_loading);
                    ((ImageView) binding.slotView).setOnClickListener(new ClickHandler(this, 14, store));
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        switch (type) {
            case 0:
                {
                    View view = LogFormatter.inflate(group, R.layout.cell_buy_detail, group, false);
                    BuyDetailViewHolder viewHolder = new BuyDetailViewHolder(view);
                    // The binding stays null until every lookup succeeds, so a holder is never
                    // returned half-bound.
                    viewHolder.binding = null;
                    int missingId = R.id.tvName;
                    TextView tvName = (TextView) com.bumptech.glide.c.c(view, R.id.tvName);
                    if (tvName != null) {
                        missingId = R.id.tvPrice;
                        TextView tvPrice = (TextView) com.bumptech.glide.c.c(view, R.id.tvPrice);
                        if (tvPrice != null) {
                            // The cast checks that the layout's root is a LinearLayout and throws
                            // ClassCastException otherwise. The FrameLayout and CardView casts in
                            // the other branches check their layouts' roots in the same way.
                            LinearLayout root = (LinearLayout) view;
                            viewHolder.binding = new BuyDetailBinding(tvName, tvPrice);
                            return viewHolder;
                        }
                    }
                    // The message gives the full resource name of the failed ID, which points
                    // directly at the layout entry that is missing.
                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                    throw new NullPointerException(message);
                }
            case 1:
                {
                    // The five lookups run in the order card image, kind container, card number,
                    // customer name, kind text, and missingId advances with each one.
                    View view = LogFormatter.inflate(group, R.layout.cell_pet_card_detail, group, false);
                    PetCardViewHolder viewHolder = new PetCardViewHolder(view);
                    int missingId = R.id.iv_card_item;
                    ImageView ivCardItem = (ImageView) com.bumptech.glide.c.c(view, R.id.iv_card_item);
                    if (ivCardItem != null) {
                        missingId = R.id.ll_kind_desc;
                        RelativeLayout llKindDesc = (RelativeLayout) com.bumptech.glide.c.c(view, R.id.ll_kind_desc);
                        if (llKindDesc != null) {
                            missingId = R.id.tv_card_no_p;
                            TextView tvCardNoP = (TextView) com.bumptech.glide.c.c(view, R.id.tv_card_no_p);
                            if (tvCardNoP != null) {
                                missingId = R.id.tv_cust_name;
                                TextView tvCustName = (TextView) com.bumptech.glide.c.c(view, R.id.tv_cust_name);
                                if (tvCustName != null) {
                                    missingId = R.id.tv_kind_desc;
                                    TextView tvKindDesc = (TextView) com.bumptech.glide.c.c(view, R.id.tv_kind_desc);
                                    if (tvKindDesc != null) {
                                        FrameLayout root = (FrameLayout) view;
                                        viewHolder.binding = new CardViewBinding(ivCardItem, llKindDesc, tvCardNoP, tvCustName, tvKindDesc, 8);
                                        return viewHolder;
                                    }
                                }
                            }
                        }
                    }
                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                    throw new NullPointerException(message);
                }
            case 2:
                {
                    // Only an icon and a title are required. Any other child of the layout is
                    // ignored.
                    View view = LogFormatter.inflate(group, R.layout.cell_home_func_item, group, false);
                    HomeFuncViewHolder viewHolder = new HomeFuncViewHolder(view);
                    int missingId = R.id.ivIcon;
                    ImageView ivIcon = (ImageView) com.bumptech.glide.c.c(view, R.id.ivIcon);
                    if (ivIcon != null) {
                        missingId = R.id.tvFuncTitle;
                        TextView tvFuncTitle = (TextView) com.bumptech.glide.c.c(view, R.id.tvFuncTitle);
                        if (tvFuncTitle != null) {
                            LinearLayout root = (LinearLayout) view;
                            viewHolder.binding = new ActionBtn2Views(ivIcon, tvFuncTitle);
                            return viewHolder;
                        }
                    }
                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                    throw new NullPointerException(message);
                }
            case 3:
                {
                    // The image, the title and the start time must all be present before a
                    // DmBinding is built.
                    View view = LogFormatter.inflate(group, R.layout.cell_dm_item, group, false);
                    DmViewHolder viewHolder = new DmViewHolder(view);
                    int missingId = R.id.ivDm;
                    ImageView ivDm = (ImageView) com.bumptech.glide.c.c(view, R.id.ivDm);
                    if (ivDm != null) {
                        missingId = R.id.tvDmTitle;
                        TextView tvDmTitle = (TextView) com.bumptech.glide.c.c(view, R.id.tvDmTitle);
                        if (tvDmTitle != null) {
                            missingId = R.id.tvStartTime;
                            TextView tvStartTime = (TextView) com.bumptech.glide.c.c(view, R.id.tvStartTime);
                            if (tvStartTime != null) {
                                CardView root = (CardView) view;
                                viewHolder.binding = new DmBinding(ivDm, tvDmTitle, tvStartTime);
                                return viewHolder;
                            }
                        }
                    }
                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                    throw new NullPointerException(message);
                }
            default:
                {
                    View view = LogFormatter.inflate(group, R.layout.view_shop_card, group, false);
                    ShopCardViewHolder viewHolder = new ShopCardViewHolder(view);
                    // The store card binding is built from the inflated view in one call rather
                    // than by separate ID lookups.
                    viewHolder.binding = CardViewBinding.bind(view);
                    return viewHolder;
                }
        }
    }
}
