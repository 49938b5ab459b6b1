/*
 * Builds the half-time/full-time betting screen for the single-match lottery. Each list row shows
 * the match number, teams, info and kick-off time, plus a button that opens a full-screen popup
 * with nine outcome checkboxes. The popup view is inflated once in onCreate, and its child views
 * are cached in a DialogViewHolder stored as the view's tag. Each button press rebinds that shared
 * popup to the tapped match: team names, odds, per-option sp values, checkbox keys and listeners.
 * Checkbox changes go to addSelection/removeSelection, OK passes pendingSelection to
 * commitSelection, and every dismissal calls clearTempSelection and then notifyListChanged so the
 * row button shows the chosen labels.
 */
package com.cysabex.sdk.ui.bet.bjdc;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.lottery.entity.LotResult;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.bet.jczq.JczqCenterUI;
import com.cysabex.sdk.ui.control.ClickCallback;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 北京单场半全场投注界面
 * 
 */
public class BjdcBqc extends BetSubJjcUI {
	/* 选项键 */
	public static final String[] cellKeys = new String[] { "1", "2", "3", "4",
			"5", "6", "7", "8", "9" };
	/* 选项名 */
	public static final String[] resultLabels = new String[] { "胜胜", "胜平", "胜负", "平胜",
			"平平", "平负", "负胜", "负平", "负负" };
	/**
	 * Maps each option key to its display label. It is filled in onCreate from the two parallel
	 * arrays above and read when building the row button text.
	 */
	protected HashMap<String, String> keyToLabel = new HashMap<String, String>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 建立 cellKeys 与 resultLabels 的对应关系 */
		for (int i = 0; i < cellKeys.length; i++) {
			// The pairing is by index, so cellKeys and resultLabels must keep the same length and
			// order; for example i = 5 maps "6" to "平负".
			keyToLabel.put(cellKeys[i], resultLabels[i]);
		}
		loadData();
		
		betData.subType = LotteryCodes.BJDC_BQC;

