/*
 * Click listener whose onClick returns at once, ignoring every click.
 */
package coupon.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener() {
    }

    @Override
    public final void onClick(final View v) {
    }
}
