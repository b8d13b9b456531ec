package widget;

import java.util.ArrayList;

/**
 * Told the tag ids selected in a CustomTagGroupView (empty: everything).
 */
public interface CouponListener {
    void onSelectionChanged(ArrayList<String> tags);
}
