/*
 * Builds a themed Context for a view from its XML attributes. It reads materialThemeOverlay, and
 * if that is set and differs from the theme of an existing ThemeContextWrapper, it wraps the
 * context with that overlay. It then applies any extra overlay styles named by the caller's
 * attribute ids. Last, it reapplies the view's own android:theme, or else the app theme attribute,
 * on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tkec.kuai3c.R;

import wrapper.ThemeContextWrapper;

public abstract class ThemeOverlays {
    // android:theme followed by the app's theme attribute.
    public static final int[] themeAttrs = {16842752, R.attr.theme};
    public static final int[] themeOverlayAttrs = {R.attr.materialThemeOverlay};

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Same as the full method but with no extra overlay attributes.
        return wrapWithThemeOverlays(context, attrs, defStyleAttr, defStyleRes, new int[0]);
    }

    public static Context wrapWithThemeOverlays(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] overlayAttrIds) {
        int[] overlayHolder = new int[1];
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, themeOverlayAttrs, defStyleAttr, defStyleRes);
        overlayHolder[0] = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        int overlayId = overlayHolder[0];
        int index = 0;
        boolean alreadyApplied = (context instanceof ThemeContextWrapper) && ((ThemeContextWrapper) context).themeResId == overlayId;
        // With no overlay set, or the same overlay already applied by the wrapper, the incoming
        // context is returned unchanged.
        if (overlayId == 0 || alreadyApplied) {
            return context;
        }
        ThemeContextWrapper themeContextWrapper = new ThemeContextWrapper(context, overlayHolder[0]);
        int length = overlayAttrIds.length;
        int[] overlayStyleIds = new int[length];
        // Attributes without a value resolve to 0 and are skipped below; an empty array skips the
        // lookup entirely.
        if (overlayAttrIds.length > 0) {
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attrs, overlayAttrIds, defStyleAttr, defStyleRes);
            for (int attrIndex = 0; attrIndex < overlayAttrIds.length; attrIndex++) {
                overlayStyleIds[attrIndex] = obtainStyledAttributes2.getResourceId(attrIndex, 0);
            }
            obtainStyledAttributes2.recycle();
        }
        while (index < length) {
            int styleId = overlayStyleIds[index];
            if (styleId != 0) {
                // Each style is applied with force true, so later styles override earlier ones:
                // overlays apply in attribute order, and the view theme applies last.
                themeContextWrapper.getTheme().applyStyle(styleId, true);
            }
            index++;
        }
        TypedArray obtainStyledAttributes3 = context.obtainStyledAttributes(attrs, themeAttrs);
        int resourceId = obtainStyledAttributes3.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes3.getResourceId(1, 0);
        obtainStyledAttributes3.recycle();
        // android:theme wins, and the app theme attribute is used only when android:theme is
        // absent.
        if (resourceId == 0) {
            resourceId = resourceId2;
        }
        if (resourceId != 0) {
            themeContextWrapper.getTheme().applyStyle(resourceId, true);
        }
        return themeContextWrapper;
    }
}
