package com.midero.tkec.ui.my.solnenix;

import static com.midero.tkec.ui.my.MyFragmentTest.shown;
import static com.midero.tkec.ui.my.MyFragmentTest.smsCode;
import static com.midero.tkec.ui.my.MyFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cardcode.UserSession;

import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.my.MyFragmentTest;
import com.tkec.kuai3c.R;

import java.util.ArrayList;
import java.util.List;

import launch.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J18 the K-coin page: balance, history with its filter, paged by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SolneNixActivityTest {

    private static Activity openKCoin(boolean secondMember) throws Exception {
        MainActivity main = MyFragmentTest.openMy("demo-token-0001", null);
        if (secondMember) {
            UserSession.getInstance().accessToken = bindSecondMember();
        }
        tap(shown(main, R.id.cbtnSolneNix));
        Activity kCoin = AppRun.next(main);
        AppRun.waitFor(() -> shown(kCoin, R.id.rvContent) != null || shown(kCoin, R.id.llNoData) != null, 5000);
        return kCoin;
    }

    /** The seeded unbound member (one K-coin record, nothing used) bound as J15 does; its token. */
    private static String bindSecondMember() throws Exception {
        String codeToken = new JSONObject(AppRun.call("system/sendCode?phone=0987654321")).getJSONObject("data").getString("codeToken");
        return new JSONObject(AppRun.call("member/bindCard?phone=0987654321&cardNo=8800654321&deviceId=device-0001&codeToken="
                + codeToken + "&code=" + smsCode("0987654321"))).getJSONObject("data").getString("token");
    }

    /** The amounts of the history rows shown, top down. */
    private static List<String> amounts(Activity kCoin) {
        List<String> amounts = new ArrayList<>();
        ViewGroup list = (ViewGroup) shown(kCoin, R.id.rvContent);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView amount = list.getChildAt(i).findViewById(R.id.tvMoneyAmt);
            if (amount != null) {
                amounts.add(amount.getText().toString());
            }
        }
        return amounts;
    }

    @Test
    public void showsBalanceAndAllPagesOfTheHistoryAndFiltersWhatWasUsed() throws Exception {
        Activity kCoin = openKCoin(false);
        assertNotNull(AppRun.waitForText(kCoin, "王小明 的儲值金", 5000));
        assertNotNull(AppRun.findText(AppRun.root(kCoin), "$1,200"));
        assertTrue(AppRun.waitFor(() -> amounts(kCoin).size() == 6, 5000));
        assertEquals(List.of("+100", "-50", "+300", "+80", "-120", "+890"), amounts(kCoin));
        tap(shown(kCoin, R.id.rbtnUsed));
        assertTrue(AppRun.waitFor(() -> amounts(kCoin).size() == 2, 5000));
        assertEquals(List.of("-50", "-120"), amounts(kCoin));
    }

    @Test
    public void aFilterWithoutRecordsShowsTheServersNoDataText() throws Exception {
        Activity kCoin = openKCoin(true);
        assertTrue(AppRun.waitFor(() -> amounts(kCoin).size() == 1, 5000));
        tap(shown(kCoin, R.id.rbtnUsed));
        assertNotNull(AppRun.waitForText(kCoin, "查無K幣紀錄", 5000));
        assertNull(shown(kCoin, R.id.rvContent));
        tap(shown(kCoin, R.id.rbtnAll));
        assertTrue(AppRun.waitFor(() -> amounts(kCoin).size() == 1, 5000));
        assertEquals(View.GONE, kCoin.findViewById(R.id.llNoData).getVisibility());
    }
}
