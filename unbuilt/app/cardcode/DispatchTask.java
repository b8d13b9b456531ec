package app.cardcode;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.dispatch.Dispatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.midero.tkec.ui.base.BaseFragment;
import com.wenjian.loopbanner.LoopBanner;

import e.y_2;

import j.q1_2;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import m0.q0_2;

import p4.b1_2;
import p4.d1_2;
import p4.e1_2;
import p4.e2_2;
import p4.f0_2;
import p4.f3_2;
import p4.g0_2;
import p4.g1_2;
import p4.i3;
import p4.i4_2;
import p4.j1_2;
import p4.j3_2;
import p4.k3_2;
import p4.l2_2;
import p4.m3_2;
import p4.n1_2;
import p4.n4_2;
import p4.o_2;
import p4.p1_2;
import p4.p2;
import p4.p3_2;
import p4.p4_2;
import p4.r3_2;
import p4.s3_2;
import p4.w0;
import p4.x3_2;
import p4.z0_2;

import q1.b0_2;
import q1.u0_2;

import t3.s_2;

import t4.l_2;

import u3.w_2;

// Runnable that performs one of several deferred tasks, selected by taskType.
public final class DispatchTask implements Runnable
{
    public final Object target;
    public final int taskType;

    public DispatchTask(int taskType, Object target) { this.taskType = taskType;   this.target = target; }
    /**
     * The tag and extra are not stored; this constructor always builds task 12.
     */
    public DispatchTask(BaseFragment fragment, String tag, String extra) { this.taskType = 12;   this.target = fragment; }
    public DispatchTask(b1_2 scheduler, boolean flag) { this.taskType = 5;   this.target = scheduler; }
    public DispatchTask(i4_2 controller, a4.b_2 config) { this.taskType = 9;   this.target = controller; }
    /**
     * The target is the listener, not the client.
     */
    public DispatchTask(t3.g client, s_2 listener) { this.taskType = 23;   this.target = listener; }

