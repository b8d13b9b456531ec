package uselist;

import android.view.View;
import android.widget.HorizontalScrollView;

import app.tasks.TaskRunnable;

import com.midero.tkec.ui.my.myuselist.MyUseListFragment;
import com.tkec.kuai3c.R;

/**
 * The two buttons under the use list (the fragment is the host task's target). Mode 0 asks for
 * the exchange tokens of the listed coupons; mode 1 ends the delete mode: the rows scroll back,
 * the button hides and the toolbar offers delete again.
 */
public final class UseListButtonListener implements View.OnClickListener {
    public final TaskRunnable host;
    public final int mode;

    public UseListButtonListener(TaskRunnable host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        MyUseListFragment fragment = (MyUseListFragment) host.target;
        if (mode == 0) {
            fragment.requestExchangeToken();
            return;
        }
        fragment.inDeleteMode = false;
        for (int i = 0; i < fragment.scrollViews.size(); i++) {
            ((HorizontalScrollView) fragment.scrollViews.get(i)).scrollTo(0, 0);
        }
        fragment.binding.myBtn2.setVisibility(View.GONE);
        fragment.setRightIconFirst(fragment.getString(R.string.my_use_list_del), 16);
    }
}
