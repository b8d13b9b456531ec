/*
 * Drives the RecyclerView lists of the "my" screens. The final viewType field is fixed at
 * construction, and every method switches on it to pick which fragment subclass supplies the data
 * and which row layouts are built. getItemCount and getItemViewType work out the row count and
 * each row's type from the fragment's current fields. onCreateViewHolder builds a layout for a row
 * type and checks that its required child views exist. onBindViewHolder fills a holder from the
 * data at a position and sets its margins and click listeners. The adapter keeps no copy of the
 * data and reads the fragment's fields on every call, so rows show the fragment's state at the
 * moment RecyclerView calls in.
 */
package app.home.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BannerBinding;
import app.binding.PushCellBinding;

import binding.BuyInfoBinding;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.home.push.PushAccountFragment;
import com.midero.tkec.ui.home.push.PushDeviceFragment;
import com.midero.tkec.ui.my.MyFragment;
import com.midero.tkec.ui.my.buylist.BuyListFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponAccount;
import com.midero.tkec.ui.my.mycoupon.MyCouponNormal;
import com.midero.tkec.ui.my.solnenix.SolneNixFragment;
import com.tkec.kuai3c.R;

import common.CardViewBinding;
import common.CouponItemBinding;

import pager.BannerSlotHolder;
import pager.BannerViewHolder;
import pager.CouponBindingHolder;
import pager.CouponSlotHolder;
import pager.PushBindingHolder;
import pager.PushSlotHolder;

import app.layout.LogFormatter;

import java.util.Locale;

import app.json.CouponDetail;
import app.json.ExtraDataInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import app.profile.HeaderViewHolder;
import app.profile.MenuItem;
import app.profile.ProfileClickListener;

import push.PushAccountViewHolder;
import push.PushDeviceViewHolder;

import solnenix.SolneNixViewHolder;

import app.util.AppUtils;

import loader.ImageLoader;

import views.MainBinding;

/**
 * Adapter shared by the "my" pages. The viewType passed in picks both the row layouts and which
 * fragment subclass supplies the data. 0 is BuyListFragment, 1 is MyCouponAccount, 2 is
 * MyCouponNormal, 3 is SolneNixFragment, 4 is PushAccountFragment, 5 is PushDeviceFragment, and any
 * other value is MyFragment.
 */
public final class MyPageAdapter extends RecyclerView.Adapter
{
    /**
     * Screen mode chosen at construction, not the per-row type: getItemViewType produces the row
     * type, and onCreateViewHolder receives it separately as i.
     */
    public final int viewType;
    /**
     * Held as the base type and cast in each method to the subclass that viewType maps to, so a
     * mismatched pair fails with ClassCastException at the first call that reads it.
     */
    public final BaseFragment fragment;

    /**
     * Only stores the mode and data source; the fragment is first read when RecyclerView asks for
     * the item count.
     */
    public MyPageAdapter(BaseFragment fragmentObj, int type)
    {
        super();

        viewType = type;
        fragment = fragmentObj;
    }

    @Override
    public final int getItemCount()
    {
        // Each branch casts fragment to its subclass and reads that subclass's current lists, so
        // the count follows the fragment's data at call time.
        switch (viewType)
        {
            default:
            {
                // Menu mode gives one row per menu entry; menuItems is read without a null check,
                // so the list must exist before a count is requested.
                MyFragment fragmentObj = (MyFragment)fragment;

                return fragmentObj.menuItems.size();
            }
            case 0:
            {
                BuyListFragment fragmentObj = (BuyListFragment)fragment;

                // A missing result object or a missing array counts as an empty list instead of
                // failing.
                return (fragmentObj.buyListResult != null && fragmentObj.buyListResult.array != null) ? fragmentObj.buyListResult.array.length() : 0;
            }
            case 3:
            {
                SolneNixFragment fragmentObj = (SolneNixFragment)fragment;

                return (fragmentObj.dataHolder != null && fragmentObj.dataHolder.array != null) ? fragmentObj.dataHolder.array.length() : 0;
            }
            case 2:
            {
                MyCouponNormal fragmentObj = (MyCouponNormal)fragment;

                // The top section holds the unused coupons plus one title row, and the title is
                // added only when there is at least one coupon; for example 3 items give 4 rows
                // and 0 items give 0.
                int count = fragmentObj.items == null ? 0 : fragmentObj.items.size();
                if (count > 0) count++;

                int topCount = count;
                // The bottom section holds the history entries plus their own title under the same
                // rule; with 3 items and 2 pageItems the total is 4 + 3 = 7 rows, and positions 0
                // and 4 are titles.
                count = fragmentObj.pageItems == null ? 0 : fragmentObj.pageItems.size();
                if (count > 0) count++;

                int bottomCount = count;

                return topCount + bottomCount;
            }
            case 1:
            {
                MyCouponAccount fragmentObj = (MyCouponAccount)fragment;

                // Same two-section count as the MyCouponNormal branch, over MyCouponAccount's
                // lists; getItemViewType and onBindViewHolder repeat this arithmetic, so all three
                // places must change together.
                int count = fragmentObj.items == null ? 0 : fragmentObj.items.size();
                if (count > 0) count++;

                int topCount = count;
                count = fragmentObj.pageItems == null ? 0 : fragmentObj.pageItems.size();
                if (count > 0) count++;

                int bottomCount = count;

                return topCount + bottomCount;
            }
            case 4:
            {
                PushAccountFragment fragmentObj = (PushAccountFragment)fragment;

                // A null listData gives an empty list; onBindViewHolder reads the same list
                // through getExtraData, so the count and the rows stay in step.
                return fragmentObj.listData == null ? 0 : fragmentObj.listData.size();
            }
            case 5:
            {
                PushDeviceFragment fragmentObj = (PushDeviceFragment)fragment;

                return fragmentObj.listData == null ? 0 : fragmentObj.listData.size();
            }
        }
    }

