package handler;

import android.app.Activity;
import android.view.View;

import com.midero.tkec.ui.common.CustomTagGroupView;
import com.midero.tkec.ui.scanbarcode.ScanBarCodeFragment;
import com.tkec.kuai3c.R;

import widget.TagView;

/**
 * Click listener of several views; kind picks the target. 6: the scanner's back arrow closes the
 * scanner without a result. 7: a tag of a CustomTagGroupView toggles its id in the selection ("*"
 * clears it). 8: a tag's inner view passes the click on to the tag.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6: {
                Activity activity = ((ScanBarCodeFragment) target).getActivity();
                if (activity != null) {
                    activity.finish();
                    activity.overridePendingTransition(0, R.anim.slide_down);
                }
                break;
            }
            case 7: {
                CustomTagGroupView group = (CustomTagGroupView) target;
                String tagId = (String) view.getTag();
                if ("*".equals(tagId)) {
                    group.selectedTags.clear();
                } else if (group.selectedTags.contains(tagId)) {
                    group.selectedTags.remove(tagId);
                } else {
                    group.selectedTags.add(tagId);
                }
                group.updateSelection();
                break;
            }
            case 8:
                ((TagView) target).performClick();
                break;
        }
    }
}
