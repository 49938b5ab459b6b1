/*
 * A clickable bar that inflates a bet-button layout and, when tapped, opens the betting page for
 * the lottery code set through setCaizhong. SFC and RX9 open SfcCenterUI with the code passed as
 * "lotId", and DCSF opens DcsfCenterUI. Any other non-empty code goes to AppUtils2.openLottery,
 * and a null or empty code makes the tap do nothing.
 */
package com.cysabex.sdk.ui.kj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.dcsf.DcsfCenterUI;
import com.cysabex.sdk.ui.bet.sfc.SfcCenterUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 * 买彩控件
 */
public class ToBetLinearLayout extends LinearLayout{

	private String lotId;
	
	private String caizhongName = "";
	
	public Context context;
	
	
	public String getCaizhongName() {
		return caizhongName;
	}

	/**
	 * The label is looked up inside the inflated layout, so this only finds it after initView has
	 * added that layout, which the editor preview skips.
	 */
	public void setCaizhongName(String caizhongName) {
		this.caizhongName = caizhongName;
		((TextView)findViewById(ResourceUtil.getResourceId("id","tv_bet_name"))).setText("投注"+getCaizhongName());
	}

	public ToBetLinearLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ToBetLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView(){
		View view = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId("layout","aicaisdk_kj_bottom_tobet"), null);
		// In the layout editor preview nothing is added and no click listener is set.
		if (!isInEditMode()) {
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			this.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(lotId != null && !lotId.equalsIgnoreCase("")){
						if(LotteryCodes.SFC.equals(lotId) || LotteryCodes.RX9.equals(lotId)){
							Intent intent = new Intent(context, SfcCenterUI.class);
							intent.putExtra("lotId", lotId);
							context.startActivity(intent);
						}else if(lotId != null && LotteryCodes.DCSF.equals(lotId)){
							Intent intent = new Intent(context, DcsfCenterUI.class);
							context.startActivity(intent);
						}else{
							// This cast requires the control's context to be an Activity.
							AppUtils2.openLottery((Activity)context, lotId);
						}
					}
				}
			});
		}
	}

	public void setCaizhong(String lotId){
		this.lotId = lotId;
	}
}
