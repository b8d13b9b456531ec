package app.dispatch;

import android.app.ActivityManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.accessibility.compat.NodeInfo;
import app.accessibility.compat.RecordingHandler;
import app.cardcode.ApiCallback;
import app.util.DialogActionListener;

import indicator.LayoutListener;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

import jobs.TaskManager;
import jobs.TaskRecord;
import jobs.TaskState;

import measurement.AppRuntime;
import measurement.ConsentStatus;
import measurement.ConsentType;
import measurement.Diagnostics;
import measurement.EventCallback;
import measurement.EventRouter;
import measurement.EventWriter;
import measurement.Measurement;
import measurement.RuntimeHolder;
import measurement.SessionState;
import measurement.ValueKind;
import measurement.ValueMapper;

import picker.PickerCallback;

import profile.InstallDiagnostics;

import refresh.RefreshCallback;

import report.ErrorReporter;

import scan.ScanListener;

import tasks.ChangeListener;
import tasks.ResultListener;
import tasks.TaskResult;

import work.TaskHolder;

/**
 * One class serves many callback interfaces. The runtime type of target depends on which interface
 * method is invoked, and tag picks behaviour in onResponse and toString. Each method casts target
 * without checking it, so a mismatched pairing throws ClassCastException.
 */
public class Dispatcher implements ApiCallback, DialogActionListener, InstallDiagnostics, ScanListener,
        EventCallback, PickerCallback, ResultListener, ChangeListener, RefreshCallback, LayoutListener {
    public final int tag;
    public Object target;

    public Dispatcher(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Only a code of exactly one character is mapped. Null, empty and longer codes all become
     * UNINITIALIZED.
     */
    public static Dispatcher forCode(String code) {
        ValueKind value = !TextUtils.isEmpty(code) && code.length() <= 1
                ? ValueMapper.fromChar(code.charAt(0))
                : ValueKind.UNINITIALIZED;
        return new Dispatcher(10, value);
    }

    public void putEntry(ConsentType key, ConsentStatus status) {
        ((EnumMap) target).put(key, status);
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        Measurement measurement = (Measurement) target;
        // Only a call with an empty origin is accepted. The event is then logged as "_err" under
        // origin "auto".
        if (!TextUtils.isEmpty(origin)) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        measurement.logInternal("auto", "_err", params, true, true, System.currentTimeMillis());
    }

    @Override
    public Object onResult(TaskResult result) {
        TaskState state = (TaskState) target;
        // A failed result leaves the holder unchanged unless the state asks to ignore failures.
        // The result is returned either way.
        if (!result.isSuccessful() && !state.ignoreFailure) {
            return result;
        }
        state.holder.value = state.result;
        return result;
    }

    @Override
    public boolean shouldShowChild(LinearLayout container, int index) {
        return false;
    }

    @Override
    public void selectView(View addedView, View icon, boolean animate) {
        icon.setSelected(true);
        icon.requestLayout();
    }

    @Override
    public void onTaskFinished(TaskResult result) {
        Exception exception = result.getException();
        // An exception takes precedence over the aborted flag. An abort is reported to onError as
        // a CancellationException.
        if (exception != null) {
            TaskManager.LOG.log(2, ((TaskRecord) ((TaskHolder) target).record).name.toUpperCase(),
                    "- Finished with ERROR.", exception);
            TaskHolder holder = (TaskHolder) target;
            if (((TaskRecord) holder.record).reportErrors) {
                ErrorReporter.report(((TaskManager) holder.manager).options.context, exception, false);
            }
            ((TaskRecord) ((TaskHolder) target).record).callback.onError(exception);
        } else if (result.aborted) {
            TaskManager.LOG.log(1, ((TaskRecord) ((TaskHolder) target).record).name.toUpperCase(),
                    "- Finished because ABORTED.");
            ((TaskRecord) ((TaskHolder) target).record).callback.onError(new CancellationException());
        } else {
            TaskManager.LOG.log(1, ((TaskRecord) ((TaskHolder) target).record).name.toUpperCase(),
                    "- Finished.");
            ((TaskRecord) ((TaskHolder) target).record).callback.onSuccess(result.getValue());
        }
        // The record is finished under the manager's lock, after its callback has already run.
        synchronized (((TaskManager) ((TaskHolder) target).manager).lock) {
            TaskHolder holder = (TaskHolder) target;
            TaskManager.finish((TaskManager) holder.manager, (TaskRecord) holder.record);
        }
    }

    @Override
    public void deselectView(View addedView) {
        addedView.setSelected(false);
        addedView.requestLayout();
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void addIndicator(LinearLayout layout, Drawable drawable, int size, int leftMargin) {
        // The layout params are built once and shared by every indicator view
        if ((LinearLayout.LayoutParams) this.target == null) {
            int minimumWidth = drawable.getMinimumWidth();
            int minimumHeight = drawable.getMinimumHeight();
            LinearLayout.LayoutParams params;
            // A drawable with intrinsic size uses WRAP_CONTENT (-2); otherwise each indicator is
            // size by size pixels. The margin and size of the first call apply to all later
            // indicators.
            if (minimumWidth != 0 && minimumHeight != 0) {
                params = new LinearLayout.LayoutParams(-2, -2);
            } else {
                params = new LinearLayout.LayoutParams(size, size);
            }
            params.leftMargin = leftMargin;
            this.target = params;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.target;
        ImageView view = new ImageView(layout.getContext());
        view.setImageDrawable(drawable);
        layout.addView(view, params);
    }

    @Override
    public void onResultCode(int code, Object data) {
        String text;
        switch (code) {
            case 1:
                text = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                text = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                text = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                text = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                text = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                text = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                text = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                text = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                text = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                text = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                text = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors, and data must then be a Throwable or null.
        // Unlisted codes log an empty message.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", text);
        } else {
            Log.e("ProfileInstaller", text, (Throwable) data);
        }
        ((ProfileInstallReceiver) target).setResultCode(code);
    }

    public NodeInfo findFragment(int id) {
        return null;
    }

    /**
     * Reed-Solomon error correction; fixes the received words in place.
     */
    public void decode(int[] received, int twoS) throws DecodeException {
        // Leading zeros are stripped only for the syndrome evaluation. Positions are still counted
        // from the end of received, so dropped zeros shift nothing. For example, with length 10
        // and a location whose log is 3, the position is 10 - 1 - 3 = 6.
        int[] coefficients = received;
        GaloisField field = (GaloisField) this.target;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        if (length > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; firstNonZero++) {}
            // An all-zero word collapses to the single-coefficient zero polynomial, so every
            // syndrome below comes out as 0.
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                int remaining = length - firstNonZero;
                coefficients = new int[remaining];
                System.arraycopy(received, firstNonZero, coefficients, 0, remaining);
            }
        }
        // Each syndrome is the word evaluated at expTable[generatorBase + i], so generatorBase +
        // twoS - 1 must stay inside expTable.
        int[] syndromes = new int[twoS];
        boolean zero = true;
        for (int i = 0; i < twoS; i++) {
            int exponent = field.generatorBase + i;
            int point = field.expTable[exponent];
            int evaluation;
            // Coefficients run from highest degree to the constant term, so the value at 0 is the
            // last entry.
            if (point == 0) {
                evaluation = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                int count = coefficients.length;
                evaluation = 0;
                for (int j = 0; j < count; j++) {
                    int coefficient = coefficients[j];
                    GaloisField shared = GaloisField.INSTANCE;
                    evaluation ^= coefficient;
                }
            } else {
                // Horner's rule: multiply by the point, then add (XOR) the next lower coefficient.
                evaluation = coefficients[0];
                int count = coefficients.length;
                for (int j = 1; j < count; j++) {
                    evaluation = field.multiply(point, evaluation) ^ coefficients[j];
                }
            }
            // Stored in reverse so that S_i becomes the coefficient of x^i in the
            // highest-degree-first array.
            syndromes[twoS - 1 - i] = evaluation;
            if (evaluation != 0) {
                zero = false;
            }
        }
        // All syndromes zero means no detectable error, and received is left untouched.
        if (!zero) {
            GaloisPoly syndrome = new GaloisPoly(field, syndromes);
            // The extended Euclidean algorithm runs on x^twoS and the syndrome polynomial. The one
            // of higher degree must start as lastRemainder.
            GaloisPoly remainder = field.buildMonomial(twoS, 1);
            GaloisPoly zeroPoly = field.zero;
            GaloisPoly lastRemainder = syndrome;
            if (remainder.degree() >= syndrome.degree()) {
                lastRemainder = remainder;
                remainder = syndrome;
            }
            GaloisPoly sigmaTilde = field.one;
            GaloisPoly lastSigma = zeroPoly;
            // Stops once the remainder degree drops below twoS / 2. For example, twoS = 4 allows
            // at most 2 errors, so the loop ends at degree 1 or less.
            while (remainder.degree() >= twoS / 2) {
                if (remainder.isZero()) {
                    throw new DecodeException("r_{i-1} was zero");
                }
                // Inverse of the remainder's leading coefficient, reused for every quotient term
                // in this division.
                int dltInverse = field.inverse(remainder.coefficient(remainder.degree()));
                GaloisPoly q = zeroPoly;
                while (lastRemainder.degree() >= remainder.degree() && !lastRemainder.isZero()) {
                    int degreeDiff = lastRemainder.degree() - remainder.degree();
                    int scale = field.multiply(lastRemainder.coefficient(lastRemainder.degree()), dltInverse);
                    q = q.addOrSubtract(field.buildMonomial(degreeDiff, scale));
                    lastRemainder = lastRemainder.addOrSubtract(remainder.multiplyByMonomial(degreeDiff, scale));
                }
                // The locator follows the same recurrence as the remainders: sigma_i = q *
                // sigma_{i-1} + sigma_{i-2}.
                GaloisPoly nextSigma = q.multiply(sigmaTilde).addOrSubtract(lastSigma);
                if (lastRemainder.degree() >= remainder.degree()) {
                    throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
                }
                GaloisPoly swap = lastRemainder;
                lastRemainder = remainder;
                remainder = swap;
                lastSigma = sigmaTilde;
                sigmaTilde = nextSigma;
            }
            // Dividing by sigmaTilde(0) normalises the locator to constant term 1. A zero there
            // cannot be inverted, so decoding fails.
            int sigmaTildeAtZero = sigmaTilde.coefficient(0);
            if (sigmaTildeAtZero == 0) {
                throw new DecodeException("sigmaTilde(0) was zero");
            }
            GaloisPoly[] sigma = new GaloisPoly[2];
            int inverse = field.inverse(sigmaTildeAtZero);
            sigma[0] = sigmaTilde.scale(inverse);
            sigma[1] = remainder.scale(inverse);
            GaloisPoly errorLocator = sigma[0];
            GaloisPoly errorEvaluator = sigma[1];
            int errorLocatorDegree = errorLocator.degree();
            int[] errorLocations;
            // A degree-1 locator 1 + c*x has its single error location equal to c, so no root
            // search is needed.
            if (errorLocatorDegree == 1) {
                errorLocations = new int[]{errorLocator.coefficient(1)};
            } else {
                errorLocations = new int[errorLocatorDegree];
                int found = 0;
                // Brute-force root search over every nonzero field element. Each root is the
                // inverse of an error location.
                for (int i = 1; i < field.size && found < errorLocatorDegree; i++) {
                    if (errorLocator.evaluateAt(i) == 0) {
                        errorLocations[found] = field.inverse(i);
                        found++;
                    }
                }
                // Fewer roots than the locator degree means more errors than twoS / 2 can correct.
                if (found != errorLocatorDegree) {
                    throw new DecodeException("Error locator degree does not match number of roots");
                }
            }
            int errorCount = errorLocations.length;
            int[] errorMagnitudes = new int[errorCount];
            for (int i = 0; i < errorCount; i++) {
                // Forney's formula: the magnitude is evaluator(Xi^-1) divided by the product of (1
                // + Xj * Xi^-1) over j != i.
                int xiInverse = field.inverse(errorLocations[i]);
                int denominator = 1;
                for (int j = 0; j < errorCount; j++) {
                    if (i != j) {
                        int term = field.multiply(errorLocations[j], xiInverse);
                        // Flipping the low bit adds 1 in this field, giving 1 + Xj * Xi^-1.
                        denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                    }
                }
                int magnitude = errorMagnitudes[i] = field.multiply(errorEvaluator.evaluateAt(xiInverse), field.inverse(denominator));
                // With a nonzero generator base the magnitude needs one more factor of Xi^-1.
                if (field.generatorBase != 0) {
                    errorMagnitudes[i] = field.multiply(magnitude, xiInverse);
                }
            }
            for (int i = 0; i < errorLocations.length; i++) {
                int lastIndex = received.length - 1;
                int location = errorLocations[i];
                // Location 0 has no logarithm, so it cannot map to a position.
                if (location == 0) {
                    throw new IllegalArgumentException();
                }
                // The log of the location counts positions back from the last element. A log
                // larger than lastIndex lies outside the word.
                int position = lastIndex - field.logTable[location];
                if (position < 0) {
                    throw new DecodeException("Bad error location");
                }
                // Correction is an XOR of the magnitude into the received symbol, done in place.
                received[position] ^= errorMagnitudes[i];
            }
        }
    }

    public NodeInfo findTargetFragment(int callbackNode) {
        return null;
    }

    @Override
    public void onListChanged(List result) {}

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    @Override
    public String toString() {
        switch (tag) {
            case 9:
                {
                    // Output is "1" followed by one status code per ConsentType in declaration
                    // order, so its length is one more than the number of types. Missing entries
                    // count as UNSET.
                    StringBuilder sb = new StringBuilder("1");
                    for (ConsentType consentType : ConsentType.values()) {
                        ConsentStatus status = (ConsentStatus) ((EnumMap) target).get(consentType);
                        if (status == null) {
                            status = ConsentStatus.UNSET;
                        }
                        sb.append(status.code);
                    }
                    return sb.toString();
                }
            default:
                return super.toString();
        }
    }

    public void checkForeground() {
        RuntimeHolder holder = (RuntimeHolder) target;
        holder.ensureInitialized();
        AppRuntime appRuntime = (AppRuntime) holder.runtime;
        SessionState session = appRuntime.session;
        AppRuntime.requireSession(session);
        // An expired session only schedules a new one. It is started here only while this process
        // is in the foreground.
        if (session.isExpired(System.currentTimeMillis())) {
            SessionState currentSession = appRuntime.session;
            AppRuntime.requireSession(currentSession);
            currentSession.firstOpen.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Diagnostics diagnostics = appRuntime.diagnostics;
                AppRuntime.requireDiagnostics(diagnostics);
                diagnostics.debugSink.log("Detected application was in foreground");
                startSession(System.currentTimeMillis());
            }
        }
    }

    public void logInternalEvent(int level, String t, List list, boolean noEn, boolean noDi) {
        EventRouter eventRouter = (EventRouter) this.target;
        EventWriter writer;
        // Level 1 selects the init sink, 2 a warning sink, 4 the debug sink and 5 a general sink.
        // Levels 3, 0 and all others use the fallback. noEn is checked before noDi.
        switch (level - 1) {
            case 0:
                {
                    Diagnostics diagnostics = ((AppRuntime) eventRouter.runtime).diagnostics;
                    AppRuntime.requireDiagnostics(diagnostics);
                    writer = diagnostics.initSink;
                    break;
                }
            case 1:
                if (noEn) {
                    Diagnostics diagnostics = ((AppRuntime) eventRouter.runtime).diagnostics;
                    AppRuntime.requireDiagnostics(diagnostics);
                    writer = diagnostics.enabledWarnSink;
                } else if (!noDi) {
                    Diagnostics diagnostics = ((AppRuntime) eventRouter.runtime).diagnostics;
                    AppRuntime.requireDiagnostics(diagnostics);
                    writer = diagnostics.warnSink;
                } else {
                    Diagnostics diagnostics = ((AppRuntime) eventRouter.runtime).diagnostics;
                    AppRuntime.requireDiagnostics(diagnostics);
                    writer = diagnostics.disabledWarnSink;
                }
                break;
            case 3:
                {
                    Diagnostics diagnostics = ((AppRuntime) eventRouter.runtime).diagnostics;
                    AppRuntime.requireDiagnostics(diagnostics);
                    writer = diagnostics.debugSink;
                    break;
                }
            case 4:
                if (noEn) {
                    Diagnostics diagnostics = ((AppRuntime) eventRouter.runtime).diagnostics;
                    AppRuntime.requireDiagnostics(diagnostics);
                    writer = diagnostics.enabledSink;
                } else if (!noDi) {
                    Diagnostics diagnostics = ((AppRuntime) eventRouter.runtime).diagnostics;
                    AppRuntime.requireDiagnostics(diagnostics);
                    writer = diagnostics.disabledSink;
                } else {
                    Diagnostics diagnostics = ((AppRuntime) eventRouter.runtime).diagnostics;
                    AppRuntime.requireDiagnostics(diagnostics);
                    writer = diagnostics.bothSink;
                }
                break;
            default:
                {
                    Diagnostics diagnostics = ((AppRuntime) eventRouter.runtime).diagnostics;
                    AppRuntime.requireDiagnostics(diagnostics);
                    writer = diagnostics.fallbackSink;
                    break;
                }
        }
        // Up to three list entries are passed as arguments. An empty list or one longer than three
        // logs only the text.
        switch (list.size()) {
            case 1:
                writer.logWithArg(list.get(0), t);
                break;
            case 2:
                writer.logWithArgs(list.get(0), list.get(1), t);
                break;
            case 3:
                writer.logFormatted(t, list.get(0), list.get(1), list.get(2));
                break;
            default:
                writer.log(t);
                break;
        }
    }

    public void updateSession(long time) {
        RuntimeHolder holder = (RuntimeHolder) target;
        holder.ensureInitialized();
        holder.ensureStarted();
        AppRuntime appRuntime = (AppRuntime) holder.runtime;
        SessionState session = appRuntime.session;
        AppRuntime.requireSession(session);
        // On expiry, pending data is flushed before lastActive moves to the new time. A session
        // then starts because firstOpen is set.
        if (session.isExpired(time)) {
            AppRuntime.requireSession(session);
            session.firstOpen.set(true);
            appRuntime.getUploader().flush();
        }
        AppRuntime.requireSession(session);
        session.lastActive.set(time);
        if (session.firstOpen.get()) {
            startSession(time);
        }
    }

    public void setConsentStatus(ConsentType consentType, int value) {
        ConsentStatus status;
        switch (value) {
            // Both -20 and 0 map to API. Any value not listed becomes UNSET.
            case -30:
                status = ConsentStatus.TCF;
                break;
            case -20:
                status = ConsentStatus.API;
                break;
            case -10:
                status = ConsentStatus.MANIFEST;
                break;
            case 0:
                status = ConsentStatus.API;
                break;
            case 30:
                status = ConsentStatus.INITIALIZATION;
                break;
            default:
                status = ConsentStatus.UNSET;
                break;
        }
        ((EnumMap) target).put(consentType, status);
    }

    public void startSession(long t) {
        RuntimeHolder holder = (RuntimeHolder) target;
        holder.ensureInitialized();
        AppRuntime appRuntime = (AppRuntime) holder.runtime;
        // Nothing is recorded while the runtime is disabled, and firstOpen stays as it was.
        if (appRuntime.isEnabled()) {
            SessionState session = appRuntime.session;
            AppRuntime.requireSession(session);
            session.lastActive.set(t);
            long realtime = SystemClock.elapsedRealtime();
            Diagnostics diagnostics = appRuntime.diagnostics;
            AppRuntime.requireDiagnostics(diagnostics);
            diagnostics.debugSink.logWithArg(realtime, "Session started, time");
            // The session id is the start time in whole seconds. For example, t = 5250 ms gives id
            // 5.
            long timestamp = t / 1000L;
            Long sessionId = timestamp;
            Measurement measurement = appRuntime.measurement;
            AppRuntime.requireMeasurement(measurement);
            measurement.setProperty(t, sessionId, "auto", "_sid");
            AppRuntime.requireSession(session);
            session.sessionNumber.set(timestamp);
            session.firstOpen.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", timestamp);
            AppRuntime.requireMeasurement(measurement);
            measurement.logWithBundle(t, bundle, "auto", "_s");
            String referrer = session.referrer.getValue();
            // The "_ssr" event is sent only when a referrer is known.
            if (!TextUtils.isEmpty(referrer)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", referrer);
                AppRuntime.requireMeasurement(measurement);
                measurement.logWithBundle(t, bundle2, "auto", "_ssr");
            }
        }
    }

    /**
     * Leaves target null. addIndicator relies on that to build its layout params on first use.
     */
    public Dispatcher(int tag, boolean c) {
        this.tag = tag;
    }

    /**
     * The entries are copied into a fresh map, so later changes to the caller's map do not reach
     * this instance.
     */
    public Dispatcher(EnumMap map) {
        this.tag = 9;
        EnumMap copy = new EnumMap<>(ConsentType.class);
        this.target = copy;
        copy.putAll(map);
    }

    /**
     * Tag 8 gets an access-ordered LinkedHashMap, which iterates from least to most recently used.
     * Tag 9 gets an empty consent map, and every other tag gets a RecordingHandler bound to this
     * instance.
     */
    public Dispatcher(int tag) {
        this.tag = tag;
        switch (tag) {
            case 8:
                this.target = new LinkedHashMap<>(0, 0.75f, true);
                return;
            case 9:
                this.target = new EnumMap<>(ConsentType.class);
                return;
            default:
                this.target = new RecordingHandler(this);
                return;
        }
    }
}
