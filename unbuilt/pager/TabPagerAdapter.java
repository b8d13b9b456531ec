package pager;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.r0_2;
import androidx.viewpager.widget.ViewPager;

import app.cardcode.DispatchTask;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.home.push.PushAccountFragment;
import com.midero.tkec.ui.home.push.PushDeviceFragment;
import com.midero.tkec.ui.home.push.PushFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponAccount;
import com.midero.tkec.ui.my.mycoupon.MyCouponFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponNormal;
import com.tkec.kuai3c.R;
import push.PushPageInfo;

import java.util.ArrayList;

/**
 * The FragmentPagerAdapter internals that the first commit inlined into pager.TabPagerAdapter (its
 * pending BackStackRecord, primary-item and view checks). The build's pager.TabPagerAdapter extends
 * androidx.fragment.app.FragmentPagerAdapter instead.
 */
public final class TabPagerAdapter extends a2.a_2 {

    public boolean committing;
    public final FragmentManager fragmentManager;
    public BackStackRecord transaction = null;
    public Fragment primaryFragment = null;
    public final BaseFragment host;
    public final int tabType;

    /**
     * Ops go onto one pending transaction, created on first need and committed only in b.
     */
    @Override
    public final void a(final int position, final Object o) {
        final Fragment fragment = (Fragment) o;
        if (this.transaction == null) {
            this.transaction = new BackStackRecord(this.fragmentManager);
        }
        final BackStackRecord transaction = this.transaction;
        final FragmentManager owner = fragment.G;
        // A fragment owned by another FragmentManager is rejected before any op is queued.
        if (owner != null && owner != transaction.q) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
        }
        transaction.b(new r0_2(6, fragment));
        // Forgets the page as primary, so g will not act on it again.
        if (fragment.equals(this.primaryFragment)) {
            this.primaryFragment = null;
        }
    }

    /**
     * A call made while a commit is running skips committing. Either way, the pending transaction
     * is then dropped.
     */
    @Override
    public final void b() {
        final BackStackRecord transaction = this.transaction;
        if (transaction != null) {
            if (!this.committing) {
                try {
                    this.committing = true;
                    // The finally block resets committing even when this throws.
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.h = false;
                    transaction.q.z(transaction, true);
                }
                finally {
                    this.committing = false;
                }
            }
            this.transaction = null;
        }
    }

    @Override
    public final Object e(final ViewPager pager, final int n) {
        // Makes sure a pending transaction exists. Both reused and new pages are queued on it.
        final BackStackRecord current = this.transaction;
        final FragmentManager fm = this.fragmentManager;
        if (current == null) {
            this.transaction = new BackStackRecord(fm);
        }
        final long itemId = n;
        // Same tag scheme as the pages already added to the container
        Fragment fragment = fm.C("android:switcher:" + pager.getId() + ":" + itemId);
        // A fragment already registered under this tag is reused instead of being created again.
        if (fragment != null) {
            this.transaction.b(new r0_2(7, fragment));
        }
        else {
            switch (this.tabType) {
                case 0: {
                    final CouponTab couponTab = (CouponTab) ((MyCouponFragment) this.host).tabs.get(n);
                    final a2.d_2 refreshTask = couponTab.refreshTask;
                    final int position = couponTab.position;
                    final int type = couponTab.type;
                    final MyCouponFragment owner = couponTab.owner;
                    final Handler handler = owner.handler;
                    // A page is created once per tab and cached on the tab, so later calls return
                    // the same instance.
                    if (couponTab.page == null) {
                        // Only types 1 and 2 create a page. The refresh task is posted at creation
                        // only when the type equals the tab position.
                        if (type == 1) {
                            final MyCouponNormal normal = new MyCouponNormal();
                            normal.couponFragment = owner;
                            couponTab.page = normal;
                            if (type == position) {
                                handler.post(refreshTask);
                            }
                        }
                        else if (type == 2) {
                            final MyCouponAccount account = new MyCouponAccount();
                            account.couponFragment = owner;
                            couponTab.page = account;
                            if (type == position) {
                                handler.post(refreshTask);
                            }
                        }
                    }
                    fragment = couponTab.page;
                    break;
                }
                default: {
                    final PushPageInfo pushPageInfo = (PushPageInfo) ((PushFragment) this.host).tabs.get(n);
                    final DispatchTask task = pushPageInfo.task;
                    final int type = pushPageInfo.type;
                    final PushFragment pushFragment = pushPageInfo.pushFragment;
                    final Handler handler = pushFragment.handler;
                    if (pushPageInfo.fragment == null) {
                        // Type 1 creates a PushDeviceFragment and type 2 a PushAccountFragment.
                        // Each is wired to the PushFragment and cached on the tab.
                        if (type == 1) {
                            final PushDeviceFragment deviceFragment = new PushDeviceFragment();
                            deviceFragment.pagerAdapter = pushFragment;
                            pushPageInfo.fragment = deviceFragment;
                            if (type == 1) {
                                handler.post(task);
                            }
                        }
                        else if (type == 2) {
                            final PushAccountFragment accountFragment = new PushAccountFragment();
                            accountFragment.pagerAdapter = pushFragment;
                            pushPageInfo.fragment = accountFragment;
                            if (type == 1) {
                                handler.post(task);
                            }
                        }
                    }
                    fragment = pushPageInfo.fragment;
                    break;
                }
            }
            // New pages use the same tag scheme, so the lookup above finds them next time.
            this.transaction.f(pager.getId(), fragment, "android:switcher:" + pager.getId() + ":" + itemId, 1);
        }
        // Pages other than the current primary start with Q cleared and a0(false). g sets both for
        // the primary.
        if (fragment != this.primaryFragment) {
            if (fragment.Q) {
                fragment.Q = false;
            }
            fragment.a0(false);
        }
        return fragment;
    }

    @Override
    public final boolean f(final View view, final Object o) {
        return ((Fragment) o).T == view;
    }

    /**
     * Acts only when the primary changes. The old one is cleared and a0(false) is called, the new
     * one gets Q set and a0(true), and then it is remembered.
     */
    @Override
    public final void g(final Object o) {
        final Fragment primaryFragment = (Fragment) o;
        if (primaryFragment != this.primaryFragment) {
            if (this.primaryFragment != null) {
                if (this.primaryFragment.Q) {
                    this.primaryFragment.Q = false;
                }
                this.primaryFragment.a0(false);
            }
            if (!primaryFragment.Q) {
                primaryFragment.Q = true;
            }
            primaryFragment.a0(true);
            this.primaryFragment = primaryFragment;
        }
    }

    @Override
    public final void h(final ViewPager pager) {
        // The pager needs an id because page tags embed it.
        if (pager.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
