/*
 * Shows a fixed confirmation screen after a withdrawal request, with a right-hand 完成 action;
 * leaving through that action or through Back reports RESULT_OK to the caller.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.support.v7.app.ActionBar;

import com.belrovio.util.StatusBarCompat;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;

/**
 * 申请提现完成
 */

public class ApplySuccessActivity extends BaseActivity4LoverFund {

	@Override protected void initEnv() {
		super.initEnv();

		StatusBarCompat.setStatusBar(this);
	}

	@Override protected void setUpContentView() {
		setContentViewWithHomeOption(R.layout.activity_apply_success, "申请成功", "完成", false);
	}

	@Override protected void setUpView() {
		//不需要显示返回本页
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
		}
	}

	@Override protected void setUpData() {

	}

	@Override protected void onRightClick() {
		setResult(RESULT_OK);
		// setResult has to run before finish, or the caller would not receive RESULT_OK.
		finish();
	}

	@Override public void onBackPressed() {
		// Set before super.onBackPressed, which finishes the activity, so Back reports success the
		// same way 完成 does.
		setResult(RESULT_OK);
		super.onBackPressed();
	}
}
