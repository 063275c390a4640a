/*
 * Collects a bank name, card number, holder name, phone and ID number and submits them to
 * DrawMoneyApi.addBankCard. setUpView limits what each field accepts. It also shows the card
 * field's clear button only while that field is focused and non-empty. save checks locally that no
 * field is blank, shows a progress indicator and posts the fields as a string map. On success the
 * activity finishes with RESULT_OK; on error only the indicator is hidden.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.ToastUtil;
import com.example.library.BandCardEditText;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.widget.LabelEditText;

/**
 * 绑定银行卡
 *
 */
public class CardAddActivity extends BaseActivity4LoverFund {

	@BindView(R.id.et_bank_name)
	LabelEditText etBankName;

	@BindView(R.id.et_bank_num)
	BandCardEditText etBankNum;

	@BindView(R.id.et_name)
	LabelEditText etName;

	@BindView(R.id.et_phone)
	LabelEditText etPhone;

	@BindView(R.id.et_ID)
	LabelEditText etID;

	@BindView(R.id.ib_bank_clear)
	ImageButton ibClear;

	@Override protected void setUpContentView() {
		setContentViewWithRightIcon(R.layout.activity_card_add, R.string.add_card, R.string.none,
				R.drawable.question_big_icon);
	}

	@Override protected void setUpView() {
		etID.setCapWordsInputType();
		etPhone.setNumericInputType();
		etBankNum.setKeyListener(DigitsKeyListener.getInstance("1234567890"));//设置只能输入数字
		etBankNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View view, boolean b) {
				//hide the clear button when the card number is empty or focus is lost
				updateClearButtonVisibility(view, b);
			}
		});
		etBankNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Runs on every edit without checking focus, and reads getBankCardText rather than
				// the raw Editable.
				if (etBankNum.getBankCardText().length() == 0) {
					ibClear.setVisibility(View.GONE);
				} else {
					ibClear.setVisibility(View.VISIBLE);
				}
			}
		});

		etID.setInputType("Xx1234567890");
	}

	/**
	 * The editText parameter is not read. Example: a focused but empty field gives GONE, and so
	 * does a filled field losing focus; only a focused, non-empty field gives VISIBLE.
	 */
	final void updateClearButtonVisibility(View editText, boolean gainFocus) {
		if (etBankNum.getBankCardText().length() == 0 || !gainFocus) {
			ibClear.setVisibility(View.GONE);
		} else {
			ibClear.setVisibility(View.VISIBLE);
		}
	}

	@Override protected void setUpData() {

	}

	@Override
	protected void onRightClick() {
		super.onRightClick();
		// Opens CommonWebActivity with an integer "title" extra after the base handler has run.
		Intent intent = new Intent(this, CommonWebActivity.class);
		intent.putExtra("title", 2);
		JumpManager.startActivityWithIntent(this, intent);
	}

	@OnClick({R.id.ib_bank_clear, R.id.btn_save})
	public void onClick(View view) {
		// One method handles both bound buttons, so the action is chosen by view id.
		switch (view.getId()) {
			case R.id.ib_bank_clear:
				// Clearing the text also fires afterTextChanged, which hides the clear button.
				etBankNum.setText("");
				break;
			case R.id.btn_save:
				save();
				break;
		}
	}

	protected void save() {
		// The indicator is shown before validation, so the early-return path below must hide it
		// again.
		handProgressbar(true);

		String bankName = etBankName.getDetailText().toString().trim();//银行名称
		String bankNum = etBankNum.getBankCardText();//银行卡号

		String phoneNum = etPhone.getDetailText().toString().trim();//手机号
		String name = etName.getDetailText().toString().trim();//姓名
		String idNum = etID.getDetailText().toString().trim();//身份证

		// If any one field is blank after trimming, a toast is shown and nothing is sent.
		if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankNum)
				|| TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(name)
				|| TextUtils.isEmpty(idNum)) {
			ToastUtil.showToast(this, "请完善信息");
			handProgressbar(false);
			return;
		}

		HashMap<String, String> map = new HashMap<>();
		// Map keys are the request field names the addBankCard call sends.
		map.put("bank_card", bankNum);
		map.put("bank_name", bankName);
		map.put("bank_mobile", phoneNum);
		map.put("real_name", name);
		map.put("identity_card", idNum);

		// The request runs on an IO thread, and callbacks come back on the main thread so they can
		// show toasts and finish the activity.
		ApiFactory.getInstance().createService(DrawMoneyApi.class)
				.addBankCard(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver<JsonElement>() {
					@Override
					public void onSuccess(JsonElement response) {
						// Uses the application context because the activity finishes right after
						// the toast is shown.
						ToastUtil.showToast(getApplication(), "保存成功");
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onError(int code) {
						// The entered values are kept, so the user can correct them and save
						// again.
						handProgressbar(false);
					}
				});
	}
}
