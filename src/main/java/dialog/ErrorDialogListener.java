package dialog;

import android.content.DialogInterface;

import com.midero.tkec.ui.base.BaseFragment;

/**
 * Dialog button listener; kind picks the action. Kind 2: ask for the camera permission. Kinds 1
 * (K-coin page) and 3 (My tab): an error message was read, the dialog closes.
 */
public final class ErrorDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ErrorDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2:
                dialog.dismiss();
                ((BaseFragment) target).permissionLauncher.launch("android.permission.CAMERA");
                break;
            case 1:
            case 3:
                dialog.dismiss();
                break;
        }
    }
}
