package com.midero.tkec.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cardcode.UserSession;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.my.bindcard.BindCardActivity;
import com.midero.tkec.ui.webview.WebContentActivity;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dialog.BindAlertDialog;

/** J4 the home page: bind reminder, K-coin card, news and its tag filter, pull-to-refresh, an expired login. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static int news(MainActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rvHomeNews)).getAdapter().getItemCount();
    }

    private static void tapTag(MainActivity activity, String tag) {
        ((View) AppRun.findText(AppRun.root(activity), tag).getParent()).performClick();
    }

    /** Pulls the list down as a member does: the spinner shows and the layout's own refresh listener runs. */
    private static SwipeRefreshLayout pull(MainActivity activity) throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipeRefreshLayout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        return layout;
    }

    private static long reminders() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof BindAlertDialog).count();
    }

    /** The bind reminder shown last. */
    private static android.app.Dialog reminder() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof BindAlertDialog).reduce((first, last) -> last).get();
    }

    /** The bind reminder's button with this label. */
    private static View reminderButton(MainActivity activity, int label) {
        return AppRun.findText(reminder().getWindow().getDecorView(), activity.getString(label));
    }

    @Test
    public void memberSeesTheKcoinCardAndNewsOpenTheirPages() throws Exception {
        AppRun.startToHome(null);
        AppRun.member();
        MainActivity activity = AppRun.startToHome(null);
        assertNotNull(AppRun.waitForText(activity, activity.getString(R.string.tk_money_view_name, "王小明"), 5000));
        assertNotNull(AppRun.waitForText(activity, "$1,200", 5000));
        assertEquals(1, reminders());
        ((RecyclerView) activity.findViewById(R.id.rvHomeNews)).getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8642/web/news1", page.getStringExtra("BUNDLE_KEY_URL"));
    }

    @Test
    public void visitorIsRemindedOnceToBindACard() throws Exception {
        MainActivity activity = AppRun.start(null);
        assertTrue(AppRun.waitFor(() -> reminders() == 1, 5000));
        assertNotNull(reminderButton(activity, R.string.mb_not_bind));
        reminderButton(activity, R.string.dialog_cancel).performClick();
        assertTrue(!reminder().isShowing());
        AppRun.root(activity).findViewWithTag(1003).performClick();
        Thread.sleep(600);
        AppRun.root(activity).findViewWithTag(1000).performClick();
        assertTrue(AppRun.waitFor(() -> activity.findViewById(R.id.rvHomeNews).isShown(), 5000));
        assertEquals(1, reminders());

        MainActivity again = AppRun.start(null);
        assertTrue(AppRun.waitFor(() -> reminders() == 2, 5000));
        reminderButton(again, R.string.dialog_confirm).performClick();
        assertNotNull(AppRun.started(again, BindCardActivity.class, 2000));
    }

    @Test
    public void tagsFilterTheNewsAndAllShowsEveryItem() throws Exception {
        MainActivity activity = AppRun.startToHome(null);
        tapTag(activity, "會員");
        assertEquals(1, news(activity));
        tapTag(activity, "公告");
        assertEquals(2, news(activity));
        tapTag(activity, "全部");
        assertEquals(3, news(activity));
    }

    @Test
    public void pullToRefreshShowsTheCardOfANewlyBoundMember() throws Exception {
        MainActivity activity = AppRun.startToHome(null);
        assertTrue(!activity.findViewById(R.id.llTkRoot).isShown());
        AppRun.member();
        SwipeRefreshLayout layout = pull(activity);
        assertNotNull(AppRun.waitForText(activity, "$1,200", 5000));
        assertTrue(AppRun.waitFor(() -> !layout.isRefreshing(), 5000));
    }

    @Test
    public void revokedLoginShowsTheInvalidTokenDialogAndDropsTheCard() throws Exception {
        AppRun.startToHome(null);
        UserSession.getInstance().saveCredentials("revoked-token", "8800123456", "2900008800123456", "A0001");
        MainActivity activity = AppRun.startToHome(null);
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.alert_dialog_invalid_token), message.getText().toString());
        assertTrue(!UserSession.getInstance().hasCredentials());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> !activity.findViewById(R.id.llTkRoot).isShown(), 5000));
    }
}
