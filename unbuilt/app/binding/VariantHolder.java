package app.binding;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.cardview.widget.CardView;

import animated.SizeHeaderListener;

import barcode.PatternNotFoundException;
import barcode.reader.ResultPoint;

import bitmatrix.BitGrid;

import collection.CollectionSentinels;
import collection.IndexedArrayMap;
import collection.LongKeyArray;

import decoding.BitmapFileEncoder;
import decoding.DecodeListener;
import decoding.DrawableHolder;
import decoding.MarkableStream;
import decoding.PooledBitmap;

import encoding.EncodeOptions;
import encoding.FileEncoder;

import galois.GaloisField;
import galois.GaloisPolynomial;

import insets.InsetValues;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import listeners.ActionListener;

import measurement.DelayedRunner;
import measurement.MeasurementConfig;
import measurement.MeasurementFlags;
import measurement.MeasurementHost;
import measurement.MeasurementLog;
import measurement.MeasurementPrefs;
import measurement.TriggerRegistrar;
import measurement.TriggerUri;

import org.json.JSONObject;

import pool.BitmapRecycler;

import recycler.BoundsCallback;
import recycler.FullSpanEntry;
import recycler.LayoutRecord;
import recycler.RecyclerViewHolder;
import recycler.ViewBounds;

import rectdetect.RectangleFinder;

import resource.ResourceWrapper;

import rpc.CompatMessenger;
import rpc.RpcClient;
import rpc.RpcContinuations;
import rpc.RpcExecutors;

import shader.GlShaderVariable;

import solver.SolverVar;

import stream.ExceptionCatchingStream;

import tasks.TaskCompleteListener;
import tasks.TaskContinuation;
import tasks.TaskResult;

/**
 * The kind decides what primary and secondary hold. Each method casts them to its own types, so
 * calling it on a holder of another kind throws ClassCastException.
 */
public final class VariantHolder implements FileEncoder, DecodeListener, TaskCompleteListener, ActionListener, TaskContinuation {
    public static VariantHolder instance = null;

    public final int kind;

    public Object primary;
    public Object secondary;

    public VariantHolder(int kind) {
        this.kind = kind;
    }

    public VariantHolder(int kind, Object value) {
        this.kind = kind;
        this.secondary = value;
    }

    /**
     * Any other drawable type, such as a still image, fails with IOException.
     */
    public static DrawableHolder decodeAnimated(ImageDecoder.Source source, int width, int height, EncodeOptions options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new SizeHeaderListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new DrawableHolder(2, (AnimatedImageDrawable) drawable);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
    }

    /**
     * Moves each coordinate one unit away from the reference; an equal coordinate moves +1. x 5
     * with fromX 10 gives 4.
     */
    public static ResultPoint nudgePoint(ResultPoint resultPoint, float fromX, float fromY) {
        float x = resultPoint.x;
        float y = resultPoint.y;
        float movedX = x < fromX ? x - 1.0f : x + 1.0f;
        float movedY = y < fromY ? y - 1.0f : y + 1.0f;
        return new ResultPoint(movedX, movedY);
    }

    /**
     * Returns the first of steps evenly spaced points between the two. From (0,0) to (10,0) with 4
     * steps gives (2,0).
     */
    public static ResultPoint interpolatePoint(ResultPoint resultPoint, ResultPoint next, int steps) {
        return new ResultPoint(((next.x - resultPoint.x) / (steps + 1)) + resultPoint.x, ((next.y - resultPoint.y) / (steps + 1)) + resultPoint.y);
    }

    // Flag 4 selects the pre-layout info, flag 8 the post-layout info.
    public GlShaderVariable removeFlaggedHolder(RecyclerViewHolder recyclerViewHolder, int flag) {
        // Clears the requested bit and returns that info; it returns null when the holder is
        // absent or the bit is not set.
        IndexedArrayMap records = (IndexedArrayMap) this.primary;
        GlShaderVariable glShaderVariable = null;
        int index = records.indexOfKey(recyclerViewHolder);
        if (index >= 0) {
            LayoutRecord record = (LayoutRecord) records.valueAt(index);
            if (record != null) {
                int flags = record.flags;
                if ((flags & flag) != 0) {
                    int remaining = (~flag) & flags;
                    record.flags = remaining;
                    if (flag == 4) {
                        glShaderVariable = record.preInfo;
                    } else {
                        // The PRE/POST check runs only when the flag is set on the record; an
                        // unknown unset flag just returns null.
                        if (flag != 8) {
                            throw new IllegalArgumentException("Must provide flag PRE or POST");
                        }
                        glShaderVariable = record.postInfo;
                    }
                    // 12 is 4|8. Other bits such as 1 do not keep the record; its fields are
                    // cleared before pooling so reuse starts empty.
                    if ((remaining & 12) == 0) {
                        records.removeAt(index);
                        record.flags = 0;
                        record.preInfo = null;
                        record.postInfo = null;
                        LayoutRecord.recordPool.release(record);
                    }
                }
            }
        }
        return glShaderVariable;
    }

