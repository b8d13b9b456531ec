/*
 * Describes one coupon pager tab: its position, type and title, the owning MyCouponFragment, a
 * refresh task, and the page fragment that TabPagerAdapter.getItem creates and stores here.
 */
package pager;

import app.tasks.TaskRunnable;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponFragment;

public final class CouponTab {
    public final TaskRunnable refreshTask;
    public final MyCouponFragment owner;
    public BaseFragment page;
    public final int position;
    public String title;
    public final int type;

    public CouponTab(final MyCouponFragment owner, final int position, final int type, final String title) {
        this.owner = owner;
        // Stays null until getItem builds the page; it also stays null for types other than 1 and
        // 2.
        this.page = null;
        this.refreshTask = new TaskRunnable(12, this);
        this.position = position;
        this.type = type;
        this.title = title;
    }
}
