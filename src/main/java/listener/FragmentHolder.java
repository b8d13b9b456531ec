package listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.base.BaseActivity;
import app.cardcode.PushManager;

import com.midero.tkec.ui.LoadingFragment;

/**
 * Buttons of the start-up dialogs: 0 exit the app, 1 skip an optional upgrade and go on,
 * 2 upgrade (open the app's store page).
 */
public final class FragmentHolder implements DialogInterface.OnClickListener {
    public final LoadingFragment fragment;
    public final int kind;

    public FragmentHolder(LoadingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (kind) {
            case 0:
                BaseActivity.releaseManagers();
                break;
            case 1:
                PushManager.getInstance().upgradeChecked = true;
                fragment.checkStartupState();
                break;
            case 2:
                if (fragment.getActivity() != null) {
                    fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.getActivity().getPackageName())));
                }
                break;
        }
    }
}
