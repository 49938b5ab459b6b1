/*
 * Opens the football betting center for one play type. resolveTitle picks the type from the
 * SUB_TYPE extra, else from the saved JCZQ_PLAYTYPE_KEY preference, else JCZQ_SPF_RQSPF, and also
 * sets singleGame. onCreate passes the resulting title to initView, which yields the contentView
 * that sub screens anchor their popups to. ensureSelectedType then shows the tab screen for the
 * chosen type.
 */
package com.cysabex.sdk.ui.bet.jczq;

import android.os.Bundle;

import com.lottery.constant.LotteryCodes;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetCenterUI;

/**
 * 竞彩投注中心
 */
public class JczqCenterUI extends BetCenterUI {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = initView(LotteryCodes.JCZQ, resolveTitle(null));
	}
	
	@Override
	public final String resolveTitle(final String issue) {

		String title = "";

		// Intent extras take priority. singleGame is set from isDanGuan in this branch and from
		// the saved preference in the other, and it is never reset to false here.
		if (AppUtils2.isNotEmpty(getIntent().getStringExtra("SUB_TYPE"))) {
			selectedType = getIntent().getStringExtra("SUB_TYPE");
			if ("1".equals(getIntent().getStringExtra("isDanGuan"))) {
				singleGame = true;
			}
		} else {
			// #---------- 从本地查找玩法子类型
			selectedType = AppUtils2.getPref(this,
					"JCZQ_PLAYTYPE_KEY");
			// #---------- 如果未找到，则使用默认玩法
			if (!AppUtils2.isNotEmpty(selectedType)) {
				selectedType = LotteryCodes.JCZQ_SPF_RQSPF;
			}
			if ("1".equals(AppUtils2.getPref(this,
					"JCZQ_DANGUAN_PLAYTYPE_KEY"))) {
				singleGame = true;
			}
		}

		// A non-empty type that is not listed leaves the title empty; for example, JCZQ_BQC with
		// singleGame gives "竞足-半全场(单关)".
		if (AppUtils2.isNotEmpty(selectedType)) {

			if (selectedType.equals(LotteryCodes.JCZQ_BF)) {
				title = "全场比分";
			} else if (selectedType.equals(LotteryCodes.JCZQ_ZJQ)) {
				title = "总进球数";
			} else if (selectedType.equals(LotteryCodes.JCZQ_RQSPF)) {
				title = "让球胜平负";
			} else if (selectedType.equals(LotteryCodes.JCZQ_SPF)) {
				title = "胜平负";
			} else if (selectedType.equals(LotteryCodes.JCZQ_HHGG)) {
				title = "混合过关";
			} else if (selectedType.equals(LotteryCodes.JCZQ_2X1)) {
				title = "二选一";
			} else if (selectedType.equals(LotteryCodes.JCZQ_SPF_RQSPF)) {
				title = "胜平负/让球";
			} else if (selectedType.equals(LotteryCodes.JCZQ_BQC)) {
				title = "半全场";
			}
		} else {
			title = "胜平负/让球";
			selectedType = LotteryCodes.JCZQ_SPF_RQSPF;
		}

		return new StringBuilder("竞足").append("-").append(title).append(
				singleGame ? "(单关)" : "").toString();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		try {
			// The flag is written before the click, so the title is clicked only on the first
			// focus change after the flag is absent, and later calls return early; any exception
			// is ignored.
			if ("1".equals(AppUtils2.getPref(this,
					"JCZQ_FIRST")))
				return;

			AppUtils2
					.putPref(this, "JCZQ_FIRST", "1");

			if (titleControl.viewTitle != null) {
				titleControl.viewTitle.performClick();
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public final void ensureSelectedType() {
		// The base check runs first; each listed type opens exactly one tab, and an unlisted type
		// opens none.
		super.ensureSelectedType();
		if (selectedType.equals(LotteryCodes.JCZQ_RQSPF)) {
			showTab("jczqSpf", JczqSpfUI.class, null, null);
		} else if (selectedType.equals(LotteryCodes.JCZQ_BF)) {
			showTab("jczqQc", JczqQcbfUI.class, null, null);
		} else if (selectedType.equals(LotteryCodes.JCZQ_ZJQ)) {
			showTab("jczqZjq", JczqZjqUI.class, null, null);
		} else if (selectedType.equals(LotteryCodes.JCZQ_SPF)) {
			showTab("jczqNspf", JczqNspfUI.class, null, null);
		} else if (selectedType.equals(LotteryCodes.JCZQ_HHGG)) {
			showTab("jczqhhtz", JczqhtUI.class, null, null);
		} else if (selectedType.equals(LotteryCodes.JCZQ_2X1)) {
			showTab("jczq2x1", Jczq2x1UI.class, null, null);
		} else if (selectedType.equals(LotteryCodes.JCZQ_SPF_RQSPF)) {
			showTab("jczqhhtz2", JczqSpfRfUI.class, null, null);
		} else if (selectedType.equals(LotteryCodes.JCZQ_BQC)) {
			showTab("jczqBqc",JczqBqc.class,null,null);
		}
	}
	
	@Override
	protected final String getDefaultType() {
		return LotteryCodes.JCZQ_SPF_RQSPF;
	}
	
	@Override
	protected final String getFallbackType() {
		return LotteryCodes.JCZQ;
	}
}
