/*
 * Base activity group for the betting screens: a subclass calls initView with a lottery code and
 * title, which inflates the shared layout, wires the title bar, bottom bar and slide-out right
 * menu, and for competitive lottery types builds the parallel lists of play codes and titles.
 * Picking a play from the title drop-down updates selectedType, singleGame and playType, then
 * tells the bottom bar and the current child activity, which showTab hosts inside container.
 * onResume requests disabled-item data for some types, and the reply arrives through
 * disableHandler. exitAndSave persists the football play choice, cancels requests and clears
 * shared static selection state.
 */
package com.cysabex.sdk.ui.bet;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.netlib.connect.NetConnect;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.data.CPMatchObject;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.bet.DisableBean;
import com.cysabex.sdk.net.parser.DisableParser;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.control.DropDownMenu;
import com.cysabex.sdk.ui.control.bet.BetCfmBottomControl;
import com.cysabex.sdk.ui.control.bet.CenterBottomControl;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.hm.HMListUI;
import com.cysabex.sdk.ui.bet.jczq.Desk2x1UI;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 所有投注中心类的基类.
 */
public abstract class BetCenterUI extends ActivityGroup
{
	/***
	 * 主容器.
	 */
	public static View contentView = null;
	/**
	 * Set to this in initView and used as the context for the drop-down menu and the layout
	 * inflater.
	 */
	public Activity activity;

	/**
	 * Created lazily by getRequestQueue. exitAndSave cancels and nulls it, and a later
	 * getRequestQueue call then builds a new queue.
	 */
	public NetConnect requestQueue;

	/**
	 * 所有子界面Activity
	 */
	public LocalActivityManager localActivityManager;

	/**
	 * 当前选中的子界面.
	 */
	public String tabId;

	/**
	 * 子界面显示的容器.
	 */
	public ViewGroup container;

	/**
	 * 中间界面的标题控制类.
	 */
	public CenterTitleControl titleControl;

	/**
	 * 确认购买界面控制类.
	 */
	public CenterBottomControl bottomControl;

	/** 布局加载器. */
	public LayoutInflater inflater;

	/** 彩种类型. */
	public String playType;

	/** 当前选中的玩法(竞技彩时使用). */
	public String selectedType;

	/**
	 * Preference key under which exitAndSave stores selectedType, only when playType is JCZQ.
	 */
	public final String playTypeKey = "JCZQ_PLAYTYPE_KEY";

	/**
	 * Preference key for the single-game flag, stored as "1" or "0" beside playTypeKey.
	 */
	public final String danguanPlayTypeKey = "JCZQ_DANGUAN_PLAYTYPE_KEY";

	/** true:当前有选择项(针对竞彩类彩种). */
	public boolean hasBetSelection = false;

	/**
	 * Scrolled left by menuOffset while listRight is visible and scrolled back to 0 when it hides,
	 * so it must be set before toggleMenu or hideMenu runs.
	 */
	public View bodyView;
	
	public ListView listRight;
	
	/**
	 * Built on the first toggleMenu call only, so changes to extraItems after that call do not
	 * reach the menu.
	 */
	public BetMenuAdapter menuAdapter;
	
	/**禁售*/
	public DisableBean disableBean;

	/**
	 * Appended after the built-in menu entries when the adapter is first built.
	 */
	public List<HashMap<String, Object>> extraItems;

	/** true:第一次启动界面,false:返回到界面(针对竞技彩). */
	public boolean firstResume = true;
	/**
	 * 菜单滑出时内容窗口的偏移量
	 */
	public int menuOffset = 0;

	/**期号布局*/
	public LinearLayout termLayout;
	/**滚动控件*/
	public HorizontalScrollView termScrollView;
	// 比赛主体数据结构
	protected CPMatchObject matchObject;

	/**
	 * Set to true by disableHandler when a non-empty disabled list arrives; this class never sets
	 * it back to false.
	 */
	public boolean hasDisabled =false;
	/**
	 * 禁售键值对
	 */
	public Map<String, String> disabledMap = null;
	/** 玩法标题列表 */
	public Vector<String> subTitles = new Vector<String>();
	/** 玩法代码列表, 与标题一一对应 */
	public Vector<String> playTypeCodes = new Vector<String>();
	/** 当前选中的玩法序号 */
	public int selectedIndex = 0;
	/** true:标题下拉菜单正在显示 */
	public boolean  menuShowing = false;
	/** true:单关投注 */
	public boolean singleGame = false;
	
