/*
 * Shows and edits a member's profile, then sends it to the "member/profile" endpoint. onCreateView
 * reads the fragment arguments, binds the layout's views and sets up the form. It then fills the
 * form from a profile passed in (login mode) or loads one with a GET request. onClick checks the
 * fields in a fixed order. When the phone changed, it runs a check in ForgetSolneNixActivity
 * before submitProfile builds and posts the JSON body. handleErrorResponse turns the replies into
 * a refreshed form, a dialog, a stored session plus BindDoneFragment, or a back action.
 */
package com.midero.tkec.ui.my.memberprofile;

import android.util.TypedValue;
import api.ApiResponse;

import loader.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.listener.SelectListener;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.RootFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.Custom2ItemSelectBtn;
import com.midero.tkec.ui.common.CustomSelDateBtn;
import com.midero.tkec.ui.my.bindcard.BindDoneFragment;
import com.midero.tkec.ui.my.forgettkmoney.ForgetSolneNixActivity;
import com.tkec.kuai3c.R;

import callbacks.ActionCallback;
import callback.AddressTextWatcher;

import request.ApiRequest;

import java.util.ArrayList;
import java.util.Calendar;

import app.binding.IncludeProgressBinding;
import app.binding.ProfileViews;

import app.json.ExtraDataInfo;
import app.json.Area;
import app.json.UserInfo;
import app.json.RegionItem;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.ButtonClickHandler;

import app.cardcode.UserSession;

import transform.MaskTransformation;

import app.util.AppUtils;

/**
 * pageType, profile, cityList and the two selected indexes are shared state. onCreateView and
 * fillProfile write them, and submitProfile and the response handler read them.
 */
public class MemberProfileFragment extends BaseFragment {
    private static final String ARG_ENTRY_NAME = "BUNDLE_KEY_ENTRY_NAME";
    private static final String ARG_PAGE_TYPE = "BUNDLE_KEY_PAGE_TYPE";
    private static final String ARG_PROFILE = "BUNDLE_KEY_PROFILE";
    private static final String ARG_BINDCARD = "BUNDLE_KEY_BINDCARD";
    /**
     * Request code for the phone re-check activity; onActivityResult submits only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQ_CODE_CHECK_FORGET = 200;
    private static final int PAGE_TYPE_DEFAULT = 0;
    /**
     * Login mode: the profile and bind-card data come from the arguments, the phone is read-only,
     * the employee-number row is shown and a successful save stores session credentials.
     */
    private static final int PAGE_TYPE_LOGIN = 1;
    public ProfileViews views = null;
    public int pageType = PAGE_TYPE_DEFAULT;
    public String entryName = "";
    public UserInfo profile = null;
    public ExtraDataInfo bindCard = null;
    /**
     * Raw list of Area objects built from the shared "city" data. It is null when that data is
     * absent.
     */
    public ArrayList cityList = null;
    /**
     * Index into cityList chosen by fillProfile from the profile's city name. It stays -1 when the
     * profile has no city, and submitProfile then sends empty city and region values.
     */
    public int selectedCityIndex = -1;
    /**
     * Index into the selected city's regions, matched by fillProfile. It stays -1 when the profile
     * has no region.
     */
    public int selectedRegionIndex = -1;
    /**
     * Attached to the city/region button in onCreateView.
     */
    public final SelectListener tierSelectListener = new SelectListener(22, this);
    /**
     * Passed to the alert shown for reply code 9112 in handleErrorResponse.
     */
    public final ActionCallback retryListener = new ActionCallback(0, this);

