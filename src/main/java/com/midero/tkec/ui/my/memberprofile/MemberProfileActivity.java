/*
 * Shows MemberProfileFragment, looked up by its class name, as this activity's content.
 */
package com.midero.tkec.ui.my.memberprofile;

import app.base.BaseActivity;

public class MemberProfileActivity extends BaseActivity
{
	@Override
	public final void setupLayout()
	{
		showFragmentByName(MemberProfileFragment.class.getName());
	}
}
