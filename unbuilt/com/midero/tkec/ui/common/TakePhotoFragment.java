package com.midero.tkec.ui.common;

import com.otaliastudios.cameraview.CameraView;

import i8.j_2;

import k8.p_2;
import k8.q_2;

import s8.e_2;

/**
 * The first commit's TakePhotoFragment block that queued CameraView's snapshot task on its engine's
 * scheduler through cameraview 2.7.2's minified internals (CameraView.C engine, its metering flag and
 * orchestrator, the snapshot task class). The built TakePhotoFragment calls
 * CameraView.takePictureSnapshot() instead.
 */
public class TakePhotoFragment {
    // onClick, shutter button
    void takeSnapshot(CameraView cameraView) {
            j_2 snapshotResult = new j_2();
            q_2 cameraEngine = cameraView.C;
            boolean useMetering = cameraEngine.x;
            e_2 scheduler = cameraEngine.d;
            p_2 snapshotTask = new p_2(cameraEngine, snapshotResult, useMetering, 1);
            scheduler.d("take picture snapshot", s8.b_2.BIND, snapshotTask);
    }
}
