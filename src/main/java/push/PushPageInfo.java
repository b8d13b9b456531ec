package push;

import app.cardcode.DispatchTask;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.home.push.PushFragment;

/**
 * One tab of the push inbox: its title and type (1 device pushes, 2 account pushes), the page
 * fragment TabPagerAdapter creates for it, and the task that marks the tab's pushes as read.
 */
public final class PushPageInfo {
    public final PushFragment pushFragment;
    public final int type;
    public final String title;
    public BaseFragment fragment = null;
    public final DispatchTask task;

    public PushPageInfo(PushFragment pushFragment, int type, String title) {
        this.pushFragment = pushFragment;
        this.type = type;
        this.title = title;
        this.task = new DispatchTask(28, this);
    }
}
