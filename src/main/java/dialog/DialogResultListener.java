package dialog;

import app.json.RegionItem;

/**
 * Told the item picked in a ChooserDialog.
 */
public interface DialogResultListener {
    void onChooserResult(int requestCode, int selectedIndex, RegionItem selectedItem);
}
