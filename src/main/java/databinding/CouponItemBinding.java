package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tkec.kuai3c.R;

/**
 * Holder of the K-coin card include (include_tk_money): the clickable card, the member name and the
 * two amounts.
 */
public final class CouponItemBinding {
    public final LinearLayout tkRoot;
    public final TextView nameText;
    public final TextView moneyText;
    public final TextView moneySoonText;

    public CouponItemBinding(LinearLayout tkRoot, TextView nameText, TextView moneyText, TextView moneySoonText) {
        this.tkRoot = tkRoot;
        this.nameText = nameText;
        this.moneyText = moneyText;
        this.moneySoonText = moneySoonText;
    }

    public static CouponItemBinding bind(View rootView) {
        int missingId = R.id.llTkRoot;
        LinearLayout tkRoot = rootView.findViewById(missingId);
        if (tkRoot != null) {
            missingId = R.id.tvTkName;
            TextView nameText = rootView.findViewById(missingId);
            if (nameText != null) {
                missingId = R.id.tvTkMoney;
                TextView moneyText = rootView.findViewById(missingId);
                if (moneyText != null) {
                    missingId = R.id.tvTkMoneySoon;
                    TextView moneySoonText = rootView.findViewById(missingId);
                    if (moneySoonText != null) {
                        return new CouponItemBinding(tkRoot, nameText, moneyText, moneySoonText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
