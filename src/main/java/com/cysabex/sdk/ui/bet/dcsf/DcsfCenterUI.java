/*
 * Sets up the betting center for the DCSF lottery code. It has a single play, so
 * ensureSelectedType opens the DcsfbzUI tab and DCSF is returned as both the default and the
 * fallback type.
 */
package com.cysabex.sdk.ui.bet.dcsf;

import android.os.Bundle;

import com.lottery.constant.LotteryCodes;
import com.cysabex.sdk.ui.bet.BetCenterUI;

/**
 * <p>Summary: 单场胜负过关投注中心界面</p>
 */
public class DcsfCenterUI extends BetCenterUI {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initView(LotteryCodes.DCSF, null);
	}
	
	@Override
	public final void ensureSelectedType() {
		this.showTab("dcsf", DcsfbzUI.class, null, null);
	}
	
	/* (non-Javadoc)
	 * @see com.cysabex.sdk.ui.bet.BetCenterUI#getDefaultType()
	 */
	@Override
	protected final String getDefaultType() {
		return LotteryCodes.DCSF;
	}
	
	/* (non-Javadoc)
	 * @see com.cysabex.sdk.ui.bet.BetCenterUI#getFallbackType()
	 */
	@Override
	protected final String getFallbackType() {
		return LotteryCodes.DCSF;
	}
	
	@Override
	public final String resolveTitle(String lotCode) {
		// The argument is ignored, so every code gets the same fixed title.
		lotCode = "胜负过关";
		return lotCode;
	}
}
