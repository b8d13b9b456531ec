package com.midero.tkec.ui.home.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.midero.tkec.ui.MainActivity;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5 the online DM list: the server's issues, each opening its page by its link type. */
@RunWith(RobolectricTestRunner.class)
public class DmFragmentTest {

    @Test
    public void dmListShowsTheIssuesAndOpensTheirPages() throws Exception {
        MainActivity main = AppRun.startToHome(null);
        ((android.view.View) AppRun.waitForText(main, "線上DM", 5000).getParent()).performClick();
        Activity dm = AppRun.next(main);
        assertEquals(DmActivity.class, dm.getClass());
        JSONArray issues = new JSONObject(AppRun.call("home/dm")).getJSONObject("data").getJSONArray("list");
        assertNotNull(AppRun.waitForText(dm, issues.getJSONObject(1).getString("dmTitle"), 5000));
        RecyclerView list = dm.findViewById(R.id.rvContent);
        assertEquals(issues.length(), list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent page = shadowOf(dm).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8642/" + issues.getJSONObject(0).getString("linkUrl"), page.getStringExtra("BUNDLE_KEY_URL"));
        list.getChildAt(1).performClick();
        page = shadowOf(dm).getNextStartedActivity();
        assertEquals(issues.getJSONObject(1).getString("linkUrl"), page.getStringExtra("BUNDLE_KEY_URL"));
        assertEquals(dm.getString(R.string.dm_detail), page.getStringExtra("BUNDLE_KEY_TITLE"));
    }
}
