package com.midero.tkec.ui.my.buylist;

import android.app.Activity;

import com.midero.tkec.ui.MainActivity;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyListTest {

    @Test
    public void explore() throws Exception {
        MainActivity main = AppRun.startToHome(null);
        AppRun.member();
        AppRun.root(main).findViewWithTag(1003).performClick();
        AppRun.waitFor(() -> false, 2000);
        AppRun.root(main).findViewById(R.id.cbtnBuyList).performClick();
        Activity list = AppRun.next(main);
        System.out.println("NEXT " + list);
        AppRun.waitFor(() -> false, 2000);
        AppRun.printTree(AppRun.root(list), "");
    }
}
