package com.midero.tkec.ui.common;

import f8.d_2;
import f8.e_2;

/**
 * The first commit's TkecViewfinderView lines that registered ViewfinderView's own preview state
 * listener (zxing-android-embedded's anonymous CameraPreview.StateListener, here the minified merged
 * class f8.d_2 kind 3) straight into CameraPreview's private listener list (`x`). The built
 * TkecViewfinderView calls super.setCameraPreview(view), which registers that listener.
 */
public class TkecViewfinderView {
    public void setCameraPreview(e_2 view) {
        d_2 listener = new d_2(3, this);
        view.x.add(listener);
    }
}
