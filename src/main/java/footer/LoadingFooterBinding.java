package footer;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Views of view_loading_footer, the spinner under a paged list.
 */
public final class LoadingFooterBinding {
    public final View root;
    public final ProgressBar progressBar;

    public LoadingFooterBinding(View root, ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    public static LoadingFooterBinding bind(View rootView) {
        ProgressBar progressBar = (ProgressBar) com.bumptech.glide.c.c(rootView, com.tkec.kuai3c.R.id.pbLoading);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(com.tkec.kuai3c.R.id.pbLoading)));
        }
        return new LoadingFooterBinding(rootView, progressBar);
    }
}
