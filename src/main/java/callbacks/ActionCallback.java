package callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.midero.tkec.ui.base.BaseFragment;

/**
 * Dialog button listener; kind picks the action and target is the screen it acts on.
 * Kind 3 (target an activity): upgrade, opens the app's store page.
 * Kinds 0, 1, 2 and 4 (target a page): 0 (profile, card no longer valid) and 2 (K-coin paid, back)
 * close the page; 1 (K-coin code saved) closes the pages above the one the flow started from (its
 * class name is the page's BUNDLE_KEY_ENTRY_NAME argument), or this page when there is none;
 * 4 (card cannot be bound) only closes the dialog.
 */
public final class ActionCallback implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 3: {
                dialog.dismiss();
                Activity activity = (Activity) target;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                break;
            }
            case 0:
            case 2:
                dialog.dismiss();
                ((BaseFragment) target).finishActivity();
                break;
            case 1: {
                dialog.dismiss();
                BaseFragment fragment = (BaseFragment) target;
                String entryName = fragment.getArguments() != null ? fragment.getArguments().getString("BUNDLE_KEY_ENTRY_NAME", "") : "";
                if (!TextUtils.isEmpty(entryName)) {
                    fragment.finishActivitiesUntil(entryName);
                } else {
                    fragment.finishActivity();
                }
                break;
            }
            case 4:
                dialog.dismiss();
                break;
        }
    }
}
