package transform;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows a phone number (kind 6) or an ID number (kind 7) with its middle hidden: a phone keeps its
 * first 4 and last 3 characters ("0912***678"), an ID its first 3 and last 3 ("A12****789").
 */
public final class MaskTransformation implements TransformationMethod {
    public final int kind;

    public MaskTransformation(int kind) {
        this.kind = kind;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        if (source == null) {
            return null;
        }
        int head = kind == 6 ? 4 : 3;
        int tail = 3;
        int length = source.length();
        if (length <= head + tail) {
            return source;
        }
        StringBuilder masked = new StringBuilder(length);
        masked.append(source, 0, head);
        for (int i = head; i < length - tail; i++) {
            masked.append('*');
        }
        masked.append(source, length - tail, length);
        return masked.toString();
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
