/*
 * Hosts the single-match betting tabs. onCreate builds the header from resolveTitle(null), which
 * picks selectedType from its argument, then the SUB_TYPE intent extra, then BJDC_SPF, and returns
 * the title for that type. ensureSelectedType then opens the tab matching selectedType.
 */
package com.cysabex.sdk.ui.bet.bjdc;

import android.os.Bundle;
import android.view.View;

import com.lottery.constant.LotteryCodes;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetCenterUI;

/**
 * 北京单场投注
 */
public class BjdcCenterUI extends BetCenterUI   {
	/**
	 * Static, so it is shared across instances and replaced on each onCreate.
	 */
	public static View headerView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headerView = initView(LotteryCodes.BJDC, resolveTitle(null));
	}

	@Override
	protected final String getDefaultType() {
		return LotteryCodes.BJDC_SPF;
	}

	@Override
	protected final String getFallbackType() {
		return LotteryCodes.BJDC;
	}

	@Override
	public final String resolveTitle(String type) {
		this.selectedType = type;
		if (!AppUtils2.isNotEmpty(selectedType)) {
			// Falls back to the launching intent when no type is passed in.
			selectedType = getIntent().getStringExtra("SUB_TYPE");
		}
		String tip = "让球胜平负";
		if (AppUtils2.isNotEmpty(selectedType)) {
			if (selectedType.equals(LotteryCodes.BJDC_BF)) {
				tip = "全场比分";
			} else if (selectedType.equals(LotteryCodes.BJDC_ZJQ)) {
				tip = "总进球数";
			} else if (selectedType.equals(LotteryCodes.BJDC_SXDS)) {
				tip = "上下单双";
			} else if (selectedType.equals(LotteryCodes.BJDC_BQC)) {
				tip = "半全场";
			}
		} else {
			// An absent type becomes BJDC_SPF, so selectedType is non-null after this method runs.
			selectedType = LotteryCodes.BJDC_SPF;
		}
		return "北单-" + tip;
	}

	@Override
	public final void ensureSelectedType() {
		// Relies on resolveTitle having set selectedType; an unrecognised type opens no tab.
		if (selectedType.equals(LotteryCodes.BJDC_SPF)) {
			showTab("bjdcSpf", BjdcSpfUI.class, null, null);
		} else if (selectedType.equals(LotteryCodes.BJDC_BF)) {
			showTab("bjdcQc", BjdcQcbfUI.class, null, null);
		} else if (selectedType.equals(LotteryCodes.BJDC_ZJQ)) {
			showTab("bjdcZjc", BjdcZjqUI.class, null, null);
		} else if (selectedType.equals(LotteryCodes.BJDC_SXDS)) {
			showTab("bjdcSxds", BjdcSxdsUI.class, null, null);
		} else if (selectedType.equals(LotteryCodes.BJDC_BQC)) {
			showTab("bjdcBqc", BjdcBqc.class, null, null);
		}
	}

}
