/*
 * Shows one pet card from a JSON string in the fragment arguments and submits its details.
 * onCreateView binds the layout, parses the string into petCard and, if a card string was given,
 * requests the breeds for the card's kind. The getPetBreeds reply, handled in handleErrorResponse,
 * fills the form fields, sets breedIndex, sex and mktOptIn, and attaches the sex, switch, birthday
 * and breed listeners. Pressing OK checks the editable fields, then posts member/activatePetCard,
 * mixing edited values with the card's stored ones. That reply shows a save or activate message.
 */
package com.midero.tkec.ui.my.petcard;

import api.ApiResponse;

import callback.InsetsListener;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.binding.PetCardDetailViews;
import app.json.BreedInfo;
import app.json.ExtraDataInfo;
import app.json.RegionItem;
import app.util.AppUtils;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.common.CustomItemSelectBtn;
import com.midero.tkec.ui.common.CustomSelDateBtn;
import com.tkec.kuai3c.R;

import request.ApiRequest;

import listener.FieldChangeListener;
import listener.IndexClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import org.json.JSONArray;
import org.json.JSONObject;

public class PetCardDetailFragment extends BaseFragment {
    /**
     * Typed handles to the views that onCreateView looks up. Null until onCreateView inflates the
     * layout.
     */
    public PetCardDetailViews views;
    /**
     * The card being shown, with its raw data in json. Stays null when the arguments carry no card
     * string, and then neither request is ever sent.
     */
    public ExtraDataInfo petCard;
    /**
     * Marketing opt-in state. It is read from the card's mkt value when breeds load and sent as Y
     * or N on submit.
     */
    public boolean mktOptIn;

    // interface data
    public ArrayList breedList;
    /**
     * Position in breedList, which holds BreedInfo entries, of the chosen breed. It is -1 until
     * breeds load, then 0 or the matching breed's position. Submission uses it only when it lies
     * inside breedList.
     */
    public int breedIndex;
    /**
     * Sex code sent on submit. It is filled from the card's sex value when breeds load, and must
     * be non-empty for the OK check to pass.
     */
    public String sex;

    /**
     * One listener, built with this fragment, is kept for the breed selector. The birthday
     * selector instead gets its own new FieldChangeListener.
     */
    public final FieldChangeListener breedSelectListener = new FieldChangeListener(this);

    /**
     * Every field starts empty, and breedIndex starts at -1 to mark that no breed is chosen yet.
     */
    public PetCardDetailFragment() {
        super();
        views = null;
        petCard = null;
        mktOptIn = false;

        // interface data
        breedList = null;
        breedIndex = -1;
        sex = "";
    }

