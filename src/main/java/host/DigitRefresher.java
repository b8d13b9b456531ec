package host;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.base.BaseActivity;

import com.midero.tkec.ui.base.BaseFragment;

/**
 * Main-thread handler of a screen; kind picks the target. Message 1 runs kind 1's
 * BaseActivity.onStartCheck and kind 2's BaseFragment.onExtraEvent.
 */
public final class DigitRefresher extends Handler {
    public final int kind;
    public final Object target;

    public DigitRefresher(int kind, Object target) {
        super(Looper.getMainLooper());
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (kind) {
            case 1:
                if (message.what == 1) {
                    ((BaseActivity) target).onStartCheck();
                }
                break;
            case 2:
                if (message.what == 1) {
                    ((BaseFragment) target).onExtraEvent();
                }
                break;
        }
    }
}
