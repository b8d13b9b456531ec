/*
 * Static helpers that forward to platform AccessibilityNodeInfo and CollectionItemInfo calls and
 * wrap any node they return in AccessibilityNodeInfoCompat. The class is abstract and has only
 * static members, so it is used without an instance.
 */
package app.accessibility.compat;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo;
import android.view.accessibility.AccessibilityNodeInfo.ExtraRenderingInfo;

public abstract class AccessibilityNodeInfoUtils {
    /**
     * Arguments map one-to-one onto the builder in a fixed order: column index before row index
     * and column span before row span, so swapping them silently transposes the item.
     */
    public static CollectionItemInfoCompat createCollectionItemInfo(boolean heading, int columnIndex, int rowIndex, int columnSpan, int rowSpan, boolean selected,String rowTitle, String columnTitle) {
        CollectionItemInfo.Builder builder = new CollectionItemInfo.Builder().setHeading(heading);

        return new CollectionItemInfoCompat(builder.setColumnIndex(columnIndex).setRowIndex(rowIndex).setColumnSpan(columnSpan).setRowSpan(rowSpan).setSelected(selected).setRowTitle(rowTitle).setColumnTitle(columnTitle).build());
    }

    public static AccessibilityNodeInfoCompat getChild(AccessibilityNodeInfo accessibilityNodeInfo, int index, int prefetchingStrategy) {
        // A null result is returned as null instead of being wrapped; getParent below follows the
        // same rule.
        AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(index, prefetchingStrategy);
        return child != null ? new AccessibilityNodeInfoCompat((Object) child) : null;
    }

    public static String getColumnTitle(Object itemInfo) {
        // itemInfo is taken as Object and cast, so passing anything but a CollectionItemInfo
        // throws ClassCastException; getRowTitle behaves the same.
        return ((CollectionItemInfo) itemInfo).getColumnTitle();
    }

    public static String getRowTitle(Object itemInfo) {
        return ((CollectionItemInfo) itemInfo).getRowTitle();
    }

    public static ExtraRenderingInfo getExtraRenderingInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getExtraRenderingInfo();
    }

    public static AccessibilityNodeInfoCompat getParent(AccessibilityNodeInfo accessibilityNodeInfo, int prefetchingStrategy) {
        AccessibilityNodeInfo parent = accessibilityNodeInfo.getParent(prefetchingStrategy);
        return parent != null ? new AccessibilityNodeInfoCompat((Object) parent) : null;
    }

    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    public static void setTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo, boolean selectable) {
        accessibilityNodeInfo.setTextSelectable(selectable);
    }

    public static void setUniqueId(AccessibilityNodeInfo accessibilityNodeInfo, String uniqueId) {
        accessibilityNodeInfo.setUniqueId(uniqueId);
    }
}
