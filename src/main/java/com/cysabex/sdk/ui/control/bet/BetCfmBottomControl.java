/*
 * Renders the bottom bar of the bet confirmation screen and keeps the shown bet amount and bonus
 * range in step with the multiplier and period fields. A caller picks bindGpcView or bindJjcView,
 * which inflates a layout, looks up its views, adds it to this LinearLayout, then runs setBetMoney
 * and initListeners in that order, because both read the view fields just assigned. The multiplier
 * bei and period count zhui are static, so every instance shares them and CenterBottomControl
 * reads bei too; initCtlValue resets them. Text watchers parse and clamp the two edit boxes, then
 * refresh the amount through calMoney and the bonus range through setMaxJiangTxt.
 */
package com.cysabex.sdk.ui.control.bet;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.lottery.common.MathUtil;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.text.DecimalFormat;
import java.util.Vector;

/**
 * 底部控件
 *
 */
public class BetCfmBottomControl extends LinearLayout{
    // 控件
    private Context context;
    public View view;
    
    public TextView betMoneyTxt;
    public TextView zhuTxt;
    public EditText beiEdit;
    public EditText zhuiEdit;
    
    public TextView guoguanTxt;//竞彩过关方式
    public TextView tvYue;// 余额
    public TextView maxJiangTxt;
    public TextView tvJjyh;
    public TextView tvDgjj;
    public TextView zhuiBtn;
    
    public boolean isSzc = false;
    
    public View btnBet;
    public View btnHm;
    
    public View viewYE;// 余额
    public View viewGg;
    public View tingImg;
    public View zhuijiaImg;
    
    // 数据
    public int maxZhui = 100;
    public int maxBei = 99;
    public int betMoney;
    public int betMoneyShow;
    public int betZhushu;
    public String lotteryId;
    public String yuan = "¥";
    
    /**
     * Static, so the value set on one confirmation screen carries over to later screens until
     * initCtlValue or initCtl puts it back to 1.
     */
    public static int bei = 1;
    public static int zhui = 1;
    public static String ting = "-9";
    public static String zhuijia = "0";
    public Vector<Float> maxBonus;
    public BetCfmBottomControl(Context context) {
        super(context);
        this.context = context;
    }
    public BetCfmBottomControl(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.context = context;
    }
	/**
	 * 初始化控件数值
	 */
	public  static void initCtlValue(){
		BetCfmBottomControl.bei = 1;
		BetCfmBottomControl.zhui = 1;
		BetCfmBottomControl.ting = "-9";
		BetCfmBottomControl.zhuijia = "0";
	}
    /**
     * init ctl
     */
    public  void initCtl(){
    	// setBetMoney writes to betMoneyTxt and zhuTxt, so this only works after one of the bind
    	// methods has assigned them.
    	BetCfmBottomControl.initCtlValue();
    	this.setBetMoney(new int[]{1,1});
    }
    