	/**禁售处理*/
	public Handler disableHandler = new Handler(){
		// Only what == 2 is handled; the message object is expected to be a DisableBean or null.
		@Override
		public final void handleMessage(Message msg){
			switch (msg.what) {
			case 2:{
				// The previous bean is replaced even when the new one is null, but the flags and
				// map are left untouched in that case.
				disableBean = (DisableBean)msg.obj;
				if(disableBean!=null){
					if(!disableBean.disConList.isEmpty()){
						hasDisabled =true;
						if(disabledMap==null){
							disabledMap = new HashMap<String, String>();
						}else{
							//清空map
							disabledMap.clear();
						}
						// The map has just been created or cleared, so it is always empty here and
						// resetDisable runs for every non-empty disabled list.
						if(disabledMap.isEmpty()){
							//设置禁售
							resetDisable();
						}
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * 初始化方法被子类调用.
	 *
	 * @param lotteryType
	 *            彩种类型
	 * @param typeTitle
	 *            标题(竞彩type需要)
	 * @return 投注中心主容器View
	 */
	@SuppressWarnings({ "unchecked", "static-access" })
	public final View initView(String lotteryType, String typeTitle)
	{
		// 去除系统标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Stored in the static contentView, so when several instances exist the field refers to
		// whichever ran initView last.
		contentView = LayoutInflater.from(this).inflate(ResourceUtil.getResId("layout", "aicaisdk_bet_center"), null);
		setContentView(contentView);
		this.activity = this;
		requestQueue = getRequestQueue();
		
		this.playType = lotteryType;
		
		// The term line view is hidden below for competitive types, where the term is fixed.
		TextView termView = (TextView)findViewById(ResourceUtil.getResId("id","downtermline"));
		//设置主容器子界面显示容器
		this.container = (ViewGroup) findViewById(ResourceUtil.getResId("id", "container"));
		this.titleControl = (CenterTitleControl) findViewById(ResourceUtil.getResId("id", "titleCtl"));
	
		termLayout = (LinearLayout) findViewById(ResourceUtil.getResId("id", "termLayout"));
		termScrollView = (HorizontalScrollView) findViewById(ResourceUtil.getResId("id", "x115hsv"));

		// Match data passed in the intent under "cPMatchObject"; it is null when the extra is
		// absent.
		matchObject = (CPMatchObject) getIntent().getSerializableExtra("cPMatchObject");

		//确认栏
		this.bottomControl = (CenterBottomControl) findViewById(ResourceUtil.getResId("id", "bottomCtl"));
		// The bottom bar receives selectedType and singleGame as they are before the title setup
		// below, that is, whatever a subclass assigned before calling initView.
		if(isJjcType()){
			bottomControl.bindView(lotteryType,false);
			bottomControl.setJjcInfo(lotteryType, selectedType, singleGame);
			
		}else{
			bottomControl.bindView(lotteryType,true);
		}

		if (isJjcType())// 竞技类需要初始化title
		{
			//期号是固定的
			termView.setVisibility(View.GONE);
			
			// SFGG gets a fixed title and selectedType equal to the lottery code, and its title
			// click opens no drop-down.
			if (lotteryType.equals(LotteryCodes.SFGG)) {
				// 胜负过关使用固定标题
				this.selectedType = LotteryCodes.SFGG;
				this.titleControl.bindJjcTitleView("\u80dc\u8d1f\u8fc7\u5173", lotteryType);
			}else{
				if (LotteryCodes.CHAMPIONS_LEAGUE.equals(lotteryType)
						|| LotteryCodes.WORLD_CUP.equals(lotteryType)) // 玩法
				{
					// 冠军投注的玩法即彩种
					selectedType = lotteryType;
				}
				this.titleControl.bindJjcTitleView(typeTitle, lotteryType);
			}
			//彩种为空时使用备用彩种
			if(!AppUtils2.isNotEmpty(this.playType)){
				this.playType = getFallbackType();
			}
			
			//根据彩种初始化玩法列表
			if (this.playType.equals(LotteryCodes.JCZQ)) {
				// For JCZQ the two lists are parallel with 15 entries: indices 0 to 7 are regular
				// plays, 8 to 12 are single-game versions of five of them, and 13 and 14 open
				// separate screens rather than selecting a play.
				playTypeCodes.add(LotteryCodes.JCZQ_SPF_RQ);
				playTypeCodes.add(LotteryCodes.JCZQ_SPF);
				playTypeCodes.add(LotteryCodes.JCZQ_RQSPF);
				playTypeCodes.add(LotteryCodes.JCZQ_HHGG);
				playTypeCodes.add(LotteryCodes.JCZQ_BF);
				playTypeCodes.add(LotteryCodes.JCZQ_ZJQ);
				playTypeCodes.add(LotteryCodes.JCZQ_EXY);
				playTypeCodes.add(LotteryCodes.JCZQ_BQC);

				// These five codes repeat earlier entries, so a code alone cannot tell regular
				// from single-game play; selectedIndex and singleGame carry that difference.
				playTypeCodes.add(LotteryCodes.JCZQ_BF);
				playTypeCodes.add(LotteryCodes.JCZQ_ZJQ);
				playTypeCodes.add(LotteryCodes.JCZQ_SPF);
				playTypeCodes.add(LotteryCodes.JCZQ_RQSPF);
				playTypeCodes.add(LotteryCodes.JCZQ_BQC);
				playTypeCodes.add("jczq2x1Tc");
				playTypeCodes.add("jczqHm");

				// Titles line up index by index with playTypeCodes; the drop-down and the title
				// bar rely on that alignment.
				subTitles.add("\u80dc\u5e73\u8d1f/\u8ba9\u7403");
				subTitles.add("\u80dc\u5e73\u8d1f");
				subTitles.add("\u8ba9\u7403\u80dc\u5e73\u8d1f");
				subTitles.add("\u6df7\u5408\u8fc7\u5173");
				subTitles.add("\u5168\u573a\u6bd4\u5206");
				subTitles.add("\u603b\u8fdb\u7403");
				subTitles.add("\u4e8c\u9009\u4e00");
				subTitles.add("\u534a\u5168\u573a");

				subTitles.add("\u5168\u573a\u6bd4\u5206(\u56fa\u8d54)");
				subTitles.add("\u603b\u8fdb\u7403");
				subTitles.add("\u80dc\u5e73\u8d1f");
				subTitles.add("\u8ba9\u7403\u80dc\u5e73\u8d1f");
				subTitles.add("\u534a\u5168\u573a");

				subTitles.add("\u7cbe\u9009\u8d5b\u4e8b\u63a8\u8350");
				subTitles.add("\u53c2\u4e0e\u5408\u4e70");
			}else if (this.playType.equals(LotteryCodes.BJDC)) {
				playTypeCodes.add(LotteryCodes.BJDC_RQSPF);
				playTypeCodes.add(LotteryCodes.BJDC_BF);
				playTypeCodes.add(LotteryCodes.BJDC_SXDS);
				playTypeCodes.add(LotteryCodes.BJDC_ZJQ);
				playTypeCodes.add(LotteryCodes.BJDC_BQC);

				subTitles.add("\u8ba9\u7403\u80dc\u5e73\u8d1f");
				subTitles.add("\u5168\u573a\u6bd4\u5206");
				subTitles.add("\u4e0a\u4e0b\u5355\u53cc");
				subTitles.add("\u603b\u8fdb\u7403");
				subTitles.add("\u534a\u5168\u573a");
			}else if (this.playType.equals(LotteryCodes.JCLQ)) {
				playTypeCodes.add(LotteryCodes.JCLQ_HHGG);
				playTypeCodes.add(LotteryCodes.JCLQ_SF);
				playTypeCodes.add(LotteryCodes.JCLQ_RFSF);
				playTypeCodes.add(LotteryCodes.JCLQ_DXF);
				playTypeCodes.add(LotteryCodes.JCLQ_SFC);
				
				subTitles.add("\u6df7\u5408\u8fc7\u5173");
				subTitles.add("\u80dc\u8d1f");
				subTitles.add("\u8ba9\u5206\u80dc\u8d1f");
				subTitles.add("\u5927\u5c0f\u5206");
				subTitles.add("\u80dc\u5206\u5dee");
			}else if(this.playType.equals(LotteryCodes.SFC)
					|| this.playType.equals(LotteryCodes.RX9))//足彩
			{
				playTypeCodes.add(LotteryCodes.PLAY_SFC);
				playTypeCodes.add(LotteryCodes.PLAY_RX9);
				
				subTitles.add("\u80dc\u8d1f\u5f69");
				subTitles.add("\u4efb\u90099\u573a");	
			}else if(this.playType.equals(LotteryCodes.WORLD_CUP))//冠军投注
			{
				playTypeCodes.add(LotteryCodes.WORLD_CUP);
				playTypeCodes.add(LotteryCodes.CHAMPIONS_LEAGUE);
				
				subTitles.add("\u4e16\u754c\u676f");
				subTitles.add("\u6b27\u51a0\u676f");	
			}
			
			//根据selectType获取出当前标题
			for(int i=0;i<playTypeCodes.size();i++){
				if(playTypeCodes.get(i).equals(selectedType)){
					selectedIndex  =i;
					break;
				}
			}
			
			//单关标题的显示
			if(singleGame){
				if(this.playType.equals(LotteryCodes.JCZQ)){
					if(selectedType.equals(LotteryCodes.JCZQ_BF)){
						selectedIndex =8;
					}else if(selectedType.equals(LotteryCodes.JCZQ_ZJQ)){
						selectedIndex =9;
					}else if(selectedType.equals(LotteryCodes.JCZQ_SPF)){
						selectedIndex =10;
					}else if(selectedType.equals(LotteryCodes.JCZQ_RQSPF)){
						selectedIndex =11;
					}else if(selectedType.equals(LotteryCodes.JCZQ_BQC)){
						selectedIndex =12;
					}
				}
			}			
			// Run last, so a selectedType that is empty or missing from the list just built
			// becomes the subclass default.
			ensureSelectedType();
		}

		this.bodyView = findViewById(ResourceUtil.getResId("id", "bodyView"));
		this.listRight = (ListView) findViewById(ResourceUtil.getResId("id", "listRight"));

		// Converts 70 dp to pixels with integer math; for example a densityDpi of 240 gives 240 *
		// 70 / 160 = 105 pixels.
		menuOffset = Constants.densityDpi * 70 / 160;

		this.inflater = LayoutInflater.from(this.activity);

		// 关闭按钮
		this.titleControl.btnBack.setOnClickListener(new OnClickListener()
			{
				public void onClick(View arg)
				{
					// Back on the title bar takes the same path as the hardware back key.
					exitAndSave();
				}
			});

		// 右边菜单按钮
		this.titleControl.btnRight.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					toggleMenu();
				}
			});

		if (isJjcType()) // 标题点击时
		{
			// The title acts as a play picker only for competitive types; other types never get
			// this listener.
			this.titleControl.viewTitle.setOnClickListener(new OnClickListener()
				{
					public void onClick(View view)
					{
						//胜负过关不显示下拉菜单
						if (!playType.equals(LotteryCodes.SFGG) && !menuShowing)
						{
							// menuShowing stops a second menu from opening while one is shown, and
							// it is cleared together with the arrow icon when the menu is
							// dismissed.
							menuShowing = true;
							titleControl.ivJian.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_title_up"));
							
							final DropDownMenu menu = new DropDownMenu(activity);
							menu.mode =2;
							if (playType.equals(LotteryCodes.JCZQ)) {
								// The JCZQ titles are split into three groups: indices 0 to 7, 8
								// to 12 and 13 onward. The bottom group starts at 5 + 8 = 13, so
								// menu positions keep matching list indices.
								int topSize = 8;
								String[] toparr = subTitles.subList(0, topSize).toArray(new String[] {});
								String[] middlearr = subTitles.subList(topSize, 13).toArray(new String[] {});
								String[] bottomarr = subTitles.subList(middlearr.length+topSize, subTitles.size()).toArray(new String[] {});
								menu.setGroupedItems(toparr, middlearr, bottomarr, 3,selectedIndex);
							} else {
								menu.setItems(subTitles, 3, selectedIndex);
							}
							
							int[] location = new int[2];
							view.getLocationInWindow(location);
							menu.showAsDropDown(view);
							menu.setOnDismissListener(new OnDismissListener()
								{
									@Override
									public void onDismiss()
									{
										menuShowing = false;
										titleControl.ivJian.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_title_down"));
									}
								});
							menu.setOnItemSelectListener(new DropDownMenu.ItemSelectListener()
								{
									@Override
									public void onItemSelected(int postion, String title)
									{
										// Positions 13 and 14 open the match recommendation screen
										// and the joint-purchase list, then return without
										// changing selectedIndex, singleGame or the title.
										if (playType.equals(LotteryCodes.JCZQ)&&postion>12) {
											//精选赛事推荐和参与合买跳转到独立界面
											if (postion==13) {
												AppUtils2.startActivity(BetCenterUI.this,Desk2x1UI.class);
											}else if (postion==14) {
												AppUtils2.startActivity(BetCenterUI.this,playType,HMListUI.extraFrom,HMListUI.class);
											}
											menu.dismiss();
											return;
										}
										// The selected position is used directly as an index into
										// playTypeCodes and subTitles, which is why the two lists
										// must stay aligned.
										selectedIndex = postion;
										menu.dismiss();

										//8~12为单关玩法
										if(playType.equals(LotteryCodes.JCZQ)&&
												(selectedIndex>=8 &&selectedIndex<=12)){
											singleGame = true;
										}else{
											singleGame = false;
										}
										// For example, position 10 for JCZQ sets singleGame to
										// true and selectedType to JCZQ_SPF.
										selectedType = playTypeCodes.get(selectedIndex);
										
										// 冠军投注标题单独处理
										if (LotteryCodes.CHAMPIONS_LEAGUE.equals(selectedType)
												|| LotteryCodes.WORLD_CUP.equals(selectedType))
										{
											// For champion codes the play code becomes the lottery
											// type too, so later checks and the disabled-data
											// request use the selected competition.
											titleControl.txtTitle.setText("\u51a0\u519b\u6295\u6ce8-"+subTitles.get(selectedIndex));
											playType = selectedType;
										}else{
											// Switching between SFC and RX9 changes playType to
											// the matching lottery code before the title is built.
											if(selectedType.equals(LotteryCodes.PLAY_SFC)){
												playType = LotteryCodes.SFC;
											}else if(selectedType.equals(LotteryCodes.PLAY_RX9)){
												playType = LotteryCodes.RX9;
											}
											String str = subTitles.get(selectedIndex);
											// The suffix marking the single-game group is removed
											// from the menu title, a prefix is added, and a
											// single-game marker is appended when singleGame is
											// true.
											if (playType.equals(LotteryCodes.JCZQ) ) {											
												str = str.replace("(\u56fa\u8d54)", "");
												str = "\u7ade\u8db3-" +	str + (singleGame ? "(\u5355\u5173)" : "");
											} else if (playType.equals(LotteryCodes.BJDC)) {
												str = "\u5317\u5355-" + str;
											}else if (playType.equals(LotteryCodes.JCLQ)) {
												str = "\u7ade\u7bee-" + str;
											}
											titleControl.txtTitle.setText(str);
										}
										
										// The bottom bar is told about the new selection before
										// the child screen refreshes.
										if(bottomControl!=null){
											bottomControl.setJjcInfo(playType,selectedType,singleGame);
										}
										
										// Requires the current child started by showTab to be a
										// BetSubJjcUI.
										BetSubJjcUI child = (BetSubJjcUI) localActivityManager.getCurrentActivity();
										child.refreshPlayType();

										// Runs after the child refresh, so if selectedType is not
										// in playTypeCodes it is replaced by the default only at
										// this point.
										ensureSelectedType();//根据playType  和玩法选中相应的子玩法
									}
								});
						}

					}
				});
		}
		
		/* ***************底部按钮事件********************* */
		// 清空
		this.bottomControl.btnClear.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// Clearing reaches only competitive types, through the current child activity.
					if (isJjcType())
					{
						BetSubJjcUI child = (BetSubJjcUI) localActivityManager.getCurrentActivity();
						child.clearSelection();
					}
				}
			});

		// 立即投注
		this.bottomControl.btnBet.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					if (isJjcType())
					{
						BetSubJjcUI child = (BetSubJjcUI) localActivityManager.getCurrentActivity();
						// A null result from checkBet means the selection passed its checks; any
						// other result stops the submit.
						if (child.checkBet() == null)
						{
							child.submitBet();
						}
					}
				}
			});

		// Tapping the content area closes the right menu when it is open.
		bodyView.setOnClickListener(new OnClickListener(){
				public void onClick(View view){
					hideMenu();
				}
			});

		AppUtils2.recordPlayType(lotteryType);
		// Registered here and removed in exitAndSave.
		UserSession.activities.add(this);

		return contentView;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Runs before super.onCreate, so its setup is already done when the framework creation
		// steps run.
		AppUtils2.initActivity(this);
		super.onCreate(savedInstanceState);
	}

	/***
	 * 获取网络访问队列
	 *
	 * @return 网络访问队列, 不存在时新建
	 */
	private NetConnect getRequestQueue()
	{
		// Lazy creation, so initView and onResume both get a usable queue, including after
		// exitAndSave has nulled it.
		if (requestQueue == null)
		{
			requestQueue = new NetConnect();
		}
		return requestQueue;
	}


	/**
	 * 重置静态数据(空实现).
	 */
	public static void resetStatic(){

	}

	/***
	 * 解析标题, 默认返回null.
	 *
	 * @param title
	 *            标题
	 * @return null
	 */
	public String resolveTitle(String title)
	{
		// Returns null here; subclasses may override it.
		return null;
	}

	/**
	 * 处理右边菜单事件.
	 */
	public final void toggleMenu() {
		// For competitive types the menu starts with a joint-purchase entry and a play-info entry,
		// each mapping "txtName" to the label and "toCalss" to the target activity class.
		if (menuAdapter == null) {
			List<HashMap<String, Object>> items = null;
			if (isJjcType()) {
				items = new ArrayList<HashMap<String, Object>>();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("txtName", "\u53c2\u4e0e\n\u5408\u4e70");
				map.put("toCalss", HMListUI.class);
				items.add(map);

				map = new HashMap<String, Object>();
				map.put("txtName", "\u73a9\u6cd5\n\u4ecb\u7ecd");
				map.put("toCalss", PlayInfoUI.class);
				items.add(map);
			}

			// Extra entries are appended after the built-in ones.
			if (this.extraItems != null) {
				items.addAll(this.extraItems);
			}

			menuAdapter = new BetMenuAdapter(this, inflater, items);
			listRight.setAdapter(menuAdapter);
		}

		// Visibility of listRight is the open state: shown means open, so a second call closes the
		// menu.
		if (this.listRight.getVisibility() == View.GONE) {
			// 内容窗口向左滚动
			bodyView.scrollTo(menuOffset, 0);
			this.listRight.setVisibility(View.VISIBLE);
		} else {
			// 隐藏菜单
			hideMenu();
		}
	}

	/**
	 * 关闭菜单.
	 */
	public final void hideMenu() {
		// Does nothing before listRight exists or when the menu is already hidden, so it can be
		// called from any tap.
		if (listRight != null && listRight.getVisibility() == View.VISIBLE) {
			// 内容窗口向中间滚动
			this.listRight.setVisibility(View.GONE);
			bodyView.scrollTo(0, 0);
		}
	}

	/**
	 * 选择彩种切换选择判断..
	 * 
	 */
	public void ensureSelectedType() {
		//玩法为空或不属于当前彩种时使用默认玩法
		if (!AppUtils2.isNotEmpty(selectedType)
				||!playTypeCodes.contains(selectedType)) {
			// For example, a football code saved earlier that is not in the current list gives way
			// to getDefaultType.
			this.selectedType = getDefaultType();
		}
	}

	/**
	 * 设置禁售(空实现).
	 */
	public static void resetDisable(){
	}
	
	/**
	 * 设置当前的选择界面.
	 */
	public final void showTab(String tabId, Class<?> activityClass,
			String param, String param2) {
		// Records the tab id and replaces whatever child screen was showing.
		this.tabId = tabId;

		if (this.localActivityManager == null) {
			this.localActivityManager = this.getLocalActivityManager();
		}

		// Old views and child activities are removed first, so the container holds only the new
		// child and the manager holds only its activity.
		this.container.removeAllViews();

		this.localActivityManager.removeAllActivities();
		Intent intent = new Intent(this, activityClass)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		LocalActivityManager manager = this.localActivityManager;

		manager.startActivity(tabId, intent);

		// 获取子界面Window
		Window w = this.localActivityManager.getActivity(tabId).getWindow();

		// The child's decor view fills the container, so the child screen appears inside this
		// activity's layout.
		this.container.addView(w.getDecorView(),
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * 设置投注状态提示.
	 */
	public final void updateBetState(int[] selectedNums) {
		// Any positive count sets the flag; for example {0, 0, 3} gives true, while null, an empty
		// array or {0, 0} gives false.
		if ((selectedNums != null) && (selectedNums.length > 0)) {
			for (int n : selectedNums) {
				if (n > 0) {
					hasBetSelection = true;
					return;
				}
			}
		}
		hasBetSelection = false;
	}

	protected abstract String getDefaultType();

	protected abstract String getFallbackType();

	/**
	 * Compares against constant codes, so a null playType gives false.
	 */
	public final boolean isJjcType() {
		return LotteryCodes.JCZQ.equals(this.playType)
				|| LotteryCodes.BJDC.equals(this.playType)
				|| LotteryCodes.JCLQ.equals(this.playType)
				|| LotteryCodes.SFC.equals(this.playType)
				|| LotteryCodes.RX9.equals(this.playType)
				|| LotteryCodes.CHAMPIONS_LEAGUE.equals(this.playType)
				|| LotteryCodes.SFGG.equals(this.playType)
				|| LotteryCodes.WORLD_CUP.equals(this.playType)
				|| LotteryCodes.CHAMPIONS_LEAGUE.equals(this.playType);
	}

	/**
	 * 退出并保存数据到本地.
	 */
	public final void exitAndSave() {
		//保存竞足的玩法类型和单关投注
		if (LotteryCodes.JCZQ.equals(this.playType)) {
			// Saves the football play choice and the single-game flag, so they can be read from
			// these keys later.
			AppUtils2.saveString(this, playTypeKey, selectedType);
			AppUtils2.saveString(this, danguanPlayTypeKey, (singleGame?"1":"0"));
		}
		// After finishing, pending requests are cancelled and the shared static selection state of
		// BetSubJjcUI and BetCfmBottomControl is reset, so the next betting screen starts with no
		// selections.
		this.finish();
		if (this.requestQueue != null) {
			this.requestQueue.cancelAll();
			this.requestQueue = null;
		}
		BetSubJjcUI.selectionKeys.clear();
		BetSubJjcUI.selectionsByKey.clear();
		BetCfmBottomControl.initCtlValue();
		 UserSession.activities.remove(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Cleared on the first resume, so later resumes can tell the screen is being returned to.
		if (firstResume)
		{
			firstResume = false;
		}
		//获取禁售信息
		if(LotteryCodes.JCZQ_ID.equals(playType)||LotteryCodes.BJDC_ID.equals(playType)||LotteryCodes.JCLQ_ID.equals(playType)){
				// Asks for disabled-item data for the current lottery; the reply goes to
				// disableHandler, which fills disableBean and the disabled flags.
				String url = DisableBean.getDisableConURL(playType);
				NetRequest request = new NetRequest(this, url, new DisableParser(), disableHandler, 1);
				this.getRequestQueue().addRequest(request);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result;
		
		// Back and menu keys are consumed and return true; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) // 返回键
		{
			this.exitAndSave();
		}else if (keyCode == KeyEvent.KEYCODE_MENU) // 菜单键
		{
			toggleMenu(); // 显示或隐藏右边划出菜单
		}else{
			result = super.onKeyDown(keyCode, event); // 其他系统事件交给系统处理
			return result;
		}
		// Reached only after the back or menu branch has handled the key.
		return true;
	}

}
