package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midero.tkec.ui.common.CustomItemSelectBtn;
import com.midero.tkec.ui.common.CustomSelDateBtn;

/**
 * Views of fragment_pet_card_detail.
 */
public final class PetCardDetailViews {
    public final Button btnBack;
    public final Button btnOk;
    public final LinearLayout btnSexF;
    public final LinearLayout btnSexM;
    public final CustomItemSelectBtn customItemSelectBtnBreed;
    public final EditText etIdNo;
    public final EditText etName;
    public final EditText etWeight;
    public final ImageButton ibSwitch;
    public final ImageView ivCardItem;
    public final RelativeLayout myRootRelativeLayout;
    public final CustomSelDateBtn selectBirthday;
    public final ScrollView svContent;
    public final TextView tvCardNoP;

    public PetCardDetailViews(Button btnBack, Button btnOk, LinearLayout btnSexF, LinearLayout btnSexM,
                              CustomItemSelectBtn customItemSelectBtnBreed, EditText etIdNo, EditText etName,
                              EditText etWeight, ImageButton ibSwitch, ImageView ivCardItem,
                              RelativeLayout myRootRelativeLayout, CustomSelDateBtn selectBirthday,
                              ScrollView svContent, TextView tvCardNoP) {
        this.btnBack = btnBack;
        this.btnOk = btnOk;
        this.btnSexF = btnSexF;
        this.btnSexM = btnSexM;
        this.customItemSelectBtnBreed = customItemSelectBtnBreed;
        this.etIdNo = etIdNo;
        this.etName = etName;
        this.etWeight = etWeight;
        this.ibSwitch = ibSwitch;
        this.ivCardItem = ivCardItem;
        this.myRootRelativeLayout = myRootRelativeLayout;
        this.selectBirthday = selectBirthday;
        this.svContent = svContent;
        this.tvCardNoP = tvCardNoP;
    }
}
