package com.midero.tkec.ui.my.mycouponnew;

import android.app.Activity;
import com.midero.tkec.ui.MainActivity;
import launch.AppRun;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchCouponTest {
    @Test
    public void explore() throws Exception {
        MainActivity main = AppRun.startToHome(null);
        AppRun.member();
        AppRun.root(main).findViewWithTag(1002).performClick();
        Activity c = AppRun.next(main);
        System.out.println("NEXT " + c);
        AppRun.waitFor(() -> false, 3000);
        AppRun.printTree(AppRun.root(c), "");
    }
}