		View view = LayoutInflater.from(this).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_zc_bqc_dlg"), null);
		// The focusable flag lets the popup take key and touch focus; the explicit width and
		// height below then size it to the screen in pixels.
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		popupWindow.setWidth(displayMetrics.widthPixels);
		popupWindow.setHeight(displayMetrics.heightPixels);
		// An empty background drawable is set because on older Android versions a PopupWindow
		// without a background does not dismiss on outside touches or the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		/* 绑定视图 */
		DialogViewHolder holder = new DialogViewHolder();
		holder.btnCancel = (Button) view.findViewById(ResourceUtil.getResId("id", "btn_bet_click"));// 对话框按钮
		holder.btnOk = (Button) view.findViewById(ResourceUtil.getResId("id", "btn_bet_ok"));// 对话框确定
		// 球队名称
		holder.tvHostTeam = (TextView) view.findViewById(ResourceUtil.getResId("id", "tv_host_team"));
		holder.tvGuestTeam = (TextView) view.findViewById(ResourceUtil.getResId("id", "tv_guest_team"));
		// 赔率
		holder.tvOddWin = (TextView) view.findViewById(ResourceUtil.getResId("id", "odd_sheng"));// 胜
		holder.tvOddDraw = (TextView) view.findViewById(ResourceUtil.getResId("id", "odd_ping"));// 平
		holder.tvOddLose = (TextView) view.findViewById(ResourceUtil.getResId("id", "odd_fu"));// 负
		// 投注选项
		holder.nameDrawLose = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_ping_fu")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));// 平-负
		// Every option is a container that reuses the same child ids for name, sp and checkbox.
		// Each lookup therefore first finds the container by its own bqc_* id and then searches
		// inside it; a direct lookup on view would always return the first container's children.
		holder.spDrawLose = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_ping_fu")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));// 平-负 sp
		holder.cbDrawLose = (CheckBox) view.findViewById(ResourceUtil.getResId("id", "bqc_ping_fu")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));// 平负复选
		
		holder.nameWinDraw = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_sheng_ping")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));// 胜-平
		holder.spWinDraw = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_sheng_ping")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));// 胜-平
		holder.cbWinDraw = (CheckBox) view.findViewById(ResourceUtil.getResId("id", "bqc_sheng_ping")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));// 胜平复选

		holder.nameWinLose = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_sheng_fu")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));// 胜-负
		holder.spWinLose = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_sheng_fu")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));// 胜-负
		holder.cbWinLose = (CheckBox) view.findViewById(ResourceUtil.getResId("id", "bqc_sheng_fu")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));// 胜负复选

		holder.nameDrawWin = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_ping_sheng")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));// 平-胜
		holder.spDrawWin = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_ping_sheng")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));// 平-胜
		holder.cbDrawWin = (CheckBox) view.findViewById(ResourceUtil.getResId("id", "bqc_ping_sheng")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));// 平胜复选

		holder.nameDrawDraw = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_ping_ping")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));// 平-平
		holder.spDrawDraw = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_ping_ping")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));// 平-平
		holder.cbDrawDraw = (CheckBox) view.findViewById(ResourceUtil.getResId("id", "bqc_ping_ping")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));// 平平复选
		
		holder.nameWinWin = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_sheng_sheng")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));// 胜-胜
		holder.spWinWin = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_sheng_sheng")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));// 胜-胜
		holder.cbWinWin = (CheckBox) view.findViewById(ResourceUtil.getResId("id", "bqc_sheng_sheng")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));// 胜胜复选
		
		holder.nameLoseWin = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_fu_sheng")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));// 负-胜
		holder.spLoseWin = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_fu_sheng")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));// 负-胜
		holder.cbLoseWin = (CheckBox) view.findViewById(ResourceUtil.getResId("id", "bqc_fu_sheng")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));// 负胜复选
		
		holder.nameLoseDraw = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_fu_ping")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));// 负-平
		holder.spLoseDraw = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_fu_ping")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));// 负-平
		holder.cbLoseDraw = (CheckBox) view.findViewById(ResourceUtil.getResId("id", "bqc_fu_ping")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));// 负平复选
		
		holder.nameLoseLose = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_fu_fu")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));// 负-负
		holder.spLoseLose = (TextView) view.findViewById(ResourceUtil.getResId("id", "bqc_fu_fu")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));// 负-负
		holder.cbLoseLose = (CheckBox) view.findViewById(ResourceUtil.getResId("id", "bqc_fu_fu")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));// 负负复选
		
		// The button handler later reads this holder back through
		// popupWindow.getContentView().getTag(), so it must be attached before any row is tapped.
		view.setTag(holder);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// This runs after both Cancel and OK, so OK must commit before it dismisses;
				// otherwise the pending picks would be cleared first.
				clearTempSelection();
				// Refreshing the list makes each row's button text reflect whatever was committed.
				notifyListChanged();
			}
		});

		popupWindow.setContentView(view);
		adapter = new BqcAdapter(this);
		listView.setAdapter(adapter);
		
		refreshMatches(null, currentIssue, "0");
	}


	@Override
	public final String getDisplayText(LotResult.MatchItem item) {
		// The row text comes from the match info through the same formatInfo used in bindItem.
		return formatInfo(item.getInfo());
	}

	@Override
	public final void bindMixButton(View view, ItemHolder holder) {
		// Calls the base binding first, then sets btnMix from this row layout's btn_bet_mix id.
		super.bindMixButton(view, holder);
		holder.btnMix = (Button) view
				.findViewById(ResourceUtil
						.getResId("id", "btn_bet_mix"));
	}

	/**
	 * A list adapter over the activity's matchList; row creation and binding are split into
	 * createItemView and bindItem.
	 */
	public final class BqcAdapter extends BetAdapterBase {
		public BqcAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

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
			// Uses the list position as the id, so ids follow row order, not match identity.
			return position;
		}

		@Override
		public final View createItemView(LotResult.MatchItem mi) {
			// The match argument is not used; every row is inflated from the same layout and
			// tagged with its holder for bindItem.
			ItemHolder holder = new ItemHolder();
			View view = LayoutInflater.from(BjdcBqc.this).inflate(
					ResourceUtil.getResId("layout", "aicaisdk_bet_zc_bqc_item"), null);

			bindMixButton(view, holder);

			view.setTag(holder);
			return view;
		}

		@Override
		public final void bindItem(Object obj, View view, int position) {
			// Objects that are not MatchItem are skipped, and the view keeps its previous
			// contents.
			if (obj instanceof LotResult.MatchItem) {
				final LotResult.MatchItem item = (LotResult.MatchItem) obj;
				ItemHolder viewHolder = (ItemHolder) view.getTag();
				// Read before the listeners are set up and used at the end to render the button;
				// null means nothing is selected for this match.
				final HashMap<String, String> selectedData = getSelection(item);
				applyItemState(item, viewHolder);

				String num = item.getMatchNum();
				String teamHost = item.getHostTeam();
				String teamAway = item.getGuestTeam();

				// 绑定文字
				String ms = item.getMatchTime();

				viewHolder.tvNum.setText(num);
				viewHolder.tvHostTeam.setText(teamHost);
				viewHolder.tvGuestTeam.setText(teamAway);
				viewHolder.tvInfo.setText(formatInfo(item.getInfo())); 
				// Keeps the characters at indices 11 to 15, which is the hour and minute when the
				// time is formatted as yyyy-MM-dd HH:mm:ss.
				viewHolder.tvTime.setText(safeSubstring(ms, 11, 16));

				// Tapping the analysis area and tapping the guest team name both call setXiClick
				// for this match with the same arguments.
				viewHolder.analysisView.setOnTouchListener(new ClickCallback() {

					@Override
					public final void onClicked() {
						setXiClick(item, false, "北京单场");

					}

				});
				viewHolder.tvGuestTeam.setOnTouchListener(new ClickCallback() {

					@Override
					public final void onClicked() {
						setXiClick(item, false, "北京单场");

					}

				});

				// Acts only on ACTION_UP. Because it always returns true, it consumes every touch
				// on the button, so no click listener on it would fire.
				viewHolder.btnMix
						.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_UP) {
									/* 初始化弹出框里的数据 */
									initSelection(item);
									// The holder is shared by all rows, so its tags, texts and
									// listeners are reassigned on every open to capture the
									// current item.
									DialogViewHolder holder = (DialogViewHolder) popupWindow
											.getContentView().getTag();
									// 监听复选框状态
									CompoundButton.OnCheckedChangeListener cl = new CompoundButton.OnCheckedChangeListener() {
										// Each checkbox's tag holds its option key, so one
										// listener serves all nine boxes.
										public void onCheckedChanged(
												CompoundButton buttonView,
												boolean isChecked) {
											// 点击触发事件方法
											Object obj = buttonView.getTag();
											if (isChecked) {
												addSelection((String) obj);
											} else {
												removeSelection((String) obj);
											}
										}
									};
									holder.btnCancel
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													popupWindow.dismiss();
												}
											});
									// 确认时点击触发事件
									holder.btnOk
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// Commits before dismissing, because the dismiss
													// listener then clears the temporary selection.
													commitSelection(
															BjdcBqc.this.pendingSelection,
															item);
													popupWindow.dismiss();

												}
											});
									// "(主)" is three characters, so the span covers exactly the
									// suffix and draws it at 14dp, since the true argument means
									// dip. String.valueOf turns a null team name into the text
									// "null".
									String hostInfo = new StringBuilder(String.valueOf(item
											.getHostTeam())).append("(主)").toString();
									SpannableStringBuilder builder =SpannableStringBuilder.valueOf(hostInfo);
										builder.setSpan(
												new AbsoluteSizeSpan(14, true),
												hostInfo.length() - 3, hostInfo.length(),
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									holder.tvHostTeam.setText(builder);

									// The same suffix sizing is applied here, with "(客)" also
									// three characters long.
									String guestInfo = new StringBuilder(String.valueOf(item
											.getGuestTeam())).append("(客)").toString();
									SpannableStringBuilder builder2 = SpannableStringBuilder
											.valueOf(guestInfo);
													builder2
															.setSpan(
																	new AbsoluteSizeSpan(
																			14,
																			true),
																	guestInfo.length() - 3, guestInfo.length(),
															Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									holder.tvGuestTeam.setText(builder2);

									String sp0 = item.getOddWin();
									String sp1 = item.getOddDraw();
									String sp2 = item.getOddLose();

									// Any missing or empty odd is shown as "-".
									holder.tvOddWin
											.setText(AppUtils2.isNotEmpty(sp0) ? sp0 : "-");
									holder.tvOddDraw
											.setText(AppUtils2.isNotEmpty(sp1) ? sp1 : "-");
									holder.tvOddLose
											.setText(AppUtils2.isNotEmpty(sp2) ? sp2 : "-");

									// 绑定投注选项
									holder.nameDrawLose.setText("平" + "-" + "负");
									holder.nameWinDraw.setText("胜" + "-" + "平");
									holder.nameWinLose.setText("胜" + "-" + "负");
									holder.nameDrawWin.setText("平" + "-" + "胜");

									holder.nameDrawDraw.setText("平" + "-" + "平");
									holder.nameWinWin.setText("胜" + "-" + "胜");
									holder.nameLoseWin.setText("负" + "-" + "胜");
									holder.nameLoseDraw.setText("负" + "-" + "平");
									holder.nameLoseLose.setText("负" + "-" + "负");

									// Keys index the options in label order, so cellKeys[0] "1" is
									// 胜胜 and cellKeys[5] "6" is 平负; getSp looks up each option's
									// value for this match.
									holder.spWinWin.setText(getSp(item,
											cellKeys[0]));
									holder.spWinDraw.setText(getSp(item,
											cellKeys[1]));
									holder.spWinLose.setText(getSp(item,
											cellKeys[2]));
									holder.spDrawWin.setText(getSp(item,
											cellKeys[3]));
									holder.spDrawDraw.setText(getSp(item,
											cellKeys[4]));
									holder.spDrawLose.setText(getSp(item,
											cellKeys[5]));// 平-负sp
									holder.spLoseWin.setText(getSp(item,
											cellKeys[6]));
									holder.spLoseDraw.setText(getSp(item,
											cellKeys[7]));
									holder.spLoseLose.setText(getSp(item,
											cellKeys[8]));

									// 给CheckBox的TAG
									holder.cbWinWin.setTag(cellKeys[0]);
									holder.cbWinDraw.setTag(cellKeys[1]);
									holder.cbWinLose.setTag(cellKeys[2]);
									holder.cbDrawWin.setTag(cellKeys[3]);
									holder.cbDrawDraw.setTag(cellKeys[4]);
									holder.cbDrawLose.setTag(cellKeys[5]);
									holder.cbLoseWin.setTag(cellKeys[6]);
									holder.cbLoseDraw.setTag(cellKeys[7]);
									holder.cbLoseLose.setTag(cellKeys[8]);
									// 给CheckBox注册监听器
									holder.cbDrawLose.setOnCheckedChangeListener(cl);
									holder.cbWinDraw.setOnCheckedChangeListener(cl);
									holder.cbWinLose.setOnCheckedChangeListener(cl);
									holder.cbDrawWin.setOnCheckedChangeListener(cl);
									holder.cbDrawDraw.setOnCheckedChangeListener(cl);
									holder.cbWinWin.setOnCheckedChangeListener(cl);
									holder.cbLoseWin.setOnCheckedChangeListener(cl);
									holder.cbLoseDraw.setOnCheckedChangeListener(cl);
									holder.cbLoseLose.setOnCheckedChangeListener(cl);

									// 选择状态,更新弹出框上的选中项
									HashMap<String, String> data = getSelection(item);
									// A null selection is treated as empty, which unchecks all
									// nine boxes.
									if (data == null) {
										data = new HashMap<String, String>();
									}
									// The listeners are already attached, so each setChecked that
									// changes a box's state also calls addSelection or
									// removeSelection with that box's key.
									holder.cbDrawLose.setChecked(data
											.containsKey(holder.cbDrawLose.getTag()));
									holder.cbWinDraw.setChecked(data
											.containsKey(holder.cbWinDraw.getTag()));
									holder.cbWinLose.setChecked(data
											.containsKey(holder.cbWinLose.getTag()));
									holder.cbDrawWin.setChecked(data
											.containsKey(holder.cbDrawWin.getTag()));
									holder.cbDrawDraw.setChecked(data
											.containsKey(holder.cbDrawDraw.getTag()));
									holder.cbWinWin.setChecked(data
											.containsKey(holder.cbWinWin.getTag()));
									holder.cbLoseWin.setChecked(data
											.containsKey(holder.cbLoseWin.getTag()));
									holder.cbLoseDraw.setChecked(data
											.containsKey(holder.cbLoseDraw.getTag()));
									holder.cbLoseLose.setChecked(data
											.containsKey(holder.cbLoseLose.getTag()));

									// Shown at the top-left of the static
									// JczqCenterUI.contentView, which must already be set when a
									// row is tapped.
									popupWindow.showAtLocation(
											JczqCenterUI.contentView,
											Gravity.NO_GRAVITY, 0, 0);
								}
								return true;
							}

						});

				Button mix = viewHolder.btnMix;
				HashMap<String, String> data = selectedData;
				// Example: selected keys {"6","1"} sort to "1","6" and give "胜胜|平负". With
				// single-digit keys, string order matches option order.
				if (data != null && data.size() > 0) {
					StringBuffer content = new StringBuffer();
					Object[] selectedItems = data.keySet().toArray();
					Arrays.sort(selectedItems, 0, selectedItems.length);
					int i = 0;
					for (int n = selectedItems.length; i < n; i++) {
						content.append(keyToLabel.get(selectedItems[i]))
								.append("|");
					}
					// Removes the trailing "|"; this is safe because the map holds at least one
					// key here.
					content.deleteCharAt(content.length() - 1);
					mix.setText(content);
					// 已选择时文字为白色
					mix.setTextColor(-1);
					mix.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_sel_cfm"));
				} else {
					// This branch covers both a null and an empty selection map.
					mix.setText("请选择投注选项");// 未选择时文字为黑色
					mix.setTextColor(getResources().getColor(ResourceUtil.getResId("color", "aicaisdk_black")));
					mix.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_dialog_btn_up"));
				}
			}

		}

	}

}
