/*
 * Edit text that passes input-method traffic through one wrapper connection, created with the
 * view, instead of handing out the platform's connection directly.
 */
package com.midero.tkec.ui.common.verification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import r9.BackSpaceListener;
import r9.PwdInputConnection;

public class PwdEditText extends AppCompatEditText {
    public final PwdInputConnection inputConnection;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inputConnection = new PwdInputConnection(null, true);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        // Each call retargets the same wrapper to the fresh platform connection, so the input
        // method always receives that one object.
        inputConnection.setTarget(conn);
        return inputConnection;
    }

    public void setBackSpaceListener(BackSpaceListener backSpaceListener) {
        // The listener is not kept.
    }
}
