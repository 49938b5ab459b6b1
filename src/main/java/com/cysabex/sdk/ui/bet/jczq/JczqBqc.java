/*
 * Lists matches for one play type and lets the user pick, per match, any of nine two-part outcome
 * options in a full-screen popup. onCreate pairs each option code with its label, builds the popup
 * once, and stores a DialogViewHolder of its nine rows as the layout tag. It then binds the
 * adapter and loads data. Tapping a row's bet button fills that shared popup for the match, routes
 * checkbox changes through addOption and removeOption, and on OK passes currentSelection to
 * applySelection. Every dismissal refreshes the list and bet count, so each row's button then
 * shows its sorted option labels.
 */
package com.cysabex.sdk.ui.bet.jczq;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.lottery.entity.LotResult.MatchItem;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.control.ClickCallback;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Reuses the match list, match limit and selection bookkeeping of BetSubJjcUI, and adds one popup
 * of nine checkbox rows per match.
 */
public class JczqBqc extends BetSubJjcUI {

	/** 投注选项代码 */
	public static final String[] halfFullCodes = { "33", "31", "30", "13",
			"11", "10", "03", "01", "00" };
	
	/**投注选项名称*/
	public static final String[] halfFullLabels = { "胜胜", "胜平", "胜负", "平胜",
		"平平", "平负", "负胜", "负平", "负负" };
	/** 投注选项代码与名称映射 */
	protected HashMap<String, String> codeLabelMap = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Index x of both arrays forms one pair, so the arrays must keep the same order and
        // length; for example, code "11" at index 4 maps to label "平平" at index 4. The row button
        // text at the end of bindItemView is built from this map.
        for (int x = 0; x < halfFullCodes.length; x++) {
        	codeLabelMap.put(halfFullCodes[x], halfFullLabels[x]);
		}
		initLayout();

		// Tells the shared bet center which play type this screen handles.
		betCenter.selectedType = LotteryCodes.JCZQ_BQC;
		View layout = LayoutInflater.from(this).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_zc_bqc_dlg"), null);
		// Focusable popup; the -1 sizes given here are replaced just below by the exact screen
		// width and height in pixels.
		popupWindow = new PopupWindow(layout, -1, -1, true);

		popupWindow.setWidth(displayMetrics.widthPixels);
		popupWindow.setHeight(displayMetrics.heightPixels);
		
		// A non-null background is set so the focusable popup can be dismissed with the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// The holder fields are looked up once here and read back from the layout tag each time
		// the popup is opened, instead of being searched for again.
		DialogViewHolder viewHolder = new DialogViewHolder();
		viewHolder.btnCancel = (Button) layout.findViewById(ResourceUtil.getResId("id",
				"btn_bet_click"));
		viewHolder.btnOk = (Button) layout.findViewById(ResourceUtil.getResId("id",
				"btn_bet_ok"));
		viewHolder.tvHostTeam = (TextView) layout.findViewById(ResourceUtil.getResId("id",
				"tv_host_team"));
		viewHolder.tvGuestTeam = (TextView) layout.findViewById(ResourceUtil.getResId("id",
				"tv_guest_team"));
		
		viewHolder.tvOddWin = (TextView) layout.findViewById(ResourceUtil.getResId("id",
				"odd_sheng"));
		viewHolder.tvOddDraw = (TextView) layout.findViewById(ResourceUtil.getResId("id",
				"odd_ping"));
		viewHolder.tvOddLose  = (TextView) layout.findViewById(ResourceUtil.getResId("id",
				"odd_fu"));
		
