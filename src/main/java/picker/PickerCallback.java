package picker;

import app.json.RegionItem;

/**
 * Callbacks of SearchDialog: the first column moved to value, or the pair was confirmed.
 */
public interface PickerCallback {

    void updatePicker(int value);

    void updateRange(int tier1Midx, RegionItem tier1Item, int tier2Midx, RegionItem tier2Item);
}