    @Override
    public final void run()
    {
        // Only task 19 uses this; it is set while holding the queue lock and read after the lock
        // is released.
        s8.a_2 dueEntry = null;

        switch (taskType)
        {
        case 5:
            ((b1_2)this.target).a.N();
            break;
        case 6:
        {
            k3_2 service = ((j3_2)this.target).q;
            Context context = ((p1_2)service.o_3).o;
            service.v(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
            break;
        }
        case 7:
        {
            k3_2 service = ((j3_2)((l2_2)this.target).p).q;
            n1_2 scheduler = ((p1_2)service.o_3).u;
            p1_2.l(scheduler);
            scheduler.t(new i3(service, 0));
            break;
        }
        case 8:
        {
            p3_2 backgroundTask = (p3_2)this.target;
            s3_2 lifecycle = (s3_2)backgroundTask.q.q;
            lifecycle.j();
            p1_2 owner = (p1_2)lifecycle.o_3;
            w0 log = owner.t;
            Context context = owner.o;
            p1_2.l(log);
            log.A.a("Application going to the background");
            e1_2 settings = owner.s;
            p1_2.j(settings);
            settings.G.b(true);
            lifecycle.j();
            lifecycle.r = true;
            p4.g config = owner.r;
            if (!config.y())
            {
                long elapsed = backgroundTask.p;
                r3_2 timer = lifecycle.t;
                timer.a(false, false, elapsed);
                timer.c.c();
            }
            long timestamp = backgroundTask.o;
            p1_2.l(log);
            log.z.b(timestamp, "Application backgrounded at: timestamp_millis");
            p2 triggers = owner.A;
            p1_2.k(triggers);
            triggers.j();
            p1_2 triggerOwner = (p1_2)triggers.o_3;
            triggers.k();
            k3_2 checkService = triggerOwner.o();
            checkService.j();
            checkService.k();
            versionCheck: {
                // Skip when the connected service is recent enough.
                if (checkService.r()) {
                    n4_2 utils = ((p1_2)checkService.o_3).w;
                    p1_2.j(utils);
                    // Below 242600 the break leaves the labeled block. The send therefore runs
                    // only when no service is connected or the value is at least 242600.
                    if (utils.Q() < 242600) {
                        break versionCheck;
                    }
                }
                k3_2 sendService = triggerOwner.o();
                sendService.j();
                sendService.k();
                p4_2 info = sendService.A(true);
                sendService.y(new f3_2(sendService, info, 2));
            }
            if (config.u(null, g0_2.N0))
            {
                n4_2 utils = owner.w;
                p1_2.j(utils);
                long latency;
                // The latency is fixed at 1000 ms when K matches the package; otherwise the
                // configured value is used.
                if (utils.K(context.getPackageName(), config.q)) {
                    latency = 1000L;
                } else {
                    latency = config.r(context.getPackageName(), g0_2.E);
                }
                p1_2.l(log);
                log.B.b(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                p1_2.i(owner.I);
                owner.I.o(latency);
            }
            return;
        }
        case 9:
        {
            i4_2 controller = (i4_2)this.target;
            controller.b().j();
            controller.y = new g1_2(controller);
            p4.n_2 store = new p4.n_2(controller);
            // Each component is initialized with l() before it is published on the controller.
            store.l();
            controller.q = store;
            j1_2 uploadConfig = controller.o;
            p4.g settings = controller.d0();
            w_2.g(uploadConfig);
            settings.r = uploadConfig;
            m3_2 m3 = new m3_2(controller);
            m3.l();
            controller.w = m3;
            p4.c component = new p4.c(controller);
            component.l();
            controller.t = component;
            z0_2 z0 = new z0_2(controller, 1);
            z0.l();
            controller.v = z0;
            x3_2 x3 = new x3_2(controller);
            x3.l();
            controller.s = x3;
            controller.r = new b1_2(controller);
            // A mismatch is only logged; initialization still completes and A is set.
            if (controller.F != controller.G) {
                controller.a().t.c(controller.F, controller.G, "Not all upload components initialized");
            }
            controller.A.set(true);
            controller.a().B.a("UploadController is now fully initialized");
            controller.b().j();
            p4.n_2 database = controller.q;
            i4_2.T(database);
            database.u();
            p4.n_2 triggerStore = controller.q;
            i4_2.T(triggerStore);
            triggerStore.j();
            triggerStore.k();
            if (triggerStore.R())
            {
                f0_2 maxAge = g0_2.v0;
                // A max age of 0 turns pruning off.
                if (((Long)maxAge.a(null)).longValue() != 0L)
                {
                    SQLiteDatabase sqLiteDatabase = triggerStore.Z();
                    p1_2 owner = (p1_2)triggerStore.o_3;
                    // abs() removes rows too far in the past or the future. With max age 86400000
                    // and now 1000000000000, rows outside 999913600000..1000086400000 are deleted.
                    int deleted = sqLiteDatabase.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[] { String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.a(null)) });
                    if (deleted > 0)
                    {
                        w0 log = owner.t;
                        p1_2.l(log);
                        log.B.b(deleted, "Deleted stale trigger uris. rowsDeleted");
                    }
                }
            }
            // The first-open value is written only while it is still 0, so it is set once.
            if (controller.w.v.a() == 0L) {
                d1_2 firstOpen = controller.w.v;
                controller.e();
                firstOpen.b(System.currentTimeMillis());
            }

            controller.N();
            return;
        }
        case 10:
        {
            p1_2 owner = (p1_2)((y_2)this.target).b;
            p1_2.i(owner.I);
            owner.I.o(((Long)g0_2.D.a(null)).longValue());
            return;
        }
        case 11:
        {
            p1_2 owner = (p1_2)this.target;
            n4_2 utils = owner.w;
            p2 triggers = owner.A;
            p1_2.j(utils);
            utils.j();
            if (utils.F() == 1L)
            {
                p1_2.k(triggers);
                triggers.j();
                o_2 pending = triggers.z;
                // Any pending work is cancelled before the new thread starts, so two runs do not
                // overlap.
                if (pending != null) {
                    pending.c();
                }
                p1_2.k(triggers);
                new Thread(new e2_2(triggers, 3)).start();
            }
            else
            {
                w0 log = owner.t;
                p1_2.l(log);
                log.w.a("registerTrigger called but app not eligible");
            }
            return;
        }
        case 12:
            ((BaseFragment)this.target).runDelayedAction();
            return;
        case 13:
        {
            q1.i_2 fastScroller = (q1.i_2)this.target;

            ValueAnimator animator = fastScroller.z;
            // State 1 cancels the running animation first. State 2 fades from where it is. Any
            // other state leaves the animator untouched.
            if (fastScroller.A == 1) {
                animator.cancel();
            } else if (fastScroller.A != 2) {
                return;
            }
            fastScroller.A = 3;
            // Starting from the current animated value keeps the fade continuous after a cancel.
            animator.setFloatValues(new float[] { ((Float)animator.getAnimatedValue()).floatValue(), 0.0F });
            animator.setDuration(500);
            animator.start();
            break;
        }
        case 14:
        {
            RecyclerView recyclerView = (RecyclerView)this.target;

            b0_2 itemAnimator = recyclerView.a0;
            if (itemAnimator != null)
            {
                q1.h_2 animator = (q1.h_2)itemAnimator;
                long duration = animator.d;
                ArrayList removals = animator.h;
                boolean removalsEmpty = removals.isEmpty();
                ArrayList moves = animator.j;
                boolean movesEmpty = moves.isEmpty();
                ArrayList changes = animator.k;
                boolean changesEmpty = changes.isEmpty();
                ArrayList additions = animator.i;
                boolean additionsEmpty = additions.isEmpty();
                if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty)
                {
                    // Removals start at once. Each holder is tracked in q until its listener runs.
                    int size = removals.size();
                    int index = 0;
                    while (index < size) {
                        Object item = removals.get(index);
                        index++;
                        u0_2 holder = (u0_2)item;
                        View view = holder.a;
                        ViewPropertyAnimator viewAnimator = view.animate();
                        animator.q.add(holder);
                        viewAnimator.setDuration(duration).alpha(0.0F).setListener(new q1.c(animator, holder, viewAnimator, view)).start();
                    }
                    removals.clear();
                    if (!movesEmpty)
                    {
                        // The batch is copied before clearing, so the delayed runnable keeps its
                        // own items while new pending ones gather.
                        ArrayList list = new ArrayList<>();
                        list.addAll(moves);
                        animator.m.add(list);
                        moves.clear();
                        q1.b_2 mover = new q1.b_2(animator, list, 0);
                        // Moves start after the removals have finished.
                        if (!removalsEmpty) {
                            // get(0) is valid because this branch runs only when the list was not
                            // empty.
                            View view = ((q1.g)list.get(0)).a.a;
                            WeakHashMap viewTags = q0_2.a;
                            view.postOnAnimationDelayed(mover, duration);
                        } else {
                            mover.run();
                        }
                    }
                    if (!changesEmpty)
                    {
                        ArrayList list = new ArrayList<>();
                        list.addAll(changes);
                        animator.n.add(list);
                        changes.clear();
                        q1.b_2 changer = new q1.b_2(animator, list, 1);
                        if (!removalsEmpty) {
                            View view = ((q1.f)list.get(0)).a.a;
                            WeakHashMap viewTags = q0_2.a;
                            view.postOnAnimationDelayed(changer, duration);
                        } else {
                            changer.run();
                        }
                    }
                    if (!additionsEmpty)
                    {
                        ArrayList list = new ArrayList<>();
                        list.addAll(additions);
                        animator.l.add(list);
                        additions.clear();
                        q1.b_2 adder = new q1.b_2(animator, list, 2);
                        if (removalsEmpty && movesEmpty && changesEmpty) {
                            adder.run();
                        } else {
                            // Additions wait for removals plus the longer of moves and changes.
                            long removeDelay = removalsEmpty ? 0L : duration;
                            // With duration 120, e 250 and f 200, and removals, moves and changes
                            // all pending, additions wait 120 + 250 = 370 ms. With only removals
                            // they wait 120 ms.
                            long totalDelay = Math.max(!movesEmpty ? animator.e : 0L, !changesEmpty ? animator.f : 0L) + removeDelay;
                            View view = ((u0_2)list.get(0)).a;
                            WeakHashMap viewTags = q0_2.a;
                            view.postOnAnimationDelayed(adder, totalDelay);
                        }
                    }
                }
            }

            // Cleared whether or not an item animator is set.
            recyclerView.y0 = false;
            break;
        }
        case 15:
            ((StaggeredGridLayoutManager)this.target).C0();
            break;
        case 16:
        {
            IOException timeout = new IOException("TIMEOUT");
            if (((t4.i_2)this.target).b(timeout)) {
                Log.w("Rpc", "No response");
            }
            return;
        }
        case 17:
        {
            r0.g autoScroll = (r0.g)this.target;

            q1_2 listView = autoScroll.q;
            r0.a_2 scroller = autoScroll.o;
            if (autoScroll.C) {
                if (autoScroll.A)
                {
                    // The first frame after a start resets the scroller timing, so elapsed time
                    // counts from now.
                    autoScroll.A = false;
                    long startTime = scroller.e = AnimationUtils.currentAnimationTimeMillis();
                    scroller.g_2 = -1L;
                    scroller.f = startTime;
                    scroller.h = 0.5F;
                }
                // Scrolling stops once a stop time is set and i ms have passed since it, or when
                // e() reports nothing to scroll.
                if ((scroller.g_2 > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g_2 + scroller.i) || !autoScroll.e())
                {
                    autoScroll.C = false;
                }
                else
                {
                    if (autoScroll.B)
                    {
                        autoScroll.B = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Action 3 is ACTION_CANCEL. It is sent once, so the list drops its own
                        // touch handling before scrolling by code.
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
                        listView.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    if (scroller.f == 0L) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentTime = AnimationUtils.currentAnimationTimeMillis();
                    float value = scroller.a(currentTime);
                    long elapsed = currentTime - scroller.f;
                    scroller.f = currentTime;
                    // The factor 4v - 4v² peaks at v = 0.5. With elapsed 16 and d 2, v = 0.5 gives
                    // 32 and v = 1 gives 0.
                    int delta = (int)(elapsed * (value * 4.0F + -4.0F * value * value) * scroller.d);
                    autoScroll.E.scrollListBy(delta);
                    WeakHashMap viewTags = q0_2.a;
                    // The task reposts itself each frame while C stays true.
                    listView.postOnAnimation(this);
                }
            }
            break;
        }
        case 18:
        {
            s4.a_2 wakeLock = (s4.a_2)this.target;

            Object lock = wakeLock.a;
            // The check, release and recheck all run under a, so no acquire or release can
            // interleave.
            synchronized (lock)
            {
                if (wakeLock.b()) {
                    Log.e("WakeLock", String.valueOf(wakeLock.j).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                    wakeLock.d();
                    if (wakeLock.b()) {
                        wakeLock.c_2 = 1;
                        wakeLock.e();
                    }
                }
            }
            break;
        }
        case 19:
        {
            Object lock = ((s8.e_2)this.target).d;
            synchronized (lock)
            {
                if (!((s8.e_2)this.target).c_2) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The first due entry in deque order is taken, not the earliest due.
                    for (s8.a_2 entry : (ArrayDeque<s8.a_2>)((s8.e_2)this.target).b) {
                        if (entry.e <= currentTimeMillis) {
                            dueEntry = entry;
                            break;
                        }
                    }

                    // Setting c_2 under the lock keeps later runs from dispatching again until it
                    // is cleared.
                    if (dueEntry != null) {
                        ((s8.e_2)this.target).c_2 = true;
                    }
                }
            }
            // Dispatch happens outside the lock, so the dispatched work never runs while holding
            // d.
            if (dueEntry != null)
            {
                s8.e_2 queue = (s8.e_2)this.target;
                w8.i_2 looperThread = queue.a.o.a;
                j0.i_2 dispatch = new j0.i_2(queue, dueEntry, looperThread, 15);
                // Run directly when already on the target thread, otherwise post to it.
                if (Thread.currentThread() == looperThread.b) {
                    dispatch.run();
                } else {
                    looperThread.c_2.post(dispatch);
                }
            }
            break;
        }
        case 20:
        {
            LoopBanner loopBanner = (LoopBanner) this.target;
            // The index is incremented before use, so the banner advances one item per run. The
            // task reposts every o ms until its callbacks are removed.
            loopBanner.s.setCurrentItem(++loopBanner.v);
            loopBanner.w.postDelayed(this, loopBanner.o);
            int currentItem = loopBanner.v;
            break;
        }
        case 21:
            ((t3.i_2)this.target).h();
            break;
        case 22:
        {
            s3.a_2 apiClient = ((t3.i_2)((Dispatcher)this.target).target).b;
            apiClient.f(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
            break;
        }
        case 23:
            throw null;
        case 24:
            synchronized (((l_2)this.target).q) {
                ((t4.c)((l_2)this.target).r).a();
                return;
            }
        case 25:
            ((u0.d_2)this.target).n(0);
            break;
        case 26:
        {
            View view = ((TextInputLayout)this.target).q.u;
            view.performClick();
            // Skips the drawable transition left by the synthetic click.
            view.jumpDrawablesToCurrentState();
            break;
        }
        case 27:
            ((CountDownLatch)this.target).countDown();
            break;
        }
    }
}
