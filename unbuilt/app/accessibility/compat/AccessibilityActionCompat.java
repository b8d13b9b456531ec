/*
 * Wraps a platform accessibility action together with its numeric id, an optional target and an
 * optional handler class, and builds a fixed set of these once, when the class loads. Each
 * instance holds an AccessibilityNodeInfo.AccessibilityAction: either one passed in, or one the
 * constructor creates from the id and label when none is given. Equality and hashing depend only
 * on that wrapped action, while toString names the action through its id. Actions that exist only
 * on newer platform releases are chosen by SDK level; on older releases the constructor builds a
 * plain action carrying the same id.
 */
package app.accessibility.compat;

import android.R;
import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public final class AccessibilityActionCompat {
    /**
     * Eight shared instances are exposed as constants, each assigned once in the static block
     * below.
     */
    public static final AccessibilityActionCompat ACTION_CLICK;
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionCompat ACTION_EXPAND;
    public static final AccessibilityActionCompat ACTION_COLLAPSE;
    public static final AccessibilityActionCompat ACTION_DISMISS;
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
    /**
     * Id the instance was built with; toString looks up its symbolic name, while getId reads the
     * id from the wrapped action instead.
     */
    public final int actionId;
    /**
     * Stored as given; null for every instance the static block builds.
     */
    public final AccessibilityActionTarget target;
    /**
     * Typed Object but treated as an AccessibilityNodeInfo.AccessibilityAction by getId and
     * toString; the constructor never leaves it null.
     */
    public final Object action;
    /**
     * Handler class supplied through the id-and-class constructor or the full constructor; null
     * when none is supplied.
     */
    public final Class actionClass;

    static {
        // Each id in these label-and-id entries goes straight into a new platform
        // AccessibilityAction with a null label; ACTION_CLICK is the entry built with 16.
        new AccessibilityActionCompat((String) null, 1);
        new AccessibilityActionCompat((String) null, 2);
        new AccessibilityActionCompat((String) null, 4);
        new AccessibilityActionCompat((String) null, 8);
        ACTION_CLICK = new AccessibilityActionCompat((String) null, 16);
        new AccessibilityActionCompat((String) null, 32);
        new AccessibilityActionCompat((String) null, 64);
        new AccessibilityActionCompat((String) null, 128);
        // These entries carry a handler class and no label; the constructor still wraps the id in
        // a new platform action.
        new AccessibilityActionCompat(256, MovementActionHandler.class);
        new AccessibilityActionCompat(512, MovementActionHandler.class);
        new AccessibilityActionCompat(1024, TextActionHandler.class);
        new AccessibilityActionCompat(2048, TextActionHandler.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat((String) null, 4096);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat((String) null, 8192);
        new AccessibilityActionCompat((String) null, 16384);
        new AccessibilityActionCompat((String) null, 32768);
        new AccessibilityActionCompat((String) null, 65536);
        new AccessibilityActionCompat(131072, SelectionActionHandler.class);
        ACTION_EXPAND = new AccessibilityActionCompat((String) null, 262144);
        ACTION_COLLAPSE = new AccessibilityActionCompat((String) null, 524288);
        ACTION_DISMISS = new AccessibilityActionCompat((String) null, 1048576);
        new AccessibilityActionCompat(2097152, SetTextActionHandler.class);
        // SDK level is read once and reused to pick, for each newer action, either the platform
        // constant or null.
        int sdkInt = Build.VERSION.SDK_INT;
        AccessibilityAction showOnScreenAction = AccessibilityAction.ACTION_SHOW_ON_SCREEN;
        // R is android.R, so these ids are the platform's own action resource ids.
        int showOnScreenId = R.id.accessibilityActionShowOnScreen;
        // A platform action constant passed here is wrapped as it is, so the id argument is only
        // kept in actionId.
        new AccessibilityActionCompat(showOnScreenAction, showOnScreenId, null, null, null);
        AccessibilityAction scrollToPositionAction = AccessibilityAction.ACTION_SCROLL_TO_POSITION;
        new AccessibilityActionCompat(scrollToPositionAction, R.id.accessibilityActionScrollToPosition, null, null, ScrollToPositionActionHandler.class);
        ACTION_SCROLL_UP = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_UP, R.id.accessibilityActionScrollUp, null, null, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_LEFT, R.id.accessibilityActionScrollLeft, (CharSequence) null, (AccessibilityActionTarget) null, (Class) null);
        ACTION_SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_DOWN, R.id.accessibilityActionScrollDown, null, null, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_RIGHT, R.id.accessibilityActionScrollRight, (CharSequence) null, (AccessibilityActionTarget) null, (Class) null);
        // Below SDK 29 the action is null, so the constructor builds new
        // AccessibilityAction(R.id.accessibilityActionPageUp, null), and the entry keeps the same
        // id on every release.
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityAction.ACTION_PAGE_UP : null, R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityAction.ACTION_PAGE_DOWN : null, R.id.accessibilityActionPageDown, null, null, null);

        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityAction.ACTION_PAGE_LEFT : null, R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityAction.ACTION_PAGE_RIGHT : null, R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_CONTEXT_CLICK, R.id.accessibilityActionContextClick, (CharSequence) null, (AccessibilityActionTarget) null, (Class) null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SET_PROGRESS, R.id.accessibilityActionSetProgress, null, null, SetProgressActionHandler.class);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_MOVE_WINDOW, R.id.accessibilityActionMoveWindow, null, null, MoveWindowActionHandler.class);
        // The same pattern with other thresholds: 28 for tooltips, 30 for press-and-hold and IME
        // enter, 32 for drag actions, and 33 for text suggestions.
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityAction.ACTION_SHOW_TOOLTIP : null, R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityAction.ACTION_HIDE_TOOLTIP : null, R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityAction.ACTION_PRESS_AND_HOLD : null, R.id.accessibilityActionPressAndHold, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityAction.ACTION_IME_ENTER : null, R.id.accessibilityActionImeEnter, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityAction.ACTION_DRAG_START : null, R.id.accessibilityActionDragStart, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityAction.ACTION_DRAG_DROP : null, R.id.accessibilityActionDragDrop, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityAction.ACTION_DRAG_CANCEL : null, R.id.accessibilityActionDragCancel, null, null, null);
        AccessibilityAction showTextSuggestionsAction = sdkInt >= 33 ? AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null;
        int showTextSuggestionsId = R.id.accessibilityActionShowTextSuggestions;
        new AccessibilityActionCompat(showTextSuggestionsAction, showTextSuggestionsId, null, null, null);
        // From SDK 34 the wrapped action comes from ScrollDirectionCompat; below that, a plain
        // action with the scroll-in-direction id is built.
        new AccessibilityActionCompat(sdkInt >= 34 ? ScrollDirectionCompat.getScrollDirection() : null, R.id.accessibilityActionScrollInDirection, null, null, null);
    }

    /**
     * Label-and-id form: with no platform action, target or handler, the full constructor creates
     * the platform action from the id and label.
     */
    public AccessibilityActionCompat(String label, int actionId) {
        this((Object) null, actionId, label, (AccessibilityActionTarget) null, (Class) null);
    }

    /**
     * Id-and-handler form with no label; the platform action is created from the id alone.
     */
    public AccessibilityActionCompat(int actionId, Class actionClass) {
        this((Object) null, actionId, (CharSequence) null, (AccessibilityActionTarget) null, actionClass);
    }

    public AccessibilityActionCompat(Object action, int actionId, CharSequence label, AccessibilityActionTarget target, Class actionClass) {
        this.actionId = actionId;
        this.target = target;
        // A null action means the caller has no platform constant, so one is created from the id
        // and label; this keeps action non-null for getId, equals and hashCode.
        if (action == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
        } else {
            this.action = action;
        }
        this.actionClass = actionClass;
    }

    /**
     * Reads the id from the wrapped platform action; a value in action that is not an
     * AccessibilityAction would fail this cast.
     */
    public final int getId() {
        return ((AccessibilityNodeInfo.AccessibilityAction) this.action).getId();
    }

    /**
     * Two wrappers are equal when their wrapped actions are equal; actionId, target and
     * actionClass play no part.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object otherAction = ((AccessibilityActionCompat) obj).action;
        Object ownAction = this.action;
        if (ownAction == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!ownAction.equals(otherAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes only the wrapped action, which keeps it consistent with equals.
        Object obj = this.action;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        String actionSymbolicName = AccessibilityNodeInfoCompat.getActionSymbolicName(this.actionId);
        // When the id has no symbolic name, a non-null label is used instead: an unnamed action
        // labelled Archive prints as AccessibilityActionCompat: Archive.
        if (actionSymbolicName.equals("ACTION_UNKNOWN") && ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel() != null) {
            actionSymbolicName = ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel().toString();

        }
        sb.append(actionSymbolicName);
        return sb.toString();

    }
}
