package widget;

import com.midero.tkec.ui.common.CustomItemSelectBtn;

/**
 * Told the item picked with a CustomItemSelectBtn.
 */
public interface SelectListener {
    void onItemSelected(CustomItemSelectBtn button, int index);
}
