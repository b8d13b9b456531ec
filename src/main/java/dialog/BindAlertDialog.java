package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tkec.kuai3c.R;

import listeners.ActionListener;

/**
 * Alert with a message (by default the reminder to bind a card), a confirm button labelled detail
 * (listener) and a close button (cancelListener); both buttons close it.
 */
public final class BindAlertDialog extends Dialog {
    public ActionListener listener = null;
    public ActionListener cancelListener = null;
    public Object payload = null;
    public String message = "";
    public String detail = "";
    public String note = "";

    public BindAlertDialog(Context context, int theme) {
        super(context, theme);
        this.message = context.getString(R.string.mb_not_bind);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        layout.addView(messageView);
        Button confirmButton = new Button(context);
        confirmButton.setText(TextUtils.isEmpty(detail) ? context.getString(R.string.dialog_confirm) : detail);
        confirmButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.showCouponIfActive();
            }
        });
        layout.addView(confirmButton);
        Button closeButton = new Button(context);
        closeButton.setText(context.getString(R.string.dialog_cancel));
        closeButton.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.showCouponIfActive();
            }
        });
        layout.addView(closeButton);
        setContentView(layout);
    }
}