    //与忘记密码页面拿资料
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The profile is submitted only after the phone check returns with our request code and
        // RESULT_OK. A cancelled check leaves the form unsent.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_CHECK_FORGET && resultCode == Activity.RESULT_OK) {
            submitProfile();
        }
    }

    /**
     * Sets up the form only on a fresh creation; with a saved state it returns null and builds no
     * view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView ".concat(getClass().getSimpleName()));
        // Returning here skips argument parsing, view binding and the profile load.
        if(savedInstanceState != null) return null;

        Bundle arg = getArguments();
        if (arg != null) {
            // A missing page type falls back to the default (non-login) mode.
            pageType = arg.getInt(ARG_PAGE_TYPE, PAGE_TYPE_DEFAULT);
            if (pageType == PAGE_TYPE_LOGIN) {
                // In login mode the profile and bind-card data arrive as JSON strings. An empty
                // string leaves profile or bindCard null.
                String s = arg.getString(ARG_PROFILE, "");
                if (!TextUtils.isEmpty(s)) profile = new UserInfo(s);
                s = arg.getString(ARG_BINDCARD, "");
                if (!TextUtils.isEmpty(s)) {
                    // If the bind-card string is not valid JSON, the exception is only logged and
                    // bindCard keeps a null json. The token, cardNo and appId read from it later
                    // then stay empty.
                    ExtraDataInfo info = new ExtraDataInfo(1);
                    info.json = null;
                    try {
                        info.json = new JSONObject(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bindCard = info;
                }
            }
            // Read in both modes. It is forwarded to BindDoneFragment after a successful
            // login-mode save.
            entryName = arg.getString(ARG_ENTRY_NAME, "");
        }

        View view = inflater.inflate(R.layout.fragment_member_profile, container, false);
        // id of the first required child view that could not be found
        int missingId = R.id.btnOK;
        // Any null lookup breaks out of this block, skipping the return, and falls through to the
        // throw.
        bind: {
            Button btnOk = (Button) com.bumptech.glide.c.c(view, R.id.btnOK);
            if (btnOk == null) break bind;
            missingId = R.id.custom2ItemSelectBtnCity;
            Custom2ItemSelectBtn citySelectBtn = (Custom2ItemSelectBtn) com.bumptech.glide.c.c(view, R.id.custom2ItemSelectBtnCity);
            if (citySelectBtn == null) break bind;
            missingId = R.id.customSelDateBtn;
            CustomSelDateBtn birthdayBtn = (CustomSelDateBtn) com.bumptech.glide.c.c(view, R.id.customSelDateBtn);
            if (birthdayBtn == null) break bind;
            missingId = R.id.etAddress;
            EditText addressEdit = (EditText) com.bumptech.glide.c.c(view, R.id.etAddress);
            if (addressEdit == null) break bind;
            missingId = R.id.etEmail;
            EditText emailEdit = (EditText) com.bumptech.glide.c.c(view, R.id.etEmail);
            if (emailEdit == null) break bind;
            missingId = R.id.etEmpNo;
            EditText empNoEdit = (EditText) com.bumptech.glide.c.c(view, R.id.etEmpNo);
            if (empNoEdit == null) break bind;
            missingId = R.id.etName;
            EditText nameEdit = (EditText) com.bumptech.glide.c.c(view, R.id.etName);
            if (nameEdit == null) break bind;
            missingId = R.id.etPhone;
            EditText phoneEdit = (EditText) com.bumptech.glide.c.c(view, R.id.etPhone);
            if (phoneEdit == null) break bind;
            missingId = R.id.etUId;
            EditText uidEdit = (EditText) com.bumptech.glide.c.c(view, R.id.etUId);
            if (uidEdit == null) break bind;
            missingId = R.id.includeProgress;
            View progressView = com.bumptech.glide.c.c(view, R.id.includeProgress);
            if (progressView == null) break bind;
            IncludeProgressBinding progress = IncludeProgressBinding.bind(progressView);
            missingId = R.id.llEmpNo;
            LinearLayout empNoLayout = (LinearLayout) com.bumptech.glide.c.c(view, R.id.llEmpNo);
            if (empNoLayout == null) break bind;
            missingId = R.id.svContent;
            ScrollView contentScroll = (ScrollView) com.bumptech.glide.c.c(view, R.id.svContent);
            if (contentScroll == null) break bind;
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) com.bumptech.glide.c.c(view, R.id.toolbar);
            if (toolbar == null) break bind;
            missingId = R.id.tvEmpNo;
            // These two text views are only checked for presence and are not kept in ProfileViews.
            if ((TextView) com.bumptech.glide.c.c(view, R.id.tvEmpNo) == null) break bind;
            missingId = R.id.tvEmpNoNote;
            if ((TextView) com.bumptech.glide.c.c(view, R.id.tvEmpNoNote) == null) break bind;
            LinearLayout rootLayout = (LinearLayout) view;
            // ProfileViews holds the bound views; every later method reaches the form through the
            // views field, so onCreateView must have completed first.
            ProfileViews profileViews = new ProfileViews(0);
            profileViews.btnOk = btnOk;
            profileViews.citySelectBtn = citySelectBtn;
            profileViews.birthdayBtn = birthdayBtn;
            profileViews.addressEdit = addressEdit;
            profileViews.emailEdit = emailEdit;
            profileViews.empNoEdit = empNoEdit;
            profileViews.nameEdit = nameEdit;
            profileViews.phoneEdit = phoneEdit;
            profileViews.uidEdit = uidEdit;
            profileViews.progress = progress;
            profileViews.empNoLayout = empNoLayout;
            profileViews.contentScroll = contentScroll;
            views = profileViews;

            // Login mode adds a right icon, uses the check title and button text, locks the phone
            // and shows the employee-number row. Default mode hides that row and leaves the phone
            // editable.
            setupToolbar(toolbar, 1);
            if (pageType == PAGE_TYPE_LOGIN) {
                setRightIconFirst("", 2);
                setTitle(getString(R.string.member_profile_check_title));
                ((Button) views.btnOk).setText(R.string.member_profile_check_ok);
                ((EditText) views.phoneEdit).setEnabled(false);
                ((LinearLayout) views.empNoLayout).setVisibility(View.VISIBLE);
                ((EditText) views.empNoEdit).setVisibility(View.VISIBLE);
            } else {
                setTitle(getString(R.string.member_profile_title));
                ((Button) views.btnOk).setText(R.string.member_profile_ok);
                ((EditText) views.phoneEdit).setEnabled(true);
                ((LinearLayout) views.empNoLayout).setVisibility(View.GONE);
                ((EditText) views.empNoEdit).setVisibility(View.GONE);
            }
            ((Button) views.btnOk).setOnClickListener(this);
            // The ID number is upper-cased as typed and capped at edit_idnumber_max characters.
            // onClick later requires exactly that length, so a shorter entry is rejected there.
            InputFilter.AllCaps a = new InputFilter.AllCaps();
            int itmTmp = getResources().getInteger(R.integer.edit_idnumber_max);
            InputFilter.LengthFilter b = new InputFilter.LengthFilter(itmTmp);
            InputFilter[] items = new InputFilter[]{a, b};
            ((EditText) views.uidEdit).setFilters(items);
            ((CustomSelDateBtn) views.birthdayBtn).setHint(getString(R.string.member_profile_birthday_hint));
            ((CustomSelDateBtn) views.birthdayBtn).setAllowFutureDate(false);

            // The city tree is read from the shared ImageLoader instance's refData. If that is
            // null, cityList stays null and the city picker gets no items.
            ExtraDataInfo cityData = (ExtraDataInfo) ImageLoader.getInstance().refData;
            ArrayList list;
            if (cityData == null) {
                list = null;
            } else {
                list = new ArrayList<>();
                JSONObject json = cityData.json;
                // A missing json object or "city" array gives a count of 0, which yields an empty
                // but non-null list.
                JSONArray array = json != null ? json.optJSONArray("city") : null;
                int count = array != null ? array.length() : 0;
                for (int i = 0; i < count; i++) {
                    JSONObject object = array.optJSONObject(i);
                    object.optString("code");
                    object.optString("name");
                    // Each element of the "city" array becomes one Area, in array order, so list
                    // positions line up with the picker's first tier.
                    list.add(new Area(object));
                }
            }
            cityList = list;

            // The first tier lists every city as a RegionItem of code and name. The second tier
            // starts with the first city's regions, both selections at index 0.
            Custom2ItemSelectBtn cityBtn = (Custom2ItemSelectBtn) views.citySelectBtn;
            ArrayList tier1Items = new ArrayList<>();
            if (cityList != null) {
                int size = cityList.size();
                for (int i = 0; i < size; i++) {
                    Area area = (Area) cityList.get(i);
                    tier1Items.add(new RegionItem(area.getCode(), area.getName()));
                }
            }
            cityBtn.tier1SelIdx = 0;
            cityBtn.tier1Items = tier1Items;
            // getRegionList(0) returns an empty list when there are no cities, so the second tier
            // is empty rather than null.
            ArrayList arrayList = getRegionList(0);
            cityBtn.tier2SelIdx = 0;
            cityBtn.tier2Items = arrayList;
            cityBtn.setTitle(getString(R.string.member_profile_city_region));
            String cityHint = getString(R.string.member_profile_city_hint);
            String regionHint = getString(R.string.member_profile_region_hint);
            // Hints are set only when the string resource is non-empty, which keeps any hint
            // already on the item views.
            if (!TextUtils.isEmpty(cityHint)) {
                cityBtn.itemViews.text1.setHint(cityHint);
            }
            if (!TextUtils.isEmpty(regionHint)) {
                cityBtn.itemViews.text2.setHint(regionHint);
            }
            // getDimensionPixelSize already gives pixels, so the size is applied in
            // COMPLEX_UNIT_PX to avoid scaling it a second time.
            float textSize = getResources().getDimensionPixelSize(R.dimen.textsize_15sp);
            cityBtn.itemViews.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cityBtn.itemViews.text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cityBtn.setListener(tierSelectListener);

            // The address is limited to 30 characters, and an AddressTextWatcher bound to this
            // fragment watches its edits.
            InputFilter.LengthFilter f = new InputFilter.LengthFilter(30);
            ((EditText) views.addressEdit).setFilters(new InputFilter[]{f});
            ((EditText) views.addressEdit).addTextChangedListener(new AddressTextWatcher(0, this));

            // Login mode fills the form straight from the argument profile without a network call.
            // Default mode loads the profile with a GET, and handleErrorResponse fills the form
            // from the reply.
            if (pageType == PAGE_TYPE_LOGIN) {
                fillProfile(profile);
            } else {
                ApiRequest request = AppUtils.createGetRequest(getContext(), "member/profile", null, false);
                handleResponse(request);
            }

            return view;
        }
        // Reached only through a break above; the message carries the resource name of the view
        // that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Returns the regions of the city at index. It gives a new empty list when cityList is null or
     * index is past its end. Callers pass indexes of 0 or more.
     */
    public final ArrayList getRegionList(int index) {
        ArrayList result = new ArrayList();
        if (cityList != null && index < cityList.size()) {
            Area area = (Area) cityList.get(index);
            result = area.getRegions();
        }
        return result;
    }

    /**
     * Builds the profile body from the stored profile and the editable fields, then posts it to
     * "member/profile". Without a stored profile nothing is sent.
     */
    public final void submitProfile() {
        Context context = getContext();
        if (profile == null) return;
        // The type is 1 in default mode; login mode copies the profile's "type" value, which
        // optInt turns into 0 when absent.
        int type = 1;
        if (pageType == PAGE_TYPE_LOGIN) {
            type = profile.json.optInt("type");
        }

        String cardNo = "";
        JSONObject json = profile.json;
        if (json != null && !json.isNull("cardNo")) {
            cardNo = json.optString("cardNo", "");
        }

        // Name, phone and ID use the profile's values unless their edit field is enabled, in which
        // case the typed text is sent instead.
        String name = profile.getName();
        if (((EditText) views.nameEdit).isEnabled()) {
            name = ((EditText) views.nameEdit).getText().toString();
        }

        String phone = profile.getPhone();
        if (((EditText) views.phoneEdit).isEnabled()) {
            phone = ((EditText) views.phoneEdit).getText().toString();
        }

        String uId = profile.getUid();
        if (((EditText) views.uidEdit).isEnabled()) {
            uId = ((EditText) views.uidEdit).getText().toString();
        }

        // Likewise the birthday keeps the profile's stored string unless the date button is
        // enabled, in which case the chosen date is formatted with style 6.
        String birthday = "";
        if (json != null && !json.isNull("birthday")) {
            birthday = json.optString("birthday", "");
        }
        CustomSelDateBtn view = ((CustomSelDateBtn) views.birthdayBtn);
        if (view.enabled) {
            birthday = AppUtils.formatCalendar(view.getCalendar(), 6);
        }

        String email = ((EditText) views.emailEdit).getText().toString();
        String province = "";
        String city = "";
        String road = "";
        String address = "";
        String empNo = null;

        // City and region names are sent only when the stored indexes point inside the lists.
        // Otherwise both stay empty strings.
        if (cityList != null && selectedCityIndex >= 0 && selectedCityIndex < cityList.size()) {
            Area area = (Area) cityList.get(selectedCityIndex);
            if (area != null) {
                province = area.getName();
                ArrayList regions = area.getRegions();
                if (selectedRegionIndex >= 0 && selectedRegionIndex < regions.size()) {
                    RegionItem region = (RegionItem) regions.get(selectedRegionIndex);
                    city = region.getName();
                }
            }
        }

        // Splits the address into a road part and the rest. The road part ends after the last 路,
        // or after the last 街 or 段 when that lies further right than the 路 cut. For example,
        // "中山路一段12號" first cuts after 路 at 3 ("中山路"), then 段 ends at 5, so road is "中山路一段" and the
        // remaining address is "12號".
        address = ((EditText) views.addressEdit).getText().toString();
        String strTrim = "路";
        int i = address.contains(strTrim) ? address.lastIndexOf(strTrim) + 1 : -1;
        if (i > -1) road = address.substring(0, i);

        strTrim = "街";
        int aPos = address.contains(strTrim) ? address.lastIndexOf(strTrim) + 1 : -1;
        // The 街 and 段 cuts are both compared with the 路 position i, not with each other. A
        // matching 段 therefore replaces any 街 cut.
        if (aPos > i) road = address.substring(0, aPos);

        strTrim = "段";
        aPos = address.contains(strTrim) ? address.lastIndexOf(strTrim) + 1 : -1;
        if (aPos > i) road = address.substring(0, aPos);

        // Drops the road prefix; with no marker, road is empty and the whole text stays in
        // address.
        address = address.substring(road.length());

        // The employee number is read only in login mode and is added to the body only when
        // non-empty.
        if (pageType == PAGE_TYPE_LOGIN) {
            empNo = ((EditText) views.empNoEdit).getText().toString();
        }

        JSONObject requestJson = new JSONObject();
        // UserInfo wraps requestJson, so each putValue writes into the body sent below. The
        // picker's province goes under "city" and its second tier under "region".
        UserInfo ustInfo = new UserInfo(requestJson);
        ustInfo.putValue(cardNo, "cardNo");
        ustInfo.putValue(name, "name");
        ustInfo.putValue(phone, "phone");
        ustInfo.putValue(uId, "uid");
        ustInfo.putValue(birthday, "birthday");
        ustInfo.putValue(email, "email");
        ustInfo.putValue(province, "city");
        ustInfo.putValue(city, "region");
        ustInfo.putValue(road, "road");
        ustInfo.putValue(address, "address");
        ustInfo.putValue(type, "type");
        if (!TextUtils.isEmpty(empNo)) {
            ustInfo.putValue(empNo, "empNo");
        }
        // handleErrorResponse handles the reply for this path in its encrypted-request branch.
        ApiRequest request = AppUtils.createPostRequest(context,
                "member/profile", requestJson, true, null);
        handleResponse(request);
    }

    /**
     * Loads a profile into the form and sets which fields stay editable. Name and ID are editable
     * only when the profile lacks them, and the birthday only when it cannot be parsed.
     */
    public final void fillProfile(UserInfo info) {
        ((IncludeProgressBinding) views.progress).root.setVisibility(View.GONE);
        if (info == null) return;
        JSONObject json = info.json;
        ((ScrollView) views.contentScroll).setVisibility(View.VISIBLE);
        String name = info.getName();
        if (TextUtils.isEmpty(name)) {
            ((EditText) views.nameEdit).setEnabled(true);
        } else {
            ((EditText) views.nameEdit).setText(name);
        }
        String phone = info.getPhone();
        ((EditText) views.phoneEdit).setText(phone);
        ((EditText) views.phoneEdit).setTransformationMethod(new MaskTransformation(6));

        if (TextUtils.isEmpty(info.getUid())) {
            ((EditText) views.uidEdit).setEnabled(true);
        } else {
            ((EditText) views.uidEdit).setText(info.getUid());
            ((EditText) views.uidEdit).setTransformationMethod(new MaskTransformation(7));
        }

        String s = "";
        if (json != null && !json.isNull("birthday")) {
            s = json.optString("birthday", "");
        }
        // A birthday that parses locks the date button and shows the date formatted with style 6.
        // Otherwise the button stays editable with a preset date.
        Calendar c = AppUtils.parseDate(s, 6);
        if (c != null) {
            ((CustomSelDateBtn) views.birthdayBtn).setEnabled(false);
            ((CustomSelDateBtn) views.birthdayBtn).setSelDate(c);
            ((CustomSelDateBtn) views.birthdayBtn).setText(AppUtils.formatCalendar(c, 6));
        } else {
            // The preset date is this year minus 40 on day 15 of Calendar.MONTH 6, which is July
            // since months count from 0.
            c = Calendar.getInstance();
            c.add(Calendar.YEAR, -40);
            c.set(Calendar.MONTH, 6);
            c.set(Calendar.DATE, 15);
            ((CustomSelDateBtn) views.birthdayBtn).setEnabled(true);
            ((CustomSelDateBtn) views.birthdayBtn).setSelDate(c);
        }

        s = "";
        if (json != null && !json.isNull("email")) {
            s = json.optString("email", "");
        }
        ((EditText) views.emailEdit).setText(s);

        s = "";
        if (json != null && !json.isNull("city")) {
            s = json.optString("city", "");
        }
        // The profile's city is matched to cityList by name, ignoring case. A name with no match,
        // or a null list, falls back to index 0.
        if (!TextUtils.isEmpty(s)) {
            selectedCityIndex = 0;
            if (cityList != null) {
                for (int i = 0; i < cityList.size(); i++) {
                    Area item = (Area) cityList.get(i);
                    if (item.getName().compareToIgnoreCase(s) == 0) {
                        selectedCityIndex = i;
                        break;
                    }
                }
            }
            ((Custom2ItemSelectBtn) views.citySelectBtn).setTier1SelIdx(selectedCityIndex);
            s = "";
            if (json != null && !json.isNull("region")) {
                s = json.optString("region", "");
            }
            // The region is looked up only when a city name was present, and only within the
            // selected city's regions. A region with no match falls back to index 0.
            if (!TextUtils.isEmpty(s)) {
                selectedRegionIndex = 0;
                ArrayList regions = getRegionList(selectedCityIndex);
                for (int i = 0; i < regions.size(); i++) {
                    Object obj = regions.get(i);
                    RegionItem region = (RegionItem) obj;
                    if (region.getName().compareToIgnoreCase(s) == 0) {
                        selectedRegionIndex = i;
                        break;
                    }
                }
                ((Custom2ItemSelectBtn) views.citySelectBtn).setTier2SelIdx(selectedRegionIndex);
            }
        }

        s = "";
        if (json != null && !json.isNull("road")) {
            s = json.optString("road", "");
        }
        String addres = "";
        if (json != null && !json.isNull("address")) {
            addres = json.optString("address", "");
        }
        // Joins road and address back into one string, undoing the split done in submitProfile.
        addres = s + addres;
        ((EditText) views.addressEdit).setText(addres);
    }

    /**
     * Before any request the spinner is shown and the form is hidden.
     */
    @Override
    public final void onRequestStart(ApiRequest request) {
        ((IncludeProgressBinding) views.progress).root.setVisibility(View.VISIBLE);
        ((ScrollView) views.contentScroll).setVisibility(View.GONE);
    }

    /**
     * Only the spinner is hidden here; the form becomes visible again only when fillProfile runs.
     */
    @Override
    public final void onRequestEnd(ApiRequest request) {
        ((IncludeProgressBinding) views.progress).root.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        // Checks run in order and stop at the first failure: name, phone, ID number, birthday,
        // city/region, then address. Only the first message is shown.
        if (v.getId() == R.id.btnOK) {
            String alertMessage = "";
            // Fields that are disabled because the profile already holds their value are not
            // checked.
            if (((EditText) views.nameEdit).isEnabled()) {
                String name = ((EditText) views.nameEdit).getText().toString();
                name = name.trim();
                if (TextUtils.isEmpty(name)) {
                    alertMessage = getString(R.string.member_profile_name_alert);
                }
            }

            if (TextUtils.isEmpty(alertMessage)) {
                if (((EditText) views.phoneEdit).isEnabled()) {
                    String phone = ((EditText) views.phoneEdit).getText().toString();
                    phone = phone.trim();
                    if (TextUtils.isEmpty(phone)) {
                        alertMessage = getString(R.string.member_profile_phone_alert);
                    } else if (!isValidPhone(phone, false)) {
                        alertMessage = getString(R.string.member_profile_phone_invalid);
                    }
                }
            }

            if (TextUtils.isEmpty(alertMessage)) {
                if (((EditText) views.uidEdit).isEnabled()) {
                    String uid = ((EditText) views.uidEdit).getText().toString();
                    uid = uid.trim();
                    if (TextUtils.isEmpty(uid)) {
                        alertMessage = getString(R.string.member_profile_id_no_alert);
                    } else if (uid.length() != getResources().getInteger(R.integer.edit_idnumber_max)) {
                        alertMessage = getString(R.string.member_profile_id_no_invalid);
                    }
                }
            }

            if (TextUtils.isEmpty(alertMessage)) {
                CustomSelDateBtn view = (CustomSelDateBtn) views.birthdayBtn;
                if(view.enabled) {
                    // An editable birthday passes only when a date has been chosen and the date
                    // label shows text.
                    if(view.selDate == null || view.binding.tvSelDate.getText().length() <= 0) {
                        alertMessage = getString(R.string.member_profile_birthday_alert);
                    }
                }
            }

            if (TextUtils.isEmpty(alertMessage)) {
                Custom2ItemSelectBtn btn = (Custom2ItemSelectBtn) views.citySelectBtn;
                RegionItem firstIDName = btn.getTier1IDName();
                RegionItem secondIDName = btn.getTier2IDName();
                // Both picker tiers need a selected item with a non-empty id before the address is
                // checked.
                if (firstIDName == null || secondIDName == null ||
                        TextUtils.isEmpty(firstIDName.getId()) || TextUtils.isEmpty(secondIDName.getId())) {
                    // The missing city/region alert reuses the picker's title string as its
                    // message.
                    alertMessage = getString(R.string.member_profile_city_region);
                } else {
                    String address = ((EditText) views.addressEdit).getText().toString();
                    address = address.trim();
                    if (TextUtils.isEmpty(address)) {
                        alertMessage = getString(R.string.member_profile_address_invalid);
                    }
                }
            }

            if (TextUtils.isEmpty(alertMessage)) {
                // A changed phone number, compared trimmed and case-insensitively with the profile
                // value, is first verified in ForgetSolneNixActivity. The submit then happens in
                // onActivityResult.
                boolean needDoubleCheck = false;
                // In login mode the phone is disabled, so that mode never needs the phone check.
                if (((EditText) views.phoneEdit).isEnabled()) {
                    String phone = ((EditText) views.phoneEdit).getText().toString();
                    phone = phone.trim();
                    if (profile.getPhone().compareToIgnoreCase(phone) != 0) {
                        needDoubleCheck = true;
                    }
                }

                if (needDoubleCheck) {
                    String phone = ((EditText) views.phoneEdit).getText().toString();
                    phone = phone.trim();

                    // The check activity gets act type 1 and the trimmed new phone. A RESULT_OK
                    // reply with REQ_CODE_CHECK_FORGET leads to submitProfile through
                    // onActivityResult.
                    Intent intent = new Intent(getActivity(), ForgetSolneNixActivity.class);
                    intent.putExtra("BUNDLE_KEY_ACT_TYPE", 1);
                    intent.putExtra("BUNDLE_KEY_PHONE", phone);
                    startActivityForResult(intent, REQ_CODE_CHECK_FORGET);
                } else {
                    submitProfile();
                }
            } else {
                AppUtils.showSimpleDialog(getContext(), alertMessage);
            }
        }
    }

    /**
     * Handles replies only after the base handler returns true. A false from the base returns
     * false at once, and otherwise the method returns true.
     */
    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        if (!super.handleErrorResponse(response)) return false;
        // Only replies for the "member/profile" path are handled here, split by whether the
        // request reports itself as plain or encrypted.
        if (((String) ((ApiRequest) response.request).path).compareToIgnoreCase("member/profile") == 0) {
            ApiRequest request = (ApiRequest) response.request;
            ButtonClickHandler handler = this.clickHandler1;
            // A plain reply loads the profile: an invalid token shows a dialog with clickHandler1,
            // an error shows the message, and success replaces profile and refills the form.
            if (request.isPlain()) {
                if (response.isTokenInvalid()) {
                    setShowDialog((String) response.message, handler);
                } else if (!response.isSuccess()) {
                    AppUtils.showSimpleDialog(getContext(), (String) response.message);
                } else {
                    profile = new UserInfo(response.getData());
                    fillProfile(profile);
                }
            } else if (request.isEncryptedRequest()) {
                if (response.isTokenInvalid()) {
                    setShowDialog((String) response.message, handler);
                } else if (response.code == 9112) {
                    UserSession.getInstance().clearSession();
                    AppUtils.showAlertDialog(getContext(), (String) response.message, retryListener);
                } else if (!response.isSuccess()) {
                    AppUtils.showSimpleDialog(getContext(), (String) response.message);
                } else {
                    //更新基本資料成功
                    if (pageType == PAGE_TYPE_LOGIN) {
                        // After a login-mode save, the token, cardNo and appId come from the
                        // bind-card JSON, and cardNoLong from this reply. A missing or null key
                        // leaves that value empty.
                        JSONObject json = response.getData();
                        UserSession session = UserSession.getInstance();
                        Context context = this.getContext();

                        String token = "";
                        if (bindCard.json != null && !bindCard.json.isNull("token")) {
                            token = bindCard.json.optString("token", "");
                        }
                        String cardNo = "";
                        if (bindCard.json != null && !bindCard.json.isNull("cardNo")) {
                            cardNo = bindCard.json.optString("cardNo", "");
                        }
                        String cardNoLong = "";
                        if (json != null && !json.isNull("cardNoLong")) {
                            cardNoLong = json.optString("cardNoLong", "");
                        }

                        String appId = "";
                        if (bindCard.json != null && !bindCard.json.isNull("appId")) {
                            appId = bindCard.json.optString("appId", "");
                        }
                        AppUtils.logDebug("[登入][CardNo]" + cardNo + "[CardNoLong]" + cardNoLong + "[AppId]" + appId);
                        // The credentials are saved before the FCM token update and the analytics
                        // user id, which run on the session just stored.
                        session.saveCredentials(token, cardNo, cardNoLong, appId);
                        session.updateFcmToken(context);
                        AppUtils.setAnalyticsUserId();

                        // BindDoneFragment gets the same entry name and is shown through the
                        // parent's fragmentStack. This requires the parent fragment to be a
                        // RootFragment.
                        Bundle bundle = new Bundle();
                        bundle.putString(ARG_ENTRY_NAME, entryName);
                        BindDoneFragment fragment = new BindDoneFragment();
                        fragment.setArguments(bundle);
                        ((RootFragment) getParentFragment()).fragmentStack.showRootFragment(fragment);
                    } else {
                        // A save in default mode only goes back, using action 3.
                        handleBackAction(3);
                    }
                }
            }
        }
        // A reply on another path still returns true once the base handler has accepted it.
        return true;
    }
}
