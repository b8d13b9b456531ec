/*
 * Supplies RecyclerView rows for two screens chosen by the constructor: wish-list rows (mode 0,
 * WishListFragment) and home news rows (mode 1, HomeFragment). Row data is read from wishData, an
 * ExtraDataList whose JSON array holds one object per row; in news mode newsItems may hold a
 * filtered ArrayList of JsonModel from queryData, which then takes precedence over the array. In
 * wish mode newsItems instead holds a Dispatcher that ItemClickListener passes to the delete
 * dialog. onCreateViewHolder inflates a row and checks its required views, and onBindViewHolder
 * sets margins, text, image and click handlers.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.binding.DmBinding;
import loader.ImageLoader;
import app.common.Request;
import app.dispatch.Dispatcher;
import app.home.list.ClickHandler;
import app.image.ImageFetchTask;
import app.json.ExtraDataList;
import app.json.JsonModel;
import app.json.TripInfo;
import app.layout.LogFormatter;
import app.news.NewsViewHolder;
import androidx.recyclerview.widget.RecyclerView;
import app.util.AppUtils;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.home.HomeFragment;
import com.midero.tkec.ui.my.wishlist.WishListFragment;
import com.tkec.kuai3c.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemAdapter extends RecyclerView.Adapter {

    /**
     * 0 for the wish list, 1 for home news; the switches below treat any non-zero value as news.
     */
    public final int mode;

    public final BaseFragment fragment;

    /**
     * Holds a Dispatcher in wish mode, and in news mode either null (show every row) or the
     * ArrayList produced by queryData.
     */
    public Object newsItems;

    /**
     * Assigned outside this class; while it is null getItemCount reports 0, but onBindViewHolder
     * expects it set.
     */
    public Object wishData = null;

    public ItemAdapter(WishListFragment fragment) {
        mode = 0;
        this.fragment = fragment;
        // This Dispatcher is later handed by ItemClickListener to ClickAction for the delete
        // confirmation.
        this.newsItems = new Dispatcher(4, this);
    }

    public ItemAdapter(HomeFragment fragment) {
        mode = 1;
        this.fragment = fragment;
        // News mode starts unfiltered, so rows come straight from wishData.
        this.newsItems = null;
    }

    @Override
    public int getItemCount() {
        // Example in news mode: with 10 rows in the array and a queryData filter keeping 3, the
        // count is 3; after queryData(null) it is 10 again. Wish mode always counts the array.
        switch (mode) {
            case 0:
                int count = 0;
                ExtraDataList dataList = (ExtraDataList) wishData;
                JSONArray array = dataList != null ? dataList.array : null;
                if (array != null) {
                    count = array.length();
                }
                return count;
            default:
                count = 0;
                ArrayList<JsonModel> list = (ArrayList<JsonModel>) newsItems;
                if (list == null) {
                    ExtraDataList dataList2 = (ExtraDataList) wishData;
                    JSONArray array2 = dataList2 != null ? dataList2.array : null;
                    if (array2 != null) {
                        count = array2.length();
                    }
                } else {
                    count = list.size();
                }
                return count;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                View v = LogFormatter.inflate(parent, R.layout.cell_wish_list, parent, false);
                WishViewHolder vh = new WishViewHolder(v);
                vh.binding = null;
                // missingId is advanced before each lookup, so when a lookup returns null the
                // exception names that ID; a null for R.id.tvCreateDate, for example, reports its
                // resource name.
                int missingId = R.id.flDelete;
                FrameLayout deleteView = (FrameLayout) com.bumptech.glide.c.c(v, R.id.flDelete);
                if (deleteView != null) {
                    missingId = R.id.ivWish;
                    ImageView imageView = (ImageView) com.bumptech.glide.c.c(v, R.id.ivWish);
                    if (imageView != null) {
                        missingId = R.id.llContent;
                        LinearLayout contentView = (LinearLayout) com.bumptech.glide.c.c(v, R.id.llContent);
                        if (contentView != null) {
                            missingId = R.id.llRoot;
                            if ((LinearLayout) com.bumptech.glide.c.c(v, R.id.llRoot) != null) {
                                missingId = R.id.tvCreateDate;
                                TextView dateView = (TextView) com.bumptech.glide.c.c(v, R.id.tvCreateDate);
                                if (dateView != null) {
                                    missingId = R.id.tvWishName;
                                    TextView nameView = (TextView) com.bumptech.glide.c.c(v, R.id.tvWishName);
                                    if (nameView != null) {
                                        missingId = R.id.tvWishNo;
                                        TextView numberView = (TextView) com.bumptech.glide.c.c(v, R.id.tvWishNo);
                                        if (numberView != null) {
                                            CardView root = (CardView) v;
                                            // All six views are present, so they are bundled in a
                                            // Request stored on the holder for onBindViewHolder.
                                            vh.binding = new Request(deleteView, imageView, contentView,
                                                    dateView, nameView, numberView);
                                            return vh;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                String message = "Missing required view with ID: "
                        .concat(v.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            default: {
                View view = LogFormatter.inflate(parent, R.layout.cell_home_news_item, parent, false);
                NewsViewHolder holder = new NewsViewHolder(view);
                // Same pattern for the three news views; the first lookup that returns null ends
                // the chain and its ID is reported.
                int missingId = R.id.ivNews;
                ImageView imageView = (ImageView) com.bumptech.glide.c.c(view, R.id.ivNews);
                if (imageView != null) {
                    missingId = R.id.tvNewsTitle;
                    TextView titleView = (TextView) com.bumptech.glide.c.c(view, R.id.tvNewsTitle);
                    if (titleView != null) {
                        missingId = R.id.tvStartTime;
                        TextView timeView = (TextView) com.bumptech.glide.c.c(view, R.id.tvStartTime);
                        if (timeView != null) {
                            CardView root = (CardView) view;
                            holder.binding = new DmBinding(imageView, titleView, timeView);
                            return holder;
                        }
                    }
                }
                String message = "Missing required view with ID: "
                        .concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                // Only mode 0 reaches this branch, and onCreateViewHolder builds a WishViewHolder
                // for that mode.
                WishViewHolder vh = (WishViewHolder) holder;
                View itemView = vh.itemView;
                Request binding = vh.binding;
                Context context = itemView.getContext();
                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                // Holders are recycled, so every margin is reassigned on each bind. Example: a
                // single-row list gets 12dp top and bottom, a middle row 0 top and 4dp bottom, and
                // both sides are always 16dp.
                if (position == 0) {
                    // 第一筆 top margin 12dp
                    marginLayoutParams.topMargin = context.getResources()
                            .getDimensionPixelSize(R.dimen.padding_12dp);
                } else {
                    marginLayoutParams.topMargin = 0;
                }
                if (position == (getItemCount() - 1)) {
                    // 最後一筆 bottom margin 12dp
                    marginLayoutParams.bottomMargin = context.getResources()
                            .getDimensionPixelSize(R.dimen.padding_12dp);
                } else {
                    marginLayoutParams.bottomMargin = context.getResources()
                            .getDimensionPixelSize(R.dimen.padding_4dp);
                }
                marginLayoutParams.rightMargin = context.getResources()
                        .getDimensionPixelSize(R.dimen.padding_16dp);
                marginLayoutParams.leftMargin = context.getResources()
                        .getDimensionPixelSize(R.dimen.padding_16dp);

                // wishData must be non-null here; a position outside the array leaves wishItem
                // null.
                ExtraDataList dataList = (ExtraDataList) wishData;
                JSONArray array = dataList.array;
                TripInfo wishItem = null;
                if (array != null && position >= 0 && position < array.length()) {
                    JSONObject json = array.optJSONObject(position);
                    wishItem = new TripInfo(json);
                }
                if (wishItem != null) {
                    JSONObject json = wishItem.json;
                    // The isNull guard makes missing or JSON-null fields show an empty string
                    // instead of the text null.
                    String wishName = "";
                    if (json != null && !json.isNull("WishItemName")) {
                        wishName = json.optString("WishItemName", "");
                    }
                    ((TextView) binding.nameView).setText(wishName);
                    String wishNo = "";
                    if (json != null && !json.isNull("WishItemNo")) {
                        wishNo = json.optString("WishItemNo", "");
                    }
                    ((TextView) binding.numberView).setText(wishNo);
                    String date = "";
                    long startTime = wishItem.getStartTime();
                    // Only a positive start time is formatted with AppUtils.formatCalendar style
                    // 6; zero or negative leaves the date blank.
                    if (startTime > 0) {
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(startTime);
                        date = AppUtils.formatCalendar(c, 6);
                    }
                    ((TextView) binding.dateView).setText(date);
                    String url = null;
                    // The image URL comes from attahFile and may stay null; it is still passed to
                    // ImageFetchTask, which runs on a new thread for each bind.
                    if (json != null && !json.isNull("attahFile")) {
                        url = json.optString("attahFile");
                    }
                    ImageView imageView = (ImageView) binding.imageView;
                    new Thread(new ImageFetchTask(this, url, imageView, 4)).start();
                }

                ((LinearLayout) binding.contentView).setOnClickListener(
                        new ItemClickListener(this, wishItem, 0));
                ((FrameLayout) binding.deleteView).setOnClickListener(
                        new ItemClickListener(this, wishItem, 1));

                break;
            default:
                NewsViewHolder vh2 = (NewsViewHolder) holder;
                View itemView2 = vh2.itemView;
                DmBinding binding2 = vh2.binding;

                Context context2 = itemView2.getContext();
                ViewGroup.MarginLayoutParams marginLayoutParams2 =
                        (ViewGroup.MarginLayoutParams) itemView2.getLayoutParams();
                // News rows only get a 4dp bottom margin and 16dp sides; the top margin is not
                // touched.
                marginLayoutParams2.bottomMargin = context2.getResources()
                        .getDimensionPixelSize(R.dimen.padding_4dp);
                marginLayoutParams2.rightMargin = context2.getResources()
                        .getDimensionPixelSize(R.dimen.padding_16dp);
                marginLayoutParams2.leftMargin = context2.getResources()
                        .getDimensionPixelSize(R.dimen.padding_16dp);
                ArrayList<JsonModel> list = (ArrayList<JsonModel>) newsItems;
                JsonModel newsItem = null;
                // With no filter the row is rebuilt from the raw array; with a filter, position
                // indexes the filtered list, matching getItemCount.
                if (list == null) {
                    ExtraDataList dataList2 = (ExtraDataList) wishData;
                    JSONArray array2 = dataList2.array;
                    if (array2 != null && array2.length() != 0
                            && position >= 0 && position < array2.length()) {
                        JSONObject json2 = array2.optJSONObject(position);
                        if (json2 != null) {
                            newsItem = new JsonModel(json2);
                        }
                    }
                } else {
                    newsItem = list.get(position);
                }
                if (newsItem != null) {
                    JSONObject json = newsItem.json;
                    // A JSON-null image URL becomes null before ImageLoader.buildUrl; icon_loading
                    // is the placeholder, and the context comes from the fragment cast to
                    // HomeFragment.
                    String url = json.isNull("imageUrl") ? null : json.optString("imageUrl");
                    url = ImageLoader.getInstance().buildUrl(url);
                    AppUtils.loadImage(((HomeFragment) fragment).getContext(), url,
                            binding2.imageView, R.drawable.icon_loading);
                    // A JSON-null title or time sets null text.
                    binding2.titleView.setText(json.isNull("newsTitle") ?
                            null : json.optString("newsTitle"));
                    binding2.timeView.setText(json.isNull("startTime") ?
                            null : json.optString("startTime"));
                }
                // Attached for every row, even when newsItem is null.
                itemView2.setOnClickListener(new ClickHandler(this, 10, newsItem));
                break;
        }
    }

    /**
     * Home news only: keeps the rows whose newsTag holds any of the selected tags. No tag selected
     * shows every row again.
     */
    public void queryData(ArrayList<String> tags) {
        if (tags == null || tags.isEmpty()) {
            newsItems = null;
        } else {
            ArrayList<JsonModel> list = new ArrayList<>();
            ExtraDataList dataList = (ExtraDataList) wishData;
            JSONArray array = dataList != null ? dataList.array : null;
            // Example: with tags [A], rows tagged [A, B], [C] and one without newsTag keep only
            // the first row.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                JSONArray newsTag = json != null ? json.optJSONArray("newsTag") : null;
                for (int j = 0; newsTag != null && j < newsTag.length(); j++) {
                    // The break adds a row once even when several of its tags are selected.
                    if (tags.contains(newsTag.optString(j))) {
                        list.add(new JsonModel(json));
                        break;
                    }
                }
            }
            newsItems = list;
        }
        // Rebinds every row so the count switches between the filtered list and the full array.
        notifyDataSetChanged();
    }
}