    public void clearAll() {
        // -1 marks an unassigned position, the same value ensureCapacity fills with; the array
        // length is kept.
        int[] data = (int[]) this.primary;
        if (data != null) {
            Arrays.fill(data, -1);
        }
        this.secondary = null;
    }

    public void clearFirstFlag(RecyclerViewHolder recyclerViewHolder) {
        LayoutRecord record = (LayoutRecord) ((IndexedArrayMap) this.primary).get(recyclerViewHolder);
        if (record == null) {
            return;
        }
        // -2 is ~1, so only bit 1 is cleared and the pre and post bits stay.
        record.flags &= -2;
    }

    /**
     * After this call the index is valid. The first allocation has at least 11 slots: position 3
     * gives 11, position 20 gives 21. Growth doubles the length, so length 11 with position 30
     * gives 44. Every new slot is set to -1.
     */
    public void ensureCapacity(int position) {
        int[] data = (int[]) this.primary;
        if (data == null) {
            int[] created = new int[Math.max(position, 10) + 1];
            this.primary = created;
            Arrays.fill(created, -1);
        } else if (position >= data.length) {
            int length = data.length;
            while (length <= position) {
                length *= 2;
            }
            int[] grown = new int[length];
            this.primary = grown;
            System.arraycopy(data, 0, grown, 0, data.length);
            int[] current = (int[]) this.primary;
            Arrays.fill(current, data.length, current.length, -1);
        }
    }

    public void removeHolder(RecyclerViewHolder recyclerViewHolder) {
        // Holders are matched by identity, searching backwards. Only the last match is marked
        // DELETED, with the garbage flag set so the array can compact later.
        LongKeyArray changedHolders = (LongKeyArray) this.secondary;
        int index = changedHolders.size();
        while (true) {
            index--;
            if (index < 0) {
                break;
            }
            if (recyclerViewHolder == changedHolders.valueAt(index)) {
                Object[] values = changedHolders.values;
                Object current = values[index];
                Object deleted = CollectionSentinels.DELETED;
                if (current != deleted) {
                    values[index] = deleted;
                    changedHolders.garbage = true;
                }
                break;
            }
        }
        // A removed record is reset before pooling so a reused one starts with no flags.
        LayoutRecord removed = (LayoutRecord) ((IndexedArrayMap) this.primary).remove(recyclerViewHolder);
        if (removed != null) {
            removed.flags = 0;
            removed.preInfo = null;
            removed.postInfo = null;
            LayoutRecord.recordPool.release(removed);
        }
    }

    /**
     * The second bounds are the given ones plus q's offsets: left 10 with q.left 4 gives 14.
     */
    public void setCardBounds(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.secondary;
        cardView.r.set(left, top, right, bottom);
        Rect rect = cardView.q;
        CardView.a(cardView, left + rect.left, top + rect.top, right + rect.right, bottom + rect.bottom);
    }

    /**
     * A record is taken from the pool when absent; bit 8 is added to existing bits.
     */
    public void setPostLayoutInfo(RecyclerViewHolder recyclerViewHolder, GlShaderVariable glShaderVariable) {
        IndexedArrayMap records = (IndexedArrayMap) this.primary;
        LayoutRecord record = (LayoutRecord) records.get(recyclerViewHolder);
        if (record == null) {
            record = LayoutRecord.obtain();
            records.put(recyclerViewHolder, record);
        }
        record.postInfo = glShaderVariable;
        record.flags |= 8;
    }

