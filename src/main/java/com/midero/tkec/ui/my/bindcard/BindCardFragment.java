package com.midero.tkec.ui.my.bindcard;

import app.json.UserInfo;
import binding.BindCardBinding;

import app.util.AppUtils;
import app.util.ClickAction;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.RootFragment;
import com.midero.tkec.ui.base.Toolbar;

import request.ApiRequest;

import api.ApiResponse;
import network.IconClickListener;

import callback.AddressTextWatcher;
import callbacks.ActionCallback;

import listener.SearchListener;

import org.json.JSONObject;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * First step of the card-binding flow.
 * <p>
 * Shows a card-number input, a phone input and an ID-number input.
 * Sends a "member/checkCard" request to validate, then navigates to
 * {@link SendCodeFragment} on success.
 */
public class BindCardFragment extends BaseFragment
{
	/**
	 * Stays null until onCreateView has found every required view. It also stays null when
	 * onCreateView returns early on recreation.
	 */
	public BindCardBinding binding = null; 

	/* Account type sent with member/checkCard:
	 * 2 additionally requires the ID number */
	public int accountType = 1;

	/**
	 * Stays "" unless the arguments carry the key. Passed unchanged to SendCodeFragment when
	 * checkCard succeeds.
	 */
	public String entryName = "";

