/*
 * Binds CardAddActivity's five input fields and its clear button from the activity's view tree.
 * Clicks on the clear and save buttons are forwarded to the activity's onClick. unbind reverses
 * this once; a second call throws.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.library.BandCardEditText;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.LabelEditText;

public class CardAddActivity_ViewBinding implements Unbinder {
	private CardAddActivity target;

	private View viewIbBankClear;
	private View viewBtnSave;

	@UiThread
	public CardAddActivity_ViewBinding(CardAddActivity target) {
		// Searches from the decor view, so the activity's content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CardAddActivity_ViewBinding(final CardAddActivity target, View source) {
		this.target = target;

		View view;
		target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", LabelEditText.class);
		target.etBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBankNum'", BandCardEditText.class);
		target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", LabelEditText.class);
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", LabelEditText.class);
		target.etID = Utils.findRequiredViewAsType(source, R.id.et_ID, "field 'etID'", LabelEditText.class);
		// The clear button is both a field and a click target, so it is looked up once; the
		// description covers both uses in the error raised if the id is missing.
		view = Utils.findRequiredView(source, R.id.ib_bank_clear, "field 'ibClear' and method 'onClick'");
		// castView throws if the view found under this id is not an ImageButton.
		target.ibClear = Utils.castView(view, R.id.ib_bank_clear, "field 'ibClear'", ImageButton.class);
		viewIbBankClear = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
		viewBtnSave = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		CardAddActivity target = this.target;
		// Single-use guard: unbind after a previous unbind throws rather than failing on null view
		// fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etBankName = null;
		target.etBankNum = null;
		target.etName = null;
		target.etPhone = null;
		target.etID = null;
		target.ibClear = null;

		// Detaching the listeners stops the views from keeping the activity reachable through the
		// captured target.
		viewIbBankClear.setOnClickListener(null);
		viewIbBankClear = null;
		viewBtnSave.setOnClickListener(null);
		viewBtnSave = null;
	}
}