    // Walks the line between the two points and counts colour changes along it.
    public int countLineTransitions(ResultPoint from, ResultPoint to) {
        // This is a Bresenham walk. Steep lines swap axes so x is always the major axis, and
        // grid.get swaps them back. The end point itself is never sampled, and identical points
        // give 0. Breaking when fromY reaches toY keeps the minor axis from stepping past the
        // target.
        boolean steep;
        boolean yIncreasing;
        boolean xIncreasing;
        BitGrid grid = (BitGrid) this.primary;
        int fromX = (int) from.x;
        int fromY = (int) from.y;
        int toX = (int) to.x;
        int toY = (int) to.y;
        if (Math.abs(toY - fromY) > Math.abs(toX - fromX)) {
            steep = true;
        } else {
            steep = false;
        }
        if (steep) {
            int swap = fromX;
            fromX = fromY;
            fromY = swap;
            swap = toX;
            toX = toY;
            toY = swap;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        int negativeDx = -dx;
        int error = negativeDx / 2;
        if (fromY < toY) {
            yIncreasing = true;
        } else {
            yIncreasing = false;
        }
        if (fromX < toX) {
            xIncreasing = true;
        } else {
            xIncreasing = false;
        }
        boolean inBlack = grid.get(steep ? fromY : fromX, steep ? fromX : fromY);
        int transitions = 0;
        while (fromX != toX) {
            boolean isBlack = grid.get(steep ? fromY : fromX, steep ? fromX : fromY);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                if (fromY == toY) {
                    break;
                }
                fromY += yIncreasing ? 1 : -1;
                error += negativeDx;
            }
            if (xIncreasing) {
                fromX++;
            } else {
                fromX += -1;
            }
        }
        return transitions;
    }

