package com.midero.tkec.ui.my.buylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.midero.tkec.ui.MainActivity;
import com.tkec.kuai3c.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import launch.AppRun;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J21 purchases: month filter, paging, invoice detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BuyListTest {

    @After
    public void seedBack() throws Exception {
        if (System.getProperty("stub.data") != null) {
            System.clearProperty("stub.data");
            AppRun.call("admin/reset");
        }
    }

    /** Home, the bound member, My tab, the purchases button: the list page once its first answer is in. */
    private static Activity openList() throws Exception {
        MainActivity main = AppRun.startToHome(null);
        AppRun.member();
        AppRun.root(main).findViewWithTag(1003).performClick();
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.cbtnBuyList) != null && main.findViewById(R.id.cbtnBuyList).isShown(), 5000));
        main.findViewById(R.id.cbtnBuyList).performClick();
        Activity list = AppRun.next(main);
        AppRun.waitFor(() -> rows(list).size() > 0 || list.findViewById(R.id.llNoData).isShown(), 5000);
        return list;
    }

    private static List<String> rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.rvContent);
        List<String> invNos = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView no = rv.getChildAt(i).findViewById(R.id.tvInvNo);
            if (no != null && no.isShown()) {
                invNos.add(no.getText().toString());
            }
        }
        return invNos;
    }

    /** Picks the month chooser's option that has the given label (after the toolbar's 500 ms tap guard). */
    private static void chooseMonth(Activity list, String label) throws Exception {
        AppRun.waitFor(() -> System.currentTimeMillis() - app.util.AppUtils.savedTimeMillis > 500, 1000);
        list.findViewById(R.id.llFuncRight1).performClick();
        ListView options = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            options = dialog instanceof AlertDialog && dialog.isShowing() ? ((AlertDialog) dialog).getListView() : options;
        }
        for (int i = 0; i < options.getCount(); i++) {
            if (label.equals(options.getAdapter().getItem(i))) {
                shadowOf(options).performItemClick(i);
                AppRun.waitFor(() -> false, 600);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    private static String monthLabel(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月";
    }

    @Test
    public void monthFilterNarrowsTheListAndARowOpensItsInvoice() throws Exception {
        Activity list = openList();
        assertEquals(Arrays.asList("AB12345678", "AB12345699", "CD22223333"), rows(list));

        chooseMonth(list, monthLabel(40));
        assertEquals(Arrays.asList("AB12345699"), rows(list));
        assertEquals(list.getString(R.string.buy_list_filter_title, monthLabel(40)), ((TextView) list.findViewById(R.id.tvFilter)).getText().toString());

        ((RecyclerView) list.findViewById(R.id.rvContent)).getChildAt(0).performClick();
        Activity detail = AppRun.next(list);
        assertNotNull(AppRun.waitForText(detail, "貓抓板", 5000));
        assertNotNull(AppRun.findText(AppRun.root(detail), "$400"));
        assertNotNull(AppRun.findText(AppRun.root(detail), "中山門市"));
    }

    @Test
    public void laterPagesAreAppendedInOrder() throws Exception {
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/stubserver/data.json").toPath()), "UTF-8"));
        data.getJSONObject("settings").put("pageSize", 2);
        Files.write(seed.toPath(), data.toString().getBytes("UTF-8"));
        System.setProperty("stub.data", seed.getPath());
        Activity list = openList();
        assertTrue(AppRun.waitFor(() -> rows(list).size() == 3, 5000));
        assertEquals(Arrays.asList("AB12345678", "AB12345699", "CD22223333"), rows(list));
    }

    @Test
    public void aMonthWithoutPurchasesShowsTheEmptyViewAndAllBringsRowsBack() throws Exception {
        Activity list = openList();
        chooseMonth(list, monthLabel(365));
        assertTrue(list.findViewById(R.id.llNoData).isShown());
        assertEquals(0, rows(list).size());
        chooseMonth(list, "全部");
        assertEquals(3, rows(list).size());
        assertTrue(list.findViewById(R.id.tvFilter).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aRevokedTokenShowsTheInvalidTokenDialog() throws Exception {
        MainActivity main = AppRun.startToHome(null);
        app.cardcode.UserSession.getInstance().saveCredentials("revoked", "8800123456", "2900008800123456", "A0001");
        AppRun.open(main, "tkec://buylist");
        Activity list = AppRun.next(main);
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(list.getString(R.string.alert_dialog_invalid_token), message.getText().toString());
        assertTrue(!app.cardcode.UserSession.getInstance().hasCredentials());
    }
}
