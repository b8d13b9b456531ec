package support;

import com.midero.tkec.ui.common.CustomItemSelectBtn;

import app.json.RegionItem;
import dialog.DialogResultListener;

/**
 * Chooser result of a CustomItemSelectBtn (kind 13): the pick becomes the button's selection and
 * goes on to the button's listener.
 */
public final class InsetsListener implements DialogResultListener {
    public final int kind;
    public final CustomItemSelectBtn button;

    public InsetsListener(int kind, CustomItemSelectBtn button) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public void onChooserResult(int requestCode, int selectedIndex, RegionItem selectedItem) {
        button.setTier1SelIdx(selectedIndex);
        if (button.listener != null) {
            button.listener.onItemSelected(button, selectedIndex);
        }
    }
}
