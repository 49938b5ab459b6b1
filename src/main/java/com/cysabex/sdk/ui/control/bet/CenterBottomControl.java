/*
 * Renders the bottom bar of the number-picking and trend screens in one of three layouts.
 * bindView, bindHmNewView and bindTrendView each inflate a different layout and assign a different
 * subset of the public view fields. Methods that use fields from another layout either check for
 * null or expect the matching bind call first. The show/hide toggle value yaoValue is persisted
 * per lottery under the key lotteryId + "yao". The bonus range uses the static multiplier from
 * BetCfmBottomControl.
 */
package com.cysabex.sdk.ui.control.bet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.lottery.common.MathUtil;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.text.DecimalFormat;
import java.util.Vector;

/**
 * 底部控件
 *
 */
public class CenterBottomControl extends LinearLayout{
    // 控件
    private Context context;
    public View view;
    
    public TextView tvMoney;
    public TextView tvZhu;
    
    public TextView tvZhuHou;
    public TextView tvJiang;
    public TextView txtYilou;
    public TextView txtBet;
    public TextView txtBottom;
    
    public View btnClear;
    public View btnBet;
    public View btnHm;
    
    public View viewBet;
    public View viewHm;
    
    // 数据
    public String yaoValue = "1";
    public String lotteryId;
    public Vector<Float> maxBonus;
    public CenterBottomControl(Context context) {
        super(context);
        this.context = context;
    }
    public CenterBottomControl(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.context = context;
    }
    /**
     * txtBottom is only assigned by bindView and bindTrendView.
     */
    public void setTxtBottom(int zhuShu, int money){
    	txtBottom.setText("共 " + zhuShu + " 注, " + money + " 元");
    }
    public void clearTxtBottom(){
    	txtBottom.setText("");
    }
    /**
     * yaoValue starts as "1", so the toggle reads as on until setIsYao loads a stored "0".
     */
    public boolean getIsYao(){
    	if ("1".equals(this.yaoValue)) {
			return true;
		} 
    	return false;
    }
    /**
     * Only a stored "0" turns the toggle off; a missing or other stored value becomes "1". Needs
     * yaoImg and bottomYao, which bindView looks up just before calling this. Each click flips the
     * value and saves it at once.
     */
    public void setIsYao(boolean isYao){
    	yaoValue = MathUtil.getPreference(context, lotteryId + "yao");
    	if (MathUtil.isNotEmpty(yaoValue) && yaoValue.equals("0")) {
    		yaoImg.setBackgroundResource(ResourceUtil.getResId("drawable","aicaisdk_n_bet_yan2"));
		} else {
			yaoValue = "1";
			yaoImg.setBackgroundResource(ResourceUtil.getResId("drawable","aicaisdk_n_bet_yan"));
		}
    	if (isYao) {
			bottomYao.setVisibility(View.VISIBLE);
			bottomYao.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("0".equals(yaoValue)) {
						yaoValue = "1";
						yaoImg.setBackgroundResource(ResourceUtil.getResId("drawable","aicaisdk_n_bet_yan"));
					} else {
						yaoValue = "0";
						yaoImg.setBackgroundResource(ResourceUtil.getResId("drawable","aicaisdk_n_bet_yan2"));
					}
					MathUtil.savePreference(context, lotteryId + "yao",yaoValue);
				}
			});
    	} else {
    		bottomYao.setVisibility(View.GONE);
    	}
    }
    /**
     * Assigned only in bindView.
     */
    public View bottomYao;
    public TextView yaoImg;
    /**
     * Only the four JJC-style lottery codes show the info row; every other lottery leaves it as
     * the layout defines it.
     */
    public void setJjcInfo(String lotteryId, String dgOrGg, boolean isHemai){
    	View viewJjcInfo = view.findViewById(ResourceUtil.getResId("id","viewJjcInfo"));
		if (LotteryCodes.JCZQ.equals(lotteryId) || LotteryCodes.JCLQ.equals(lotteryId) 
				|| LotteryCodes.BJDC.equals(lotteryId) || LotteryCodes.BJ_SFGG.equals(lotteryId)) {
			viewJjcInfo.setVisibility(View.VISIBLE);
			TextView tvJjcInfo = (TextView) view.findViewById(ResourceUtil.getResId("id", "tvJjcInfo"));
			if (LotteryCodes.BJDC.equals(lotteryId) || LotteryCodes.BJ_SFGG.equals(lotteryId)) {
				tvJjcInfo.setText("注：投注区奖金仅作参考，实际派彩奖金以截止后官方公布为准");
			} else {
				// Group-buy JCZQ that is not single-match gets the official-result note; dgOrGg is
				// dereferenced here, so it must be non-null for group-buy JCZQ.
				if (isHemai && LotteryCodes.JCZQ.equals(lotteryId) && !dgOrGg.equals(LotteryCodes.DAN_GUAN)) {
					tvJjcInfo.setText("注：投注区奖金仅作参考，实际派彩奖金以截止后官方公布为准");
				} else {
					if (isHemai && LotteryCodes.JCZQ.equals(lotteryId)) {
						dgOrGg.equals(LotteryCodes.DAN_GUAN);
					}
					tvJjcInfo.setText("注：投注区奖金仅作参考，实际奖金以出票时刻奖金为准");
				}
			}
		}
    }
	/**
     * bind bottom
     */
    public void bindView(String lotteryId, boolean isYao){
    	this.lotteryId = lotteryId;
    	view = LayoutInflater.from(this.context).inflate(ResourceUtil.getResId("layout","aicaisdk_bet_bottom"), null);
    	btnClear = view.findViewById(ResourceUtil.getResId("id","btnClear"));
    	btnBet = view.findViewById(ResourceUtil.getResId("id","btnBet"));
		txtBottom = (TextView) view.findViewById(ResourceUtil.getResId("id",
				"txtBottom"));
		
		yaoImg = (TextView) view.findViewById(ResourceUtil.getResId("id", "yaoImg"));
		bottomYao = view.findViewById(ResourceUtil.getResId("id","bottomYao"));
		
		// Must follow the yaoImg and bottomYao lookups, since setIsYao changes both.
		setIsYao(isYao);
    	
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    
    public void bindHmNewView(String lotteryId){
    	this.lotteryId = lotteryId;
    	view = LayoutInflater.from(this.context).inflate(ResourceUtil.getResId("layout","aicaisdk_bet_bottom_new"), null);
    	viewBet = view.findViewById(ResourceUtil.getResId("id","viewBet"));
    	viewHm = view.findViewById(ResourceUtil.getResId("id","viewHm"));
    	
    	tvJiang = (TextView) view.findViewById(ResourceUtil.getResId("id","tvJiang"));
		tvZhu = (TextView) view.findViewById(ResourceUtil.getResId("id", "tvZhu"));
		tvZhuHou = (TextView) view.findViewById(ResourceUtil.getResId("id", "tvZhuHou"));
		tvMoney = (TextView) view.findViewById(ResourceUtil.getResId("id", "tvMoney"));
    	
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    public void bindTrendView(String lotteryId){
    	this.lotteryId = lotteryId;
    	view = LayoutInflater.from(this.context).inflate(ResourceUtil.getResId("layout","aicaisdk_bet_bottom_zst"), null);
		txtYilou = (TextView) view
				.findViewById(ResourceUtil.getResId("id", "txtYilou"));
		txtBet = (TextView) view.findViewById(ResourceUtil.getResId("id", "txtBet"));
		txtBottom = (TextView) view.findViewById(ResourceUtil.getResId("id",
				"txtBottom"));
    	
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    /**
	 * 设置注数和金额
     */
    public void setZhuAndMoney(int zhuShu){
    	// Does nothing unless bindHmNewView assigned tvZhu; the text left showing is
    	// Constants.UNIT_PRICE times zhuShu.
    	if (tvZhu != null) {
    		tvZhu.setText(zhuShu + "");
    		tvZhu.setText((Constants.UNIT_PRICE * zhuShu) + "");
    	} 
    }
    public void hideTvZhu(){
    	if (tvZhu != null) {
    		tvZhu.setVisibility(View.GONE);
    		// tvZhuHou is looked up alongside tvZhu in bindHmNewView, so the tvZhu check covers
    		// it.
    		tvZhuHou.setVisibility(View.GONE);
    	} 
    }
    public void setMaxJiangTxt(Vector<Float> mb){
    	maxBonus = mb;
    	DecimalFormat df =new DecimalFormat("0.00");
    	float minJiang = 0, maxJiang = 0;
    	if (maxBonus.size() > 0) {
    		minJiang = maxBonus.get(0);
		}
    	if (maxBonus.size() > 1) {
    		maxJiang = maxBonus.get(1);
		}
    	// Same min/max reading as the confirmation bar but with plain float multiplication, scaled
    	// by the multiplier last set on the confirmation screen.
    	tvJiang.setText("¥" + df.format(minJiang * BetCfmBottomControl.bei) + "~" + df.format(maxJiang * BetCfmBottomControl.bei));
    }
    public void setJjcTxtBottom(int num){
    	// Shows how many matches are selected, for example "已选3场".
    	txtBottom.setText("已选" + num + "场");
    }
}
