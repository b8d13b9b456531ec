package com.midero.tkec.ui.my;

import com.midero.tkec.ui.MainActivity;
import launch.AppRun;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyProbeTest {
    @Test
    public void probe() throws Exception {
        MainActivity activity = AppRun.startToHome(null);
        AppRun.member();
        AppRun.root(activity).findViewWithTag(1003).performClick();
        AppRun.waitFor(() -> false, 3000);
        AppRun.printTree(AppRun.root(activity), "");
    }
}
