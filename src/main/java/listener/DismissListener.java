package listener;

import listeners.ActionListener;

/**
 * Confirm action that does nothing more than the dialog's own closing.
 */
public final class DismissListener implements ActionListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void showCouponIfActive() {
    }
}
