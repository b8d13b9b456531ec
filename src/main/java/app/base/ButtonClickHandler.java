/*
 * Dialog button listener whose onClick always dismisses the dialog first, then runs one action
 * picked by the kind fixed at construction. Kind 0 passes 3 to the fragment's handleBackAction, 1
 * finishes all activities except main, 2 releases managers, 3 opens the "home" deep link, and any
 * other value refreshes the page.
 */
package app.base;

import android.content.DialogInterface;

import com.midero.tkec.ui.base.BaseFragment;

public final class ButtonClickHandler implements DialogInterface.OnClickListener {
    public final BaseFragment fragment;
    public final int kind;

    public ButtonClickHandler(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked button index is ignored; only kind selects the branch.
        switch (kind) {
            case 0: {
                dialog.dismiss();
                fragment.handleBackAction(3);
                break;
            }
            case 1: {
                dialog.dismiss();
                // Throws ClassCastException if getActivity() returns something other than a BaseActivity.
                // When it returns null, only the dismiss happens.
                BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
                if (baseActivity != null) {
                    baseActivity.finishAllExceptMain();
                    return;
                }
                break;
            }
            case 2: {
                dialog.dismiss();
                // releaseManagers is static, so the cast activity only serves as a non-null check
                // before calling it.
                BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
                if (baseActivity != null) {
                    BaseActivity.releaseManagers();
                    return;
                }
                break;
            }
            case 3: {
                dialog.dismiss();
                fragment.openDeepLink("home");
                break;
            }
            default: {
                dialog.dismiss();
                fragment.onRefreshPage();
                break;
            }
        }
    }
}
