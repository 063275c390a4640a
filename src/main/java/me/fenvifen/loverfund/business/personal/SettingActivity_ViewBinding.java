/*
 * Connects a SettingActivity to its layout. The constructor looks up two views into the activity's
 * fields and attaches a click listener to six more views. Every one of those listeners forwards
 * the tapped view to the activity's single onClick, which has to tell them apart by view id.
 * unbind can run only once; it nulls the activity's fields and detaches all six listeners.
 */
package me.fenvifen.loverfund.business.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.fenvifen.loverfund.R;

public class SettingActivity_ViewBinding implements Unbinder {
	/**
	 * Holds the activity until unbind runs; null means the bindings are already cleared, which is
	 * how a second unbind call is detected.
	 */
	private SettingActivity target;

	/**
	 * These six views are kept only so unbind can remove their listeners later; they are not
	 * handed to the activity.
	 */
	private View viewTvPersonal;
	private View viewTvAboutUs;
	private View viewTvFeedback;
	private View viewCacheContainer;
	private View viewTvReset;
	private View viewBtnQuit;

	@UiThread
	public SettingActivity_ViewBinding(SettingActivity target) {
		// Searches from the window's decor view, so the activity's content view must already be
		// set or the required lookups below fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SettingActivity_ViewBinding(final SettingActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws, naming the field, if the id is missing or the view has
		// another type, so a layout mismatch shows up at bind time rather than as a later null.
		target.tvCatch = Utils.findRequiredViewAsType(source, R.id.tv_catch, "field 'tvCatch'", TextView.class);
		target.envSwitch = Utils.findRequiredViewAsType(source, R.id.env_switch, "field 'envSwitch'", RadioGroup.class);
		// One local variable is reused for each clickable view; each value is copied into its own
		// field before the next lookup overwrites it.
		view = Utils.findRequiredView(source, R.id.tv_personal, "method 'onClick'");
		viewTvPersonal = view;
		// The debouncing base class drops rapid repeated clicks before they reach doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onClick'");
		viewTvAboutUs = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
		viewTvFeedback = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.cache_container, "method 'onClick'");
		viewCacheContainer = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
		viewTvReset = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_quit, "method 'onClick'");
		viewBtnQuit = view;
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
		SettingActivity target = this.target;
		// Makes unbind single-use; a second call throws instead of touching view fields that are
		// already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvCatch = null;
		target.envSwitch = null;

		// Listeners are removed as well as the references dropped, because each anonymous listener
		// captures the activity and would keep it reachable through the view.
		viewTvPersonal.setOnClickListener(null);
		viewTvPersonal = null;
		viewTvAboutUs.setOnClickListener(null);
		viewTvAboutUs = null;
		viewTvFeedback.setOnClickListener(null);
		viewTvFeedback = null;
		viewCacheContainer.setOnClickListener(null);
		viewCacheContainer = null;
		viewTvReset.setOnClickListener(null);
		viewTvReset = null;
		viewBtnQuit.setOnClickListener(null);
		viewBtnQuit = null;
	}
}
