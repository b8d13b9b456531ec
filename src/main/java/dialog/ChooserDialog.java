package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.json.RegionItem;

/**
 * Single-choice list of RegionItem names; a pick closes it and goes to the listener with the
 * request code.
 */
public final class ChooserDialog {
    public final Context context;
    public final String title;
    public final ArrayList items;
    public int selectedIndex;
    public final DialogResultListener listener;
    public final int requestCode;

    public ChooserDialog(Context context, String title, ArrayList items, int selectedIndex,
            DialogResultListener listener, int requestCode) {
        this.context = context;
        this.title = title;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public void show() {
        int count = items == null ? 0 : items.size();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = ((RegionItem) items.get(i)).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(names, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onChooserResult(requestCode, which, (RegionItem) items.get(which));
                        }
                    }
                })
                .show();
    }
}
