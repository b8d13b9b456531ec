package pager;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cardcode.DispatchTask;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.home.HomeFragment;
import com.midero.tkec.ui.home.push.PushAccountFragment;
import com.midero.tkec.ui.home.push.PushDeviceFragment;
import com.midero.tkec.ui.home.push.PushFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponFragment;
import com.wenjian.loopbanner.LoopBanner;
import push.PushPageInfo;
import app.util.AppUtils;

/**
 * Page change listener shared by several owners: kind 0 is the coupon pager, 1 the loop banner,
 * 2 the home fragment and any other kind the push pager.
 */
public final class PageChangeDispatcher implements a2.i_2 {
    /**
     * Selects the branch in each callback. target is cast to the type that matches kind, so the
     * two must agree.
     */
    public final int kind;
    public final Object target;

    private void handleSelectB(int i) {
    }

    private void handleScrollA(float offset, int position, int offsetPixels) {
    }

    private void handleScrollB(float offset, int position, int offsetPixels) {
    }

    private void handleScrollC(float offset, int position, int offsetPixels) {
    }

    private void handleStateA(int i) {
    }

    private void handleStateB(int i) {
    }

    public PageChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 0 and any other value ignore this callback.
     */
    @Override
    public final void a(int i) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                // The banner's own listener J, if set, is told first. Then value 0 calls h(false,
                // true), while value 1 removes x from w and clears C.
                LoopBanner loopBanner = (LoopBanner) this.target;
                a2.i_2 onPageChangeListener = loopBanner.J;
                if (onPageChangeListener != null) {
                    onPageChangeListener.a(i);
                }
                switch (i) {
                    case 0:
                        loopBanner.h(false, true);
                        return;
                    case 1:
                        loopBanner.w.removeCallbacks(loopBanner.x);
                        loopBanner.C = false;
                        return;
                    default:
                        return;
                }
            case 2:
                HomeFragment hf = (HomeFragment) this.target;

                // The value is stored as the tab index, and pull-to-refresh is turned off only on
                // tab 1.
                hf.tabIndex = i;
                if (i == 1) {
                    ((SwipeRefreshLayout) hf.binding.refreshLayout).setEnabled(false);

                } else {
                    ((SwipeRefreshLayout) hf.binding.refreshLayout).setEnabled(true);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Scroll offsets are passed on only for the banner, to J when it is set. Other kinds ignore
     * them.
     */
    @Override
    public final void c(float offset, int position, int offsetPixels) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                a2.i_2 onPageChangeListener = ((LoopBanner) this.target).J;
                if (onPageChangeListener != null) {
                    onPageChangeListener.c(offset, position, offsetPixels);
                }
                break;
            default:
                return;
        }
    }

    @Override
    public final void b(int i) {
        switch (this.kind) {
            // Removing before posting keeps at most one pending run of the tab's refresh task. Tab
            // i must exist.
            case 0: {
                CouponTab couponTab = (CouponTab) ((MyCouponFragment) ((MyCouponFragment) this.target).pagerAdapter.host).tabs.get(i);
                Handler handler = couponTab.owner.handler;
                a2.d_2 refreshTask = couponTab.refreshTask;
                handler.removeCallbacks(refreshTask);
                handler.post(refreshTask);
                return;
            }

            case 1: {
                LoopBanner loopBanner = (LoopBanner) this.target;
                a2.i_2 onPageChangeListener = loopBanner.J;
                if (onPageChangeListener != null) {
                    onPageChangeListener.b(i);
                }
                // The old index is kept so that i receives both the new and the previous index.
                int previous = loopBanner.v;
                loopBanner.v = i;
                sa.b_2 adapter = loopBanner.getAdapter();
                if (adapter != null) {
                    adapter.d.size();
                }
                loopBanner.i(i, previous);
                return;
            }

            case 2:
                break;

            // Push pager: same remove-then-post of the tab's task, then refreshData(true) on
            // device or account pages. Other fragment types only get the task.
            default:
                PushPageInfo tab = (PushPageInfo) ((PushFragment) ((PushFragment) this.target).pagerAdapter.host).tabs.get(i);
                AppUtils.logDebug("onPageSelected:" + i);
                Handler handler = tab.pushFragment.handler;
                DispatchTask task = tab.task;
                handler.removeCallbacks(task);
                handler.post(task);
                BaseFragment fragment = tab.fragment;
                if (fragment instanceof PushDeviceFragment) {
                    ((PushDeviceFragment) fragment).refreshData(true);
                } else if (fragment instanceof PushAccountFragment) {
                    ((PushAccountFragment) fragment).refreshData(true);
                }
                break;
        }
    }
}
