package widgets;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;

import layouts.LoadingFooterBinding;

/**
 * Content of the K-coin amount dialog; view_custom_edit_dlg is added into it.
 */
public final class CustomEditDialog extends RelativeLayout {
    public LoadingFooterBinding contentBinding = null;

    public CustomEditDialog(Context context) {
        super(context);
    }

    /**
     * The typed amount; 0 when the box is empty or holds no whole number.
     */
    public final int getUseAmt() {
        try {
            return Integer.parseInt(((EditText) contentBinding.etMoney).getText().toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