		// Every option row reuses the same three child ids (name, odds text, checkbox), so each
		// lookup first finds the row container by its own id and then the child inside it.
		viewHolder.tvDrawLose = (TextView)layout.findViewById(ResourceUtil.getResId("id",
		"bqc_ping_fu")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
		viewHolder.tvDrawLoseSp = (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_ping_fu")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
		viewHolder.cbDrawLose = (CheckBox)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_ping_fu")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
		
		viewHolder.tvWinDraw= (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_sheng_ping")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
		viewHolder.tvWinDrawSp= (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_sheng_ping")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
		viewHolder.cbWinDraw = (CheckBox)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_sheng_ping")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
		
		viewHolder.tvWinLose = (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_sheng_fu")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
		viewHolder.tvWinLoseSp = (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_sheng_fu")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
		viewHolder.cbWinLose = (CheckBox)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_sheng_fu")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
		
		viewHolder.tvDrawWin = (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_ping_sheng")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
		viewHolder.tvDrawWinSp = (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_ping_sheng")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
		viewHolder.cbDrawWin = (CheckBox)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_ping_sheng")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
		
		viewHolder.tvDrawDraw = (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_ping_ping")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
		viewHolder.tvDrawDrawSp = (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_ping_ping")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
		viewHolder.cbDrawDraw = (CheckBox)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_ping_ping")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
		viewHolder.tvWinWin= (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_sheng_sheng")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
		
		viewHolder.tvWinWinSp= (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_sheng_sheng")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
		viewHolder.cbWinWin = (CheckBox)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_sheng_sheng")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
		viewHolder.tvLoseWin= (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_fu_sheng")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
		viewHolder.tvLoseWinSp= (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_fu_sheng")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
		viewHolder.cbLoseWin = (CheckBox)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_fu_sheng")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
		viewHolder.tvLoseDraw = (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_fu_ping")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
		viewHolder.tvLoseDrawSp= (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_fu_ping")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
		viewHolder.cbLoseDraw = (CheckBox)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_fu_ping")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
		viewHolder.tvLoseLose = (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_fu_fu")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
		viewHolder.tvLoseLoseSp= (TextView)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_fu_fu")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
		viewHolder.cbLoseLose = (CheckBox)layout.findViewById(ResourceUtil.getResId("id",
				"bqc_fu_fu")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
		
		// Stored as the tag so the touch handler in bindItemView can fetch this same holder
		// through popupWindow.getContentView().
		layout.setTag(viewHolder);

		// Runs after both Cancel and OK, so the row buttons and the bet count reflect the latest
		// selection whichever way the popup closes.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				refreshBetList();
				updateBetCount();
			}
		});
		popupWindow.setContentView(layout);
		//#----------- 绑定结果适配器
		betAdapter = new BetItemAdapter(this);
		listView.setAdapter(betAdapter);

		loadData(null, queryKey, "0");
	}
	
	/**
	 * Adds the mix-bet button to the fields the base class binds; bindItemView later sets its
	 * text, style and touch handler.
	 */
	@Override
	public final void bindHolderViews(View view, ItemHolder holder) {
		super.bindHolderViews(view, holder);
		holder.btnBetMix = (Button) view.findViewById(ResourceUtil.getResId("id",
				"btn_bet_mix"));
	}
	
	/** 适配器 */
	public final class BetItemAdapter extends BetAdapterBase {

		/**
		 * Only the inflater is set here; the rows' data comes from the outer screen's matchList.
		 */
		public BetItemAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Reads matchList on each call, so the count follows whatever the outer screen last
		 * loaded.
		 */
		@Override
		public final int getCount() {
			return matchList.size();
		}

		@Override
		public final Object getItem(int position) {
			return matchList.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		@Override
		public final View createItemView(MatchItem matchItem) {
			// Each new row gets its own ItemHolder stored as its tag, which bindItemView reads
			// back instead of searching the view tree again.
			ItemHolder itemHolder = new ItemHolder();
			View view = LayoutInflater.from(JczqBqc.this).inflate(
					ResourceUtil.getResId("layout", "aicaisdk_bet_zc_bqc_item"), null);

			JczqBqc.this.bindHolderViews(view, itemHolder);
			view.setTag(itemHolder);
			return view;
		}

		@Override
		public final void bindItemView(Object matchItem, View view, int position) {
			// Objects that are not a MatchItem leave the row unchanged.
			if (matchItem instanceof MatchItem) {
				final MatchItem match = (MatchItem) matchItem;
				// 更新itemHolder的数据
				final ItemHolder holder = (ItemHolder) view.getTag();
				// Base-class binding runs first, and the lines below then overwrite the shared
				// text fields for this play.
				JczqBqc.this.bindMatchItem(match, holder);

				// Options already saved for this match, which may be null; they only decide the
				// row button's label and style at the end.
				HashMap<String, String> fsMap = JczqBqc.this.getSelectedOptions(match);
				String cqgg = match.getEndTime();
				// 为UI赋值
				holder.tvMatchNum.setText(match.getMatchNum());
				holder.tvHostTeam.setText(match.getHostTeam());
				holder.tvGuestTeam.setText(match.getGuestTeam());
				holder.tvLeague.setText(match.getLeague());
				holder.tvEndTime.setText(cutString(cqgg, 11, 16));

				// Touching the match info area and touching the guest team name both call
				// setXiClick for this match with the same arguments.
				holder.layoutMatchInfo.setOnTouchListener(new ClickCallback() {

					@Override
					public final void onTouchClick() {
						setXiClick(match, false, "竞彩足球");

					}
				});

				holder.tvGuestTeam.setOnTouchListener(new ClickCallback() {

					@Override
					public final void onTouchClick() {
						setXiClick(match, false, "竞彩足球");

					}
				});

				holder.btnBetMix.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Acts only on finger lift; the listener returns true for every event, so
						// the button consumes all of its touches.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							// The popup opens if the match already has saved options or if the
							// match limit is not yet reached; at the limit a user can still edit
							// selected matches but cannot start a new one.
							if (selectionsByKey.containsKey(getMatchKey(match))
									|| (!isMatchLimitReached())) {
								//#----------- 初始化选择项目
								initSelection(match);

								// initSelection runs before the boxes are restored below, and the
								// holder is the one tagged in onCreate, so the same nine rows are
								// refilled for every match.
								final DialogViewHolder viewHolder = (DialogViewHolder) popupWindow
										.getContentView().getTag();
								// Shared by all nine boxes, it reads the option code from the
								// box's tag. A box stays checked only if the match has a non-empty
								// sp for that code or single-game mode is on; otherwise it is
								// unchecked at once and nothing is added.
								OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {

									@Override
									public void onCheckedChanged(
											CompoundButton buttonView, boolean isChecked) {
										String code = (String) buttonView
												.getTag();

										if (AppUtils2.isNotEmpty(match.getSp(code))
												|| betCenter.singleGame) {
											if (isChecked) {
												addOption(code);

											} else {
												removeOption(code);
											}
										} else {
											buttonView.setChecked(false);
										}
									}
								};

								//#------------ 显示投注面板
								viewHolder.btnCancel
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// Cancel closes without calling applySelection; the
												// dismiss listener still refreshes the list.
												JczqBqc.this.popupWindow
														.dismiss();
											}
										});

								viewHolder.btnOk
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// Commits currentSelection for this match before
												// dismissing, so the dismiss listener already sees
												// the applied options.
												JczqBqc.this.applySelection(JczqBqc.this.currentSelection, match);

												JczqBqc.this.popupWindow
														.dismiss();
											}
										});

								String homeTeam = match.getHostTeam();
								StringBuilder sb = new StringBuilder(String.valueOf(homeTeam));
								sb.append("(主)");
								SpannableStringBuilder style = SpannableStringBuilder
										.valueOf(sb.toString());
								// The span covers the last three characters, the appended suffix,
								// at 14 dip; for example, a two-character name gives a
								// five-character string and a span from 2 to 5.
								style.setSpan(new AbsoluteSizeSpan(14, true),
										sb.length() - 3, sb.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								viewHolder.tvHostTeam.setText(style);

								String guestTeam = match.getGuestTeam();
								StringBuilder sb1 = new StringBuilder(String.valueOf(guestTeam));
								sb1.append("(客)");
								SpannableStringBuilder style1 = SpannableStringBuilder
										.valueOf(sb1.toString());
								style1.setSpan(new AbsoluteSizeSpan(14, true),
										sb1.length() - 3, sb1.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								viewHolder.tvGuestTeam.setText(style1);
								
								String sheng = match.getOddWin();
								String ping = match.getOddDraw();
								String fu = match.getOddLose();

								// An empty odds value is shown as a dash.
								viewHolder.tvOddWin.setText(AppUtils2
										.isNotEmpty(sheng) ? sheng
										: "-");
								viewHolder.tvOddDraw.setText(AppUtils2
										.isNotEmpty(ping) ? ping
										: "-");
								viewHolder.tvOddLose.setText(AppUtils2
										.isNotEmpty(fu) ? fu
										: "-");
								
								
								viewHolder.tvWinWin.setText("胜-胜");
								viewHolder.tvWinDraw.setText("胜-平");
								viewHolder.tvWinLose.setText("胜-负");
								
								viewHolder.tvDrawWin.setText("平-胜");
								viewHolder.tvDrawDraw.setText("平-平");
								viewHolder.tvDrawLose.setText("平-负");
								
								viewHolder.tvLoseWin.setText("负-胜");
								viewHolder.tvLoseDraw.setText("负-平");
								viewHolder.tvLoseLose.setText("负-负");
								// The sp texts follow halfFullCodes order from index 0 to 8, each
								// value coming from getSpText for that code.
								viewHolder.tvWinWinSp.setText(getSpText(match,
										halfFullCodes[0]));
								viewHolder.tvWinDrawSp.setText(getSpText(match,
										halfFullCodes[1]));
								viewHolder.tvWinLoseSp.setText(getSpText(match,
										halfFullCodes[2]));
								viewHolder.tvDrawWinSp.setText(getSpText(match,
										halfFullCodes[3]));
								viewHolder.tvDrawDrawSp.setText(getSpText(match,
										halfFullCodes[4]));
								viewHolder.tvDrawLoseSp.setText(getSpText(match,
										halfFullCodes[5]));
								viewHolder.tvLoseWinSp.setText(getSpText(match,
										halfFullCodes[6]));
								viewHolder.tvLoseDrawSp.setText(getSpText(match,
										halfFullCodes[7]));
								viewHolder.tvLoseLoseSp.setText(getSpText(match,
										halfFullCodes[8]));
								// Each box's tag is its option code, and both the checked-change
								// listener and the restore step below look the code up through
								// this tag, so the tags must be set first.
								viewHolder.cbWinWin.setTag(halfFullCodes[0]);
								viewHolder.cbWinDraw.setTag(halfFullCodes[1]);
								viewHolder.cbWinLose.setTag(halfFullCodes[2]);
								viewHolder.cbDrawWin.setTag(halfFullCodes[3]);
								viewHolder.cbDrawDraw.setTag(halfFullCodes[4]);
								viewHolder.cbDrawLose.setTag(halfFullCodes[5]);
								viewHolder.cbLoseWin.setTag(halfFullCodes[6]);
								viewHolder.cbLoseDraw.setTag(halfFullCodes[7]);
								viewHolder.cbLoseLose.setTag(halfFullCodes[8]);
								
								// The listeners are attached before the boxes are restored, so
								// each box whose checked state changes during the restore also
								// goes through addOption or removeOption.
								viewHolder.cbDrawLose
										.setOnCheckedChangeListener(checkedChangeListener);
								viewHolder.cbWinDraw
										.setOnCheckedChangeListener(checkedChangeListener);
								viewHolder.cbWinLose
										.setOnCheckedChangeListener(checkedChangeListener);
								viewHolder.cbDrawWin
										.setOnCheckedChangeListener(checkedChangeListener);
								viewHolder.cbDrawDraw
										.setOnCheckedChangeListener(checkedChangeListener);
								viewHolder.cbWinWin
										.setOnCheckedChangeListener(checkedChangeListener);
								viewHolder.cbLoseWin
										.setOnCheckedChangeListener(checkedChangeListener);
								viewHolder.cbLoseDraw
										.setOnCheckedChangeListener(checkedChangeListener);
								viewHolder.cbLoseLose.setOnCheckedChangeListener(checkedChangeListener);

								HashMap<String, String> optionsMap = getSelectedOptions(match);
								// With no saved options, the map is empty and every box is set
								// unchecked.
								if (optionsMap == null) {
									optionsMap = new HashMap<String, String>();
								}

								viewHolder.cbDrawLose
										.setChecked(optionsMap
												.containsKey(viewHolder.cbDrawLose
														.getTag()));
								viewHolder.cbWinDraw
								.setChecked(optionsMap
										.containsKey(viewHolder.cbWinDraw
												.getTag()));
								viewHolder.cbWinLose
								.setChecked(optionsMap
										.containsKey(viewHolder.cbWinLose
												.getTag()));
								viewHolder.cbDrawWin
								.setChecked(optionsMap
										.containsKey(viewHolder.cbDrawWin
												.getTag()));
								viewHolder.cbDrawDraw
								.setChecked(optionsMap
										.containsKey(viewHolder.cbDrawDraw
												.getTag()));
								viewHolder.cbWinWin
								.setChecked(optionsMap
										.containsKey(viewHolder.cbWinWin
												.getTag()));
								viewHolder.cbLoseWin
								.setChecked(optionsMap
										.containsKey(viewHolder.cbLoseWin
												.getTag()));
								viewHolder.cbLoseDraw
								.setChecked(optionsMap
										.containsKey(viewHolder.cbLoseDraw
												.getTag()));
								viewHolder.cbLoseLose.setChecked(optionsMap
												.containsKey(viewHolder.cbLoseLose
														.getTag()));
								// Anchored to the static contentView that JczqCenterUI.onCreate
								// assigns; at offset 0,0 with the full screen size, it covers the
								// whole screen.
								popupWindow.showAtLocation(
										JczqCenterUI.contentView,
										Gravity.NO_GRAVITY, 0, 0);
							}
						}

						return true;
					}
				});

				Button btnConfirm = holder.btnBetMix;
				// Saved option labels are joined with '|' in sorted code order; for example, keys
				// "30" and "11" sort to "11","30" and give "平平|胜负" once the trailing '|' is
				// removed.
				if (fsMap != null && fsMap.size() > 0) {
					StringBuffer sb = new StringBuffer();

					Object[] keys = fsMap.keySet().toArray();
					Arrays.sort(keys, 0, keys.length);
					for (Object key : keys) {
						sb.append(codeLabelMap.get(key)+"|");
					}
					// The map holds at least one key here, so the builder always ends with a
					// separator that can be dropped.
					sb.deleteCharAt(sb.length() - 1);
					btnConfirm.setText(sb);
					btnConfirm.setTextColor(Color.WHITE);
					btnConfirm.setBackgroundResource(ResourceUtil.getResId("drawable",
							"aicaisdk_sel_cfm"));

				}else{
					// With no options, the button shows the placeholder text in the unselected
					// colours.
					btnConfirm.setText("请选择投注选项");
					btnConfirm.setTextColor(getResources().getColor(ResourceUtil.getResId("color", "aicaisdk_black")));
					btnConfirm.setBackgroundResource(ResourceUtil.getResId("drawable",
							"aicaisdk_pop_sel1"));
				}

			}
		}

	}
}