    // looks up a view of the layout, failing like view binding when it is absent
    private static View findRequiredView(View root, int id) {
        View found = c.c(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    /**
     * Builds the form shell and starts the breed request. Field contents are filled later by the
     * getPetBreeds reply, not here.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + PetCardDetailFragment.this.getClass().getSimpleName());

        // When saved state is present, the method returns null at once and nothing below runs: no
        // views are bound, no card is parsed and no breed request is sent.
        if (savedInstanceState != null) {
            return null;
        }
        final View result = inflater.inflate(R.layout.fragment_pet_card_detail, container, false);

        Button btnBack = (Button) findRequiredView(result, R.id.btnBack);
        Button btnOk = (Button) findRequiredView(result, R.id.btnOk);
        LinearLayout btnSexF = (LinearLayout) findRequiredView(result, R.id.btnSexF);
        LinearLayout btnSexM = (LinearLayout) findRequiredView(result, R.id.btnSexM);
        CustomItemSelectBtn customItemSelectBtnBreed = (CustomItemSelectBtn) findRequiredView(result, R.id.customItemSelectBtnBreed);
        EditText etIdNo = (EditText) findRequiredView(result, R.id.etIdNo);
        EditText etName = (EditText) findRequiredView(result, R.id.etName);
        EditText etWeight = (EditText) findRequiredView(result, R.id.etWeight);
        ImageButton ibSwitch = (ImageButton) findRequiredView(result, R.id.ibSwitch);
        // These views are not kept, but looking them up still throws if the layout lacks any of
        // them.
        findRequiredView(result, R.id.imgPetCardHead);
        ImageView ivCardItem = (ImageView) findRequiredView(result, R.id.iv_card_item);
        findRequiredView(result, R.id.llBottomBtn);
        findRequiredView(result, R.id.llContent);
        RelativeLayout myRootRelativeLayout = (RelativeLayout) findRequiredView(result, R.id.myRootRelativeLayout);
        CustomSelDateBtn selectBirthday = (CustomSelDateBtn) findRequiredView(result, R.id.selectBirthday);
        ScrollView svContent = (ScrollView) findRequiredView(result, R.id.svContent);
        TextView tvCardNoP = (TextView) findRequiredView(result, R.id.tv_card_no_p);
        findRequiredView(result, R.id.tvNoticeMsg);
        findRequiredView(result, R.id.viewBg1);
        findRequiredView(result, R.id.viewBg2);

        // Only the views that later code reads or updates go into the binding object.
        views = new PetCardDetailViews(btnBack, btnOk, btnSexF, btnSexM, customItemSelectBtnBreed, etIdNo, etName,
                etWeight, ibSwitch, ivCardItem, myRootRelativeLayout, selectBirthday, svContent, tvCardNoP);

        Bundle arg = getArguments();
        String strPetCardInfo = "";
        if (arg != null) {
            strPetCardInfo = arg.getString("BUNDLE_KEY_PET_CARD_INFO", "");
            if (!TextUtils.isEmpty(strPetCardInfo)) {
                // The card object is created before parsing, so a string that is not valid JSON
                // still gives a non-null petCard whose json is null.
                petCard = new ExtraDataInfo(11);
                petCard.json = null;
                try {
                    petCard.json = new JSONObject(strPetCardInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // OK is routed to this fragment's onClick, and back finishes the hosting activity.
        views.btnOk.setOnClickListener(this);
        views.btnBack.setOnClickListener(v -> finishActivity());

        // The breed list is only requested when a card object exists. This is why both reply
        // branches in handleErrorResponse use petCard without a null check.
        if (petCard != null) {
            // Kind A requests category C and kind B requests category D, compared ignoring case.
            // Any other kind sends an empty category.
            String strKind = "";
            if (petCard.getKind().equalsIgnoreCase("A"))
                strKind = "C";
            else if (petCard.getKind().equalsIgnoreCase("B"))
                strKind = "D";

            final Context context = getContext();
            JSONObject params = new JSONObject();
            try {
                params.put("category", strKind);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reply to this request comes back through handleErrorResponse under the
            // member/getPetBreeds path.
            handleResponse(AppUtils.createGetRequest(context, "member/getPetBreeds", params, true));
        }


        // 壓底端buttonBar
        ViewCompat.setOnApplyWindowInsetsListener(views.myRootRelativeLayout, new InsetsListener(7, this));

        return result;
    }

    /**
     * Acts only on the OK button. Validation stops at the first failing field and shows that
     * field's alert, so the user sees one message at a time.
     */
    @Override
    public final void onClick(final View v) {
        if (v.getId() == R.id.btnOk) {
            String strErr = "";

            // field values check
            if (views.etName.isEnabled()) {

                // name
                if (TextUtils.isEmpty(views.etName.getText().toString().trim())) {
                    strErr = getString(R.string.pet_card_name_alert);
                    AppUtils.showSimpleDialog(getContext(), strErr);
                    return;
                }

                //sex
                if(sex.isEmpty()) {
                    strErr = getString(R.string.pet_card_sex_alert);
                    AppUtils.showSimpleDialog(getContext(), strErr);
                    return;
                }

                // birthday
                if (views.selectBirthday.selDate == null || views.selectBirthday.binding.tvSelDate.getText().length() <= 0) {
                    strErr = getString(R.string.pet_card_birthday_alert);
                    AppUtils.showSimpleDialog(getContext(), strErr);
                    return;
                }

                // breed
                RegionItem breedItem = views.customItemSelectBtnBreed.getTier1IDName();
                if (breedItem == null || TextUtils.isEmpty(breedItem.getId())) {
                    strErr = getString(R.string.pet_card_breed_alert);
                    AppUtils.showSimpleDialog(getContext(), strErr);
                    return;
                }

                // weight
                if (TextUtils.isEmpty(views.etWeight.getText().toString().trim())) {
                    strErr = getString(R.string.pet_card_weight_alert);
                    AppUtils.showSimpleDialog(getContext(), strErr);
                    return;
                }
                else {
                    try {
                        // Accepted weights are above 0 and at most 200. For example, 0 or 250
                        // gives the range alert and 200 passes, while text such as 1,5 fails to
                        // parse and gives the plain weight alert.
                        double dWeight = Double.parseDouble(views.etWeight.getText().toString());
                        if (dWeight <= 0 || dWeight > 200) {
                            strErr = getString(R.string.pet_card_weight_alert2);
                            AppUtils.showSimpleDialog(getContext(), strErr);
                            return;
                        }
                    }
                    catch (Exception e) {
                        strErr = getString(R.string.pet_card_weight_alert);
                        AppUtils.showSimpleDialog(getContext(), strErr);
                        return;
                    }
                }

                // id
                String strId = views.etIdNo.getText().toString().trim();
                // The ID is optional. When given, it must be 10 to 15 characters after trimming,
                // so a 9-character value is rejected and a 15-character one is accepted.
                if (!TextUtils.isEmpty(strId) && (strId.length() < 10 || strId.length() > 15)) {
                    strErr = getString(R.string.pet_card_id_alert);
                    AppUtils.showSimpleDialog(getContext(), strErr);
                    return;

                }

            }

            final Context context = getContext();
            // Nothing is sent when there is no card object.
            if (petCard != null) {
                // Each value starts from the card. It is replaced by the form value only where
                // that field is enabled or, for the birthday, where a date was picked.
                String strCardNo = petCard.getCardNoP();
                String strName = petCard.getCustName();
                if (views.etName.isEnabled()) strName = views.etName.getText().toString();
                String strKind = petCard.getKind();
                String strId = petCard.getIdNo();
                if (views.etIdNo.isEnabled()) strId = views.etIdNo.getText().toString();
                String strBirth = petCard.getBirthday();
                if (views.selectBirthday.dateSelected) strBirth = AppUtils.formatCalendar(views.selectBirthday.getCalendar(), 10);
                double dWeight = 0;
                // Weight defaults to 0 when the card has none. An enabled weight field that fails
                // to parse keeps the earlier value and only logs.
                if (petCard.json != null && !petCard.json.isNull("weight")) dWeight = petCard.json.optDouble("weight");
                if (views.etWeight.isEnabled()) {
                    try {
                        dWeight = Double.parseDouble(views.etWeight.getText().toString());
                    }
                    catch (Exception e) {
                        AppUtils.logDebug("weight error");
                    }
                }
                String strBreed = null;
                if (petCard.json != null && !petCard.json.isNull("breed")) {
                    strBreed = petCard.json.optString("breed");
                }
                // The selected breed overrides the card's breed only when breedIndex is a valid
                // position. Before the list loads, or with an empty list, the card's breed is
                // sent, and it may be null.
                if (breedList != null && breedIndex >= 0 && breedIndex < breedList.size()) {
                    strBreed = ((BreedInfo)breedList.get(breedIndex)).getBreedCode();
                }

                AppUtils.logDebug("m_iBreedSelIdx:" + breedIndex);
                AppUtils.logDebug("strKind:" + strKind);
                AppUtils.logDebug("strBreed:" + strBreed);
                String strMkt = (mktOptIn) ? "Y" : "N";
                String strSex = sex;

                // JSONObject.put with a null value removes the key, so a null breed or other null
                // value is sent without that entry.
                JSONObject params = new JSONObject();
                try {
                    params.put("CardNoP", strCardNo);
                    params.put("Kind", strKind);
                    params.put("IdNo", strId);
                    params.put("CustName", strName);
                    params.put("Sex", strSex);
                    params.put("Birthday", strBirth);
                    params.put("Weight", dWeight);
                    params.put("Breed", strBreed);
                    params.put("Mkt", strMkt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reply is handled under the member/activatePetCard path in
                // handleErrorResponse.
                handleResponse(AppUtils.createPostRequest(context, "member/activatePetCard", params, true, null));
            }
        }
    }

    /**
     * Runs for each API reply. When the base handler returns false, nothing else happens and false
     * is passed back. Otherwise the reply is routed by request path and true is returned, even for
     * paths not listed here.
     */
    @Override
    public final boolean handleErrorResponse(final ApiResponse response) {
        if (!super.handleErrorResponse(response)) {
            return false;
        }

        ApiRequest request = (ApiRequest) response.request;
        String apiPath = (String) request.path;
        // A compareToIgnoreCase result of 0 means the path matches regardless of letter case.
        if (apiPath.compareToIgnoreCase("member/activatePetCard") == 0) {
            // Each path tests token, network, success and other failure in that order, so an
            // invalid token takes precedence over the other states.
            if (response.isTokenInvalid()) {
                setShowDialog((String) response.message, clickHandler0);
            } else if (response.isNetworkError()) {
                // error
                AppUtils.showSimpleDialog(getContext(), (String) response.message);
            } else if (response.isSuccess()) {
                // OK!
                String strMsg = "";
                // The message follows the card's state as loaded: Y gives the save text, N gives
                // the activate text, and any other value gives an empty message.
                if (petCard.getIsActivated().equalsIgnoreCase("Y")) {
                    strMsg = getString(R.string.pet_card_save_success);
                }
                else if (petCard.getIsActivated().equalsIgnoreCase("N")) {
                    strMsg = getString(R.string.pet_card_activate_success);
                }
                AppUtils.showAlertDialog(getContext(), strMsg, clickHandler0);
            } else {
                AppUtils.showSimpleDialog(getContext(), (String) response.message);
            }
        } else if (apiPath.compareToIgnoreCase("member/getPetBreeds") == 0) {
            if (response.isTokenInvalid()) {
                setShowDialog((String) response.message, clickHandler0);
            } else if (response.isNetworkError()) {
                // error
                AppUtils.showSimpleDialog(getContext(), (String) response.message);
            } else if (response.isSuccess()) {
                // OK!
                JSONObject jsonObj = response.getData();
                // A reply without data or without breedList leaves an empty list. Entries that are
                // not JSON objects are skipped.
                JSONArray jsonAry = (jsonObj != null) ? jsonObj.optJSONArray("breedList") : null;
                breedList = new ArrayList();
                if (jsonAry != null && jsonAry.length() != 0) {
                    for (int i = 0; i < jsonAry.length(); i++) {
                        final JSONObject breedObj = jsonAry.optJSONObject(i);
                        if (null != breedObj) {
                            BreedInfo info = new BreedInfo();
                            info.json = breedObj;
                            breedList.add(info);
                        }
                    }
                }

                // default
                String strBreed = null;
                if (petCard.json != null && !petCard.json.isNull("breed")) {
                    strBreed = petCard.json.optString("breed");
                }
                // breedIndex falls back to 0 when the card has no breed or none matches. Codes
                // compare ignoring case, so with codes P1 and P2 and a card breed of p2, the loop
                // stops at index 1.
                breedIndex = 0;
                if (breedList != null && strBreed != null) {
                    for(int i = 0; i < breedList.size(); i++) {
                        BreedInfo info = (BreedInfo)breedList.get(i);
                        if (info.getBreedCode().compareToIgnoreCase(strBreed) == 0) {
                            breedIndex = i;
                            break;
                        }
                    }
                }

                String strCardNoP = "";
                // Kind A shows the cat card image and kind B the dog image. Other kinds keep the
                // layout's own image.
                if (petCard.getKind().equalsIgnoreCase("A"))
                    views.ivCardItem.setImageResource(R.drawable.icon_pet_cat_card);
                else if (petCard.getKind().equalsIgnoreCase("B"))
                    views.ivCardItem.setImageResource(R.drawable.icon_pet_dog_card);
                strCardNoP = petCard.getCardNoP();
                views.tvCardNoP.setText(strCardNoP);

                // name
                if (petCard.getIsActivated().equalsIgnoreCase("Y")) {
                    views.etName.setText(petCard.getCustName());
                }
                else {
                    views.etName.setText("");
                }

                // weight
                String strWeight = "";
                double dWeight = 0;
                if (petCard.getIsActivated().equalsIgnoreCase("Y")) {
                    if (petCard.json != null && !petCard.json.isNull("weight")) dWeight = petCard.json.optDouble("weight");
                    try {
                        // String.valueOf of a double always shows a decimal part. A stored 5 shows
                        // as 5.0, and an activated card with no weight shows 0.0.
                        strWeight = String.valueOf(dWeight);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    views.etWeight.setText(strWeight);
                }
                else {
                    views.etWeight.setText("");
                }

                // sex
                String strSex = "";
                // Sex comes from the card's sex value and stays empty when it is absent. That
                // keeps the OK check failing until sex is set.
                if (petCard.json != null && !petCard.json.isNull("sex")) strSex = petCard.json.optString("sex");
                if (strSex != null) {
                    if (petCard.json != null && !petCard.json.isNull("sex")) strSex = petCard.json.optString("sex");
                } else {
                    strSex = "";
                }
                sex = strSex;
                // Each sex button is selected when its code matches ignoring case. Each also gets
                // an IndexClickListener with its own index: 0 for btnSexM and 1 for btnSexF.
                views.btnSexM.setSelected(sex.equalsIgnoreCase("M") ? true : false);
                views.btnSexM.setClickable(true);
                views.btnSexM.setOnClickListener(new IndexClickListener(PetCardDetailFragment.this, 0));
                views.btnSexF.setSelected(sex.equalsIgnoreCase("F") ? true : false);
                views.btnSexF.setClickable(true);
                views.btnSexF.setOnClickListener(new IndexClickListener(PetCardDetailFragment.this, 1));

                // birthday
                String strBirth = "";
                Calendar calBirth = null;
                if (petCard.getBirthday() != null) {
                    // A date containing a slash is shown as stored and parsed with format 6. An
                    // 8-character date is converted from format 10 to 6 for display and parsed
                    // with format 10. Any other value leaves the text blank with no selected date.
                    if (petCard.getBirthday().contains("/")) {
                        strBirth = petCard.getBirthday();
                        calBirth = AppUtils.parseDate(petCard.getBirthday(), 6);
                    } else if (petCard.getBirthday().length() == 8) {
                        strBirth = AppUtils.convertDateFormat(10, 6, petCard.getBirthday());
                        calBirth = AppUtils.parseDate(petCard.getBirthday(), 10);
                    }
                }
                views.selectBirthday.binding.imgArrow.setVisibility(View.VISIBLE);
                views.selectBirthday.setText(strBirth);
                if (calBirth != null) {
                    views.selectBirthday.setSelDate(calBirth);
                }
                views.selectBirthday.setHint(getString(R.string.pet_card_birthday));
                // Future dates are refused, and the birthday is locked once the card is activated.
                views.selectBirthday.setAllowFutureDate(false);
                views.selectBirthday.setListener(new FieldChangeListener(PetCardDetailFragment.this));
                if (petCard.getIsActivated().equalsIgnoreCase("Y")) {
                    views.selectBirthday.setEnabled(false);
                }
                else {
                    views.selectBirthday.setEnabled(true);
                }

                // breed
                CustomItemSelectBtn itemSelectBtn = views.customItemSelectBtnBreed;
                int iSelIdx = breedIndex;
                ArrayList<RegionItem> list = new ArrayList<RegionItem>();
                if (breedList != null) {
                    for(Object obj : breedList) {
                        BreedInfo info = (BreedInfo)obj;
                        // Items keep breedList order, so selectedIdx and breedIndex point to the same
                        // breed. A missing breedDesc gives a null name.
                        RegionItem item = new RegionItem(info.getBreedCode(), info.json.isNull("breedDesc") ? null : info.json.optString("breedDesc"));
                        list.add(item);
                    }
                }
                // The selector gets breedIndex both as selectedIdx and through setTier1SelIdx.
                // This keeps the shown breed in line with the code chosen on submit.
                itemSelectBtn.selectedIdx = iSelIdx;
                itemSelectBtn.items = list;
                views.customItemSelectBtnBreed.setTitle(getString(R.string.pet_card_breed));
                views.customItemSelectBtnBreed.setHint(getString(R.string.pet_card_breed));
                // getDimensionPixelSize already converts the sp size to pixels. It is therefore
                // applied with COMPLEX_UNIT_PX so it is not scaled a second time.
                float textSize = getResources().getDimensionPixelSize(R.dimen.textsize_16sp);
                views.customItemSelectBtnBreed.binding.tvItem1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                views.customItemSelectBtnBreed.setListener(breedSelectListener);
                views.customItemSelectBtnBreed.setTier1SelIdx(breedIndex);

                // id
                String strId = "";
                // The ID is prefilled whenever the card has one, but it is locked once the card is
                // activated.
                if (petCard.getIdNo() != null) {
                    strId = petCard.getIdNo();
                }
                views.etIdNo.setText(strId);
                if (petCard.getIsActivated().equalsIgnoreCase("Y")) {
                    views.etIdNo.setEnabled(false);
                }
                else {
                    views.etIdNo.setEnabled(true);
                }

                // mkt
                String strMkt = "";
                // mktOptIn is true only for a stored Y, in either case. The switch image mirrors
                // it, and the switch gets listener index 2.
                if (petCard.json != null && !petCard.json.isNull("mkt")) strMkt = petCard.json.optString("mkt");
                mktOptIn = (strMkt.equalsIgnoreCase("Y"));
                views.ibSwitch.setImageResource(mktOptIn ? R.drawable.icon_switc_on : R.drawable.icon_switch_off);
                views.ibSwitch.setOnClickListener(new IndexClickListener(PetCardDetailFragment.this, 2));
            } else {
                // Any other getPetBreeds failure shows the server message and leaves the form
                // unfilled.
                AppUtils.showSimpleDialog(getContext(), (String) response.message);
            }
        }

        return true;
    }

}