	/**
	 * Inflates the fragment layout, initialises the toolbar, wires up the
	 * button click listener, and configures the ID-number filter chain.
	 * Returns null if savedInstanceState is non-null (activity recreation).
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());

		// After recreation no view is built, so no binding, filters or listeners are set up for
		// this instance.
		if (savedInstanceState != null)
			return null;

		View view = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_bind_card, container, false);

		// Look up every required child view; the first missing one is reported below
		int missingId = com.tkec.kuai3c.R.id.btnOK;
		// missingId is set before each lookup, so the exception below names the first absent view.
		// Keep each assignment paired with its lookup.
		Button btnOK = (Button) c.c(view, com.tkec.kuai3c.R.id.btnOK);
		if (btnOK != null) {
			missingId = com.tkec.kuai3c.R.id.etCardNo;
			EditText etCardNo = (EditText) c.c(view, com.tkec.kuai3c.R.id.etCardNo);
			if (etCardNo != null) {
				missingId = com.tkec.kuai3c.R.id.etPhone;
				EditText etPhone = (EditText) c.c(view, com.tkec.kuai3c.R.id.etPhone);
				if (etPhone != null) {
					missingId = com.tkec.kuai3c.R.id.etUid;
					EditText etIdNumber = (EditText) c.c(view, com.tkec.kuai3c.R.id.etUid);
					if (etIdNumber != null) {
						missingId = com.tkec.kuai3c.R.id.iconButton;
						ImageView iconButton = (ImageView) c.c(view, com.tkec.kuai3c.R.id.iconButton);
						if (iconButton != null) {
							missingId = com.tkec.kuai3c.R.id.llUid;
							LinearLayout llUid = (LinearLayout) c.c(view, com.tkec.kuai3c.R.id.llUid);
							if (llUid != null) {
								missingId = com.tkec.kuai3c.R.id.toolbar;
								Toolbar toolbar = (Toolbar) c.c(view, com.tkec.kuai3c.R.id.toolbar);
								if (toolbar != null) {
									missingId = com.tkec.kuai3c.R.id.tvCardNo;
									TextView tvCardNo = (TextView) c.c(view, com.tkec.kuai3c.R.id.tvCardNo);
									if (tvCardNo != null) {
										missingId = com.tkec.kuai3c.R.id.tvCardNoNote;
										// tvCardNoNote is only required to exist. It is not kept
										// in the binding.
										if ((TextView) c.c(view, com.tkec.kuai3c.R.id.tvCardNoNote) != null) {
											missingId = com.tkec.kuai3c.R.id.tvNote;
											TextView tvNote = (TextView) c.c(view, com.tkec.kuai3c.R.id.tvNote);
											if (tvNote != null) {
												LinearLayout root = (LinearLayout) view;
												binding = new BindCardBinding(btnOK, etCardNo, etPhone, etIdNumber, iconButton,
														llUid, toolbar, tvCardNo, tvNote);

												setupToolbar(toolbar, 1);
												setRightIconFirst("", 2);
												setTitle(getString(com.tkec.kuai3c.R.string.bind_card_title));

												// Entry name passed in the fragment arguments
												BaseBundle arguments = getArguments();
												// Without arguments, entryName keeps its default "".
												if(arguments != null)
													entryName = arguments.getString("BUNDLE_KEY_ENTRY_NAME", "");

												// ID-number input: uppercase all characters and limit to edit_idnumber_max length
												InputFilter filterAllCaps = new InputFilter.AllCaps();
												// The same resource caps typing here and sets the
												// exact length onClick demands for account type 2.
												// Changing it affects both.
												int length = getResources().getInteger(com.tkec.kuai3c.R.integer.edit_idnumber_max);
												InputFilter filterLength = new InputFilter.LengthFilter(length);
												((EditText) binding.etIdNumber).setFilters(new InputFilter[] {filterAllCaps, filterLength});

												((Button) binding.btnOK).setOnClickListener(this);

												// Watch changes to the card number
												((EditText) binding.etCardNo).addTextChangedListener(new AddressTextWatcher(2, this));

												((ImageView) binding.iconButton).setOnClickListener(new IconClickListener(9, this));

												return view;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null. getResourceName turns missingId into a
		// readable resource name.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	/**
	 * Handles click events for the OK button.
	 *
	 * Validation rules:
	 *
	 * <ul>
	 *   <li>Card number must not be empty (error: bind_card_no_invalid).</li>
	 *   <li>Phone must not be empty and must pass {@code isValidPhone}
	 *       (error: bind_card_phone_hint / bind_card_phone_invalid).</li>
	 *   <li><b>Account type 2</b> – the ID-number field is mandatory and must have exactly
	 *       {@code edit_idnumber_max} characters
	 *       (error: bind_card_id_number_hint / bind_card_id_number_invalid).</li>
	 * </ul>
	 *
	 * <p>When all validations pass, a request to {@code member/checkCard} is fired via
	 * {@link AppUtils#createPostRequest}. The request body is built by
	 * {@link AppUtils#createCardRequestBody}; account type 2 includes the ID-number field as a fifth parameter.
	 *
	 * <p>On the response side, {@link #onResponse} navigates to {@link SendCodeFragment}
	 * when the returned phone matches the typed phone, or shows a phone-mismatch dialog when they differ.
	 */
	@Override
	public final void onClick(View view)
	{		
		int viewId = view.getId();
		
		if(viewId == com.tkec.kuai3c.R.id.btnOK)
		{
			// info holds the first validation error. Each later check runs only while info is
			// still empty, so exactly one message is shown.
			String info = "";

			// Card number is required
			if(TextUtils.isEmpty(((EditText) binding.etCardNo).getText().toString().trim()))
				info = getString(com.tkec.kuai3c.R.string.bind_card_no_invalid);

			// Phone number is required and must be valid
			if(TextUtils.isEmpty(info))
			{
				// Values are trimmed, so input made only of spaces counts as empty.
				String phone = ((EditText) binding.etPhone).getText().toString().trim();
				if(TextUtils.isEmpty(phone))
					info = getString(com.tkec.kuai3c.R.string.bind_card_phone_hint);
				else if(!isValidPhone(phone, true))
					info = getString(com.tkec.kuai3c.R.string.bind_card_phone_invalid);
			}

			// Account type 2: validate the identity card number
			if(TextUtils.isEmpty(info) && accountType == 2)
			{
				String idnumber = ((EditText) binding.etIdNumber).getText().toString().trim();
				if(TextUtils.isEmpty(idnumber))
					info = getString(com.tkec.kuai3c.R.string.bind_card_id_number_hint);
				else if(idnumber.length() != getResources().getInteger(com.tkec.kuai3c.R.integer.edit_idnumber_max))
					info = getString(com.tkec.kuai3c.R.string.bind_card_id_number_invalid);
			}

			if(TextUtils.isEmpty(info))
			{
				// Build and fire the card check request
				Context context = getContext();
				// The fields are read again here. They hold the values just validated because this
				// all runs within the same click.
				String card = ((EditText) binding.etCardNo).getText().toString().trim(); 
				String phone = ((EditText) binding.etPhone).getText().toString().trim(); 
				String identity = "";
				// Both branches make the same calls. Outside type 2, identity is sent as "".
				if(accountType == 2) {
					// Account type 2: read the identity number from its dedicated field
					identity = ((EditText) binding.etIdNumber).getText().toString().trim();
					JSONObject body = AppUtils.createCardRequestBody(context, accountType, card, phone, identity);
					// The typed phone is given to the request. onResponse later reads it back from
					// request.data and compares it with the phone the server returns.
					ApiRequest request = AppUtils.createPostRequest(context, "member/checkCard", body, true, phone);
					handleResponse(request);
				} else {
					// Other account types: identity field is empty
					JSONObject body = AppUtils.createCardRequestBody(context, accountType, card, phone, identity);
					ApiRequest request = AppUtils.createPostRequest(context, "member/checkCard", body, true, phone);
					handleResponse(request);
				}				
			}
			else
				AppUtils.showSimpleDialog(getContext(), info);
		}
	}

