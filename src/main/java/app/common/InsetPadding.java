package app.common;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads the activity root by the system bars' insets. The top is left to each page's Toolbar,
 * whose fake status bar already takes the status bar's height.
 */
public final class InsetPadding implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetPadding(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, 0, bars.right, bars.bottom);
        return insets;
    }
}
