package app.tasks2;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import app.base.BaseActivity;

import app.binding.VariantHolder;

import camera.CameraException;
import camera.DecodeTask;
import camera.DecoderConfig;
import camera.FrameHolder;
import camera.FrameLogger;
import camera.PictureResultHolder;

import cameraoptions.FlashSetting;
import cameraoptions.FocusMode;
import cameraoptions.PictureFormat;
import cameraoptions.PreviewSetting;

import checks.Preconditions;
import checks.ThreadChecker;

import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.q8_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.internal.measurement.z_2;
import com.otaliastudios.cameraview.CameraView;
import com.midero.tkec.ui.common.CustomAttachmentItem;
import com.midero.tkec.ui.common.TakePhotoFragment;
import com.midero.tkec.ui.common.UsePhotoFragment;
import com.tkec.kuai3c.R;

import common.Utils;

import compat.ActivityCallbacks;
import compat.ActivityRecreator;
import compat.SessionHolder;

import completion.TaskSource;

import app.dispatch.Dispatcher;

import engine.CameraController;
import engine.CameraController1;
import engine.CameraController2;

import events.ListenerBinding;

import executors.ExecutorHolder;

import fonts.TypefaceCallback;

import frames.FrameData;

import health.HealthMonitor;

import helpers.MainBinding;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import listeners.ProgressListener;

import loader.ImageLoader;

import measurement.AlarmComponent;
import measurement.AppIdentity;
import measurement.ConfigLoader;
import measurement.ConsentManager;
import measurement.ConsentSettings;
import measurement.ConsentState;
import measurement.ConsentType;
import measurement.ConsentValue;
import measurement.DiagnosticLogger;
import measurement.EngagementTracker;
import measurement.EventStore;
import measurement.FeatureFlags;
import measurement.Flags;
import measurement.IdentityHelper;
import measurement.JobManager;
import measurement.LogWriter;
import measurement.MeasurementContext;
import measurement.PacketUtils;
import measurement.PrefChangeListener;
import measurement.PrefsHolder;
import measurement.ReferrerTask;
import measurement.RetryJob;
import measurement.ScheduledAction;
import measurement.ScheduledWork;
import measurement.Scheduler;
import measurement.ServiceBridge;
import measurement.ServiceHolder;
import measurement.ServiceInfo;
import measurement.ServiceInfoHolder;
import measurement.SessionStore;
import measurement.StartupParams;
import measurement.TriggerUri;
import measurement.UploadGate;

import overlay.OverlayMap;

import photo.PhotoCaptureListener;

import platform.AppFlags;
import platform.ComponentChecker;

import queue.TaskQueue;

import receivers.CompatReceiver;
import receivers.LegacyReceiverCompat;

import select.SelectListener;

import theme.ThemeManager;

import triggers.TriggerReceiver;

import ui.DialogResultListener;
import ui.ImageHolder;

import views.ViewStateHolder;
import views.ViewSupplier;

import workers.LayoutInfo;
import workers.ThreadPool;

/**
 * One Runnable that carries many unrelated small tasks and picks one by `kind`. `target` and
 * `payload` are cast to whatever that kind expects, so passing the wrong types fails with
 * ClassCastException only when run() executes, not at construction.
 */
