package com.midero.tkec.ui.my.bindcard;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.RootFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.my.memberprofile.MemberProfileFragment;

import request.ApiRequest;

import api.ApiResponse;

import app.binding.ForgetSolneNixBinding;

import app.cardcode.UserSession;

import app.json.ExtraDataInfo;
import app.json.UserInfo;

import org.json.JSONObject;

import app.util.AppUtils;

import action.RetryListener;

import app.callback.CodeCountDownTimer;

/**
 * Second and final step of the card-binding flow:
 * requests a verification code and, on success, submits the binding via
 * {@code member/bindCard} with the received code token.
 * <p>
 * Flow:
 * <ol>
 *   <li>Fragment creation → {@link #sendVerifyCode()} fires a request to
 *       {@code system/sendCode}.</li>
 *   <li>The user enters the verification code → "OK" calls {@code member/bindCard}.</li>
 *   <li>After a successful bind, the returned token is stored and
 *       {@link MemberProfileFragment} is pushed.</li>
 * </ol>
 */
public class SendCodeFragment extends BaseFragment
{
	/**
	 * Set in onCreateView before sendVerifyCode runs. sendVerifyCode dereferences it, so that call
	 * must come after binding is assigned.
	 */
	public ForgetSolneNixBinding binding = null;
	
	// Profile from the checkCard response (phone + name)
	public UserInfo profile = null;
	/**
	 * Stays "" unless the arguments carry the key. Passed on to MemberProfileFragment after a
	 * successful bind.
	 */
	public String entryName = "";

	// Active countdown timer for the resend-code button
	public CountDownTimer countDownTimer = null;

	// Extra data returned by the sendCode call, containing the code token and countdown
	public ExtraDataInfo codeInfo = null;

	/**
	 * Inflates the fragment layout, parses the profile JSON and entry name from
	 * the arguments, initialises the toolbar, and immediately fires a
	 * {@code system/sendCode} request.
	 * Returns null if savedInstanceState is non-null (activity recreation).
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());

		if (savedInstanceState != null)
			return null;

		// An empty or missing profile string leaves profile null. Then no code is requested and OK
		// never submits.
		BaseBundle arguments = getArguments();
		if(arguments != null) {
			String profileString = arguments.getString("BUNDLE_KEY_PROFILE", "");
			if(!TextUtils.isEmpty(profileString))
				this.profile = new UserInfo(profileString);
			entryName = arguments.getString("BUNDLE_KEY_ENTRY_NAME", "");
		}		

		View view = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_send_code, container, false);

		// Look up every required child view; the first missing one is reported below
		int missingId = com.tkec.kuai3c.R.id.btnOK;
		Button btnOK = (Button) c.c(view, com.tkec.kuai3c.R.id.btnOK);
		if (btnOK != null) {
			missingId = com.tkec.kuai3c.R.id.btnReSend;
			Button btnReSend = (Button) c.c(view, com.tkec.kuai3c.R.id.btnReSend);
			if (btnReSend != null) {
				missingId = com.tkec.kuai3c.R.id.etVerifyCode;
				EditText etVerifyCode = (EditText) c.c(view, com.tkec.kuai3c.R.id.etVerifyCode);
				if (etVerifyCode != null) {
					missingId = com.tkec.kuai3c.R.id.toolbar;
					Toolbar toolbar = (Toolbar) c.c(view, com.tkec.kuai3c.R.id.toolbar);
					if (toolbar != null) {
						missingId = com.tkec.kuai3c.R.id.tvNote;
						TextView tvNote = (TextView) c.c(view, com.tkec.kuai3c.R.id.tvNote);
						if (tvNote != null) {
							LinearLayout root = (LinearLayout) view;
							binding = new ForgetSolneNixBinding(btnOK, btnReSend, etVerifyCode, toolbar, tvNote);

							setupToolbar(toolbar, 1);
							setBackTitle("");
							setRightIconFirst("", 2);
							setTitle(getString(com.tkec.kuai3c.R.string.send_code_title));
							
							binding.btnReSend.setOnClickListener(this);
							binding.btnOK.setOnClickListener(this);
							
							// Must follow the binding assignment, because sendVerifyCode disables
							// binding.btnOK.
							sendVerifyCode();

							return view;
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	/**
	 * Cancels any running {@link #countDownTimer}.
	 */
	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();

