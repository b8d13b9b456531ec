/*
 * A clickable span that, when tapped, asks the held node to perform a stored action, putting the
 * span's id into a bundle under ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package app.accessibility.compat;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int actionId;

    public final AccessibilityNodeInfoCompat nodeInfo;

    public AccessibilityClickableSpan(int actionId, AccessibilityNodeInfoCompat nodeInfo, int action) {
        this.actionId = actionId;
        this.nodeInfo = nodeInfo;
        this.action = action;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.actionId);
        // The clicked view is ignored; only the stored action, id and node decide what happens.
        this.nodeInfo.info.performAction(this.action, bundle);
    }
}
