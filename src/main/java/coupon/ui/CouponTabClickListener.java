/*
 * On click, opens top tab 2 of MyCouponNewFragment when UserSession has credentials. It recolours
 * the titles, moves the indicator line, shows the tab-2 layout, sets tabType to 2 and calls
 * queryMyCoupons. Without credentials it opens the bind-card page, and any exception is swallowed.
 */
package coupon.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.my.mycouponnew.MyCouponNewFragment;
import com.tkec.kuai3c.R;

import app.cardcode.UserSession;

/**
 * Switches to the "my coupons" tab when the user is logged in.
 */
public final class CouponTabClickListener implements View.OnClickListener {
    public final MyCouponNewFragment fragment;
    /**
     * Used only as the left margin given to the indicator line; the fragment's tabType is set to 2
     * whatever this holds.
     */
    public final int tabType;
    public CouponTabClickListener(final MyCouponNewFragment f, final int i) {
        fragment = f;
        tabType = i;
    }

    @Override
    public final void onClick(final View v) {
        try {
            if (UserSession.getInstance().hasCredentials()) {
                final MyCouponNewFragment f = fragment;
                try {
                    f.binding.menu1Title.setTextColor(ContextCompat.getColor(f.context, R.color.color797979));
                    f.binding.menu2Title.setTextColor(ContextCompat.getColor(f.context, R.color.colored9a2b));
                    BaseFragment.setLeftMargin(f.binding.menuSelectLineRelativeLayout, tabType);
                    f.binding.myMenu1RelativeLayout.setVisibility(View.GONE);
                    f.binding.myMenu2RelativeLayout.setVisibility(View.VISIBLE);
                    f.tabType = 2;
                    f.queryMyCoupons();
                } catch (Exception ex3) {
                }
            } else {
                fragment.openBindCardPage();
            }
        } catch (Exception ex) {
        }
    }
}