		// Stop the running countdown timer
		if(countDownTimer != null)
			countDownTimer.cancel();
	}

	/**
	 * Action 2 navigates back; all others are delegated to super.
	 */
	@Override
	public final void handleBackAction(int which)
	{
		switch(which) {
		case 2:
			((RootFragment) getParentFragment()).fragmentStack.popFragment();
			break;
		
		default:
			super.handleBackAction(which);
			break;
		}
	}

	/**
	 * Fires a {@code system/sendCode} request using the phone number from {@link #profile}.
	 * Disables the OK button while waiting for the code and clears the
	 * previous {@link #codeInfo} so stale tokens are discarded.
	 */
	public final void sendVerifyCode()
	{
		Context context = getContext();
		// Clearing codeInfo means OK cannot submit with an old token. Submission waits for a new
		// sendCode success.
		codeInfo = null;

		// OK is re-enabled only when sendCode succeeds. With a null profile it stays disabled.
		binding.btnOK.setEnabled(false);

		if(profile != null) {
			String phone = profile.getPhone();
			JSONObject body = AppUtils.createPhoneTokenBody(phone);
			ApiRequest request = AppUtils.createPostRequest(context, "system/sendCode", body, true, null);
			handleResponse(request);
		}
	}

	/**
	 * Handles button clicks:
	 * <ul>
	 *   <li>btnReSend – re-fires {@link #sendVerifyCode()}.</li>
	 *   <li>btnOK – validates the entered code (must not be empty; must have exactly
	 *       {@code edit_verify_code_max} characters), then builds the
	 *       {@code member/bindCard} JSON body and fires the request.</li>
	 * </ul>
	 */
	@Override
	public final void onClick(View view)
	{
		int viewId = view.getId();
		if(viewId == com.tkec.kuai3c.R.id.btnReSend)
		{
			sendVerifyCode();
		}
		else if(viewId == com.tkec.kuai3c.R.id.btnOK)
		{
			// The keyboard is hidden before any error dialog or request, so it does not cover the
			// result.
			InputMethodManager manager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			
			String info = "";
			
			String verifyCode = binding.etVerifyCode.getText().toString().trim(); 
			if(TextUtils.isEmpty(verifyCode))
				info = getString(com.tkec.kuai3c.R.string.send_code_verify_hint);
			else if(verifyCode.length() != getResources().getInteger(com.tkec.kuai3c.R.integer.edit_verify_code_max))
				info = getString(com.tkec.kuai3c.R.string.send_code_verify_error_length);

			// Shows only the first error and stops before any request is built.
			if(!TextUtils.isEmpty(info))
			{
				AppUtils.showSimpleDialog(getContext(), info);
				return;
			}
			
			Context context = getContext();
			JSONObject body = null;
			String verifyCode2 = binding.etVerifyCode.getText().toString().trim();
			// Without a profile or a received code token, nothing is sent and no message is shown.
			if(profile != null && codeInfo != null) {
				String phone = profile.getPhone();
				String name = profile.getName();
				String idnumber = "";
				// isNull is true for a missing key and for JSON null, so both give "" instead of
				// the text "null".
				if(profile.json != null && !profile.json.isNull("cardNo")) {
					idnumber = profile.json.optString("cardNo", "");
				}

				String codeToken = "";
				if(codeInfo.json != null && !codeInfo.json.isNull("codeToken")) {
					codeToken = codeInfo.json.optString("codeToken", "");
				}					

				body = new JSONObject();
				// A failure in put is only logged. The request below is still sent with the fields
				// added so far.
				try {
					body.put("phone", phone);
					body.put("name", name);
					body.put("cardNo", idnumber);
					body.put("deviceId", AppUtils.getAndroidId(context));
					body.put("codeToken", codeToken);
					body.put("code", verifyCode2);
				} catch (Exception e) {
					e.printStackTrace();
				}
	
				ApiRequest request = AppUtils.createPostRequest(context, "member/bindCard", body, true, null);
				handleResponse(request);
			}
		}
	}

	/**
	 * Handles responses for two API paths:
	 *
	 * <p><b>system/sendCode</b>:
	 * <ul>
	 *   <li>Success – stores the returned {@link ExtraDataInfo} in {@link #codeInfo},
	 *       re-enables the OK button, disables the resend button, and starts a
	 *       {@link CodeCountDownTimer} for the {@code countdown} seconds
	 *       returned by the server.</li>
	 *   <li>Failure – displays a simple error dialog.</li>
	 * </ul>
	 *
	 * <p><b>member/bindCard</b>:
	 * <ul>
	 *   <li>Success – reads the token from the response JSON, stores it in
	 *       {@link UserSession}, then pushes {@link MemberProfileFragment}
	 *       with the bindCard response.</li>
	 *   <li>Error 9001 – alert dialog with {@link #bindErrorRetryListener}.</li>
	 *   <li>Error 9002 – alert dialog with {@link #sendErrorRetryListener}.</li>
	 *   <li>All other failures – simple error dialog.</li>
	 * </ul>
	 */
	@Override
	public final boolean handleErrorResponse(ApiResponse apiResponse)
	{		
		if (!super.handleErrorResponse(apiResponse))
			return false;

		ApiRequest request = (ApiRequest)apiResponse.request;
		String path = (String)request.path;
		// The paths are compared ignoring case. Responses for any other path are accepted and
		// ignored.
		if(path.compareToIgnoreCase("system/sendCode") == 0)
		{
			if(apiResponse.isSuccess())
			{
				codeInfo = new ExtraDataInfo(apiResponse.getData(), 4);
				binding.btnOK.setEnabled(true);

				// A missing or null countdown gives 0, so the timer below is created with 0 ms.
				int countdown = 0;
				if(codeInfo.json != null && !codeInfo.json.isNull("countdown")) {
					countdown = codeInfo.json.optInt("countdown", 0);
				}	
				
				binding.btnReSend.setEnabled(false);
				
				// Start a countdown timer for the resend button (server returns seconds)
				if(countDownTimer != null)
					countDownTimer.cancel();
				// Seconds become milliseconds as a long. For example, 60 becomes 60000L, and large
				// values cannot overflow int.
				countDownTimer = new CodeCountDownTimer(this, countdown * 1000L, 3);
				countDownTimer.start();
			}
			else
			{
				// Error showing dialog
				AppUtils.showSimpleDialog(getContext(), (String)apiResponse.message);
			}
		}
		else if(path.compareToIgnoreCase("member/bindCard") == 0)
		{
			if(apiResponse.isSuccess())
			{
				JSONObject jsonBindCard = apiResponse.getData();

				// Store the newly issued token in the user session
				String token = "";
				// A missing or null token is stored as "", which still replaces any earlier
				// session token.
				if(jsonBindCard != null && !jsonBindCard.isNull("token")) {
					token = jsonBindCard.optString("token", "");
				}	
				UserSession.getInstance().accessToken = token;

				// Navigate to the member profile page (MemberProfileFragment).
				String entryName = this.entryName;
				UserInfo profileExtra = this.profile;
		    	Bundle bundle = new Bundle();
		    	bundle.putString("BUNDLE_KEY_ENTRY_NAME", entryName);
		    	bundle.putInt("BUNDLE_KEY_PAGE_TYPE", 1);
		    	// profile is non-null here, because bindCard is only sent when profile != null.
		    	bundle.putString("BUNDLE_KEY_PROFILE", profileExtra.toString());
		    	// Gets "" when the response has no JSON body.
		    	bundle.putString("BUNDLE_KEY_BINDCARD", jsonBindCard != null ? jsonBindCard.toString() : "");

		    	MemberProfileFragment fragment = new MemberProfileFragment();
		    	fragment.setArguments(bundle);
				((RootFragment) getParentFragment()).fragmentStack.showFragment(fragment);
			} 
			else
			{
				// bindCard Error showing dialog
				if(apiResponse.code == 9001)
					AppUtils.showAlertDialog(getContext(), (String)apiResponse.message, bindErrorRetryListener);
				else if(apiResponse.code == 9002)
					AppUtils.showAlertDialog(getContext(), (String)apiResponse.message, sendErrorRetryListener);
				else
					AppUtils.showSimpleDialog(getContext(), (String)apiResponse.message);					
			}
		}

		return true;
	}

	/**
	 * Dialog listener used for error code 9001.
	 */
	public final RetryListener bindErrorRetryListener = new RetryListener(this, 0);

	/**
	 * Dialog listener used for error code 9002.
	 */
	public final RetryListener sendErrorRetryListener = new RetryListener(this, 1);	
}
