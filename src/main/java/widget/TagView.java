package widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tkec.kuai3c.R;

import app.binding.VariantHolder;

/**
 * One tag chip of a CustomTagGroupView. holder.primary is the chip's root, holder.secondary its
 * label; the look follows the selected state.
 */
public class TagView extends android.widget.RelativeLayout {
    public VariantHolder holder = null;
    public boolean checked = false;
    public Object data = null;
    public Context context;

    public TagView(Context context) {
        super(context);
        this.context = context;
    }

    public final void applyState() {
        if (holder == null) {
            return;
        }
        ((View) holder.primary).setBackgroundResource(checked
                ? R.drawable.tag_new_selected_round_rect : R.drawable.tag_new_deselected_round_rect);
        ((TextView) holder.secondary).setTextColor(context.getResources().getColor(checked ? R.color.colored9a2b : R.color.color545454));
    }

    public final void setName(String name) {
        ((TextView) holder.secondary).setText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        checked = selected;
        applyState();
    }
}
