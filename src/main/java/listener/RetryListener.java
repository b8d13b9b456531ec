package listener;

import android.content.DialogInterface;

import com.midero.tkec.ui.LoadingFragment;

/**
 * Retry button of the start-up error dialog: runs the start-up checks again.
 */
public final class RetryListener implements DialogInterface.OnClickListener {
    public final LoadingFragment fragment;

    public RetryListener(LoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.checkStartupState();
    }
}
