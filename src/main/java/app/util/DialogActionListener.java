package app.util;

import android.content.DialogInterface;

/**
 * A dialog button's action, with the data the button was built with.
 */
public interface DialogActionListener {

    void onDialogAction(DialogInterface dialog, Object data);
}