public final class MultiTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public Object payload;

    public MultiTaskRunnable(Object payload, int kind, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * `extra` is never stored here either. Argument order differs from the first constructor, so
     * check which overload a call site resolves to.
     */
    public MultiTaskRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 29 has no branch of its own. It reaches the session-id branch, which takes every kind
     * the earlier tests do not match. A null manager fails here rather than later inside run().
     */
    public MultiTaskRunnable(ConsentManager consentManager, n0_2 callback) {
        this.kind = 29;
        this.payload = callback;
        Objects.requireNonNull(consentManager);
        this.target = consentManager;
    }

    /**
     * Kind 16 is the sequential queue worker. `payload` stays null until drainQueue() polls a task
     * into it.
     */
    public MultiTaskRunnable(TaskQueue taskQueue) {
        this.kind = 16;
        this.target = taskQueue;
    }

    @Override
    public final void run() {
        // Kinds 0 to 28 each have a branch. Any other value, including 29 and negatives, ends in
        // the session-id branch because the last test is `taskKind != 28`.
        int taskKind = this.kind;
        if (taskKind == 0) {
            // Failures are sent to handleFailure and the trigger state is left as it was.
            // ExecutionException is unwrapped, so the listener gets the underlying cause.
            final VariantHolder variantHolder = (VariantHolder) this.target;
            FragmentHolder fragmentHolder = (FragmentHolder) this.payload;
            try {
                k4_2.h(fragmentHolder);
            } catch (ExecutionException e) {
                variantHolder.handleFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                variantHolder.handleFailure(e);
                return;
            }
            final ConsentManager consentManager = (ConsentManager) variantHolder.secondary;
            // Must run on the consent manager's own thread. handleSuccess comes before the
            // counters are reset, and the next fetch starts only after `triggerAttempts` is back
            // to 1.
            consentManager.checkThread();
            variantHolder.handleSuccess();
            consentManager.fetchingTrigger = false;
            consentManager.triggerAttempts = 1;
            DiagnosticLogger diagnosticLogger = ((MeasurementContext) consentManager.owner).logger;
            MeasurementContext.checkInitialized(diagnosticLogger);
            diagnosticLogger.debug.logValue(((TriggerUri) variantHolder.primary).uri, "Successfully registered trigger URI");
            consentManager.fetchNextTrigger();
            return;
        }
        if (taskKind == 1) {
            ((ActivityCallbacks) this.payload).listener = this.target;
            return;
        }
        if (taskKind == 2) {
            ((Application) this.payload).unregisterActivityLifecycleCallbacks((ActivityCallbacks) this.target);
            return;
        }
        if (taskKind == 3) {
            // Prefers the three-argument performStopActivity and falls back to the two-argument
            // form when the first was not found.
            Object activity = this.target;
            try {
                Method method = ActivityRecreator.performStopActivity3Params;
                if (method != null) {
                    method.invoke(this.payload, activity, Boolean.FALSE, "AppCompat recreation");
                } else {
                    ActivityRecreator.performStopActivity2Params.invoke(this.payload, activity, Boolean.FALSE);
                }
                return;
            } catch (RuntimeException e) {
                // Only a plain RuntimeException whose message starts with "Unable to stop" is
                // rethrown. Subclasses, null messages and other messages are dropped without a
                // log. Any other Throwable, such as the reflective-call exceptions, is only
                // logged.
                if (e.getClass() != RuntimeException.class || e.getMessage() == null) {
                    return;
                }
                if (!e.getMessage().startsWith("Unable to stop")) {
                    return;
                }
                throw e;
            } catch (Throwable th) {
                Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                return;
            }
        }
        if (taskKind == 4) {
            // A view whose parent is null or not a ViewGroup is left in place. The TaskSource
            // still completes with null in both cases.
            View view = ((ViewSupplier) this.target).getView();
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            ((TaskSource) this.payload).setResult(null);
            return;
        }
        if (taskKind == 5) {
            ViewStateHolder viewStateHolder = (ViewStateHolder) this.target;
            // A new listener gets the current state at once: onAttached only when layout info
            // exists, onChanged always.
            viewStateHolder.listeners.add((ProgressListener) this.payload);
            LayoutInfo layoutInfo = viewStateHolder.info;
            if (layoutInfo != null) {
                ((ProgressListener) this.payload).onAttached(layoutInfo.state.value);
            }
            ((ProgressListener) this.payload).onChanged(viewStateHolder.target);
            return;
        }
        if (taskKind == 6) {
            ListenerBinding listenerBinding = (ListenerBinding) this.payload;
            ViewStateHolder viewStateHolder2 = (ViewStateHolder) this.target;
            LayoutInfo layoutInfo2 = viewStateHolder2.info;
            // The binding is stored only when layout info exists. Every registered listener is
            // notified either way.
            if (layoutInfo2 != null) {
                layoutInfo2.binding = listenerBinding;
            }
            Iterator it = viewStateHolder2.listeners.iterator();
            while (it.hasNext()) {
                ((ProgressListener) it.next()).onChanged(listenerBinding);
            }
            return;
        }
        if (taskKind == 7) {
            ThemeManager themeManager = ThemeManager.getInstance();
            Objects.requireNonNull(themeManager);
            // Asserts the main thread. The theme flag is set before the draw listener is removed.
            Utils.assertMainThread();
            themeManager.enabled.set(true);
            com.bumptech.glide.manager.d_2 drawWaiter = (com.bumptech.glide.manager.d_2) this.target;
            drawWaiter.p.p = true;
            drawWaiter.o.getViewTreeObserver().removeOnDrawListener((com.bumptech.glide.manager.d_2) this.payload);
            drawWaiter.p.o.clear();
            return;
        }
        if (taskKind == 9) {
            ExecutorHolder executorHolder = (ExecutorHolder) this.target;
            // The policy is set on the worker thread and stays for every later task on it. Any
            // network call there then kills the process.
            if (executorHolder.preventNetworkOperations) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
            }
            try {
                ((Runnable) this.payload).run();
                return;
            } catch (Throwable th) {
                // Throws NullPointerException if the handler is null. Otherwise it has no effect.
                executorHolder.handler.getClass();
                // Every Throwable from the task is swallowed. It is logged only when the tag is
                // loggable at level 6 (Log.ERROR).
                if (Log.isLoggable("GlideExecutor", 6)) {
                    Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                    return;
                }
                return;
            }
        }
        if (taskKind == 10) {
            Dispatcher dispatcher = ((DecodeTask) this.target).callback;
            Bitmap bitmap = (Bitmap) this.payload;
            // A null bitmap, meaning the decode failed, is ignored with no message to the user.
            if (bitmap != null) {
                PhotoCaptureListener photoCaptureListener = (PhotoCaptureListener) dispatcher.target;
                TakePhotoFragment takePhotoFragment = photoCaptureListener.fragment;
                String entryName = takePhotoFragment.entryName;
                CustomAttachmentItem customAttachmentItem = takePhotoFragment.attachmentItem;
                final UsePhotoFragment usePhotoFragment = new UsePhotoFragment();
                // The entry name is passed only when non-empty, so UsePhotoFragment gets no
                // arguments otherwise.
                if (!TextUtils.isEmpty(entryName)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_ENTRY_NAME", entryName);
                    usePhotoFragment.setArguments(bundle);
                }
                usePhotoFragment.photoBitmap = bitmap;
                usePhotoFragment.attachmentItem = customAttachmentItem;
                final BaseActivity baseActivity = (BaseActivity) takePhotoFragment.getActivity();
                // The photo screen is shown only while the capture fragment is attached to an
                // activity. If it is detached, the decoded bitmap is dropped.
                if (baseActivity != null) {
                    baseActivity.navigator.show(usePhotoFragment);
                    return;
                }
                return;
            }
            return;
        }
        if (taskKind == 11) {
            FrameHolder frameHolder = (FrameHolder) this.target;
            FrameLogger frameLogger = (FrameLogger) frameHolder.first;
            Object[] args = new Object[3];
            args[0] = "dispatchFrame: executing. Passing";
            FrameData frameData = (FrameData) this.payload;
            args[1] = frameData.getTime();
            args[2] = "to processors.";
            frameLogger.log(0, args);
            // Registered frame processors cannot be dispatched to; each one is reported as crashed.
            for (Object processor : ((CameraView) frameHolder.second).G) {
                if (processor != null) {
                    throw new ClassCastException();
                }
                try {
                    throw null;
                } catch (Exception e) {
                    frameLogger.log(2, "Frame processor crashed:", e);
                }
            }
            frameData.release();
            return;
        }
        if (taskKind == 12) {
            PictureResultHolder pictureResultHolder = (PictureResultHolder) this.payload;
            boolean snapshot = pictureResultHolder.snapshot;
            int rotation = pictureResultHolder.rotation;
            byte[] data = pictureResultHolder.data;
            PictureFormat pictureFormat = pictureResultHolder.format;
            Iterator it2 = ((CameraView) ((FrameHolder) this.target).second).F.iterator();
            while (it2.hasNext()) {
                final PhotoCaptureListener photoCaptureListener2 = (PhotoCaptureListener) it2.next();
                Objects.requireNonNull(photoCaptureListener2);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                photoCaptureListener2.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                // Decode height is 4:3 of the screen width. For example, width 1080 gives 1080 ×
                // 1.333 = 1439.64, truncated to 1439.
                final int height = (int) (width * 1.333d);
                Dispatcher dispatcher2 = new Dispatcher(21, photoCaptureListener2);
                // Only JPEG and DNG are decoded. Any other format throws before posting, and
                // listeners after the current one get nothing.
                if (pictureFormat == PictureFormat.JPEG) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    FrameLogger decoderLogger = DecoderConfig.logger;
                    // new Handler() binds to the calling thread's Looper, so this branch has to
                    // run on a thread that has one. Decoding itself happens on
                    // "FallbackCameraThread".
                    Handler handler = new Handler();
                    DecodeTask decodeTask = new DecodeTask(data, width, height, options, rotation, handler, dispatcher2);
                    ThreadPool.get("FallbackCameraThread").handler.post(decodeTask);
                } else {
                    if (pictureFormat != PictureFormat.DNG) {
                        throw new UnsupportedOperationException("PictureResult.toBitmap() does not support this picture format: " + pictureFormat);
                    }
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    FrameLogger decoderLogger2 = DecoderConfig.logger;
                    Handler handler2 = new Handler();
                    DecodeTask decodeTask2 = new DecodeTask(data, width, height, options2, rotation, handler2, dispatcher2);
                    ThreadPool.get("FallbackCameraThread").handler.post(decodeTask2);
                }
            }
            return;
        }
        if (taskKind == 13) {
            CameraView cameraView = (CameraView) ((FrameHolder) this.target).second;
            OverlayMap overlayMap = cameraView.M;
            PointF[] points = {(PointF) this.payload};
            // Index 1 of the overlay map is the view centred on the point. If it is absent, only
            // the listener pass below runs.
            View overlayView = (View) overlayMap.views.get(1);
            if (overlayView != null) {
                overlayView.clearAnimation();
                PointF pointF = points[0];
                // Centres the view on the point. For example, point (500, 800) with a 100×60 view
                // gives translation (450, 770). Half-sizes use integer division and the result is
                // truncated to int.
                float translationX = (int) (pointF.x - (overlayView.getWidth() / 2));
                float translationY = (int) (pointF.y - (overlayView.getHeight() / 2));
                overlayView.setTranslationX(translationX);
                overlayView.setTranslationY(translationY);
            }
            Iterator it3 = cameraView.F.iterator();
            while (it3.hasNext()) {
                // This loop only null-checks each listener. It does not notify them.
                Objects.requireNonNull((PhotoCaptureListener) it3.next());
            }
            return;
        }
        if (taskKind == 14) {
            SelectListener selectListener = (SelectListener) this.payload;
            Typeface typeface = (Typeface) this.target;
            TypefaceCallback typefaceCallback = (TypefaceCallback) selectListener.callback;
            // With no callback registered, the retrieved typeface is dropped.
            if (typefaceCallback != null) {
                typefaceCallback.onTypefaceRetrieved(typeface);
                return;
            }
            return;
        }
        if (taskKind == 15) {
            ((DialogResultListener) this.payload).accept(this.target);
            return;
        }
        if (taskKind == 16) {
            // drainQueue() handles RuntimeExceptions from tasks itself. Only Errors reach the
            // catch below.
            try {
                drainQueue();
                return;
            } catch (Error e) {
                // State 1 (IDLE) is written under the same lock the queue uses, so a later execute
                // can start a new worker. The Error is then rethrown.
                synchronized (((TaskQueue) this.target).tasks) {
                    ((TaskQueue) this.target).state = 1;
                }
                throw e;
            }
        }
        if (taskKind == 17) {
            CameraController1 cameraController1 = (CameraController1) this.target;
            // Read-modify-write of the whole parameter set. setParameters is called only when the
            // apply step reports a change.
            Camera.Parameters parameters = cameraController1.camera.getParameters();
            if (cameraController1.applyPreviewSetting(parameters, (PreviewSetting) this.payload)) {
                cameraController1.camera.setParameters(parameters);
                return;
            }
            return;
        }
        if (taskKind == 18) {
            CameraController1 cameraController12 = (CameraController1) this.target;
            Camera.Parameters parameters2 = cameraController12.camera.getParameters();
            if (cameraController12.applyFocusMode(parameters2, (FocusMode) this.payload)) {
                cameraController12.camera.setParameters(parameters2);
                return;
            }
            return;
        }
        if (taskKind == 19) {
            CameraController1 cameraController13 = (CameraController1) this.target;
            Camera.Parameters parameters3 = cameraController13.camera.getParameters();
            if (cameraController13.applyFlash(parameters3, (FlashSetting) this.payload)) {
                cameraController13.camera.setParameters(parameters3);
                return;
            }
            return;
        }
        if (taskKind == 20) {
            CameraController2 cameraController2 = (CameraController2) this.target;
            // The repeating request is reissued only when the builder actually changed.
            if (cameraController2.applyFocusMode(cameraController2.requestBuilder, (FocusMode) this.payload)) {
                cameraController2.applyRequest();
                return;
            }
            return;
        }
        if (taskKind == 21) {
            CameraController2 cameraController22 = (CameraController2) this.target;
            if (cameraController22.applyFlash(cameraController22.requestBuilder, (FlashSetting) this.payload)) {
                cameraController22.applyRequest();
                return;
            }
            return;
        }
        if (taskKind == 22) {
            CameraController cameraController = (CameraController) this.target;
            Throwable error = (Throwable) this.payload;
            if (error instanceof CameraException) {
                CameraException cameraException = (CameraException) error;
                int reason = cameraException.reason;
                // CameraException reasons 1, 2 and 3 are treated as unrecoverable: destroy(false)
                // runs first, then the exception still goes to the callback. Other reasons are
                // only dispatched.
                if (reason == 1 || reason == 2 || reason == 3) {
                    CameraController.LOG.log(3, "EXCEPTION:", "Got CameraException. Since it is unrecoverable, executing destroy(false).");
                    cameraController.destroy(0, false);
                }
                CameraController.LOG.log(3, "EXCEPTION:", "Got CameraException. Dispatching to callback.");
                cameraController.callback.dispatchError(cameraException);
                return;
            }
            // A non-camera error tears down with destroy(true) and is then rethrown on this
            // thread. A checked Throwable is wrapped in RuntimeException.
            CameraController.LOG.log(3, "EXCEPTION:", "Unexpected error! Executing destroy(true).");
            cameraController.destroy(0, true);
            CameraController.LOG.log(3, "EXCEPTION:", "Unexpected error! Throwing.");
            if (error instanceof RuntimeException) {
                throw ((RuntimeException) error);
            }
            throw new RuntimeException(error);
        }
        {
            if (taskKind == 24) {
                ImageHolder imageHolder = (ImageHolder) this.target;
                Bitmap bitmap2 = (Bitmap) this.payload;
                // A null bitmap shows the loading placeholder instead.
                if (bitmap2 != null) {
                    ((ImageView) imageHolder.imageView).setImageBitmap(bitmap2);
                    return;
                } else {
                    ((ImageView) imageHolder.imageView).setImageResource(R.drawable.icon_store_loading);
                    return;
                }
            }
            if (taskKind == 25) {
                ScheduledWork scheduledWork = (ScheduledWork) this.payload;
                scheduledWork.checkState();
                // Work is never done on the main thread. There the task reposts itself to the
                // scheduler and returns.
                if (ThreadChecker.isMainThread()) {
                    scheduledWork.getScheduler().post(this);
                    return;
                }
                RetryJob retryJob = (RetryJob) this.target;
                // `scheduledAt` is cleared before execute(), so each scheduling runs the job at
                // most once. A job already reset to 0 is skipped.
                boolean wasScheduled = retryJob.scheduledAt != 0L;
                retryJob.scheduledAt = 0L;
                if (wasScheduled) {
                    retryJob.execute();
                    return;
                }
                return;
            }
            if (taskKind == 26) {
                ReferrerTask referrerTask = (ReferrerTask) this.target;
                MeasurementContext measurementContext = referrerTask.referrerClient.measurement;
                MeasurementContext.checkInitialized(measurementContext.scheduler);
                measurementContext.scheduler.checkThread();
                // The request carries only this app's package name.
                Bundle request = new Bundle();
                request.putString("package_name", referrerTask.packageName);
                try {
                    a0_2 referrerService = (a0_2) ((c0_2) this.payload);
                    Parcel requestParcel = referrerService.G();
                    z_2.b(requestParcel, request);
                    Parcel replyParcel = referrerService.d(requestParcel, 1);
                    Bundle response = (Bundle) z_2.a(replyParcel, Bundle.CREATOR);
                    // The reply parcel is recycled once the Bundle has been read from it. A null
                    // response or any exception is only logged.
                    replyParcel.recycle();
                    if (response == null) {
                        MeasurementContext.checkInitialized(measurementContext.logger);
                        measurementContext.logger.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    MeasurementContext.checkInitialized(measurementContext.logger);
                    measurementContext.logger.error.logValue(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                MeasurementContext.checkInitialized(measurementContext.scheduler);
                measurementContext.scheduler.checkThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            if (taskKind == 27) {
                initMeasurement();
                return;
            }
            if (taskKind != 28) {
                // Returns the current session id only when analytics storage consent is granted,
                // the session has not timed out and the stored id is nonzero. Otherwise the
                // callback receives null.
                final n0_2 sessionCallback = (n0_2) this.payload;
                final SessionHolder sessionHolder = (ConsentManager) this.target;
                final MeasurementContext ownerContext = (MeasurementContext) sessionHolder.owner;
                MeasurementContext callerContext = (MeasurementContext) sessionHolder.owner;
                EngagementTracker engagementTracker = ownerContext.engagementTracker;
                MeasurementContext.ensureNonNull(engagementTracker);
                MeasurementContext trackerContext = (MeasurementContext) engagementTracker.owner;
                PrefsHolder trackerPrefs = trackerContext.prefs;
                MeasurementContext.ensureSet(trackerPrefs);
                Long sessionId = null;
                if (!trackerPrefs.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    DiagnosticLogger trackerLogger = trackerContext.logger;
                    MeasurementContext.checkInitialized(trackerLogger);
                    trackerLogger.warning.log("Analytics storage consent denied; will not get session id");
                } else {
                    MeasurementContext.ensureSet(trackerPrefs);
                    SessionStore sessionStore = trackerPrefs.sessionId;
                    Objects.requireNonNull(trackerContext.clock);
                    if (!trackerPrefs.hasSessionTimedOut(System.currentTimeMillis()) && sessionStore.get() != 0) {
                        sessionId = Long.valueOf(sessionStore.get());
                    }
                }
                if (sessionId != null) {
                    PacketUtils callerUtils = callerContext.utils;
                    MeasurementContext.ensureSet(callerUtils);
                    callerUtils.sendLong(sessionCallback, sessionId);
                } else {
                    try {
                        sessionCallback.r(null);
                    } catch (RemoteException e) {
                        DiagnosticLogger callerLogger = callerContext.logger;
                        MeasurementContext.checkInitialized(callerLogger);
                        callerLogger.error.logValue(e, "getSessionId failed with exception");
                    }
                }
                return;
            }
            ServiceHolder serviceHolder = ((ServiceBridge) this.target).service;
            serviceHolder.ensureReady();
            ServiceInfoHolder serviceInfoHolder = (ServiceInfoHolder) this.payload;
            // A null value means removal, anything else means update. Both require a non-empty
            // appId, which throws otherwise. An app that findApp does not know is ignored.
            if (serviceInfoHolder.value.get() == null) {
                String appId = serviceInfoHolder.appId;
                Preconditions.checkNotNullOrEmpty(appId);
                ServiceInfo serviceInfo = serviceHolder.findApp(appId);
                if (serviceInfo != null) {
                    serviceHolder.processRemoval(serviceInfoHolder, serviceInfo);
                    return;
                }
                return;
            }
            String appId2 = serviceInfoHolder.appId;
            Preconditions.checkNotNullOrEmpty(appId2);
            ServiceInfo serviceInfo2 = serviceHolder.findApp(appId2);
            if (serviceInfo2 != null) {
                serviceHolder.processUpdate(serviceInfoHolder, serviceInfo2);
            }
        }
    }

    /**
     * Brings the measurement components up in a fixed order on the scheduler thread. Each
     * component checks its own `initialized` flag ("Can't initialize twice") and increments
     * `initCounter`. The total is later compared with `initOrder`.
     */
    private final void initMeasurement() {
        final MeasurementContext measurementContext = (MeasurementContext) this.target;
        final StartupParams startupParams = (StartupParams) this.payload;
        final Scheduler scheduler = measurementContext.scheduler;
        final DiagnosticLogger diagnosticLogger = measurementContext.logger;
        PrefsHolder prefsHolder = measurementContext.prefs;
        final PacketUtils packetUtils = measurementContext.utils;
        MeasurementContext.checkInitialized(scheduler);
        scheduler.checkThread();
        FeatureFlags featureFlags = measurementContext.flags;
        ConfigLoader configLoader = new ConfigLoader(measurementContext);
        configLoader.setUp();
        measurementContext.configLoader = configLoader;
        v0_2 installRef = startupParams.installRef;
        // Install time is 0 when no install-referrer data was passed in.
        long installTime = installRef == null ? 0L : installRef.o;
        long startTime = startupParams.startTime;
        AppIdentity appIdentity = new AppIdentity(measurementContext, startTime, installTime);
        appIdentity.init();
        measurementContext.appIdentity = appIdentity;
        EventStore eventStore = new EventStore(measurementContext);
        eventStore.init();
        measurementContext.eventStore = eventStore;
        AlarmComponent alarmComponent = new AlarmComponent(measurementContext);
        alarmComponent.init();
        measurementContext.alarm = alarmComponent;
        boolean utilsInitialized = packetUtils.initialized;
        final MeasurementContext utilsContext = (MeasurementContext) packetUtils.owner;
        if (utilsInitialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        packetUtils.checkThread();
        Random secureRandom = new SecureRandom();
        long randomId = secureRandom.nextLong();
        // A zero id is drawn again once. If the second draw is also zero, only a warning is
        // logged.
        if (randomId == 0 && (randomId = secureRandom.nextLong()) == 0) {
            DiagnosticLogger utilsLogger = ((MeasurementContext) packetUtils.owner).logger;
            MeasurementContext.checkInitialized(utilsLogger);
            utilsLogger.serviceWarning.log("Utils falling back to Random for random id");
        }
        packetUtils.random.set(randomId);
        utilsContext.initCounter.incrementAndGet();
        packetUtils.initialized = true;
        if (prefsHolder.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = ((MeasurementContext) prefsHolder.owner).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        prefsHolder.store = sharedPreferences;
        // `ready` records whether the app was opened before this launch. The flag is written after
        // it is read, so the first launch reads false. apply() writes asynchronously.
        boolean hasBeenOpened = sharedPreferences.getBoolean("has_been_opened", false);
        prefsHolder.ready = hasBeenOpened;
        if (!hasBeenOpened) {
            SharedPreferences.Editor editor = prefsHolder.store.edit();
            editor.putBoolean("has_been_opened", true);
            editor.apply();
        }
        // Negative flag values are clamped to 0, and checkArgument then rejects 0. The monitor
        // window flag must be positive or initialisation throws.
        long monitorInterval = Math.max(0L, ((Long) Flags.monitorWindow.get(null)).longValue());
        HealthMonitor healthMonitor = new HealthMonitor();
        healthMonitor.prefs = prefsHolder;
        Preconditions.checkNotEmpty("health_monitor");
        Preconditions.checkArgument(monitorInterval > 0);
        healthMonitor.startKey = "health_monitor:start";
        healthMonitor.countKey = "health_monitor:count";
        healthMonitor.valueKey = "health_monitor:value";
        healthMonitor.interval = monitorInterval;
        prefsHolder.monitor = healthMonitor;
        ((MeasurementContext) prefsHolder.owner).initCounter.incrementAndGet();
        prefsHolder.initialized = true;
        final AppIdentity identity = measurementContext.appIdentity;
        if (identity.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        MeasurementContext identityContext = (MeasurementContext) identity.owner;
        DiagnosticLogger versionLogger = identityContext.logger;
        DiagnosticLogger identityLogger = identityContext.logger;
        MeasurementContext.checkInitialized(versionLogger);
        versionLogger.verbose.logValues(identity.sdkVersion, identity.dynamiteVersion, "sdkVersion bundled with app, dynamiteVersion");
        Context context = identityContext.context;
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        String installer = "unknown";
        // Integer.MIN_VALUE marks a version code that could not be read.
        int versionCode = Integer.MIN_VALUE;
        String appName = "Unknown";
        String versionName = "Unknown";
        if (packageManager == null) {
            MeasurementContext.checkInitialized(identityLogger);
            identityLogger.error.logValue(DiagnosticLogger.formatAppId(packageName), "PackageManager is null, app identity information might be inaccurate. appId");
        } else {
            try {
                installer = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException e) {
                MeasurementContext.checkInitialized(identityLogger);
                identityLogger.error.logValue(DiagnosticLogger.formatAppId(packageName), "Error retrieving app installer package name. appId");
            }
            // A null installer becomes "manual_install" and "com.android.vending" becomes an empty
            // string. Other names are kept. If the lookup threw, the value stays "unknown".
            installer = installer == null ? "manual_install" : ("com.android.vending".equals(installer) ? "" : installer);
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo == null) {
                    versionCode = Integer.MIN_VALUE;
                } else {
                    CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                    // A blank application label is stored as "Unknown".
                    appName = TextUtils.isEmpty(applicationLabel) ? "Unknown" : applicationLabel.toString();
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                MeasurementContext.checkInitialized(identityLogger);
                identityLogger.error.logValues(DiagnosticLogger.formatAppId(packageName), appName, "Error retrieving package info. appId, appName");
                versionCode = Integer.MIN_VALUE;
            }
        }
        identity.appId = packageName;
        identity.installer = installer;
        identity.versionName = versionName;
        identity.versionCode = versionCode;
        identity.appName = appName;
        identity.timestamp = 0L;
        int state = identityContext.getState();
        // State 0 is enabled. States without a dedicated message, such as 2, 5 or anything above
        // 8, log both a generic "disabled" line and an internal error.
        if (state != 0) {
            if (state == 1) {
                MeasurementContext.checkInitialized(identityLogger);
                identityLogger.info.log("App measurement deactivated via the manifest");
            } else if (state != 3) {
                if (state == 4) {
                    MeasurementContext.checkInitialized(identityLogger);
                    identityLogger.info.log("App measurement disabled via the manifest");
                } else if (state == 6) {
                    MeasurementContext.checkInitialized(identityLogger);
                    identityLogger.warning.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                } else if (state != 7) {
                    if (state != 8) {
                        MeasurementContext.checkInitialized(identityLogger);
                        identityLogger.info.log("App measurement disabled");
                        MeasurementContext.checkInitialized(identityLogger);
                        identityLogger.internalError.log("Invalid scion state in identity");
                    } else {
                        MeasurementContext.checkInitialized(identityLogger);
                        identityLogger.info.log("App measurement disabled due to denied storage consent");
                    }
                } else {
                    MeasurementContext.checkInitialized(identityLogger);
                    identityLogger.info.log("App measurement disabled via the global data collection setting");
                }
            } else {
                MeasurementContext.checkInitialized(identityLogger);
                identityLogger.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
            }
        } else {
            MeasurementContext.checkInitialized(identityLogger);
            identityLogger.verbose.log("App measurement collection enabled");
        }
        // Empty means no Google app id. The consent defaults and the app-id change check further
        // down depend on this.
        identity.gmpAppId = "";
        try {
            String googleAppId = IdentityHelper.getGoogleAppId(context, identityContext.resourceId);
            identity.gmpAppId = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
            if (state == 0) {
                MeasurementContext.checkInitialized(identityLogger);
                identityLogger.verbose.logValues(identity.appId, identity.gmpAppId, "App measurement enabled for app package, google app id");
            }
        } catch (IllegalStateException e) {
            MeasurementContext.checkInitialized(identityLogger);
            identityLogger.error.logValues(DiagnosticLogger.formatAppId(packageName), e, "Fetching Google App Id failed with exception. appId");
        }
        List<String> safelisted = null;
        identity.safelisted = null;
        FeatureFlags identityFlags = identityContext.flags;
        MeasurementContext flagsContext = (MeasurementContext) identityFlags.owner;
        Preconditions.checkNotEmpty("analytics.safelisted_events");
        BaseBundle metadata = identityFlags.getMetadata();
        Integer resourceId = null;
        // With no metadata key, or no metadata at all, the safelist stays null.
        if (metadata == null) {
            MeasurementContext.checkInitialized(flagsContext.logger);
            flagsContext.logger.error.log("Failed to load metadata: Metadata bundle is null");
        } else if (metadata.containsKey("analytics.safelisted_events")) {
            resourceId = Integer.valueOf(metadata.getInt("analytics.safelisted_events"));
        }
        if (resourceId != null) {
            try {
                String[] stringArray = flagsContext.context.getResources().getStringArray(resourceId.intValue());
                if (stringArray != null) {
                    safelisted = Arrays.asList(stringArray);
                }
            } catch (Resources.NotFoundException e) {
                DiagnosticLogger flagsLogger = flagsContext.logger;
                MeasurementContext.checkInitialized(flagsLogger);
                flagsLogger.error.logValue(e, "Failed to load string array from metadata: resource not found");
            }
        }
        // The list is only kept when every event name in it is valid.
        boolean useSafelist = true;
        if (safelisted != null) {
            // An empty list is ignored. One invalid event name discards the whole list. A null
            // list is assigned as null.
            if (safelisted.isEmpty()) {
                MeasurementContext.checkInitialized(identityLogger);
                identityLogger.warning.log("Safelisted event list is empty. Ignoring");
                useSafelist = false;
            } else {
                Iterator<String> eventNames = safelisted.iterator();
                while (eventNames.hasNext()) {
                    String eventName = eventNames.next();
                    PacketUtils identityUtils = identityContext.utils;
                    MeasurementContext.ensureSet(identityUtils);
                    if (!identityUtils.checkEventName("safelisted event", eventName)) {
                        useSafelist = false;
                        break;
                    }
                }
            }
        }
        if (useSafelist) {
            identity.safelisted = safelisted;
        }
        if (packageManager != null) {
            // 1 only for instant apps. 0 whenever PackageManager is missing.
            identity.analyticsEnabled = AppFlags.isInstant(context) ? 1 : 0;
        } else {
            identity.analyticsEnabled = 0;
        }
        ((MeasurementContext) identity.owner).initCounter.incrementAndGet();
        identity.initialized = true;
        JobManager jobManager = new JobManager(measurementContext);
        jobManager.init();
        measurementContext.jobManager = jobManager;
        if (jobManager.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        jobManager.scheduler = (JobScheduler) ((MeasurementContext) jobManager.owner).context.getSystemService("jobscheduler");
        ((MeasurementContext) jobManager.owner).initCounter.incrementAndGet();
        jobManager.initialized = true;
        MeasurementContext.checkInitialized(diagnosticLogger);
        LogWriter debugWriter = diagnosticLogger.debug;
        LogWriter infoWriter = diagnosticLogger.info;
        LogWriter verboseWriter = diagnosticLogger.verbose;
        LogWriter errorWriter = diagnosticLogger.error;
        featureFlags.prepare();
        infoWriter.logValue(133005L, "App measurement initialized, version");
        MeasurementContext.checkInitialized(diagnosticLogger);
        infoWriter.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        String debugPackage = appIdentity.getPackageId();
        if (packetUtils.isSameApp(debugPackage, featureFlags.debugApp)) {
            MeasurementContext.checkInitialized(diagnosticLogger);
            infoWriter.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
        } else {
            MeasurementContext.checkInitialized(diagnosticLogger);
            infoWriter.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(debugPackage)));
        }
        MeasurementContext.checkInitialized(diagnosticLogger);
        debugWriter.log("Debug-level message logging enabled");
        // A mismatch between the expected and actual component counts is only logged.
        // Initialisation still completes.
        int initOrder = measurementContext.initOrder;
        AtomicInteger initCounter = measurementContext.initCounter;
        if (initOrder != initCounter.get()) {
            MeasurementContext.checkInitialized(diagnosticLogger);
            errorWriter.logValues(measurementContext.initOrder, initCounter.get(), "Not all components initialized");
        }
        measurementContext.initialized = true;
        final long firstOpenTime = measurementContext.firstOpenTime;
        final ConsentManager consentManager = measurementContext.consentManager;
        final Scheduler workerScheduler = measurementContext.scheduler;
        MeasurementContext.checkInitialized(workerScheduler);
        workerScheduler.checkThread();
        MeasurementContext.ensureInitialized(measurementContext.jobManager);
        // Only status 2 counts as jobs being available.
        boolean jobsAvailable = measurementContext.jobManager.getStatus() == 2;
        q8_2.a();
        boolean triggerFetchEnabled = featureFlags.isEnabled(null, Flags.triggerFetchEnabled);
        boolean triggersAvailable = false;
        if (triggerFetchEnabled) {
            packetUtils.checkThread();
            if (packetUtils.getTriggerStatus() == 1L) {
                triggersAvailable = true;
            }
        }
        // One receiver serves both actions. It is registered when either batches or trigger URIs
        // are available, and job scheduling is added only for batches.
        if (jobsAvailable || triggersAvailable) {
            packetUtils.checkThread();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
            intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
            TriggerReceiver triggerReceiver = new TriggerReceiver(utilsContext);
            Context receiverContext = utilsContext.context;
            if (Build.VERSION.SDK_INT >= 33) {
                CompatReceiver.register(receiverContext, triggerReceiver, intentFilter, null, null, 2);
            } else {
                LegacyReceiverCompat.register(receiverContext, triggerReceiver, intentFilter, null, null, 2);
            }
            DiagnosticLogger receiverLogger = utilsContext.logger;
            MeasurementContext.checkInitialized(receiverLogger);
            receiverLogger.debug.log("Registered app receiver");
            if (jobsAvailable) {
                MeasurementContext.ensureInitialized(measurementContext.jobManager);
                measurementContext.jobManager.schedule((Long) Flags.jobDelay.get(null));
            }
        }
        final ImageLoader instanceIdPref = prefsHolder.instanceIdPref;
        final ConsentSettings storedConsent = prefsHolder.getConsentSettings();
        int storedSource = storedConsent.source;
        ConsentValue adStorageDefault = featureFlags.getConsentDefault("google_analytics_default_allow_ad_storage", false);
        ConsentValue analyticsStorageDefault = featureFlags.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
        ConsentValue uninitialized = ConsentValue.UNINITIALIZED;
        ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
        ConsentSettings consentSettings;
        // Manifest defaults for ad and analytics storage apply at source -10, and only if that may
        // override the stored `consent_source`, which reads as 100 when absent.
        if ((adStorageDefault != uninitialized || analyticsStorageDefault != uninitialized) && ConsentSettings.canOverride(-10, prefsHolder.getPrefs().getInt("consent_source", 100))) {
            EnumMap enumMap = new EnumMap(ConsentType.class);
            enumMap.put(ConsentType.AD_STORAGE, adStorageDefault);
            enumMap.put(analyticsStorage, analyticsStorageDefault);
            consentSettings = new ConsentSettings(enumMap, -10);
        } else if (!TextUtils.isEmpty(measurementContext.identityInfo().getGmpAppId())) {
            // With a Google app id and a stored source of 0, 10, 30 or 40, the stored consent is
            // reset to an empty setting at source -10 without persisting. The stored settings are
            // then applied.
            if (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 40) {
                MeasurementContext.ensureNonNull(consentManager);
                consentManager.setConsent(new ConsentSettings(-10), false);
            }
            consentSettings = null;
        } else {
            consentSettings = null;
        }
        // Only manifest defaults are persisted. Otherwise the settings already in prefs are
        // reapplied.
        if (consentSettings != null) {
            MeasurementContext.ensureNonNull(consentManager);
            consentManager.setConsent(consentSettings, true);
        } else {
            consentSettings = storedConsent;
        }
        MeasurementContext.ensureNonNull(consentManager);
        final MeasurementContext consentContext = (MeasurementContext) consentManager.owner;
        consentManager.applyConsent(consentSettings);
        prefsHolder.checkThread();
        int dmaSource = ConsentState.parse(prefsHolder.getPrefs().getString("dma_consent_settings", null)).consentSource;
        ConsentValue adPersonalizationDefault = featureFlags.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
        if (adPersonalizationDefault != uninitialized) {
            MeasurementContext.checkInitialized(diagnosticLogger);
            verboseWriter.logValue(adPersonalizationDefault, "Default ad personalization consent from Manifest");
        }
        ConsentValue adUserDataDefault = featureFlags.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
        // Ad-user-data consent follows the same priority. Manifest default first, then a reset
        // when a Google app id exists and the source is 0 or 30. Without an app id, the
        // install-referrer bundle is used at source 30, and only if it holds at least one set
        // value.
        if (adUserDataDefault != uninitialized && ConsentSettings.canOverride(-10, dmaSource)) {
            MeasurementContext.ensureNonNull(consentManager);
            EnumMap enumMap2 = new EnumMap(ConsentType.class);
            enumMap2.put(ConsentType.AD_USER_DATA, adUserDataDefault);
            consentManager.setDmaConsent(new ConsentState(enumMap2, -10, null, null), true);
        } else if (!TextUtils.isEmpty(measurementContext.identityInfo().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
            MeasurementContext.ensureNonNull(consentManager);
            consentManager.setDmaConsent(new ConsentState((Boolean) null, -10, (Boolean) null, (String) null), true);
        } else if (TextUtils.isEmpty(measurementContext.identityInfo().getGmpAppId()) && installRef != null) {
            Bundle consentBundle = installRef.r;
            if (consentBundle != null && ConsentSettings.canOverride(30, dmaSource)) {
                ConsentState bundleConsent = ConsentState.fromBundle(consentBundle, 30);
                Iterator consentValues = bundleConsent.consentValues.values().iterator();
                while (consentValues.hasNext()) {
                    if (((ConsentValue) consentValues.next()) != uninitialized) {
                        MeasurementContext.ensureNonNull(consentManager);
                        consentManager.setDmaConsent(bundleConsent, true);
                        break;
                    }
                }
            }
        }
        Boolean tcfEnabled = featureFlags.getBoolean("google_analytics_tcf_data_enabled");
        // TCF handling is on unless the manifest flag is explicitly false.
        if (tcfEnabled == null || tcfEnabled.booleanValue()) {
            MeasurementContext.checkInitialized(diagnosticLogger);
            debugWriter.log("TCF client enabled.");
            MeasurementContext.ensureNonNull(consentManager);
            consentManager.checkThread();
            DiagnosticLogger consentLogger = consentContext.logger;
            MeasurementContext.checkInitialized(consentLogger);
            consentLogger.debug.log("Register tcfPrefChangeListener.");
            // The listener and its action are created once. The listener is registered on the
            // default prefs on every initialisation.
            if (consentManager.prefListener == null) {
                consentManager.tcfAction = new ScheduledAction(consentManager, consentContext, 2);
                consentManager.prefListener = new PrefChangeListener(consentManager);
            }
            PrefsHolder consentPrefs = consentContext.prefs;
            MeasurementContext.ensureSet(consentPrefs);
            consentPrefs.getDefaultPrefs().registerOnSharedPreferenceChangeListener(consentManager.prefListener);
            MeasurementContext.ensureNonNull(consentManager);
            consentManager.refreshTcfData();
        }
        final SessionStore firstOpen = prefsHolder.firstOpen;
        // First open is written only when unset (0), so the first recorded time is kept.
        if (firstOpen.get() == 0) {
            MeasurementContext.checkInitialized(diagnosticLogger);
            verboseWriter.logValue(firstOpenTime, "Persisting first open");
            firstOpen.set(firstOpenTime);
        }
        MeasurementContext.ensureNonNull(consentManager);
        UploadGate uploadGate = consentManager.uploadGate;
        if (uploadGate.isActive() && uploadGate.isReady()) {
            PrefsHolder gatePrefs = uploadGate.measurement.prefs;
            MeasurementContext.ensureSet(gatePrefs);
            gatePrefs.gatePref.set(null);
        }
        // When uploading is impossible, the causes are logged only if measurement is enabled.
        // Nothing else is set up in that case.
        if (!measurementContext.isUploadPossible()) {
            if (measurementContext.isMeasurementEnabled()) {
                if (!packetUtils.hasPermission("android.permission.INTERNET")) {
                    MeasurementContext.checkInitialized(diagnosticLogger);
                    errorWriter.log("App is missing INTERNET permission");
                }
                if (!packetUtils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                    MeasurementContext.checkInitialized(diagnosticLogger);
                    errorWriter.log("App is missing ACCESS_NETWORK_STATE permission");
                }
                Context appContext = measurementContext.context;
                if (!ComponentChecker.of(appContext).isAvailable() && !featureFlags.isServiceSide()) {
                    if (!PacketUtils.isReceiverEnabled(appContext)) {
                        MeasurementContext.checkInitialized(diagnosticLogger);
                        errorWriter.log("AppMeasurementReceiver not registered/enabled");
                    }
                    if (!PacketUtils.isServiceEnabled(appContext)) {
                        MeasurementContext.checkInitialized(diagnosticLogger);
                        errorWriter.log("AppMeasurementService not registered/enabled");
                    }
                }
                MeasurementContext.checkInitialized(diagnosticLogger);
                errorWriter.log("Uploading is not possible. App measurement disabled");
            }
        } else {
            if (!TextUtils.isEmpty(measurementContext.identityInfo().getGmpAppId())) {
                String currentAppId = measurementContext.identityInfo().getGmpAppId();
                prefsHolder.checkThread();
                String storedAppId = prefsHolder.getPrefs().getString("gmp_app_id", null);
                boolean currentEmpty = TextUtils.isEmpty(currentAppId);
                boolean storedEmpty = TextUtils.isEmpty(storedAppId);
                // A change is detected only when both ids are non-empty. The first stored id never
                // triggers the reset.
                if (!currentEmpty && !storedEmpty) {
                    Preconditions.checkNotNullOrEmpty(currentAppId);
                    if (!currentAppId.equals(storedAppId)) {
                        MeasurementContext.checkInitialized(diagnosticLogger);
                        infoWriter.log("Rechecking which service to use due to a GMP App Id change");
                        prefsHolder.checkThread();
                        prefsHolder.checkThread();
                        // Only `measurement_enabled` survives the wipe. Local data, the alarm
                        // connection and the instance id are reset, and first open is rewritten
                        // with the current time.
                        Boolean measurementEnabled = prefsHolder.getPrefs().contains("measurement_enabled") ? Boolean.valueOf(prefsHolder.getPrefs().getBoolean("measurement_enabled", true)) : null;
                        SharedPreferences.Editor clearEditor = prefsHolder.getPrefs().edit();
                        clearEditor.clear();
                        clearEditor.apply();
                        if (measurementEnabled != null) {
                            prefsHolder.checkThread();
                            SharedPreferences.Editor enabledEditor = prefsHolder.getPrefs().edit();
                            enabledEditor.putBoolean("measurement_enabled", measurementEnabled.booleanValue());
                            enabledEditor.apply();
                        }
                        measurementContext.localStore().clearAll();
                        measurementContext.alarm.disconnect();
                        measurementContext.alarm.reconnect();
                        firstOpen.set(firstOpenTime);
                        instanceIdPref.set(null);
                    }
                }
                String newAppId = measurementContext.identityInfo().getGmpAppId();
                prefsHolder.checkThread();
                SharedPreferences.Editor appIdEditor = prefsHolder.getPrefs().edit();
                appIdEditor.putString("gmp_app_id", newAppId);
                appIdEditor.apply();
            }
            // Without analytics storage consent, no instance id is kept.
            if (!prefsHolder.getConsentSettings().isGranted(analyticsStorage)) {
                instanceIdPref.set(null);
            }
            MeasurementContext.ensureNonNull(consentManager);
            final String instanceId = instanceIdPref.get();
            consentManager.instanceId.set(instanceId);
            try {
                // Probes for Firebase Remote Config. If it is absent, stored feature rollouts are
                // cleared.
                utilsContext.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
            } catch (ClassNotFoundException e) {
                ImageLoader rolloutsPref = prefsHolder.rolloutsPref;
                if (!TextUtils.isEmpty(rolloutsPref.get())) {
                    MeasurementContext.checkInitialized(diagnosticLogger);
                    diagnosticLogger.serviceWarning.log("Remote config removed with active feature rollouts");
                    rolloutsPref.set(null);
                }
            }
            if (!TextUtils.isEmpty(measurementContext.identityInfo().getGmpAppId())) {
                boolean enabled = measurementContext.isMeasurementEnabled();
                SharedPreferences store = prefsHolder.store;
                // The deferred-collection pref is written only when neither the prefs nor the
                // manifest set it. Its value is the inverse of `enabled`.
                if ((store == null ? true : !store.contains("deferred_analytics_collection")) && !featureFlags.isDeferredCollectionSet()) {
                    prefsHolder.setDeferredAnalyticsCollection(!enabled);
                }
                if (enabled) {
                    MeasurementContext.ensureNonNull(consentManager);
                    consentManager.startCollection();
                }
                EngagementTracker engagementTracker = measurementContext.engagementTracker;
                MeasurementContext.ensureNonNull(engagementTracker);
                engagementTracker.timer.reset();
                measurementContext.remoteService().fetchInstanceId(new AtomicReference<>());
                measurementContext.remoteService().sendConsent(prefsHolder.consentPref.read());
            }
        }
        q8_2.a();
        if (featureFlags.isEnabled(null, Flags.triggerFetchEnabled)) {
            packetUtils.checkThread();
            if (packetUtils.getTriggerStatus() == 1L) {
                long bootDelaySeconds = ((Integer) Flags.bootDelaySeconds.get(null)).intValue();
                int jitter = new Random().nextInt(5000);
                Objects.requireNonNull(measurementContext.clock);
                // Delay = boot delay + random 0 to 4999 ms − time since boot, floored at 500 ms.
                // For example, 90 s + 2000 − 60000 ms gives 32000 ms. Ten minutes after boot it
                // gives 500.
                final long fetchDelay = Math.max(500L, bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime());
                if (fetchDelay > 500L) {
                    MeasurementContext.checkInitialized(diagnosticLogger);
                    verboseWriter.logValue(fetchDelay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                }
                MeasurementContext.ensureNonNull(consentManager);
                consentManager.checkThread();
                // The fetch action is created once and rescheduled on later calls.
                if (consentManager.triggerFetchAction == null) {
                    consentManager.triggerFetchAction = new ScheduledAction(consentManager, consentContext, 0);
                }
                consentManager.triggerFetchAction.schedule(fetchDelay);
            }
        }
        // Marks startup finished only after every step above has completed.
        prefsHolder.startedFlag.set(true);
    }

    /**
     * Runs queued tasks one at a time until the queue is empty. Tasks are polled under the queue
     * lock but run outside it, so enqueuers are not blocked.
     */
    public void drainQueue() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (((TaskQueue) this.target).tasks) {
                    if (!started) {
                        TaskQueue taskQueue = (TaskQueue) this.target;
                        // State 4 means another worker is already running the queue.
                        if (taskQueue.state == 4) {
                            return;
                        }
                        // `runCount` grows once per drain, not once per task.
                        taskQueue.runCount++;
                        taskQueue.state = 4;
                        started = true;
                    }
                    this.payload = (Runnable) ((TaskQueue) this.target).tasks.poll();
                    // The empty check and the switch to state 1 (IDLE) happen under the same lock
                    // as polling. An add that follows sees the worker as stopped.
                    if (this.payload == null) {
                        ((TaskQueue) this.target).state = 1;
                        return;
                    }
                }
                // Clears the interrupt status before each task so one task's interrupt does not
                // reach the next. Any interrupt seen is restored when the drain ends.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and draining continues. Errors leave the loop
                    // and are handled in run().
                    TaskQueue.LOGGER.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.payload), (Throwable) e);
                } finally {
                    // `payload` holds the running task only while it executes, so toString() can
                    // report it.
                    this.payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override // java.lang.Object
    public String toString() {
        if (this.kind == 0) {
            MainBinding helper = new MainBinding(MultiTaskRunnable.class.getSimpleName());
            VariantHolder variantHolder = (VariantHolder) this.target;
            FrameHolder node = new FrameHolder(4, false);
            ((FrameHolder) helper.tail).second = node;
            helper.tail = node;
            node.first = variantHolder;
            return helper.toString();
        }
        if (this.kind != 16) {
            return super.toString();
        }
        // Reports the running task if there is one. Otherwise the state: 1 IDLE, 2 QUEUING, 3
        // QUEUED, 4 RUNNING, anything else "null".
        Runnable runnable = (Runnable) this.payload;
        if (runnable != null) {
            return "SequentialExecutorWorker{running=" + runnable + "}";
        }
        StringBuilder sb = new StringBuilder("SequentialExecutorWorker{state=");
        int state = ((TaskQueue) this.target).state;
        sb.append(state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE");
        sb.append("}");
        return sb.toString();
    }
}
