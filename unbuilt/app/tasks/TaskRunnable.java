package app.tasks;

import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.fragment.app.k0_2;
import androidx.lifecycle.y_2;
import androidx.viewpager.widget.ViewPager;

import actions.ActionSequence;
import actions.CameraAction;

import cache.ReferenceCleaner;

import camlog.CameraLog;

import com.bumptech.glide.p_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import concurrent.ScheduledTask;
import concurrent.TaskQueue;
import concurrent.TaskScheduler;

import drag.DragHelper;

import drawing.TextureDrawer;

import engine.LegacyCameraEngine;
import engine.MeteringResetTask;
import engine.ModernCameraEngine;

import focus.FocusResetTask;

import gestures.FocusTrigger;

import holders.ArgHolder;

import java.lang.ref.ReferenceQueue;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import metering.MeterResetAction;

import preview.GlPreview;
import preview.PreviewBase;
import preview.ReleaseTask;
import preview.TexturePreview;

import ratio.Ratio;

import refs.TrackedReference;

import runtime.Checks;

import sheet.SettleTracker;

import tasklog.TaskLogs;

import timing.TimedAction;

import widgets.DropDownList;
import widgets.OverflowPresenter;

/**
 * One runnable that dispatches on type. Each type expects its own target class, and a mismatched
 * target fails with ClassCastException at the cast. Types outside 0 to 28 run the default branch.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Builds a type-26 task whose target is the engine.
     */
    public TaskRunnable(LegacyCameraEngine engine, Location location) {
        this.type = 26;
        this.target = engine;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.setScrollState(0);
                viewPager.r();
                return;
            }
            case 1: {
                SettleTracker tracker = (SettleTracker) this.target;
                // The posted flag is cleared first, so a new post can be scheduled while this run
                // is still going.
                tracker.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) tracker.behavior;
                DragHelper dragHelper = bottomSheetBehavior.O;
                // While the drag helper still has settling left, control goes back to settleTo
                // with the same target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState);
                } else if (bottomSheetBehavior.N == 2) {
                    bottomSheetBehavior.J(tracker.targetState);
                }
                return;
            }
            case 2: {
                try {
                    androidx.activity.j_2.c((androidx.activity.j_2) this.target);
                } catch (IllegalStateException illegalStateException) {
                    if (!TextUtils.equals(illegalStateException.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw illegalStateException;
                    }
                } catch (NullPointerException nullPointerException) {
                    if (!TextUtils.equals(nullPointerException.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw nullPointerException;
                    }
                }
                return;
            }
            case 3: {
                DialogFragment dialogFragment = (DialogFragment) this.target;
                dialogFragment.n0.onDismiss(dialogFragment.v0);
                return;
            }
            case 4: {
                Fragment fragment = (Fragment) this.target;
                if (fragment.W != null) {
                    fragment.l();
                }
                return;
            }
            case 5: {
                ((k0_2) this.target).y(true);
                return;
            }
            case 6: {
                ViewGroup listView = ((ListFragment) this.target).n0;
                listView.focusableViewAvailable(listView);
                return;
            }
            case 7: {
                y_2 liveData = (y_2) this.target;
                Object pending;
                // The pending value is taken and its slot reset inside the lock. The dispatch with
                // that value happens outside the lock.
                synchronized (liveData.a) {
                    pending = liveData.f;
                    liveData.f = y_2.k_3;
                }
                liveData.f(pending);
                return;
            }
            case 8: {
                GlPreview glPreview = ((ReleaseTask) this.target).renderer.preview;
                SurfaceTexture surfaceTexture = glPreview.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.setOnFrameAvailableListener(null);
                    glPreview.surfaceTexture.release();
                    glPreview.surfaceTexture = null;
                }
                TextureDrawer textureDrawer = glPreview.textureDrawer;
                if (textureDrawer != null) {
                    textureDrawer.release();
                    glPreview.textureDrawer = null;
                }
                return;
            }
            case 9: {
                PreviewBase preview = (TexturePreview) this.target;
                if (preview.outputHeight != 0 && preview.outputWidth != 0
                        && preview.inputHeight != 0 && preview.inputWidth != 0) {
                    Ratio inputRatio = Ratio.of(preview.inputWidth, preview.inputHeight);
                    Ratio outputRatio = Ratio.of(preview.outputWidth, preview.outputHeight);
                    float inputValue = inputRatio.toFloat();
                    float outputValue = outputRatio.toFloat();
                    float scaleX = 1.0F;
                    float scaleY;
                    // Stretch along the axis where the content is narrower than the view
                    if (inputValue >= outputValue) {
                        scaleY = inputRatio.toFloat() / outputRatio.toFloat();
                    } else {
                        scaleX = outputRatio.toFloat() / inputRatio.toFloat();
                        scaleY = 1.0F;
                    }
                    ((TextureView) preview.view).setScaleX(scaleX);
                    ((TextureView) preview.view).setScaleY(scaleY);
                    // Anything over 2% stretch on either axis counts as cropping. Example: a 4:3
                    // input (1.333) in a 16:9 view (1.778) gives scaleX = 1.333 and scaleY = 1, so
                    // cropping is true.
                    preview.cropping = scaleX > 1.02F || scaleY > 1.02F;
                    CameraLog log = PreviewBase.LOG;
                    log.log(1, "crop:", "applied scaleX=", scaleX);
                    log.log(1, "crop:", "applied scaleY=", scaleY);
                }
                return;
            }
            case 10: {
                p_2 requestManager = (p_2) this.target;
                requestManager.q.f(requestManager);
                return;
            }
            case 11: {
                TaskScheduler scheduler = (TaskScheduler) this.target;
                ScheduledTask task;
                synchronized (scheduler) {
                    scheduler.runCount++;
                    task = scheduler.awaitNext();
                }
                if (task == null) {
                    return;
                }
                Thread thread = Thread.currentThread();
                String name = thread.getName();
                try {
                    while (true) {
                        // The thread takes the task's name while the task runs. The finally block
                        // puts the saved name back on every way out.
                        thread.setName(task.name);
                        Logger logger = scheduler.logger;
                        TaskQueue queue = task.queue;
                        Checks.checkNotNull(queue);
                        boolean loggable = logger.isLoggable(Level.FINE);
                        // Timestamps are taken only when FINE logging is on. Otherwise startNanos
                        // stays -1 and is never read.
                        long startNanos;
                        if (loggable) {
                            startNanos = System.nanoTime();
                            TaskLogs.log(logger, task, queue, "starting");
                        } else {
                            startNanos = -1L;
                        }
                        long delayNanos;
                        try {
                            delayNanos = task.runOnce();
                        } catch (Throwable failure) {
                            if (loggable) {
                                TaskLogs.log(logger, task, queue,
                                        "failed a run in " + TaskLogs.formatDuration(System.nanoTime() - startNanos));
                            }
                            // The failure is logged with its duration and then passed on to the
                            // outer handler, which does the scheduler bookkeeping.
                            throw failure;
                        }
                        if (loggable) {
                            TaskLogs.log(logger, task, queue,
                                    "finished run in " + TaskLogs.formatDuration(System.nanoTime() - startNanos));
                        }
                        // afterRun and the next awaitNext share one lock hold, so no other thread
                        // sees the scheduler between the finished run and the next pick.
                        synchronized (scheduler) {
                            TaskScheduler.afterRun(scheduler, task, delayNanos, true);
                            task = scheduler.awaitNext();
                        }
                        if (task == null) {
                            return;
                        }
                    }
                } catch (Throwable thrown) {
                    // Any throwable, including one from awaitNext, is reported to the scheduler
                    // with delay -1 and false, under its lock. InterruptedException ends the
                    // worker quietly and restores the interrupt flag. Anything else is rethrown.
                    synchronized (scheduler) {
                        TaskScheduler.afterRun(scheduler, task, -1L, false);
                    }
                    if (!(thrown instanceof InterruptedException)) {
                        throw thrown;
                    }
                    Thread.currentThread().interrupt();
                } finally {
                    thread.setName(name);
                }
                return;
            }
            case 13: {
                ReferenceCleaner cleaner = (ReferenceCleaner) this.target;
                while (true) {
                    try {
                        cleaner.cleanUp((TrackedReference) ((ReferenceQueue) cleaner.queue).remove());
                    } catch (InterruptedException interruptedException) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 21: {
                DropDownList dropDownList = (DropDownList) this.target;
                // The pending hover reference is cleared before the drawable state is refreshed,
                // so this runnable is no longer recorded as pending.
                dropDownList.pendingHoverRunnable = null;
                dropDownList.drawableStateChanged();
                return;
            }
            case 22: {
                SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) this.target;
                if (searchText.t) {
                    ((InputMethodManager) searchText.getContext().getSystemService("input_method")).showSoftInput(searchText, 0);
                    searchText.t = false;
                }
                return;
            }
            case 23: {
                // Either the menu view or its presenter may be null. In that case nothing is
                // shown.
                ActionMenuView actionMenuView = ((Toolbar) this.target).o;
                if (actionMenuView != null) {
                    OverflowPresenter presenter = actionMenuView.H;
                    if (presenter != null) {
                        presenter.showOverflow();
                    }
                }
                return;
            }
            case 24: {
                ArgHolder holder = (ArgHolder) this.target;
                ((LegacyCameraEngine) holder.third).callback.onFocusEnd((FocusTrigger) holder.first, false, (PointF) holder.second);
                return;
            }
            case 25: {
                FocusResetTask resetTask = (FocusResetTask) this.target;
                ((LegacyCameraEngine) ((ArgHolder) resetTask.holder).third).camera.cancelAutoFocus();
                Camera.Parameters parameters = ((LegacyCameraEngine) ((ArgHolder) resetTask.holder).third).camera.getParameters();
                int maxNumFocusAreas = parameters.getMaxNumFocusAreas();
                int maxNumMeteringAreas = parameters.getMaxNumMeteringAreas();
                // Areas are cleared only when the device reports support for them (max greater
                // than 0).
                if (maxNumFocusAreas > 0) {
                    parameters.setFocusAreas(null);
                }
                if (maxNumMeteringAreas > 0) {
                    parameters.setMeteringAreas(null);
                }
                ((LegacyCameraEngine) ((ArgHolder) resetTask.holder).third).applyFocusDefaults(parameters);
                ((LegacyCameraEngine) ((ArgHolder) resetTask.holder).third).camera.setParameters(parameters);
                return;
            }
            case 26: {
                LegacyCameraEngine engine = (LegacyCameraEngine) this.target;
                // Read-modify-write of the camera parameters. The location is applied to the
                // snapshot and then written back.
                Camera.Parameters parameters = engine.camera.getParameters();
                engine.applyLocation(parameters);
                engine.camera.setParameters(parameters);
                return;
            }
            case 27: {
                ModernCameraEngine engine = (ModernCameraEngine) ((ArgHolder) ((MeteringResetTask) this.target).holder).third;
                int mode = ModernCameraEngine.MODE;
                // Runs the metering reset action first, then the timed action, as one sequence on
                // the engine.
                CameraAction[] cameraActions = {new MeterResetAction(2, engine), new TimedAction(1)};
                new ActionSequence(Arrays.asList(cameraActions)).start(engine);
                return;
            }
        }
    }
}
