/*
 * Builds a scrolling four-column grid once, and init refills it with one check box per pass type.
 * The boolean array passed to init is written in place, so whoever holds it sees every change.
 * After each change the label is rebuilt from all checked types and the owner recomputes the
 * money.
 */
package com.cysabex.sdk.ui.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.ScrollView;

import com.cysabex.sdk.ui.bet.BetConfirmJjcUI;

/**
 * Choice of the pass types (过关方式, "2串1", "3串1", ...) of a bet: one box per type. Each change is
 * written into the flags and the confirmation screen's bottom bar and money are updated.
 */
public class GuoguanDialog extends Dialog {
	private final GridLayout grid;

	public GuoguanDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		grid = new GridLayout(context);
		grid.setColumnCount(4);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(grid);
		setContentView(scroll);
	}

	public void init(final BetConfirmJjcUI owner, final String[] options, final boolean[] flags) {
		// Old boxes are removed so that calling init again does not add a second set.
		grid.removeAllViews();
		for (int i = 0; i < options.length; i++) {
			final int index = i;
			CheckBox box = new CheckBox(getContext());
			box.setText(options[i]);
			box.setChecked(flags[i]);
			// The state is set before the listener is attached, so the starting state triggers no
			// update.
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					flags[index] = checked;
					StringBuilder text = new StringBuilder();
					for (int j = 0; j < options.length; j++) {
						if (flags[j]) {
							// With 2串1 and 3串1 checked, the label is "2串1", then
							// owner.commaSeparator, then "3串1"; with nothing checked, the label is
							// cleared.
							text.append(text.length() > 0 ? owner.commaSeparator : "").append(options[j]);
						}
					}
					if (text.length() > 0) {
						owner.bottomControl.setGuoguanTxt(text.toString());
					} else {
						owner.bottomControl.clearGuoguanTxt();
					}
					owner.bottomControl.setBetMoney(owner.calculateBet());
				}
			});
			grid.addView(box);
		}
	}
}
