package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.json.RegionItem;

import com.tkec.kuai3c.R;

import java.util.ArrayList;

import picker.PickerCallback;

/**
 * Two-column picker (city and region) in a dialog. The owner fills the four tier fields before
 * show(); moving the first column asks the listener for the second column's items, and the confirm
 * button hands the chosen pair to the listener.
 */
public final class SearchDialog implements NumberPicker.OnValueChangeListener, DialogInterface.OnClickListener {
    public final Context context;
    public final String title;
    public final PickerCallback listener;
    public int tier1SelIdx = 0;
    public ArrayList tier1Items = new ArrayList();
    public int tier2SelIdx = 0;
    public ArrayList tier2Items = new ArrayList();
    public NumberPicker tier1Picker = null;
    public NumberPicker tier2Picker = null;

    public SearchDialog(Context context, String title, PickerCallback listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    /**
     * Shows items' names in picker with index selected; listener hears the changes.
     */
    public static void setupPicker(NumberPicker picker, ArrayList items, int index, NumberPicker.OnValueChangeListener listener) {
        picker.setOnValueChangedListener(null);
        // The displayed values must fit the range, so the range is reset before they are replaced.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        int count = items == null ? 0 : items.size();
        String[] names = new String[Math.max(count, 1)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            names[i] = ((RegionItem) items.get(i)).getName();
        }
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(index);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(listener);
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        tier1Picker = new NumberPicker(context);
        tier2Picker = new NumberPicker(context);
        layout.addView(tier1Picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(tier2Picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setupPicker(tier1Picker, tier1Items, tier1SelIdx, this);
        setupPicker(tier2Picker, tier2Items, tier2SelIdx, this);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(context.getString(R.string.dialog_confirm), this)
                .setNegativeButton(context.getString(R.string.dialog_cancel), null)
                .show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == tier1Picker) {
            tier1SelIdx = newVal;
            listener.updatePicker(newVal);
        } else {
            tier2SelIdx = newVal;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is picked while either list is empty.
        if (tier1SelIdx < tier1Items.size() && tier2SelIdx < tier2Items.size()) {
            listener.updateRange(tier1SelIdx, (RegionItem) tier1Items.get(tier1SelIdx), tier2SelIdx, (RegionItem) tier2Items.get(tier2SelIdx));
        }
    }
}
