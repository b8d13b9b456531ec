package callback;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets of a page; kind picks the page. Kind 7: the pet card form, whose bottom button bar
 * is kept above the soft keyboard (the activity root already keeps it above the navigation bar).
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object target;

    public InsetsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 7: {
                int ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                int bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.max(0, ime - bars));
                break;
            }
        }
        return insets;
    }
}
