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
 * Kind 1 of pager.PageChangeDispatcher: the LoopBanner library's own page listener (its fields J, w,
 * x, C, v and methods h, i), which the first commit merged into this class. The build uses the
 * LoopBanner stand-in in stubs/ instead; nothing in the app constructs kind 1.
 */
public final class PageChangeDispatcher implements a2.i_2 {
    public final int kind;
    public final Object target;

    @Override
    public final void a(int i) {
        switch (this.kind) {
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
        }
    }

    @Override
    public final void c(float offset, int position, int offsetPixels) {
        switch (this.kind) {
            case 1:
                a2.i_2 onPageChangeListener = ((LoopBanner) this.target).J;
                if (onPageChangeListener != null) {
                    onPageChangeListener.c(offset, position, offsetPixels);
                }
                break;
        }
    }

    @Override
    public final void b(int i) {
        switch (this.kind) {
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
        }
    }
}