    /**
     * Walks from fromIndex towards toIndex, excluding toIndex. The first child matching
     * preferredFlags returns at once; otherwise the result is the last child that matched
     * acceptableFlags. A flag value of 0 skips that check, and equal indices give null.
     */
    public View findChildInRange(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        ViewBounds bounds = (ViewBounds) this.secondary;
        int step = 1;
        BoundsCallback callback = (BoundsCallback) this.primary;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        if (toIndex <= fromIndex) {
            step = -1;
        }
        View acceptable = null;
        while (fromIndex != toIndex) {
            View child;
            switch (callback.kind) {
                case 0:
                    child = callback.layout.childAt(fromIndex);
                    break;
                default:
                    child = callback.layout.childAt(fromIndex);
                    break;
            }
            int childStart = callback.getChildStart(child);
            int childEnd = callback.getChildEnd(child);
            // The one ViewBounds instance is overwritten for each child.
            bounds.parentStart = parentStart;
            bounds.parentEnd = parentEnd;
            bounds.childStart = childStart;
            bounds.childEnd = childEnd;
            if (preferredFlags != 0) {
                bounds.flags = preferredFlags;
                if (bounds.matches()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                bounds.flags = acceptableFlags;
                if (bounds.matches()) {
                    acceptable = child;
                }
            }
            fromIndex += step;
        }
        return acceptable;
    }

    /**
     * Shifts values from the position right by count and fills the opened slots with -1; values
     * pushed past the end are lost. With length 11, position 2 and count 3, old slots 2..7 move to
     * 5..10 and old 8..10 drop. Entries at or after the position move up by count. A position at
     * or past the array end does nothing.
     */
    public void insertGap(int position, int count) {
        int[] data = (int[]) this.primary;
        if (data == null || position >= data.length) {
            return;
        }
        ensureCapacity(position + count);
        int[] current = (int[]) this.primary;
        System.arraycopy(current, position, current, position + count, (current.length - position) - count);
        Arrays.fill((int[]) this.primary, position, position + count, -1);
        ArrayList entries = (ArrayList) this.secondary;
        if (entries != null) {
            for (int index = entries.size() - 1; index >= 0; index--) {
                FullSpanEntry entry = (FullSpanEntry) ((ArrayList) this.secondary).get(index);
                int entryPosition = entry.position;
                if (entryPosition >= position) {
                    entry.position = entryPosition + count;
                }
            }
        }
    }

    /**
     * x may be 0 but y must be strictly above 0; both must be below the grid size.
     */
    public boolean isInBounds(ResultPoint resultPoint) {
        float x = resultPoint.x;
        if (x >= 0.0f) {
            BitGrid grid = (BitGrid) this.primary;
            if (x < grid.width && resultPoint.y > 0.0f && resultPoint.y < grid.height) {
                return true;
            }
        }
        return false;
    }

    public boolean isViewFullyVisible(View view) {
        ViewBounds bounds = (ViewBounds) this.secondary;
        BoundsCallback callback = (BoundsCallback) this.primary;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int childStart = callback.getChildStart(view);
        int childEnd = callback.getChildEnd(view);
        bounds.parentStart = parentStart;
        bounds.parentEnd = parentEnd;
        bounds.childStart = childStart;
        bounds.childEnd = childEnd;
        bounds.flags = 24579;
        return bounds.matches();
    }

    /**
     * Drops entries at or after the position, then clears span data from it.
     */
    public void removeEntriesFrom(int position) {
        ArrayList entries = (ArrayList) this.secondary;
        if (entries != null) {
            for (int index = entries.size() - 1; index >= 0; index--) {
                if (((FullSpanEntry) ((ArrayList) this.secondary).get(index)).position >= position) {
                    ((ArrayList) this.secondary).remove(index);
                }
            }
        }
        trimFrom(position);
    }

    /**
     * Shifts values after the removed range left by count and refills the last count slots with
     * -1. With length 11, position 2 and count 3, slots 5..10 move to 2..7 and 8..10 become -1.
     * Entries inside the removed range are deleted, and later ones move down by count.
     */
    public void removeGap(int position, int count) {
        int[] data = (int[]) this.primary;
        if (data == null || position >= data.length) {
            return;
        }
        ensureCapacity(position + count);
        int[] current = (int[]) this.primary;
        System.arraycopy(current, position + count, current, position, (current.length - position) - count);
        int[] shifted = (int[]) this.primary;
        Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
        ArrayList entries = (ArrayList) this.secondary;
        if (entries != null) {
            for (int index = entries.size() - 1; index >= 0; index--) {
                FullSpanEntry entry = (FullSpanEntry) ((ArrayList) this.secondary).get(index);
                int entryPosition = entry.position;
                if (entryPosition >= position) {
                    if (entryPosition < position + count) {
                        ((ArrayList) this.secondary).remove(index);
                    } else {
                        entry.position = entryPosition - count;
                    }
                }
            }
        }
    }

    /**
     * Merges this URI's timestamp into the map, replacing any earlier one for the same source. The
     * whole map is then saved as two parallel arrays, where index i of each belongs together.
     */
    public void persistUriSources() {
        MeasurementHost host = (MeasurementHost) ((TriggerRegistrar) this.secondary).host;
        MeasurementPrefs prefs = host.prefs;
        MeasurementHost.ensurePrefsReady(prefs);
        SparseArray timestamps = prefs.uriTimestamps();
        TriggerUri uri = (TriggerUri) this.primary;
        timestamps.put(uri.source, uri.timestamp);
        MeasurementPrefs savedPrefs = host.prefs;
        MeasurementHost.ensurePrefsReady(savedPrefs);
        int[] sources = new int[timestamps.size()];
        long[] times = new long[timestamps.size()];
        for (int i = 0; i < timestamps.size(); i++) {
            sources[i] = timestamps.keyAt(i);
            times[i] = ((Long) timestamps.valueAt(i)).longValue();
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", sources);
        bundle.putLongArray("uriTimestamps", times);
        savedPrefs.triggerUriStore.save(bundle);
    }

    /**
     * Keeps the list ordered by position. An existing entry with the same position is replaced,
     * because the new one is inserted at the slot just vacated.
     */
    public void addSortedEntry(FullSpanEntry newEntry) {
        if (this.secondary == null) {
            this.secondary = new ArrayList();
        }
        int size = ((ArrayList) this.secondary).size();
        for (int i = 0; i < size; i++) {
            FullSpanEntry entry = (FullSpanEntry) ((ArrayList) this.secondary).get(i);
            if (entry.position == newEntry.position) {
                ((ArrayList) this.secondary).remove(i);
            }
            if (entry.position >= newEntry.position) {
                ((ArrayList) this.secondary).add(i, newEntry);
                return;
            }
        }
        ((ArrayList) this.secondary).add(newEntry);
    }

    public FullSpanEntry findEntryById(int position) {
        ArrayList entries = (ArrayList) this.secondary;
        if (entries != null) {
            for (int index = entries.size() - 1; index >= 0; index--) {
                FullSpanEntry entry = (FullSpanEntry) ((ArrayList) this.secondary).get(index);
                if (entry.position == position) {
                    return entry;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Relies on the list being sorted by position, as addSortedEntry keeps it, to stop at the
     * first entry at or beyond maxPosition. gapDir 0 matches any direction, and entries with
     * hasUnwantedGap match regardless.
     */
    public FullSpanEntry findFirstMatch(int minPosition, int maxPosition, int gapDir) {
        ArrayList entries = (ArrayList) this.secondary;
        if (entries != null) {
            int size = entries.size();
            for (int index = 0; index < size; index++) {
                FullSpanEntry entry = (FullSpanEntry) ((ArrayList) this.secondary).get(index);
                int entryPosition = entry.position;
                if (entryPosition >= maxPosition) {
                    return null;
                }
                if (entryPosition >= minPosition && (gapDir == 0 || entry.gapDir == gapDir || entry.hasUnwantedGap)) {
                    return entry;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public boolean encodeBitmap(Object data, File file, EncodeOptions options) {
        ResourceWrapper resource = (ResourceWrapper) data;
        return ((BitmapFileEncoder) this.secondary).encodeBitmap(new PooledBitmap(((BitmapDrawable) resource.get()).getBitmap(), (BitmapRecycler) this.primary), file, options);
    }

    @Override
    public int getRetryLimit(EncodeOptions options) {
        return 2;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, BitmapRecycler recycler) throws IOException {
        IOException exception = ((ExceptionCatchingStream) this.secondary).exception;
        if (exception != null) {
            if (bitmap != null) {
                recycler.recycle(bitmap);
            }
            throw exception;
        }
    }

    @Override
    public void resetSize() {
        MarkableStream stream = (MarkableStream) this.primary;
        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }

    /**
     * Maps a registration failure to one of three outcomes. Without the classify flag, every
     * failure takes the backoff path. With it, IllegalStateException, a message containing
     * "garbage collected" or a ServiceUnavailableException counts as retriable. A
     * SecurityException whose message does not end in READ_DEVICE_CONFIG drops the URI, and a null
     * message stays on backoff.
     */
    public void handleRegisterFailure(Throwable th) {
        TriggerUri uri = (TriggerUri) this.primary;
        TriggerRegistrar registrar = (TriggerRegistrar) this.secondary;
        registrar.checkOnWorker();
        registrar.registering = false;
        MeasurementHost host = (MeasurementHost) registrar.host;
        MeasurementConfig config = host.config;
        MeasurementLog log = host.log;
        boolean classify = config.isEnabled(null, MeasurementFlags.classifyErrors);
        // 1: retriable error, 2: retry later with backoff, 3: drop the URI.
        int outcome = 2;
        if (classify) {
            String message = th.getMessage();
            registrar.blockedInBackground = false;
            if (message != null) {
                if (!(th instanceof IllegalStateException) && !message.contains("garbage collected") && !th.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    if (th instanceof SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        outcome = 3;
                    }
                } else {
                    if (message.contains("Background")) {
                        registrar.blockedInBackground = true;
                    }
                    outcome = 1;
                }
            }
        }
        // Outcome 1 requeues the URI with the delay reset to 1. Outcome 3 records the source
        // timestamp, resets the delay and moves on to the next URI.
        int action = outcome - 1;
        if (action == 0) {
            MeasurementHost.ensureLogReady(log);
            log.warning.logPair(MeasurementLog.wrap(host.appInfo().appId()), MeasurementLog.wrap(th.toString()), "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable");
            registrar.retryDelay = 1;
            registrar.pendingUris().add(uri);
            return;
        }
        if (action != 1) {
            MeasurementHost.ensureLogReady(log);
            log.error.logPair(MeasurementLog.wrap(host.appInfo().appId()), th, "registerTriggerAsync failed. Dropping URI. App ID, Throwable");
            persistUriSources();
            registrar.retryDelay = 1;
            registrar.registerNext();
            return;
        }
        registrar.pendingUris().add(uri);
        // On backoff the URI is always requeued, but no timer is scheduled once the delay exceeds
        // the maximum; the delay goes back to 1 instead. With a maximum of 8, retries come after
        // 1, 2, 4 and 8 seconds, and the failure after that resets.
        if (registrar.retryDelay > ((Integer) MeasurementFlags.maxRetryDelay.get(null)).intValue()) {
            registrar.retryDelay = 1;
            MeasurementHost.ensureLogReady(log);
            log.warning.logPair(MeasurementLog.wrap(host.appInfo().appId()), MeasurementLog.wrap(th.toString()), "registerTriggerAsync failed. May try later. App ID, throwable");
            return;
        }
        MeasurementHost.ensureLogReady(log);
        log.warning.logTriple("registerTriggerAsync failed. App ID, delay in seconds, throwable", MeasurementLog.wrap(host.appInfo().appId()), MeasurementLog.wrap(String.valueOf(registrar.retryDelay)), MeasurementLog.wrap(th.toString()));
        int delay = registrar.retryDelay;
        if (registrar.retryTask == null) {
            registrar.retryTask = new DelayedRunner(registrar, host, 1);
        }
        registrar.retryTask.schedule(delay * 1000L);
        int currentDelay = registrar.retryDelay;
        // Doubling happens after scheduling, so the wait just scheduled uses the old value.
        registrar.retryDelay = currentDelay + currentDelay;
    }

    // Clears span data from the position up to the next full-span entry; returns the end of the cleared range.
    public int trimFrom(int position) {
        int nextPosition;
        int[] data = (int[]) this.primary;
        if (data == null || position >= data.length) {
            return -1;
        }
        if (this.secondary != null) {
            FullSpanEntry exact = findEntryById(position);
            if (exact != null) {
                ((ArrayList) this.secondary).remove(exact);
            }
            int size = ((ArrayList) this.secondary).size();
            int index = 0;
            while (true) {
                if (index >= size) {
                    index = -1;
                    break;
                }
                if (((FullSpanEntry) ((ArrayList) this.secondary).get(index)).position >= position) {
                    break;
                }
                index++;
            }
            if (index != -1) {
                FullSpanEntry next = (FullSpanEntry) ((ArrayList) this.secondary).get(index);
                ((ArrayList) this.secondary).remove(index);
                nextPosition = next.position;
            } else {
                nextPosition = -1;
            }
        } else {
            nextPosition = -1;
        }
        if (nextPosition == -1) {
            int[] current = (int[]) this.primary;
            Arrays.fill(current, position, current.length, -1);
            return ((int[]) this.primary).length;
        }
        int end = Math.min(nextPosition + 1, ((int[]) this.primary).length);
        Arrays.fill((int[]) this.primary, position, end, -1);
        return end;
    }

    @Override
    public String toString() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return super.toString();
            case 3:
                return super.toString();
            case 5:
                return super.toString();
            case 7:
                StringBuilder sb = new StringBuilder("Bounds{lower=");
                sb.append((InsetValues) this.primary);
                sb.append(" upper=");
                sb.append((InsetValues) this.secondary);
                sb.append("}");
                return sb.toString();
            case 10:
                return super.toString();
            case 11:
                JSONObject jSONObject = (JSONObject) this.primary;
                if (jSONObject != null) {
                    return jSONObject.toString();
                } else {
                    return "";
                }
            case 21:
                return super.toString();
            case 24:
                return super.toString();
            case 25:
                return super.toString();
            case 29:
                StringBuilder sb2 = new StringBuilder("[ ");
                if (this.primary != null) {
                    for (int i = 0; i < 9; i++) {
                        sb2.append(((SolverVar) this.primary).strengths[i]);
                        sb2.append(" ");
                    }
                }
                sb2.append("] ");
                sb2.append((SolverVar) this.primary);
                return sb2.toString();
            default:
                return super.toString();
        }
    }

    public VariantHolder(GaloisField field) {
        this.kind = 10;
        this.primary = field;
        ArrayList generators = new ArrayList();
        this.secondary = generators;
        // The generator list always starts with the constant polynomial 1.
        generators.add(new GaloisPolynomial(field, new int[]{1}));
    }

    public VariantHolder(BitGrid grid) throws PatternNotFoundException {
        this.kind = 21;
        this.primary = grid;
        this.secondary = new RectangleFinder(grid);
    }

    public VariantHolder(BoundsCallback callback) {
        this.kind = 24;
        this.primary = callback;
        ViewBounds bounds = new ViewBounds();
        bounds.flags = 0;
        this.secondary = bounds;
    }

    /**
     * Exactly one field is set, chosen by the binder's descriptor; any other descriptor logs a
     * warning and throws RemoteException.
     */
    public VariantHolder(IBinder iBinder) throws RemoteException {
        this.kind = 27;
        String interfaceDescriptor = iBinder.getInterfaceDescriptor();
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.primary = new Messenger(iBinder);
            this.secondary = null;
        } else {
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor)));
                throw new RemoteException();
            }
            this.secondary = new CompatMessenger(iBinder);
            this.primary = null;
        }
    }

    public VariantHolder() {
        this.kind = 25;
        this.primary = new IndexedArrayMap(0);
        this.secondary = new LongKeyArray();
    }

    @Override
    public Object filterMessengerResult(TaskResult task) {
        RpcClient client = (RpcClient) this.primary;
        Bundle request = (Bundle) this.secondary;
        if (!task.isSuccessful()) {
            return task;
        }
        Bundle response = (Bundle) task.getResult();
        if (response == null || !response.containsKey("google.messenger")) {
            return task;
        }
        TaskResult resent = client.send(request);
        return resent.chain(RpcExecutors.direct, RpcContinuations.unwrap);
    }
}