    /**
     * Returns the row type that RecyclerView passes to onCreateViewHolder as i; only the two
     * coupon modes and mode 6 work one out, and every other mode gets the base adapter's single
     * type 0.
     */
    @Override
    public int getItemViewType(int position)
    {
        // Coupon lists: 0 = section title, 1 = unused coupon, 2 = history entry
        switch (viewType)
        {
            case 1:
            {
                MyCouponAccount couponFragment = (MyCouponAccount)fragment;

                // topBound is the position of the history title, found as the unused-coupon count
                // plus their title, or 0 when there are none. With 3 unused coupons topBound is 4,
                // so positions 0 and 4 are titles (0), 1 to 3 are unused coupons (1), and 5 onward
                // are history (2). With no unused coupons, position 0 is the history title and
                // every later row is type 2.
                int topBound = couponFragment.items == null ? 0 : couponFragment.items.size();
                if (topBound > 0) topBound++;

                if (position == 0 || position == topBound)
                    return 0;
                else if (position > topBound)
                    return 2;

                return 1;
            }
            case 2:
            {
                MyCouponNormal couponFragmentObj = (MyCouponNormal)fragment;

                // Same position-to-type mapping as the MyCouponAccount branch, over
                // MyCouponNormal's lists.
                int topBound = couponFragmentObj.items == null ? 0 : couponFragmentObj.items.size();
                if (topBound > 0) topBound++;

                if (position == 0 || position == topBound)
                    return 0;
                else if (position > topBound)
                    return 2;

                return 1;
            }
            // Menu rows take their type from the entry's kind; onCreateViewHolder builds the title
            // layout for kind 0 and the item layout for any other value. Only mode 6 reaches this
            // branch, and other default modes fall through to type 0 and get title rows.
            case 6:
            {
                MyFragment fragmentObj = (MyFragment)fragment;

                return ((MenuItem)fragmentObj.menuItems.get(position)).kind;
            }
        }

        return super.getItemViewType(position);
    }