	/**
	 * Handles the response from {@code member/checkCard}.
	 *
	 * On success, the server returns a profile whose phone field is compared with the
	 * user-typed phone. If they match, navigates to {@link SendCodeFragment};
	 * otherwise shows a phone-mismatch dialog.
	 * Error code 9104 shows an alert dialog with its own listener.
	 * All other failures display a simple alert dialog.
	 */
	@Override
	public final boolean handleErrorResponse(ApiResponse apiResponse)
	{
		// When the base class rejects the response, false is returned and nothing below runs.
		if (!super.handleErrorResponse(apiResponse))
			return false;

		String compareString;
		ApiRequest request = (ApiRequest)apiResponse.request;
		String path = (String)request.path;
		// compareToIgnoreCase returns 0 only on a case-insensitive match. Any other path skips the
		// switch and still returns true.
		switch(path.compareToIgnoreCase("member/checkCard")) {
		case 0:
			compareString = "";
			if(apiResponse.isSuccess())
			{
				// Parse the returned profile and tag it with the account type
				compareString = (String)request.tag; // phone typed by the user when the request was sent
				// The profile is tagged with accountType under "type" before it is passed on in
				// either branch.
				UserInfo profile = new UserInfo(apiResponse.getData());
				profile.putValue(accountType, "type");

				// The phones are compared ignoring case. A match leads to the code step; a
				// difference leads to the confirmation dialog.
				if(profile.getPhone().compareToIgnoreCase(compareString) == 0)
				{
					// Phone matches: proceed to the send-verification-code screen
					String entryName = this.entryName;
			    	Bundle bundle = new Bundle();
			    	bundle.putString("BUNDLE_KEY_ENTRY_NAME", entryName);
			    	// The profile travels as its string form. SendCodeFragment rebuilds it and
			    	// reads the phone, name and cardNo from it.
			    	bundle.putString("BUNDLE_KEY_PROFILE", profile.toString());

			    	SendCodeFragment sendCodeFragment = new SendCodeFragment();
			    	sendCodeFragment.setArguments(bundle);

					// SendCodeFragment is pushed only when J is a RootFragment. Otherwise a
					// successful check shows nothing further.
					Fragment rootFragment = getParentFragment();
					if(rootFragment instanceof RootFragment)
						((RootFragment)rootFragment).fragmentStack.showFragment(sendCodeFragment);
				}
				else
				{
					// Phone mismatch: store the typed phone in the profile and ask the user
					profile.putValue(compareString, "phone");
					AppUtils.showOkCancelDialog(getContext(), getString(com.tkec.kuai3c.R.string.bind_card_phone_diff), new ClickAction(phoneDiffListener, profile), AppUtils.defaultClickListener);
				}
			} 
			else
			{
				// Error code 9104 has its own dialog listener
				if(apiResponse.code == 9104)
					AppUtils.showAlertDialog(getContext(), (String)apiResponse.message, errorRetryListener);
				else
				{
					compareString = (String)apiResponse.message;
					AppUtils.showSimpleDialog(getContext(), compareString);
				}				
			}
			break;
		}
		
		// Returns true for every response the base class accepted, whatever its path.
		return true;
	}

	/**
	 * Listener attached to the phone-mismatch dialog together with the profile.
	 */
	public final SearchListener phoneDiffListener = new SearchListener(19, this);

	/**
	 * Listener for the alert dialog shown on error code 9104.
	 */
	public final ActionCallback errorRetryListener = new ActionCallback(4, this);
}
