/*
 * Screen for picking full-time exact scores on football matches: a list shows one row per match,
 * and a row's bet button opens a screen-sized popup with 31 score check boxes for that match. The
 * popup and its DialogViewHolder are built once in onCreate and shared by every row. Each time the
 * popup opens, the row's touch handler rebinds the holder's tags, listeners, odds texts and
 * checked states to the chosen match. Check box changes go to selectItem and deselectItem, the OK
 * button passes the match to bindItem, and every dismissal calls clearSelections and refreshView.
 * indexKeys and scoreLabels are parallel arrays linking each option key to its label; labelMap,
 * built from them, turns stored selection keys back into the text summary shown on the row's
 * button.
 */
package com.cysabex.sdk.ui.bet.jczq;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.control.ClickCallback;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.lottery.entity.LotResult.MatchItem;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 竞彩足球全场比分
 */
public class JczqQcbfUI extends BetSubJjcUI {

    /**
     * Display labels for the 31 score options, in dialog order: positions 0–12 are the host-win
     * scores ending with 胜其他, 13–17 the draws ending with 平其他, and 18–30 the host-loss scores
     * ending with 负其他. Position i must stay aligned with indexKeys[i], because labelMap pairs them
     * by index and the dialog cell code uses the same fixed positions.
     */
    public static String[] scoreLabels = {"1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其他",
            "0:0", "1:1", "2:2", "3:3", "平其他",
            "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他"};
    /**
     * Option keys "1" to "31", one per label above, with key = position + 1, so indexKeys[12] is
     * "13" for 胜其他. These strings become the check box tags, the argument to getOption, getSp,
     * selectItem and deselectItem, and what the selection maps from getSelections are checked
     * against. Changing one changes what is stored and looked up for that option.
     */
    public static String[] indexKeys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
            "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
    /**
     * Maps each key in indexKeys to its label in scoreLabels. It is filled in onCreate and read by
     * bindView to build the bet button's summary, so it stays empty until onCreate has run.
     */
    protected HashMap<String, String> labelMap = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        // The adapter's bindView reads labelMap, which the loop below fills. ListView binds rows
        // during a later layout pass, not inside setAdapter, so the map is complete before any row
        // is bound.
        adapter = new JczqQcbfAdapter(this);
        listView.setAdapter(adapter);
        setHeader(null, title, String.valueOf(matchNo));
        // Pairs keys and labels by index: i = 0 gives "1" → "1:0" and i = 30 gives "31" → "负其他".
        // The bound is indexKeys.length, so scoreLabels must be at least as long or this loop
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < indexKeys.length; i++) {
            labelMap.put(indexKeys[i], scoreLabels[i]);
        }
        LayoutInflater inflater = LayoutInflater.from(JczqQcbfUI.this);
        // Inflated with a null parent, so the root's own layout params are not applied; the
        // popup's size is set explicitly below instead.
        View contentView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_bet_zc_qcbf_dlg"), null);
        // -1 is the MATCH_PARENT value, and the last argument makes the popup focusable so its
        // check boxes and buttons receive input. The next two lines then replace the width and
        // height with the screen's pixel size taken from metrics.
        popup = new PopupWindow(contentView, -1, -1, true);
        popup.setWidth(metrics.widthPixels);
        popup.setHeight(metrics.heightPixels);
        // Gives the popup a non-null background. On many Android releases PopupWindow needs one to
        // dismiss on outside touches and the back key, and any such dismissal also runs the
        // dismiss listener set below.
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Holds direct references to all 31 score cells, each with a name text, an odds text and a
        // check box, plus the two buttons and the two team titles. Each popup opening can then
        // rebind them without searching the view tree again.
        DialogViewHolder dialogViewHolder = new DialogViewHolder();
        // The buttons and team titles are found by their own ids. Their click listeners and texts
        // are attached on each opening in bindView, not here.
        dialogViewHolder.btnBetClick = (Button) contentView.findViewById(ResourceUtil.getResId("id", "btn_bet_click"));
        dialogViewHolder.btnBetOk = (Button) contentView.findViewById(ResourceUtil.getResId("id", "btn_bet_ok"));
        dialogViewHolder.hostTeam = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "tv_host_team"));
        dialogViewHolder.guestTeam = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "tv_guest_team"));
        // Each score cell is a container that repeats the same child ids tv_bet_item_name,
        // tv_bet_item_sp and cb_bet_item. The lookup therefore finds the cell by its own id first
        // and then searches inside it. Searching contentView directly for a child id would return
        // the same first match for every cell.
        dialogViewHolder.sheng10Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_1_0")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.sheng10Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_1_0")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.sheng10Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_1_0")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.sheng20Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_2_0")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.sheng20Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_2_0")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.sheng20Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_2_0")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.sheng21Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_2_1")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.sheng21Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_2_1")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.sheng21Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_2_1")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.sheng30Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_3_0")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.sheng30Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_3_0")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.sheng30Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_3_0")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.sheng31Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_3_1")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.sheng31Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_3_1")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.sheng31Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_3_1")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.sheng32Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_3_2")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.sheng32Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_3_2")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.sheng32Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_3_2")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.sheng40Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_4_0")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.sheng40Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_4_0")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.sheng40Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_4_0")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.sheng41Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_4_1")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.sheng41Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_4_1")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.sheng41Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_4_1")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.sheng42Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_4_2")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.sheng42Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_4_2")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.sheng42Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_4_2")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.sheng50Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_5_0")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.sheng50Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_5_0")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.sheng50Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_5_0")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.sheng51Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_5_1")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.sheng51Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_5_1")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.sheng51Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_5_1")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.sheng52Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_5_2")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.sheng52Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_5_2")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.sheng52Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_5_2")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        // The "other" cell for host wins. Its box is tagged with indexKeys[12] when the popup
        // opens.
        dialogViewHolder.shengQtName = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_qt")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.shengQtSp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_qt")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.shengQtBox = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_sheng_qt")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        // Draw cells start here. They are tagged with indexKeys[13] to indexKeys[17] when the
        // popup opens.
        dialogViewHolder.ping00Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_0_0")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.ping00Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_0_0")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.ping00Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_0_0")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.ping11Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_1_1")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.ping11Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_1_1")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.ping11Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_1_1")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.ping22Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_2_2")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.ping22Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_2_2")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.ping22Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_2_2")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.ping33Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_3_3")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.ping33Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_3_3")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.ping33Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_3_3")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.pingQtName = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_qt")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.pingQtSp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_qt")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.pingQtBox = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_ping_qt")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        // Host-loss cells start here. They are tagged with indexKeys[18] to indexKeys[30] in the
        // order scoreLabels lists them: 0:1, 0:2, 1:2, 0:3 and so on.
        dialogViewHolder.fu01Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_1")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fu01Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_1")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fu01Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_1")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.fu02Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_2")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fu02Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_2")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fu02Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_2")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.fu12Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_1_2")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fu12Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_1_2")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fu12Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_1_2")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.fu03Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_3")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fu03Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_3")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fu03Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_3")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.fu13Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_1_3")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fu13Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_1_3")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fu13Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_1_3")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.fu23Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_2_3")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fu23Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_2_3")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fu23Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_2_3")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.fu04Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_4")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fu04Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_4")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fu04Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_4")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.fu14Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_1_4")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fu14Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_1_4")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fu14Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_1_4")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.fu24Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_2_4")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fu24Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_2_4")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fu24Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_2_4")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.fu05Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_5")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fu05Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_5")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fu05Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_0_5")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.fu15Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_1_5")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fu15Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_1_5")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fu15Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_1_5")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.fu25Name = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_2_5")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fu25Sp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_2_5")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fu25Box = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_2_5")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        dialogViewHolder.fuQtName = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_qt")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_name"));
        dialogViewHolder.fuQtSp = (TextView) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_qt")).findViewById(ResourceUtil.getResId("id", "tv_bet_item_sp"));
        dialogViewHolder.fuQtBox = (CheckBox) contentView.findViewById(ResourceUtil.getResId("id", "qcbf_fu_qt")).findViewById(ResourceUtil.getResId("id", "cb_bet_item"));
        // The touch handler in bindView gets the holder back through
        // popup.getContentView().getTag(), so this tag is the only link between the popup views
        // and the per-match binding code.
        contentView.setTag(dialogViewHolder);
        // Runs on every dismissal: the cancel button, the OK button, and the platform's own
        // dismiss paths.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clears the selections and redraws the list after any close. On OK, bindItem runs
                // before dismiss and therefore before this call. Cancelling skips bindItem and
                // leaves only this clearing.
                JczqQcbfUI.this.clearSelections();
                JczqQcbfUI.this.refreshView();
            }
        });
        // Any view set here must carry the DialogViewHolder tag set above, because the touch
        // handler reads the holder back from popup.getContentView().
        popup.setContentView(contentView);
    }

    /**
     * List adapter over the inherited matches list. Each row shows one match and a bet button that
     * opens the shared score popup and, once options are chosen, lists them.
     */
    public final class JczqQcbfAdapter extends BetAdapterBase {

        public JczqQcbfAdapter(Context context) {
            // onCreate passes the activity itself, so rows inflated by newView use its theme and
            // resources.
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            // Reads matches.size() on each call, so the count follows whatever list the activity
            // holds when the list view asks.
            return matches.size();
        }

        @Override
        public final Object getItem(int index) {
            return matches.get(index);
        }

        @Override
        public final long getItemId(int index) {
            // The row position doubles as the id, so ids are not stable across changes to matches.
            return index;
        }

        @Override
        public final View newView(MatchItem item) {
            // Inflates a fresh row. The ItemHolder stored as its tag is what bindView casts back,
            // so every row passed to bindView must come from here.
            View convertView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_zc_bfdetail"), null);
            ItemHolder itemHolder = new ItemHolder();
            initHolder(convertView, itemHolder);
            // initHolder fills the common row fields first. The bet button is looked up here, and
            // bindView uses it both as the popup trigger and as the summary display.
            itemHolder.betButton = (Button) convertView.findViewById(ResourceUtil.getResId("id", "btn_bet_mix"));
            convertView.setTag(itemHolder);
            return convertView;
        }

        @Override
        public final void bindView(Object object, View convertView, int index) {
            // Objects that are not a MatchItem leave the row untouched, so it keeps whatever it
            // showed before.
            if (object instanceof MatchItem) {
                final MatchItem item = (MatchItem) object;
                // Valid only for rows built by newView, which set an ItemHolder tag. Any other tag
                // makes this cast throw ClassCastException.
                ItemHolder itemHolder = (ItemHolder) convertView.getTag();
                final Button betButton = itemHolder.betButton;
                String time = item.getDateTime();
                itemHolder.leagueName.setText(item.getLeagueName());
                itemHolder.hostName.setText(item.getHostName());
                itemHolder.guestName.setText(item.getGuestName());
                itemHolder.matchNumber.setText(item.getMatchNumber());
                itemHolder.timeText.setText(subText(time, 11, 16));
                ((LinearLayout) itemHolder.detailView.getParent()).setOnTouchListener(new ClickCallback() {

                    @Override
                    public void onClicked() {
                        // Touching the area around the detail view hands the match to setXiClick
                        // with the label 竞彩足球. The listener is replaced on every bind, so a
                        // recycled row always reports its current match.
                        JczqQcbfUI.this.setXiClick(item, false, "竞彩足球");
                    }
                });
                // This is a touch listener rather than a click listener. It returns true for every
                // event, so the button's own touch handling, including its pressed state and click
                // dispatch, never runs; all behaviour lives here.
                betButton.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The popup opens only on ACTION_UP, and only when keyMap already holds
                        // this match's key or the match limit is not reached. Otherwise the touch is
                        // consumed with no effect.
                        if (event.getAction() == MotionEvent.ACTION_UP && (JczqQcbfUI.keyMap.containsKey(JczqQcbfUI.this.getKey(item)) || !JczqQcbfUI.this.isMatchLimitReached())) {
                            // resetItem runs before getSelections is read further down to restore
                            // the boxes. The restored state is therefore whatever resetItem leaves
                            // for this match.
                            JczqQcbfUI.this.resetItem(item);
                            // ui is the enclosing activity. The inner listeners below capture it
                            // together with item, so they act on the match whose button was
                            // pressed.
                            final JczqQcbfUI ui = JczqQcbfUI.this;
                            // One popup is shared by all rows. Everything below reassigns its
                            // tags, listeners, texts and checked states for this match, and
                            // nothing from an earlier opening is cleared first.
                            DialogViewHolder dialogViewHolder = (DialogViewHolder) ui.popup.getContentView().getTag();
                            // One listener serves all 31 boxes and tells them apart by their tag,
                            // which holds the option key. It is created on each opening so that it
                            // captures this item.
                            CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton button, boolean checked) {
                                    // Relies on every box having a String tag from indexKeys. The
                                    // tags are set below, before any box is checked.
                                    String key = (String) button.getTag();
                                    String option = item.getOption(key);
                                    // A box whose option fails AppUtils2.isValid cannot stay
                                    // checked. setChecked(false) re-enters this listener with
                                    // checked false, finds the same invalid option, and calls
                                    // setChecked(false) on an already unchecked box. That fires
                                    // nothing more, so the recursion stops after one step. Such
                                    // boxes never reach selectItem or deselectItem.
                                    if (!AppUtils2.isValid(option)) {
                                        button.setChecked(false);
                                    } else if (checked)
                                        ui.selectItem(key);
                                    else
                                        ui.deselectItem(key);
                                }
                            };
                            // Closes without binding. The dismiss listener still clears the
                            // selections and refreshes the list.
                            dialogViewHolder.btnBetClick.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ui.popup.dismiss();
                                }
                            });
                            dialogViewHolder.btnBetOk.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Must stay before dismiss. Dismissing first would run
                                    // clearSelections and refreshView before bindItem is handed
                                    // this match.
                                    ui.bindItem(ui.contentView, item);
                                    ui.popup.dismiss();
                                }
                            });
                            // Team titles get a suffix, (主) for the host and (客) for the guest,
                            // that is exactly three characters long. The spans below start at
                            // length - 3 to cover just that suffix.
                            String text = item.getHostName() + "(主)";
                            SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text);
                            // 16 with true means 16 dip. For example, host name "AB" gives "AB(主)"
                            // of length 5, so the span covers indices 2 to 5, the suffix only.
                            // Changing the suffix length requires changing the 3.
                            ssb.setSpan(new AbsoluteSizeSpan(16, true), text.length() - 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            dialogViewHolder.hostTeam.setText(ssb);
                            text = item.getGuestName() + "(客)";
                            ssb = SpannableStringBuilder.valueOf(text);
                            ssb.setSpan(new AbsoluteSizeSpan(16, true), text.length() - 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            dialogViewHolder.guestTeam.setText(ssb);
                            // Cell names are fixed literals that repeat scoreLabels positions
                            // 0–12. The row button's summary uses scoreLabels, so the two must be
                            // edited together.
                            dialogViewHolder.sheng10Name.setText("1:0");
                            dialogViewHolder.sheng20Name.setText("2:0");
                            dialogViewHolder.sheng21Name.setText("2:1");
                            dialogViewHolder.sheng30Name.setText("3:0");
                            dialogViewHolder.sheng31Name.setText("3:1");
                            dialogViewHolder.sheng32Name.setText("3:2");
                            dialogViewHolder.sheng40Name.setText("4:0");
                            dialogViewHolder.sheng41Name.setText("4:1");
                            dialogViewHolder.sheng42Name.setText("4:2");
                            dialogViewHolder.sheng50Name.setText("5:0");
                            dialogViewHolder.sheng51Name.setText("5:1");
                            dialogViewHolder.sheng52Name.setText("5:2");
                            dialogViewHolder.shengQtName.setText("胜其他");
                            // Odds text for each cell comes from getSp with the cell's key. The
                            // index used here must match the tag index set on the same cell's box
                            // below; otherwise a box would select a different option from the odds
                            // shown beside it.
                            dialogViewHolder.sheng10Sp.setText(getSp(item, indexKeys[0]));
                            dialogViewHolder.sheng20Sp.setText(getSp(item, indexKeys[1]));
                            dialogViewHolder.sheng21Sp.setText(getSp(item, indexKeys[2]));
                            dialogViewHolder.sheng30Sp.setText(getSp(item, indexKeys[3]));
                            dialogViewHolder.sheng31Sp.setText(getSp(item, indexKeys[4]));
                            dialogViewHolder.sheng32Sp.setText(getSp(item, indexKeys[5]));
                            dialogViewHolder.sheng40Sp.setText(getSp(item, indexKeys[6]));
                            dialogViewHolder.sheng41Sp.setText(getSp(item, indexKeys[7]));
                            dialogViewHolder.sheng42Sp.setText(getSp(item, indexKeys[8]));
                            dialogViewHolder.sheng50Sp.setText(getSp(item, indexKeys[9]));
                            dialogViewHolder.sheng51Sp.setText(getSp(item, indexKeys[10]));
                            dialogViewHolder.sheng52Sp.setText(getSp(item, indexKeys[11]));
                            dialogViewHolder.shengQtSp.setText(getSp(item, indexKeys[12]));
                            // Tags are set before the listener is attached and before any
                            // setChecked below, because the listener reads the tag to know which
                            // option changed.
                            dialogViewHolder.sheng10Box.setTag(indexKeys[0]);
                            dialogViewHolder.sheng20Box.setTag(indexKeys[1]);
                            dialogViewHolder.sheng21Box.setTag(indexKeys[2]);
                            dialogViewHolder.sheng30Box.setTag(indexKeys[3]);
                            dialogViewHolder.sheng31Box.setTag(indexKeys[4]);
                            dialogViewHolder.sheng32Box.setTag(indexKeys[5]);
                            dialogViewHolder.sheng40Box.setTag(indexKeys[6]);
                            dialogViewHolder.sheng41Box.setTag(indexKeys[7]);
                            dialogViewHolder.sheng42Box.setTag(indexKeys[8]);
                            dialogViewHolder.sheng50Box.setTag(indexKeys[9]);
                            dialogViewHolder.sheng51Box.setTag(indexKeys[10]);
                            dialogViewHolder.sheng52Box.setTag(indexKeys[11]);
                            dialogViewHolder.shengQtBox.setTag(indexKeys[12]);
                            // Replacing the listener also drops the one captured for a previously
                            // opened match, so later checks go to this item. This must happen
                            // before the setChecked calls further down, or restoring the boxes
                            // would fire the old listener with the old match.
                            dialogViewHolder.sheng10Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.sheng20Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.sheng21Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.sheng30Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.sheng31Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.sheng32Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.sheng40Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.sheng41Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.sheng42Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.sheng50Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.sheng51Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.sheng52Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.shengQtBox.setOnCheckedChangeListener(onCheckedChangeListener);
                            // Draw cells use positions 13–17 in both indexKeys and scoreLabels.
                            dialogViewHolder.ping00Name.setText("0:0");
                            dialogViewHolder.ping11Name.setText("1:1");
                            dialogViewHolder.ping22Name.setText("2:2");
                            dialogViewHolder.ping33Name.setText("3:3");
                            dialogViewHolder.pingQtName.setText("平其他");
                            dialogViewHolder.ping00Sp.setText(getSp(item, indexKeys[13]));
                            dialogViewHolder.ping11Sp.setText(getSp(item, indexKeys[14]));
                            dialogViewHolder.ping22Sp.setText(getSp(item, indexKeys[15]));
                            dialogViewHolder.ping33Sp.setText(getSp(item, indexKeys[16]));
                            dialogViewHolder.pingQtSp.setText(getSp(item, indexKeys[17]));
                            dialogViewHolder.ping00Box.setTag(indexKeys[13]);
                            dialogViewHolder.ping11Box.setTag(indexKeys[14]);
                            dialogViewHolder.ping22Box.setTag(indexKeys[15]);
                            dialogViewHolder.ping33Box.setTag(indexKeys[16]);
                            dialogViewHolder.pingQtBox.setTag(indexKeys[17]);
                            dialogViewHolder.ping00Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.ping11Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.ping22Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.ping33Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.pingQtBox.setOnCheckedChangeListener(onCheckedChangeListener);
                            // Host-loss cells use positions 18–30, in scoreLabels order. For
                            // example, fu12 uses index 20, whose label is 1:2.
                            dialogViewHolder.fu01Name.setText("0:1");
                            dialogViewHolder.fu02Name.setText("0:2");
                            dialogViewHolder.fu12Name.setText("1:2");
                            dialogViewHolder.fu03Name.setText("0:3");
                            dialogViewHolder.fu13Name.setText("1:3");
                            dialogViewHolder.fu23Name.setText("2:3");
                            dialogViewHolder.fu04Name.setText("0:4");
                            dialogViewHolder.fu14Name.setText("1:4");
                            dialogViewHolder.fu24Name.setText("2:4");
                            dialogViewHolder.fu05Name.setText("0:5");
                            dialogViewHolder.fu15Name.setText("1:5");
                            dialogViewHolder.fu25Name.setText("2:5");
                            dialogViewHolder.fuQtName.setText("负其他");
                            dialogViewHolder.fu01Sp.setText(getSp(item, indexKeys[18]));
                            dialogViewHolder.fu02Sp.setText(getSp(item, indexKeys[19]));
                            dialogViewHolder.fu12Sp.setText(getSp(item, indexKeys[20]));
                            dialogViewHolder.fu03Sp.setText(getSp(item, indexKeys[21]));
                            dialogViewHolder.fu13Sp.setText(getSp(item, indexKeys[22]));
                            dialogViewHolder.fu23Sp.setText(getSp(item, indexKeys[23]));
                            dialogViewHolder.fu04Sp.setText(getSp(item, indexKeys[24]));
                            dialogViewHolder.fu14Sp.setText(getSp(item, indexKeys[25]));
                            dialogViewHolder.fu24Sp.setText(getSp(item, indexKeys[26]));
                            dialogViewHolder.fu05Sp.setText(getSp(item, indexKeys[27]));
                            dialogViewHolder.fu15Sp.setText(getSp(item, indexKeys[28]));
                            dialogViewHolder.fu25Sp.setText(getSp(item, indexKeys[29]));
                            // The last key, indexKeys[30] = "31", belongs to 负其他.
                            dialogViewHolder.fuQtSp.setText(getSp(item, indexKeys[30]));
                            dialogViewHolder.fu01Box.setTag(indexKeys[18]);
                            dialogViewHolder.fu02Box.setTag(indexKeys[19]);
                            dialogViewHolder.fu12Box.setTag(indexKeys[20]);
                            dialogViewHolder.fu03Box.setTag(indexKeys[21]);
                            dialogViewHolder.fu13Box.setTag(indexKeys[22]);
                            dialogViewHolder.fu23Box.setTag(indexKeys[23]);
                            dialogViewHolder.fu04Box.setTag(indexKeys[24]);
                            dialogViewHolder.fu14Box.setTag(indexKeys[25]);
                            dialogViewHolder.fu24Box.setTag(indexKeys[26]);
                            dialogViewHolder.fu05Box.setTag(indexKeys[27]);
                            dialogViewHolder.fu15Box.setTag(indexKeys[28]);
                            dialogViewHolder.fu25Box.setTag(indexKeys[29]);
                            dialogViewHolder.fuQtBox.setTag(indexKeys[30]);
                            dialogViewHolder.fu01Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.fu02Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.fu12Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.fu03Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.fu13Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.fu23Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.fu04Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.fu14Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.fu24Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.fu05Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.fu15Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.fu25Box.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialogViewHolder.fuQtBox.setOnCheckedChangeListener(onCheckedChangeListener);
                            // Selections previously stored for this match. A null result is
                            // treated as empty, so every box is simply unchecked.
                            HashMap<String, String> selectedMap = ui.getSelections(item);
                            if (selectedMap == null)
                                selectedMap = new HashMap<String, String>();
                            // Restores each box from the map's keys. The listener is already
                            // attached, so each box whose state actually changes calls selectItem
                            // or deselectItem for this match. A box restored as checked whose
                            // option fails isValid is unchecked again at once, and a box already
                            // in the requested state fires nothing.
                            dialogViewHolder.sheng10Box.setChecked(selectedMap.containsKey(dialogViewHolder.sheng10Box.getTag()));
                            dialogViewHolder.sheng20Box.setChecked(selectedMap.containsKey(dialogViewHolder.sheng20Box.getTag()));
                            dialogViewHolder.sheng21Box.setChecked(selectedMap.containsKey(dialogViewHolder.sheng21Box.getTag()));
                            dialogViewHolder.sheng30Box.setChecked(selectedMap.containsKey(dialogViewHolder.sheng30Box.getTag()));
                            dialogViewHolder.sheng31Box.setChecked(selectedMap.containsKey(dialogViewHolder.sheng31Box.getTag()));
                            dialogViewHolder.sheng32Box.setChecked(selectedMap.containsKey(dialogViewHolder.sheng32Box.getTag()));
                            dialogViewHolder.sheng40Box.setChecked(selectedMap.containsKey(dialogViewHolder.sheng40Box.getTag()));
                            dialogViewHolder.sheng41Box.setChecked(selectedMap.containsKey(dialogViewHolder.sheng41Box.getTag()));
                            dialogViewHolder.sheng42Box.setChecked(selectedMap.containsKey(dialogViewHolder.sheng42Box.getTag()));
                            dialogViewHolder.sheng50Box.setChecked(selectedMap.containsKey(dialogViewHolder.sheng50Box.getTag()));
                            dialogViewHolder.sheng51Box.setChecked(selectedMap.containsKey(dialogViewHolder.sheng51Box.getTag()));
                            dialogViewHolder.sheng52Box.setChecked(selectedMap.containsKey(dialogViewHolder.sheng52Box.getTag()));
                            dialogViewHolder.shengQtBox.setChecked(selectedMap.containsKey(dialogViewHolder.shengQtBox.getTag()));
                            dialogViewHolder.ping00Box.setChecked(selectedMap.containsKey(dialogViewHolder.ping00Box.getTag()));
                            dialogViewHolder.ping11Box.setChecked(selectedMap.containsKey(dialogViewHolder.ping11Box.getTag()));
                            dialogViewHolder.ping22Box.setChecked(selectedMap.containsKey(dialogViewHolder.ping22Box.getTag()));
                            dialogViewHolder.ping33Box.setChecked(selectedMap.containsKey(dialogViewHolder.ping33Box.getTag()));
                            dialogViewHolder.pingQtBox.setChecked(selectedMap.containsKey(dialogViewHolder.pingQtBox.getTag()));
                            dialogViewHolder.fu01Box.setChecked(selectedMap.containsKey(dialogViewHolder.fu01Box.getTag()));
                            dialogViewHolder.fu02Box.setChecked(selectedMap.containsKey(dialogViewHolder.fu02Box.getTag()));
                            dialogViewHolder.fu12Box.setChecked(selectedMap.containsKey(dialogViewHolder.fu12Box.getTag()));
                            dialogViewHolder.fu03Box.setChecked(selectedMap.containsKey(dialogViewHolder.fu03Box.getTag()));
                            dialogViewHolder.fu13Box.setChecked(selectedMap.containsKey(dialogViewHolder.fu13Box.getTag()));
                            dialogViewHolder.fu23Box.setChecked(selectedMap.containsKey(dialogViewHolder.fu23Box.getTag()));
                            dialogViewHolder.fu04Box.setChecked(selectedMap.containsKey(dialogViewHolder.fu04Box.getTag()));
                            dialogViewHolder.fu14Box.setChecked(selectedMap.containsKey(dialogViewHolder.fu14Box.getTag()));
                            dialogViewHolder.fu24Box.setChecked(selectedMap.containsKey(dialogViewHolder.fu24Box.getTag()));
                            dialogViewHolder.fu05Box.setChecked(selectedMap.containsKey(dialogViewHolder.fu05Box.getTag()));
                            dialogViewHolder.fu15Box.setChecked(selectedMap.containsKey(dialogViewHolder.fu15Box.getTag()));
                            dialogViewHolder.fu25Box.setChecked(selectedMap.containsKey(dialogViewHolder.fu25Box.getTag()));
                            dialogViewHolder.fuQtBox.setChecked(selectedMap.containsKey(dialogViewHolder.fuQtBox.getTag()));
                            // JczqCenterUI's static contentView serves only as the parent view
                            // that supplies the window token. Gravity 0 with offsets 0, 0 places
                            // the screen-sized popup at the top-left corner.
                            ui.popup.showAtLocation(JczqCenterUI.contentView, 0, 0, 0);
                        }
                        // Returned for every event, including ignored ones. DOWN and MOVE are
                        // consumed too, and a press that fails the check above does nothing.
                        return true;
                    }
                });
                // The rest of bindView builds the button's summary from this match's stored
                // selections.
                HashMap<String, String> selectedMap = JczqQcbfUI.this.getSelections(item);
                // Null or empty selections fall through to the default text in the else branch.
                if (!(selectedMap == null || selectedMap.size() <= 0)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // The map's key order is undefined, so the keys are sorted for a stable
                    // summary. Sorting uses String comparison: keys {"2", "10", "13"} sort to
                    // "10", "13", "2" and produce "5:0|胜其他|2:0", which is not dialog order.
                    Object[] keys = selectedMap.keySet().toArray();
                    Arrays.sort(keys, 0, keys.length);
                    for (Object key : keys) {
                        // labelMap turns each option key back into its display label.
                        String label = labelMap.get(key);
                        stringBuffer.append(label).append("|");
                    }
                    // Removes the trailing separator. The size check above guarantees at least one
                    // label was appended, so the buffer is not empty here.
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    betButton.setText(stringBuffer);
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white, drawn on the selected
                    // background.
                    betButton.setTextColor(-1);
                    betButton.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_sel_cfm"));
                } else {
                    // Default look when nothing is chosen. Rows are recycled, so both branches set
                    // the text, color and background, and no earlier match's summary remains.
                    betButton.setText("选择全场比分");
                    betButton.setTextColor(getResources().getColor(ResourceUtil.getResId("color", "aicaisdk_black")));
                    betButton.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_dialog_btn_up"));
                }
            }
        }
    }
}