    /**
     * money[0] is the bet count and money[1] the base amount; a null array leaves every field
     * unchanged. Example: money {3,6} with bei 2 and zhui 5 shows 60 when isSzc is true and 12
     * otherwise, with no yuan prefix.
     */
    public void setBetMoney(int[] money){
    	if( money != null){
    		betZhushu = money[0];
    		betMoney = money[1];
    		betMoneyShow = money[1] * BetCfmBottomControl.bei;
    		if (isSzc) {
    			betMoneyShow *= BetCfmBottomControl.zhui;
			}
    		betMoneyTxt.setText(String.valueOf(betMoneyShow));
    		zhuTxt.setText(String.valueOf(betZhushu));
    	}
    }
    public void bindGpcView(String lotteryId, int[] money){
    	this.lotteryId = lotteryId;
    	view = LayoutInflater.from(this.context).inflate(ResourceUtil.getResId("layout","aicaisdk_bet_confirm_bottom_gpc"), null);
    	betMoneyTxt = (TextView) view.findViewById(ResourceUtil.getResId("id","betMoney"));
    	zhuTxt = (TextView) view.findViewById(ResourceUtil.getResId("id", "betZhu"));
    	tvYue = (TextView) view.findViewById(ResourceUtil.getResId("id", "tvYue1"));
    	beiEdit = (EditText) view.findViewById(ResourceUtil.getResId("id","beiEdit"));
    	btnBet = view.findViewById(ResourceUtil.getResId("id","btnBet"));
    	btnHm = view.findViewById(ResourceUtil.getResId("id","btnHm"));
    	// The JJC lotteries reuse the GPC layout but swap the group-buy icon and label.
    	if (AppUtils2.isJjc(this.lotteryId)) {
    		view.findViewById(ResourceUtil.getResId("id","tvHmImg")).setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_cfm_hm"));
    		((TextView) view.findViewById(ResourceUtil.getResId("id","tvHm"))).setText("发起合买");
		}
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		this.setBetMoney(money);
		initListeners();
		if (AppUtils2.isJjc(this.lotteryId)) {
			view.findViewById(ResourceUtil.getResId("id","viewJjcInfo")).setVisibility(View.VISIBLE);
		} 
    }
    /**
     * Unlike setBetMoney, this always multiplies by zhui and prefixes the yuan sign: betMoney 6,
     * bei 3, zhui 1 gives "¥18".
     */
    public void calMoney(){
    	betMoneyShow = betMoney * bei * zhui;
		betMoneyTxt.setText(yuan + betMoneyShow);
		zhuTxt.setText(String.valueOf(betZhushu));
    }
    private void initListeners() {
    	// 隐藏输入法
    	view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE); 
				// 点击界面隐藏软键盘
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		//最大倍数
    	if(LotteryCodes.JCZQ.equals(lotteryId) || LotteryCodes.JCLQ.equals(lotteryId) || LotteryCodes.SFC.equals(lotteryId) || LotteryCodes.RX9.equals(lotteryId)
    			|| LotteryCodes.BJDC.equals(lotteryId) || LotteryCodes.BJ_SFGG.equals(lotteryId)) {
    		//最大倍数
    		maxBei = 999999;
    	} else if (AppUtils2.isJjc(lotteryId)) {
    		// Lotteries in neither branch keep the default maxBei of 99 set at the field.
    		maxBei = 9999;
    	}// 其他为99倍，默认为99倍，
    	beiEdit.requestFocus();
    	// The selection can throw when the box holds less text than the requested range; the empty
    	// catch lets setup go on.
    	try {
			beiEdit.setSelection(0, 1);
		} catch (Exception e) {
		}
    	// The text is set before the watcher is added, so loading the saved bei does not trigger a
    	// recalculation or the clamp toast.
    	beiEdit.setText(String.valueOf(bei));
    	beiEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {						
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				try {
					String value = beiEdit.getText().toString().trim();
					// An emptied box counts as 0, so bei becomes 0 and the amount shows ¥0 until a
					// digit is typed.
					if (!AppUtils2.isNotEmpty(value)) {
						value = "0";
					} 
					// Text that will not parse as an int, such as an overlong number, goes to the
					// empty catch and leaves bei at its previous value.
					bei = Integer.parseInt(value);
					// Example with maxBei 99: typing 150 sets bei to 99 and rewrites the box. That
					// setText fires this watcher again with 99, which passes the check and
					// recalculates.
					if(bei > maxBei){
						bei = maxBei;
						beiEdit.setText(maxBei + "");
						AppUtils2.showToast(context,"最大倍数为"+maxBei+"倍");
					}
					calMoney();
					// maxJiangTxt is only assigned by bindJjcView, so the GPC bar skips the bonus
					// refresh. The refresh reuses the maxBonus last passed to setMaxJiangTxt.
					if (null != maxJiangTxt) {
						setMaxJiangTxt(maxBonus);
					}
				} catch (Exception e) {
				}
					
			}
		});
		
    	// Neither bind method assigns zhuiEdit, so this block runs only when a caller has set it
    	// before initListeners.
    	if (zhuiEdit != null) {
    		try {
    			zhuiEdit.requestFocus();
    			zhuiEdit.setSelection(0, 1);
			} catch (Exception e) {
			}
    		zhuiEdit.setText(String.valueOf(zhui));
    		zhuiEdit.addTextChangedListener(new TextWatcher() {
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before,
    					int count) {						
    			}
    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count,
    					int after) {
    			}
    			@Override
    			public void afterTextChanged(Editable s) {
    				try {
    					String value = zhuiEdit.getText().toString().trim();
    					if (!AppUtils2.isNotEmpty(value)) {
    						value = "0";
    					} 
    					zhui = Integer.parseInt(value);
    					// Clamps like the bei watcher, with a toast built from two string
    					// resources around the limit.
    					if(zhui > maxZhui){
    						zhui = maxZhui;
    						zhuiEdit.setText(maxZhui + "");
    						AppUtils2.showToast(context, context.getString(ResourceUtil.getResId("string","aicaisdk_maxzhui"))+maxZhui+context.getString(ResourceUtil.getResId("string","aicaisdk_qi")));
    					}
    					calMoney();
    				} catch (Exception e) {
    				}
    				
    			}
    		});
		}
    	AppUtils2.setupSoftInput(this);
    }
    
    /**
     * Same bind order as bindGpcView, with a layout that also holds the pass-type text, bonus
     * range and single-match bonus link.
     */
    public void bindJjcView(String lotteryId, int[] money){
    	this.lotteryId = lotteryId;
    	view = LayoutInflater.from(context).inflate(ResourceUtil.getResId("layout", "aicaisdk_bet_confirm_jjc_bottom"), null);
    	betMoneyTxt = (TextView) view.findViewById(ResourceUtil.getResId("id","betMoney"));
    	zhuTxt = (TextView) view.findViewById(ResourceUtil.getResId("id","betZhu"));
    	beiEdit = (EditText) view.findViewById(ResourceUtil.getResId("id","beiEdit"));
    	guoguanTxt = (TextView) view.findViewById(ResourceUtil.getResId("id","tvGg"));
    	viewGg = view.findViewById(ResourceUtil.getResId("id","viewGg"));
		maxJiangTxt = (TextView) view.findViewById(ResourceUtil.getResId("id","maxJiangTxt"));
		tvJjyh = (TextView) view.findViewById(ResourceUtil.getResId("id", "tvJjyh"));
		tvDgjj = (TextView) view.findViewById(ResourceUtil.getResId("id", "tvDgjj"));
		btnBet = view.findViewById(ResourceUtil.getResId("id","btnBet"));
		btnHm = view.findViewById(ResourceUtil.getResId("id","btnHm"));
		tvYue = (TextView) view.findViewById(ResourceUtil.getResId("id", "tvYue1"));
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		this.setBetMoney(money);
		initListeners();
		
		tvDgjj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils2.showDialog(context, "单关奖金计算", 
						"单关玩法的奖金以官方最终公布的奖金为准"
						+ "\n（注：仅单关全场比分为固定奖金，以出票时为准）"
						+ "\n单关奖金=官方最终公布的单注奖金×您所投注的倍数；"		
						+ "\n\n例如：西班牙VS荷兰，官方最终公布胜平负玩法“主负”的单注奖金为5.10，若您购买了10元 5倍“主负”，则您所获得奖金为5.10×5=25.50元。" +
						"\n最终开奖可前往开奖信息中查询", AppUtils2.dip2px(230));
			}
		});
		
		// For JCLQ and BJ_SFGG the JJC info row is hidden.
		if (LotteryCodes.JCLQ.equals(lotteryId) || LotteryCodes.BJ_SFGG.equals(lotteryId)) {
			view.findViewById(ResourceUtil.getResId("id","viewJjcInfo")).setVisibility(View.GONE);
		}
    }
    /**
     * The local yuan holds the balance text ("0" when logged out) and this.yuan the currency sign,
     * so a logged-out user sees "¥0".
     */
    public void showYue(){
    	if (this.tvYue != null) {
    		String yuan = "0";
    		if (AppUtils2.isLogin()) {
    			yuan = UserSession.accountInfo.getBalance();
    		} 
    		tvYue.setText(this.yuan + yuan);
		}
    }
    //设置过关方式
    public void setGuoguanTxt(String str){
    	if (guoguanTxt != null) {
    		guoguanTxt.setText(str);
		}
    }
    /**
     * Assumes maxJiangTxt is present whenever guoguanTxt is; bindJjcView assigns both.
     */
    public void clearGuoguanTxt(){
    	if (guoguanTxt != null) {
    		guoguanTxt.setText("过关方式");
    		maxJiangTxt.setText("");
		}
    }
    /**
     * Element 0 is the minimum and element 1 the maximum bonus per unit multiplier, each 0 when
     * missing, scaled by the static bei. Example: [1.5, 30.25] with bei 4 shows "¥6.00~121.00".
     * The vector is kept so the bei watcher can redraw the range.
     */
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
    	maxJiangTxt.setText(yuan + df.format(MathUtil.multiply(minJiang, BetCfmBottomControl.bei)) + "~" + df.format(MathUtil.multiply(maxJiang, BetCfmBottomControl.bei)));
    }
}
