/*
 * Hosts the basketball betting center. onCreate calls resolveTitle before initView, and
 * resolveTitle both builds the title and stores the chosen sub-type in selectedType.
 * ensureSelectedType then reads selectedType to pick the sub-screen and makes the bottom control
 * visible.
 */
package com.cysabex.sdk.ui.bet.jclq;

import android.os.Bundle;
import android.view.View;

import com.lottery.constant.LotteryCodes;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetCenterUI;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;

/**
 * <p> Summary: 竞彩篮球投注中心界面</p>
 */
public class JclqCenterUI extends BetCenterUI {	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initView(LotteryCodes.JCLQ, this.resolveTitle(null));
		BetSubJjcUI.attachActivity(this.activity);
	}
	
	@Override
	public final void ensureSelectedType() {
		// SFC and HHGG have their own screens. Every other sub-type, such as RFSF or DXF, uses
		// JclqUI.
		if (this.selectedType.equals(LotteryCodes.JCLQ_SFC)) {
			this.showTab("jclq", JclqSfcUI.class, null, null);
		} else if (this.selectedType.equals(LotteryCodes.JCLQ_HHGG)) {
			this.showTab("jclq", JclqHhtzUI.class, null, null);
		} else {
			this.showTab("jclq", JclqUI.class, null, null);
		}
		this.bottomControl.setVisibility(View.VISIBLE);
	}

	@Override
	protected final String getDefaultType() {
		return LotteryCodes.JCLQ_RFSF;
	}
	
	@Override
	protected final String getFallbackType() {
		return LotteryCodes.JCLQ;
	}
	
	@Override
	public final String resolveTitle(String lotCode) {
		String subName = "胜负";
		this.selectedType = lotCode;
		// A null or empty argument falls back to the SUB_TYPE intent extra. If that is empty too,
		// selectedType becomes JCLQ_SF and the title stays "竞篮-胜负". For example, SUB_TYPE set to
		// JCLQ_DXF gives "竞篮-大小分", while an unmatched code keeps that code but still gets the 胜负
		// title.
		if (!AppUtils2.isNotEmpty(selectedType)) {
			this.selectedType = this.getIntent().getStringExtra("SUB_TYPE");
		}
		if (AppUtils2.isNotEmpty(selectedType)) {
			if (this.selectedType.equals(LotteryCodes.JCLQ_RFSF)) {
				subName = "让分胜负";
			} else if (this.selectedType.equals(LotteryCodes.JCLQ_DXF)) {
				subName = "大小分";
			} else if (this.selectedType.equals(LotteryCodes.JCLQ_HHGG)) {
				subName = "混合过关";
			}else if (this.selectedType.equals(LotteryCodes.JCLQ_SFC)) {
				subName = "胜分差";
			}
		} else {
			this.selectedType = LotteryCodes.JCLQ_SF;
		}
		lotCode = "竞篮-" + subName ;
		return lotCode;
		
	}
}