    /**
     * Fills a recycled holder for one position. The margins are written into the item view's own
     * layout params, and a recycled view keeps whatever its previous position set, so each branch
     * gives a margin a value in both the edge case and the other case.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        View view = holder.itemView;
        Context ctx = view.getContext();

        // The cast needs the parent to give item views margin-capable params, which
        // RecyclerView.LayoutParams are.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();

        // Shared by the branches below: extraData wraps one JSON row or list entry, and couponData
        // holds one coupon.
        ExtraDataInfo extraData;
        CouponDetail couponData;

        switch (viewType)
        {
            default:
            {
                // Menu mode: only the last row gets a 12dp bottom margin, and every other row is
                // reset to 0.
                if (position == getItemCount() - 1)
                    layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_12dp);
                else
                    layoutParams.bottomMargin = 0;

                MyFragment fragmentObj = (MyFragment)fragment;
                // The holder class, fixed by the row type in onCreateViewHolder, decides which of
                // the two menu layouts gets filled.
                MenuItem item = (MenuItem)fragmentObj.menuItems.get(position);

                // Title rows show only the entry's title.
                if (holder instanceof app.profile.ItemViewHolder)
                    ((app.profile.ItemViewHolder)holder).listItem.tvItem1.setText(item.title);
                else if (holder instanceof HeaderViewHolder)
                {
                    // The five casts expect the view order used when the header binding was built
                    // in onCreateViewHolder: switch button, right icon, item container, name text,
                    // right text.
                    TextView textTitle = (TextView)((HeaderViewHolder)holder).headerItem.fourth;
                    ImageView imageArr = (ImageView)((HeaderViewHolder)holder).headerItem.second;
                    TextView textRight = (TextView)((HeaderViewHolder)holder).headerItem.fifth;
                    ImageButton btnSwitch = (ImageButton)((HeaderViewHolder)holder).headerItem.first;
                    LinearLayout llHeader = (LinearLayout)((HeaderViewHolder)holder).headerItem.third;

                    textTitle.setText(item.title);

                    // item.count picks the right-hand widget: 1 shows the label text, 2 shows the
                    // on/off switch, and any other value shows the arrow image. Each case sets all
                    // three visibilities, so a recycled row never keeps the previous row's widget.
                    switch (item.count)
                    {
                        default:
                        {
                            imageArr.setVisibility(View.VISIBLE);
                            btnSwitch.setVisibility(View.GONE);

                            textRight.setVisibility(View.GONE);
                            break;
                        }
                        case 1:
                        {
                            imageArr.setVisibility(View.GONE);
                            btnSwitch.setVisibility(View.GONE);

                            textRight.setVisibility(View.VISIBLE);
                            textRight.setText(item.label);
                            break;
                        }
                        case 2:
                        {
                            imageArr.setVisibility(View.GONE);
                            btnSwitch.setVisibility(View.VISIBLE);

                            textRight.setVisibility(View.GONE);

                            // The switch icon follows item.enabled, and the switch gets its own
                            // listener built with code 0.
                            btnSwitch.setImageResource(item.enabled ? R.drawable.icon_switc_on : R.drawable.icon_switch_off);
                            btnSwitch.setOnClickListener(new ProfileClickListener(this, item, 0));
                            break;
                        }
                    }

                    // The row container gets a listener with code 1 in every case, separate from
                    // the code-0 listener on the switch.
                    llHeader.setOnClickListener(new ProfileClickListener(this, item, 1));
                }

                return;
            }
            case 0:
            {
                // Purchase-list mode. The row's JSON object is wrapped only when position is in
                // range and the entry is an object; the field reads further down go through that
                // wrapper.
                ItemViewHolder itemHolder = (ItemViewHolder)holder;

                BuyListFragment fragmentObj = (BuyListFragment)fragment;
                JSONArray array = fragmentObj.buyListResult.array;
                extraData = null;

                if (array != null && position >= 0 && position < array.length())
                {
                    JSONObject object = array.optJSONObject(position);
                    if (object != null)
                    {
                        extraData = new ExtraDataInfo(3);
                        extraData.json = object;
                    }
                }

                BuyInfoBinding detail = itemHolder.detail;

                // The first row gets a 12dp top margin and the last row a 12dp bottom margin. Rows
                // in between are spaced 4dp apart, and every row is inset 16dp on both sides.
                if (position == 0)
                    layoutParams.topMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_12dp);
                else
                    layoutParams.topMargin = 0;
                if (position == getItemCount() - 1)
                    layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_12dp);
                else
                    layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_4dp);
                layoutParams.rightMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_16dp);
                layoutParams.leftMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_16dp);

                // A null or absent invStore becomes empty text, and a null or absent saleAmt or
                // moneyAmt is passed to the currency formatter as -1, so missing fields do not
                // throw.
                String dateTime = extraData.getInvDate();
                JSONObject json = extraData.json;

                ((TextView)detail.tvInvDate).setText(AppUtils.convertDateFormat(14, 8, dateTime));
                ((TextView)detail.tvInvStatus).setText(extraData.getInvStatus());
                ((TextView)detail.tvInvStore).setText(json != null && !json.isNull("invStore") ? json.optString("invStore", "") : "");
                ((TextView)detail.tvInvNo).setText(extraData.getInvNo());
                ((TextView)detail.tvSaleAmt).setText(fragmentObj.getString(R.string.buy_list_money, AppUtils.formatCurrencyTwd(json != null && !json.isNull("saleAmt") ? json.optInt("saleAmt", -1) : -1)));
                ((TextView)detail.tvMoneyAmt).setText(AppUtils.formatCurrencyTwd(json != null && !json.isNull("moneyAmt") ? json.optInt("moneyAmt", -1) : -1));

                ((LinearLayout)detail.root).setOnClickListener(new ClickHandler(this, 0, extraData));

                return;
            }
            case 3:
            {
                // Money-record mode: the JSON row is wrapped under the same range rule as the
                // purchase list, with the optJSONObject call folded into the condition.
                SolneNixViewHolder tkHolder = (SolneNixViewHolder)holder;
                MainBinding binding = tkHolder.binding;

                SolneNixFragment fragmentObj = (SolneNixFragment)fragment;
                extraData = null;

                JSONObject object;
                if (fragmentObj.dataHolder.array != null && position >= 0 && position < fragmentObj.dataHolder.array.length() && (object = fragmentObj.dataHolder.array.optJSONObject(position)) != null)
                {
                    extraData = new ExtraDataInfo(18);
                    extraData.json = object;
                }

                // The last row gets an 80dp bottom margin and other rows 4dp; this mode sets no
                // top margin.
                if (position == getItemCount() - 1)
                    layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_80dp);
                else
                    layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_4dp);
                layoutParams.rightMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_16dp);
                layoutParams.leftMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_16dp);

                // The casts expect the order MainBinding was built with in onCreateViewHolder:
                // memo first, amount second, sale time third.
                TextView tvSaleTime = (TextView)binding.third;
                TextView tvMoneyAmt = (TextView)binding.second;
                TextView tvMemo = (TextView)binding.first;

                int moneyAmt;
                String result;
                int color;

                JSONObject json = extraData.json;
                // A null or absent saleTime becomes an empty string before date conversion.
                String saleTime = json.isNull("saleTime") ? "" : json.optString("saleTime", "");
                tvSaleTime.setText(AppUtils.convertDateFormat(13, 8, saleTime));

                // A missing amount becomes -1, which blanks the amount text further down.
                moneyAmt = json.isNull("moneyAmt") ? -1 : json.optInt("moneyAmt", -1);
                // moneyType 2 shows the amount with a leading minus in the error colour. Any other
                // value, including a missing type read as -1, shows a plus sign in the info
                // colour. For example, moneyType 2 with moneyAmt 150 gives "-" followed by the
                // formatted 150.
                if ((json.isNull("moneyType") ? -1 : json.optInt("moneyType", -1)) == 2)
                {
                    result = String.format(Locale.getDefault(), "-%s", AppUtils.formatCurrencyTwd(moneyAmt));
                    color = R.color.error;
                }
                else
                {
                    result = String.format(Locale.getDefault(), "+%s", AppUtils.formatCurrencyTwd(moneyAmt));
                    color = R.color.info;
                }

                // The amount text is cleared when moneyAmt was missing, while the colour
                // below is always applied.
                tvMoneyAmt.setText(moneyAmt != -1 ? result : "");
                // The colour resource is resolved through the fragment's context, which must be
                // available while rows are bound.
                tvMoneyAmt.setTextColor(fragmentObj.getContext().getColor(color));

                // An absent memo shows as empty text.
                String memo = json.isNull("memo") ? "" : json.optString("memo", "");
                tvMemo.setText(memo);

                return;
            }
            case 2:
            {
                // Unused/history coupon mode. Title rows keep their layout's bottom margin. Every
                // other row gets 12dp when last and 4dp otherwise, and all rows get the 16dp side
                // insets.
                MyCouponNormal fragmentObj = (MyCouponNormal)fragment;

                if (!(holder instanceof BannerSlotHolder))
                {
                    if (position == getItemCount() - 1)
                        layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_12dp);
                    else
                        layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_4dp);
                }

                layoutParams.rightMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_16dp);
                layoutParams.leftMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_16dp);

                if (holder instanceof BannerSlotHolder)
                {
                    // Works out the history title's position the same way as getItemViewType: the
                    // title at that position reads as history and the title at 0 as unused. With
                    // no unused coupons topBound is 0, so the only title is the history one.
                    int topBound = fragmentObj.items == null ? 0 : fragmentObj.items.size();
                    if (topBound > 0) topBound++;

                    BannerBinding binding = ((BannerSlotHolder)holder).binding;

                    if (position == topBound)
                        binding.tvItem1.setText(R.string.my_coupon_history);
                    else
                        binding.tvItem1.setText(R.string.my_coupon_unuse);
                }
                else if (holder instanceof PushSlotHolder)
                {
                    PushSlotHolder slotHolder = (PushSlotHolder)holder;
                    couponData = null;

                    // Unused coupons start at position 1, right after their title, so position p
                    // maps to items[p - 1]; an out-of-range position leaves couponData null.
                    if (position - 1 >= 0 && position - 1 < (fragmentObj.items == null ? 0 : fragmentObj.items.size()))
                        couponData = (CouponDetail)fragmentObj.items.get(position - 1);

                    CouponItemBinding bind = slotHolder.binding;

                    // A row with no coupon returns once its margins are set, and its views keep
                    // what the recycled holder last showed.
                    if (couponData == null) return;

                    // The casts expect the coupon binding to hold the image first, the clickable
                    // container second, then the title and the end time.
                    ImageView imageView = (ImageView)bind.first;
                    TextView textTitle = (TextView)bind.third;
                    TextView textDate = (TextView)bind.fourth;
                    LinearLayout behavior = (LinearLayout)bind.second;

                    // The image URL goes through ImageLoader.buildUrl with icon_loading passed
                    // along, and the context comes through the holder's own adapter reference.
                    AppUtils.loadImage(((MyCouponNormal)slotHolder.adapter.fragment).getContext(), ImageLoader.getInstance().buildUrl(couponData.getImageUrl()), imageView, R.drawable.icon_loading);

                    textTitle.setText(couponData.getCouponTitle());
                    textDate.setText(couponData.getUseEndTime());

                    // Unused coupons are clickable through ClickHandler, given the holder and code
                    // 3; the account mode uses code 2.
                    behavior.setOnClickListener(new ClickHandler(slotHolder, 3, couponData));
                }
                else if (holder instanceof CouponSlotHolder)
                {
                    CouponSlotHolder slotHolder = (CouponSlotHolder)holder;

                    // History entries follow the top section and the history title. With 3 unused
                    // coupons limit_a is 4, so position 5 maps to pageItems[0]; with none, limit_a
                    // is 0 and position 1 maps to pageItems[0]. An out-of-range index yields null.
                    int limit_a = fragmentObj.items == null ? 0 : fragmentObj.items.size();
                    if (limit_a > 0) limit_a++;

                    couponData = position - limit_a - 1 < 0 || position - limit_a - 1 >= (fragmentObj.pageItems == null ? 0 : fragmentObj.pageItems.size()) ? null : (CouponDetail)fragmentObj.pageItems.get(position - limit_a - 1);

                    CardViewBinding binding = slotHolder.binding;
                    LinearLayout container;
                    ImageView imageStatus;
                    ImageView imageView;
                    TextView textTitle;
                    TextView textDate;

                    if (couponData == null) return;

                    container = (LinearLayout)binding.third;
                    imageStatus = (ImageView)binding.first;
                    imageView = (ImageView)binding.second;

                    textTitle = (TextView)binding.fourth;
                    textDate = (TextView)binding.fifth;

                    AppUtils.loadImage(((MyCouponNormal)slotHolder.adapter.fragment).getContext(), ImageLoader.getInstance().buildUrl(couponData.getImageUrl()), imageView, R.drawable.icon_loading);

                    textTitle.setText(couponData.getCouponTitle());
                    textDate.setText(couponData.getUseEndTime());

                    // Made visible first, because a recycled row may have been hidden by the else
                    // branch below.
                    imageStatus.setVisibility(View.VISIBLE);

                    // Status 9 and status 2 each get their own small badge. Any other status hides
                    // the badge with INVISIBLE, which keeps its space in the layout.
                    if (couponData.getStatus() == 9)
                        imageStatus.setImageResource(R.drawable.icon_changed_small_2);
                    else if (couponData.getStatus() == 2)
                        imageStatus.setImageResource(R.drawable.icon_changed_small_1);
                    else
                        imageStatus.setVisibility(View.INVISIBLE);

                    // History entries get no click handling, and clearing the listener also drops
                    // any listener set on this view before.
                    container.setOnClickListener(null);
                }

                return;
            }
            case 1:
            {
                // Same margins, titles and index arithmetic as the MyCouponNormal branch, using
                // the account fragment's lists and the holder types that onCreateViewHolder builds
                // for mode 1.
                MyCouponAccount fragmentObj = (MyCouponAccount)fragment;

                if (!(holder instanceof BannerViewHolder))
                {
                    if (position == getItemCount() - 1)
                        layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_12dp);
                    else
                        layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_4dp);
                }

                layoutParams.rightMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_16dp);
                layoutParams.leftMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_16dp);

                if (holder instanceof BannerViewHolder)
                {
                    int topBound = fragmentObj.items == null ? 0 : fragmentObj.items.size();
                    if (topBound > 0) topBound++;

                    BannerBinding binding = ((BannerViewHolder)holder).binding;

                    if (position == topBound)
                        binding.tvItem1.setText(R.string.my_coupon_history);
                    else
                        binding.tvItem1.setText(R.string.my_coupon_unuse);
                }
                else if (holder instanceof PushBindingHolder)
                {
                    PushBindingHolder slotHolder = (PushBindingHolder)holder;
                    couponData = null;

                    // Position p in the unused section reads items[p - 1], just as in mode 2.
                    if (position - 1 >= 0 && position - 1 < (fragmentObj.items == null ? 0 : fragmentObj.items.size()))
                        couponData = (CouponDetail)fragmentObj.items.get(position - 1);

                    CouponItemBinding bind = slotHolder.binding;

                    if (couponData == null) return;

                    ImageView imageView = (ImageView)bind.first;
                    TextView textTitle = (TextView)bind.third;
                    TextView textDate = (TextView)bind.fourth;
                    LinearLayout behavior = (LinearLayout)bind.second;

                    AppUtils.loadImage(((MyCouponAccount)slotHolder.adapter.fragment).getContext(), ImageLoader.getInstance().buildUrl(couponData.getImageUrl()), imageView, R.drawable.icon_loading);

                    textTitle.setText(couponData.getCouponTitle());
                    textDate.setText(couponData.getUseEndTime());

                    // Code 2 marks account coupons, set apart from the normal list's code 3.
                    behavior.setOnClickListener(new ClickHandler(slotHolder, 2, couponData));
                }
                else if (holder instanceof CouponBindingHolder)
                {
                    CouponBindingHolder slotHolder = (CouponBindingHolder)holder;

                    // Example: 2 unused coupons give limit_a 3, so position 4 reads pageItems[0].
                    int limit_a = fragmentObj.items == null ? 0 : fragmentObj.items.size();
                    if (limit_a > 0) limit_a++;

                    couponData = position - limit_a - 1 < 0 || position - limit_a - 1 >= (fragmentObj.pageItems == null ? 0 : fragmentObj.pageItems.size()) ? null : (CouponDetail)fragmentObj.pageItems.get(position - limit_a - 1);

                    CardViewBinding binding = slotHolder.binding;
                    LinearLayout container;
                    ImageView imageStatus;
                    ImageView imageView;
                    TextView textTitle;
                    TextView textDate;

                    if (couponData == null) return;

                    container = (LinearLayout)binding.third;
                    imageStatus = (ImageView)binding.first;
                    imageView = (ImageView)binding.second;

                    textTitle = (TextView)binding.fourth;
                    textDate = (TextView)binding.fifth;

                    AppUtils.loadImage(((MyCouponAccount)slotHolder.adapter.fragment).getContext(), ImageLoader.getInstance().buildUrl(couponData.getImageUrl()), imageView, R.drawable.icon_loading);

                    textTitle.setText(couponData.getCouponTitle());
                    textDate.setText(couponData.getUseEndTime());

                    imageStatus.setVisibility(View.VISIBLE);

                    // Same badge rule as the normal list: statuses 9 and 2 get badges, and any
                    // other status hides it.
                    if (couponData.getStatus() == 9)
                        imageStatus.setImageResource(R.drawable.icon_changed_small_2);
                    else if (couponData.getStatus() == 2)
                        imageStatus.setImageResource(R.drawable.icon_changed_small_1);
                    else
                        imageStatus.setVisibility(View.INVISIBLE);

                    container.setOnClickListener(null);
                }

                return;
            }
            case 4:
            {
                // Account push mode: each row's data comes from listData.getExtraData(position),
                // and the positions come from getItemCount, which uses the same list's size.
                PushAccountViewHolder accountHolder = (PushAccountViewHolder)holder;

                PushAccountFragment fragmentObj = (PushAccountFragment)fragment;
                extraData = fragmentObj.listData.getExtraData(position);

                PushCellBinding bind = accountHolder.binding;

                // The first row gets a 13dp top margin and the last row a 13dp bottom margin.
                // Other rows get 4dp below, and every row gets 16dp side insets.
                if (position == 0)
                    layoutParams.topMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_13dp);
                else
                    layoutParams.topMargin = 0;
                if (position == getItemCount() - 1)
                    layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_13dp);
                else
                    layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_4dp);
                layoutParams.rightMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_16dp);
                layoutParams.leftMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_16dp);

                TextView tvMessage = bind.tvMessage;
                TextView tvStartTime = bind.tvStartTime;
                LinearLayout llRoot = bind.llRoot;

                tvMessage.setText(extraData.getMessage());
                JSONObject json = extraData.json;
                // A null startTime is passed to the date conversion as null rather than as an
                // empty string.
                tvStartTime.setText(AppUtils.convertDateFormat(9, 6, json.isNull("startTime") ? null : json.optString("startTime")));

                // Taps go to ClickHandler with code 12; the device list uses 13.
                llRoot.setOnClickListener(new ClickHandler(this, 12, extraData));

                return;
            }
            case 5:
            {
                // Device push mode matches the account branch apart from the holder and fragment
                // types and click code 13.
                PushDeviceViewHolder accountHolder = (PushDeviceViewHolder)holder;

                PushDeviceFragment fragmentObj = (PushDeviceFragment)fragment;
                extraData = fragmentObj.listData.getExtraData(position);

                PushCellBinding binding = accountHolder.binding;

                if (position == 0)
                    layoutParams.topMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_13dp);
                else
                    layoutParams.topMargin = 0;
                if (position == getItemCount() - 1)
                    layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_13dp);
                else
                    layoutParams.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_4dp);
                layoutParams.rightMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_16dp);
                layoutParams.leftMargin = ctx.getResources().getDimensionPixelSize(R.dimen.padding_16dp);

                TextView tvMessage = binding.tvMessage;
                TextView tvStartTime = binding.tvStartTime;
                LinearLayout llRoot = binding.llRoot;

                tvMessage.setText(extraData.getMessage());
                JSONObject json = extraData.json;
                tvStartTime.setText(AppUtils.convertDateFormat(9, 6, json.isNull("startTime") ? null : json.optString("startTime")));

                llRoot.setOnClickListener(new ClickHandler(this, 13, extraData));

                return;
            }
        }
    }

    /**
     * Builds the holder for row type i within the current mode. Most branches look up each
     * required child view in turn and throw a NullPointerException naming the first missing id, so
     * a layout that drops or renames a view fails when the row is created.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int i)
    {
        View view;

        switch (viewType)
        {
            default:
            {
                // Menu mode: any non-zero row type gets the item layout with the right-hand
                // widgets, and type 0 gets the plain title layout.
                if (i != 0)
                {
                    view = LogFormatter.inflate(v, R.layout.cell_my_menu_item, v, false);

                    HeaderViewHolder headerHolder = new HeaderViewHolder(view);

                    // missingId moves ahead of each lookup, so when a lookup returns null the
                    // exception reports that exact id; the nested checks stop at the first missing
                    // one.
                    int missingId = R.id.ibSwitch;
                    ImageButton ibSwitch = (ImageButton)com.bumptech.glide.c.c(view, R.id.ibSwitch);
                    if (ibSwitch != null)
                    {
                        missingId = R.id.ivRightIcon;
                        ImageView ivRightIcon = (ImageView)com.bumptech.glide.c.c(view, R.id.ivRightIcon);
                        if (ivRightIcon != null)
                        {
                            missingId = R.id.llItem;
                            LinearLayout llItem = (LinearLayout)com.bumptech.glide.c.c(view, R.id.llItem);
                            if (llItem != null)
                            {
                                missingId = R.id.tvItemName;
                                TextView tvItemName = (TextView)com.bumptech.glide.c.c(view, R.id.tvItemName);
                                if (tvItemName != null)
                                {
                                    missingId = R.id.tvRightTitle;
                                    TextView tvRightTitle = (TextView)com.bumptech.glide.c.c(view, R.id.tvRightTitle);
                                    if (tvRightTitle != null)
                                    {
                                        RelativeLayout rootView = (RelativeLayout)view;
                                        // onBindViewHolder casts first to fifth back in this
                                        // order, so the arguments must keep it.
                                        headerHolder.headerItem = new CardViewBinding(ibSwitch, ivRightIcon, llItem, tvItemName, tvRightTitle, 7);
                                        return headerHolder;
                                    }
                                }
                            }
                        }
                    }

                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                }

                // The title layout needs only tvMenuName.
                view = LogFormatter.inflate(v, R.layout.cell_my_menu_title, v, false);

                app.profile.ItemViewHolder titleHolder = new app.profile.ItemViewHolder(view);

                TextView tvMenuName = (TextView)com.bumptech.glide.c.c(view, R.id.tvMenuName);
                if (tvMenuName == null)
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvMenuName)));

                RelativeLayout rootView = (RelativeLayout)view;
                titleHolder.listItem = new BannerBinding(tvMenuName);

                return titleHolder;
            }
            case 0:
            {
                // Purchase rows bind all child views at once through BuyInfoBinding.bind, without
                // the step-by-step checks used by the other layouts.
                view = LogFormatter.inflate(v, R.layout.cell_buy_list, v, false);

                ItemViewHolder itemHolder = new ItemViewHolder(view);
                itemHolder.detail = null;
                itemHolder.detail = BuyInfoBinding.bind(view);

                return itemHolder;
            }
            case 3:
            {
                view = LogFormatter.inflate(v, R.layout.cell_tk_money, v, false);

                SolneNixViewHolder tkHolder = new SolneNixViewHolder(view);
                tkHolder.binding = null;

                // llRoot is only checked for presence, and the binding keeps memo, amount and sale
                // time.
                int missingId = R.id.llRoot;
                if ((LinearLayout)com.bumptech.glide.c.c(view, R.id.llRoot) != null)
                {
                    missingId = R.id.tvMemo;
                    TextView tvMemo = (TextView)com.bumptech.glide.c.c(view, R.id.tvMemo);
                    if (tvMemo != null)
                    {
                        missingId = R.id.tvMoneyAmt;
                        TextView tvMoneyAmt = (TextView)com.bumptech.glide.c.c(view, R.id.tvMoneyAmt);
                        if (tvMoneyAmt != null)
                        {
                            missingId = R.id.tvSaleTime;
                            TextView tvSaleTime = (TextView)com.bumptech.glide.c.c(view, R.id.tvSaleTime);
                            if (tvSaleTime != null)
                            {
                                CardView rootView = (CardView)view;
                                // The argument order memo, amount, time matches the first, second
                                // and third casts in onBindViewHolder.
                                tkHolder.binding = new MainBinding(tvMemo, tvMoneyAmt, tvSaleTime, 25, false);
                                return tkHolder;
                            }
                        }
                    }
                }

                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 2:
            {
                // Coupon modes: type 2 builds a history row, 0 a section title, and any other type
                // (1 from getItemViewType) an unused-coupon row. The coupon holders receive this
                // adapter, which onBindViewHolder uses to reach the fragment's context.
                if (i != 2)
                {
                    if (i != 0)
                    {
                        view = LogFormatter.inflate(v, R.layout.cell_my_coupon, v, false);
                        return new PushSlotHolder(this, view);
                    }

                    view = LogFormatter.inflate(v, R.layout.cell_my_coupon_title, v, false);
                    BannerSlotHolder titleHolder = new BannerSlotHolder(view);
                    titleHolder.binding = null;
                    titleHolder.binding = BannerBinding.bind(view);
                    return titleHolder;
                }

                view = LogFormatter.inflate(v, R.layout.cell_my_coupon_history, v, false);
                return new CouponSlotHolder(this, view);
            }
            case 1:
            {
                // Same type mapping as mode 2, using the account mode's holder classes.
                if (i != 2)
                {
                    if (i != 0)
                    {
                        view = LogFormatter.inflate(v, R.layout.cell_my_coupon, v, false);
                        return new PushBindingHolder(this, view);
                    }

                    view = LogFormatter.inflate(v, R.layout.cell_my_coupon_title, v, false);
                    BannerViewHolder titleHolder = new BannerViewHolder(view);
                    titleHolder.binding = null;
                    titleHolder.binding = BannerBinding.bind(view);
                    return titleHolder;
                }

                view = LogFormatter.inflate(v, R.layout.cell_my_coupon_history, v, false);
                return new CouponBindingHolder(this, view);
            }
            case 4:
            {
                view = LogFormatter.inflate(v, R.layout.cell_push_account, v, false);

                PushAccountViewHolder accountHolder = new PushAccountViewHolder(view);
                accountHolder.binding = null;

                // Same stepwise check as the other layouts: llRoot, tvMessage and tvStartTime are
                // all required and all kept in PushCellBinding.
                int missingId = R.id.llRoot;
                LinearLayout llRoot = (LinearLayout)com.bumptech.glide.c.c(view, R.id.llRoot);
                if (llRoot != null)
                {
                    missingId = R.id.tvMessage;
                    TextView tvMessage = (TextView)com.bumptech.glide.c.c(view, R.id.tvMessage);
                    if (tvMessage != null)
                    {
                        missingId = R.id.tvStartTime;
                        TextView tvStartTime = (TextView)com.bumptech.glide.c.c(view, R.id.tvStartTime);
                        if (tvStartTime != null)
                        {
                            CardView rootView = (CardView)view;
                            accountHolder.binding = new PushCellBinding(llRoot, tvMessage, tvStartTime);
                            return accountHolder;
                        }
                    }
                }

                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 5:
            {
                view = LogFormatter.inflate(v, R.layout.cell_push_device, v, false);

                PushDeviceViewHolder deviceHolder = new PushDeviceViewHolder(view);
                deviceHolder.binding = null;

                // Device rows use their own layout but the same checks and PushCellBinding as
                // account rows.
                int missingId = R.id.llRoot;
                LinearLayout llRoot = (LinearLayout)com.bumptech.glide.c.c(view, R.id.llRoot);
                if (llRoot != null)
                {
                    missingId = R.id.tvMessage;
                    TextView tvMessage = (TextView)com.bumptech.glide.c.c(view, R.id.tvMessage);
                    if (tvMessage != null)
                    {
                        missingId = R.id.tvStartTime;
                        TextView tvStartTime = (TextView)com.bumptech.glide.c.c(view, R.id.tvStartTime);
                        if (tvStartTime != null)
                        {
                            CardView rootView = (CardView)view;
                            deviceHolder.binding = new PushCellBinding(llRoot, tvMessage, tvStartTime);
                            return deviceHolder;
                        }
                    }
                }

                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
        }
    }
}
