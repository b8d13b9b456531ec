package shared;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.midero.tkec.ui.common.CustomActionBtn2View;

/**
 * Views of view_my_menu_header, the member card block above the My tab's menu.
 */
public final class HeaderBinding {
    public final Button btnBindCard;
    public final Button btnBuyCard;
    public final CustomActionBtn2View cbtnBuyList;
    public final CustomActionBtn2View cbtnMemberEcard;
    public final CustomActionBtn2View cbtnMyCoupon;
    public final CustomActionBtn2View cbtnPetCard;
    public final CustomActionBtn2View cbtnSolneNix;
    public final FrameLayout flBindCard;
    public final FrameLayout flMemberEcard;
    public final FrameLayout flPetCard;
    public final ImageView ivCard;
    public final ImageView ivHeaderBg;
    public final LinearLayout llEdate;
    public final LinearLayout llNotBindCard;
    public final TextView tvCardEdate;
    public final TextView tvCardNo;
    public final TextView tvCardTypeDesc;
    public final TextView tvMemberName;
    public final TextView tvMoneyUnuse;

    public HeaderBinding(Button btnBindCard, Button btnBuyCard, CustomActionBtn2View cbtnBuyList, CustomActionBtn2View cbtnMemberEcard, CustomActionBtn2View cbtnMyCoupon, CustomActionBtn2View cbtnPetCard, CustomActionBtn2View cbtnSolneNix, FrameLayout flBindCard, FrameLayout flMemberEcard, FrameLayout flPetCard, ImageView ivCard, ImageView ivHeaderBg, LinearLayout llEdate, LinearLayout llNotBindCard, TextView tvCardEdate, TextView tvCardNo, TextView tvCardTypeDesc, TextView tvMemberName, TextView tvMoneyUnuse) {
        this.btnBindCard = btnBindCard;
        this.btnBuyCard = btnBuyCard;
        this.cbtnBuyList = cbtnBuyList;
        this.cbtnMemberEcard = cbtnMemberEcard;
        this.cbtnMyCoupon = cbtnMyCoupon;
        this.cbtnPetCard = cbtnPetCard;
        this.cbtnSolneNix = cbtnSolneNix;
        this.flBindCard = flBindCard;
        this.flMemberEcard = flMemberEcard;
        this.flPetCard = flPetCard;
        this.ivCard = ivCard;
        this.ivHeaderBg = ivHeaderBg;
        this.llEdate = llEdate;
        this.llNotBindCard = llNotBindCard;
        this.tvCardEdate = tvCardEdate;
        this.tvCardNo = tvCardNo;
        this.tvCardTypeDesc = tvCardTypeDesc;
        this.tvMemberName = tvMemberName;
        this.tvMoneyUnuse = tvMoneyUnuse;
    }
}
