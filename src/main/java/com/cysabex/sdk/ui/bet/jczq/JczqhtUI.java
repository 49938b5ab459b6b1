/*
 * Lists football matches for a mixed betting screen and lets the user pick any of 54 bet options
 * per match through one shared full-screen popup. onCreate attaches the adapter, calls loadData,
 * fills the static code-to-label map from two parallel arrays, and builds the popup with a holder
 * that caches each option's name, odds and checkbox views. When a row's mix button is released,
 * that popup is loaded with the pressed match: each checkbox is tagged with its bet code and its
 * state restored from the match's saved codes. Checkbox changes add or remove codes, each
 * dismissal runs updateSelection then refreshView, and bindView draws the button as a sorted label
 * summary.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lottery.entity.LotResult;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Both the popup and the summary depend on the fixed index layout shared by betCodes and
 * betLabels: 0–2 are the 胜/平/负 options, 3–5 the 让 options, 6–18 the 胜 score block ending with 胜其他,
 * 19–23 the 平 block ending with 平其他, 24–36 the 负 block ending with 负其他, 37–44 the goal counts, and
 * 45–53 the paired 胜/平/负 options. The popup code addresses options by these literal indexes, so
 * reordering either array changes which cell shows which option.
 */
public class JczqhtUI extends BetSubJjcUI
{
    /**
     * 竞彩投注选项名称
     */
    public static String[] betLabels = { "胜", "平", "负", "让胜", "让平", "让负", "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1",
            "4:2", "5:0", "5:1", "5:2", "胜其他", "0:0", "1:1", "2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4",
            "2:4", "0:5", "1:5", "2:5", "负其他", "0", "1", "2", "3", "4", "5", "6", "7+", "胜胜", "胜平", "胜负", "平胜", "平平",
            "平负", "负胜", "负平", "负负" };

    /**
     * 竞彩投注选项投注代码
     */
    public static String[] betCodes = { "spf_3", "spf_1", "spf_0", "rqspf_3", "rqspf_1", "rqspf_0", "dcbf_10", "dcbf_20", "dcbf_21", "dcbf_30", "dcbf_31",
            "dcbf_32", "dcbf_40", "dcbf_41", "dcbf_42", "dcbf_50", "dcbf_51", "dcbf_52", "dcbf_90", "dcbf_00", "dcbf_11",
            "dcbf_22", "dcbf_33", "dcbf_99", "dcbf_01", "dcbf_02", "dcbf_12", "dcbf_03", "dcbf_13", "dcbf_23", "dcbf_04",
            "dcbf_14", "dcbf_24", "dcbf_05", "dcbf_15", "dcbf_25", "dcbf_09", "zjq_0", "zjq_1", "zjq_2", "zjq_3", "zjq_4",
            "zjq_5", "zjq_6", "zjq_7", "bqc_33", "bqc_31", "bqc_30", "bqc_13", "bqc_11", "bqc_10", "bqc_03", "bqc_01", "bqc_00" };

    /**
     * 投注代码和选项名称的对应关系
     */
    protected static HashMap<String, String> codeLabels  = new HashMap<String, String>();

    /**
     * Builds everything the screen reuses for its lifetime: one adapter, one static code-to-label
     * map, and one popup whose views are looked up once here and only re-filled when a row's mix
     * button is released.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The superclass setup runs first, before any inherited member used below is read, such as
        // listView, displayMetrics and popupWindow.
        super.onCreate(savedInstanceState);

        initLoadDialog();

        // The adapter is an inner class, so it reads this screen's matchList directly rather than
        // holding its own copy. It is attached before loadData is called. pageNo is turned into a
        // String by concatenation with an empty string, so a page number of 1 is passed as "1".
        adapter = new JczqhtAdapter(this);
        listView.setAdapter(adapter);
        loadData(null, lotteryType, pageNo + "");
        // codeLabels is static and shared by every instance of this screen. Each onCreate puts the
        // same 54 pairs again; HashMap.put overwrites, so repeated creation leaves the map
        // unchanged. The loop reads betLabels at every betCodes index, so betLabels must be at
        // least as long as betCodes or an ArrayIndexOutOfBoundsException is thrown; both arrays
        // hold 54 entries.
        for (int s = 0; s < betCodes.length; s++)
        {
            // Pairs are positional. For example, index 0 maps "spf_3" to "胜", index 18 maps
            // "dcbf_90" to "胜其他", and index 44 maps "zjq_7" to "7+". Inserting a code without a
            // label at the same index would shift every later pair and mislabel the row summaries.
            codeLabels.put(betCodes[s], betLabels[s]);
        }

        // 混合投注弹出框
        View viewDialog = LayoutInflater.from(this).inflate(ResourceUtil.getId("layout", "aicaisdk_bet_zc_mix_dlg"), null);

        // The popup is inflated once with a null parent and shared by all matches. The constructor
        // is given MATCH_PARENT for both sides and focusable true. Width and height are then
        // replaced with the screen's pixel size from displayMetrics, so the window covers the
        // whole display whatever anchor it is shown against.
        popupWindow = new PopupWindow(viewDialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setWidth(displayMetrics.widthPixels);
        popupWindow.setHeight(displayMetrics.heightPixels);
        // An empty BitmapDrawable gives the window a non-null background. On older platform
        // versions, PopupWindow only dismisses on outside touches and the back key when a
        // background is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The holder caches every dialog view, so opening the popup for a match does no view
        // lookups, only assignments. It is stored as the content view's tag once the lookups are
        // done and read back in the mix button handler.
        DialogViewHolder viewHolder = new DialogViewHolder();
        // btn_bet_click becomes btnClose and btn_bet_ok becomes btnOk. Their click listeners are
        // not set here but each time the popup opens, because they must capture the match being
        // edited.
        viewHolder.btnClose = (Button) viewDialog.findViewById(ResourceUtil.getId("id", "btn_bet_click"));
        viewHolder.btnOk = (Button) viewDialog.findViewById(ResourceUtil.getId("id", "btn_bet_ok"));
        viewHolder.tvHostTeam = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_host_team"));
        viewHolder.tvGuestTeam = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_guest_team"));
        // The 胜/平/负 and 让 rows use distinct ids for every view, so they are found directly from
        // the dialog root. This differs from the per-cell lookups that follow.
        viewHolder.tvSpfWin = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_spf_sheng"));
        viewHolder.tvSpfDraw = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_spf_ping"));
        viewHolder.tvSpfLose = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_spf_fu"));
        viewHolder.tvSpSpfWin = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_sp_spf_sheng"));
        viewHolder.tvSpSpfDraw = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_sp_spf_ping"));
        viewHolder.tvSpSpfLose = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_sp_spf_fu"));
        viewHolder.cbSpfWin = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "cb_spf_sheng"));
        viewHolder.cbSpfDraw = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "cb_spf_ping"));
        viewHolder.cbSpfLose = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "cb_spf_fu"));
        viewHolder.tvRfspfHandicap = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_rfspf_rf"));
        viewHolder.tvRfspfWin = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_rfspf_sheng"));
        viewHolder.tvRfspfDraw = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_rfspf_ping"));
        viewHolder.tvRfspfLose = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_rfspf_fu"));
        viewHolder.tvSpRfspfWin = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_sp_rfspf_sheng"));
        viewHolder.tvSpRfspfDraw = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_sp_rfspf_ping"));
        viewHolder.tvSpRfspfLose = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "tv_sp_rfspf_fu"));
        viewHolder.cbRfspfWin = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "cb_rfspf_sheng"));
        viewHolder.cbRfspfDraw = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "cb_rfspf_ping"));
        viewHolder.cbRfspfLose = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "cb_rfspf_fu"));
        // Each score, goal-count and paired-result cell is an included layout whose children share
        // the ids tv_bet_item_name, tv_bet_item_sp and cb_bet_item. The cell container is found
        // first by its own id and the child is looked up inside it. A child-id lookup from the
        // root would return only the first matching cell in the tree.
        viewHolder.tvBf10 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_1_0")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf10 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_1_0")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf10 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_1_0")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf20 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_2_0"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf20 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_2_0")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf20 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_2_0")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf21 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_2_1"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf21 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_2_1")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf21 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_2_1")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf30 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_3_0"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf30 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_3_0")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf30 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_3_0")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf31 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_3_1"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf31 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_3_1")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf31 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_3_1")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf32 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_3_2"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf32 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_3_2")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf32 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_3_2")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf40 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_4_0"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf40 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_4_0")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf40 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_4_0")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf41 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_4_1"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf41 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_4_1")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf41 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_4_1")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf42 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_4_2"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf42 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_4_2")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf42 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_4_2")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf50 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_5_0"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf50 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_5_0")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf50 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_5_0")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf51 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_5_1"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf51 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_5_1")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf51 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_5_1")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf52 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_5_2"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf52 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_5_2")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf52 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_5_2")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        // The three "other" cells (qcbf_sheng_qt here, qcbf_ping_qt and qcbf_fu_qt below) use the
        // same container-then-child lookup. They later receive the codes at indexes 18, 23 and 36:
        // dcbf_90, dcbf_99 and dcbf_09.
        viewHolder.tvBfWinOther = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_qt")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBfWinOther = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_qt")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBfWinOther = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_sheng_qt")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf00 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_0_0"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf00 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_0_0")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf00 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_0_0")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf11 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_1_1"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf11 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_1_1")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf11 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_1_1")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf22 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_2_2"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf22 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_2_2")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf22 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_2_2")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf33 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_3_3"))
                .findViewById(ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf33 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_3_3")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf33 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_3_3")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBfDrawOther = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_qt")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBfDrawOther = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_qt")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBfDrawOther = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_ping_qt")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf01 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_1")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf01 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_1")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf01 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_1")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf02 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_2")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf02 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_2")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf02 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_2")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf12 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_1_2")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf12 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_1_2")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf12 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_1_2")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf03 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_3")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf03 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_3")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf03 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_3")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf13 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_1_3")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf13 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_1_3")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf13 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_1_3")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf23 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_2_3")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf23 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_2_3")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf23 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_2_3")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf04 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_4")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf04 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_4")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf04 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_4")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf14 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_1_4")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf14 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_1_4")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf14 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_1_4")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf24 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_2_4")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf24 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_2_4")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf24 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_2_4")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf05 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_5")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf05 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_5")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf05 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_0_5")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf15 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_1_5")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf15 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_1_5")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf15 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_1_5")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBf25 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_2_5")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBf25 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_2_5")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBf25 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_2_5")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBfLoseOther = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_qt")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBfLoseOther = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_qt")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBfLoseOther = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "qcbf_fu_qt")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        // The goal-count cells zjq_0 to zjq_7_plus map to betCodes 37 to 44. The last cell is
        // labelled "7+" while its code is zjq_7, so the code and the label differ only for that
        // cell.
        viewHolder.tvZjq0 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_0")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpZjq0 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_0")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbZjq0 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_0")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvZjq1 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_1")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpZjq1 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_1")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbZjq1 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_1")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvZjq2 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_2")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpZjq2 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_2")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbZjq2 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_2")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvZjq3 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_3")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpZjq3 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_3")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbZjq3 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_3")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvZjq4 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_4")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpZjq4 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_4")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbZjq4 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_4")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvZjq5 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_5")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpZjq5 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_5")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbZjq5 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_5")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvZjq6 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_6")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpZjq6 = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_6")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbZjq6 = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_6")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvZjq7Plus = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_7_plus")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpZjq7Plus = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_7_plus")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbZjq7Plus = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "zjq_7_plus")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        // These nine cells are named with pairs of 胜/平/负 words in the same order as the codes
        // bqc_33 through bqc_00 at indexes 45 to 53. In those codes 3, 1 and 0 stand for 胜, 平 and
        // 负, the same digits the spf codes use.
        viewHolder.tvBqcWinWin = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_sheng_sheng")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBqcWinWin = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_sheng_sheng")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBqcWinWin = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_sheng_sheng")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBqcWinDraw = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_sheng_ping")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBqcWinDraw = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_sheng_ping")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBqcWinDraw = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_sheng_ping")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBqcWinLose = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_sheng_fu")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBqcWinLose = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_sheng_fu")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBqcWinLose = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_sheng_fu")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBqcDrawWin = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_ping_sheng")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBqcDrawWin = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_ping_sheng")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBqcDrawWin = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_ping_sheng")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBqcDrawDraw = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_ping_ping")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBqcDrawDraw = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_ping_ping")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBqcDrawDraw = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_ping_ping")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBqcDrawLose = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_ping_fu")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBqcDrawLose = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_ping_fu")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBqcDrawLose = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_ping_fu")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBqcLoseWin = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_fu_sheng")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBqcLoseWin = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_fu_sheng")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBqcLoseWin = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_fu_sheng")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBqcLoseDraw = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_fu_ping")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBqcLoseDraw = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_fu_ping")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBqcLoseDraw = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_fu_ping")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));
        viewHolder.tvBqcLoseLose = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_fu_fu")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_name"));
        viewHolder.tvSpBqcLoseLose = (TextView) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_fu_fu")).findViewById(
                ResourceUtil.getId("id", "tv_bet_item_sp"));
        viewHolder.cbBqcLoseLose = (CheckBox) viewDialog.findViewById(ResourceUtil.getId("id", "bqc_fu_fu")).findViewById(
                ResourceUtil.getId("id", "cb_bet_item"));

        // The tag is the only link from the popup back to the holder. The mix button handler
        // fetches it through popupWindow.getContentView().getTag() and casts it, so it must be set
        // before any row can be touched.
        viewDialog.setTag(viewHolder);

        // Runs on every dismissal of the shared popup: from btnClose, from btnOk after confirmBet,
        // or any other dismissal. The list is therefore brought up to date however the popup
        // closes. updateSelection is always called before refreshView here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            public void onDismiss()
            {
                JczqhtUI.this.updateSelection();
                JczqhtUI.this.refreshView();
            }

        });

        popupWindow.setContentView(viewDialog);
    }

    /**
     * 返回比赛对应的key
     * 
     * @param match 比赛
     */
    @Override
    protected final String getMatchKey(LotResult.MatchItem match)
    {
        // The key joins issue and match number with an underscore; issue "A" with match "7" gives
        // "A_7". Two matches share a key only when both parts are equal. The mix handler tests
        // this key against selectedBets, so any other place that fills selectedBets must build
        // keys the same way.
        return match.getIssue() + "_" + match.getMatchNo();
    }

    /**
     * 竞彩投注用
     */
    public final class JczqhtAdapter extends BetAdapterBase
    {
        /**
         * 构造方法
         * 
         * @param context 上下文对象
         */
        public JczqhtAdapter(Context context)
        {
            // Only the inflater is stored. Every row's data comes from the outer screen's
            // matchList, which is read on each call.
            inflater = LayoutInflater.from(context);
        }

        /**
         * @return 比赛场次数
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public final int getCount()
        {
            // Reads the outer matchList on every call, so the count follows any change made to
            // that list.
            return matchList.size();
        }

        /**
         * @param position 位置
         * @return 比赛项目
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public final Object getItem(int position)
        {
            // Returns the MatchItem at the position as a plain Object. bindView checks its type
            // again before using it.
            return matchList.get(position);
        }

        /**
         * @param position 位置
         * @return 位置
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public final long getItemId(int position)
        {
            // The position itself serves as the id, so an id only refers to the same match while
            // matchList keeps its order.
            return position;
        }

        /**
         * 创建竞彩足球投注行
         * 
         * @param match 比赛项目
         * @return 显示行的视图
         */
        @Override
        public final View createView(final LotResult.MatchItem match)
        {
            // With a null parent, the layout_ attributes on the row root are not turned into
            // layout parameters when the row is inflated.
            View view = inflater.inflate(ResourceUtil.getId("layout", "aicaisdk_jczqht_item"), null);

            // ItemHolder is an inner class of the screen, so it is created through JczqhtUI.this.
            // Only btnMix is looked up here, so initItemView must fill every other field bindView
            // reads: tvLeague, tvHostTeam, tvGuestTeam, tvMatchNo, tvEndTime and analysisView.
            ItemHolder holder = JczqhtUI.this.new ItemHolder();
            JczqhtUI.this.initItemView(view, holder);

            holder.btnMix = (Button) view.findViewById(ResourceUtil.getId("id", "btn_bet_mix"));

            // bindView reads this tag back and casts it to ItemHolder. Every view bound by this
            // adapter must therefore come from createView, or the cast fails.
            view.setTag(holder);
            return view;
        }

        /**
         * 显示竞彩投注行
         * 
         * @param item 比赛项目
         * @param convertView 显示行的视图
         * @param position 位置
         */
        @Override
        public final void bindView(Object item, View convertView, int position)
        {
            // Items that are not a MatchItem are skipped entirely, and the view keeps whatever it
            // showed from its last bind.
            if (item instanceof LotResult.MatchItem)
            {
                final LotResult.MatchItem match = (LotResult.MatchItem) item;
                // match and holder are final because the touch and check listeners created below
                // capture them and use them later, when the user interacts.
                final ItemHolder holder = (ItemHolder) convertView.getTag();

                String date = match.getEndTime();

                holder.tvLeague.setText(match.getLeague());
                holder.tvHostTeam.setText(match.getHostTeam());
                holder.tvGuestTeam.setText(match.getGuestTeam());
                holder.tvMatchNo.setText(match.getMatchNo());
                // The end time shown is what cutString returns for getEndTime with positions 11
                // and 16, followed by "截止".
                holder.tvEndTime.setText(cutString(date, 11, 16) + "截止");
                ((LinearLayout) holder.analysisView.getParent()).setOnTouchListener(new View.OnTouchListener()
                {

                    // This listener sits on the analysis view's parent, which is cast to
                    // LinearLayout. It acts only on ACTION_UP, calling setXiClick with this match,
                    // false and "竞彩足球". Because it returns true for every event, the parent
                    // consumes the whole gesture and its own touch handling, including clicks,
                    // never runs.
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        switch (event.getAction())
                        {
                            case MotionEvent.ACTION_UP:
                                setXiClick(match, false, "竞彩足球");
                                break;
                        }
                        return true;
                    }
                });

                // A new listener is installed at every bind so that it captures this row's match.
                // A reused row view thereby drops the listener of the match it showed before.
                holder.btnMix.setOnTouchListener(new View.OnTouchListener()
                {

                    public boolean onTouch(View v, MotionEvent event)
                    {
                        switch (event.getAction())
                        {
                            // All work happens on ACTION_UP. Down and move events fall through to
                            // the final return true and are consumed without effect.
                            case MotionEvent.ACTION_UP:
                                // 此场比赛未选且已不能再选时，不弹出选择框
                                if (!selectedBets.containsKey((getMatchKey(match))) && JczqhtUI.this.isMatchLimitReached())
                                {
                                    // A match already present in selectedBets can always be
                                    // reopened for editing. A match not yet present is refused
                                    // while isMatchLimitReached is true. The break still reaches
                                    // return true, so the refused touch is consumed.
                                    break;
                                }

                                // addBetCode and removeBetCode receive only a code, never the
                                // match. They are reached through cclist both on user toggles and
                                // while check states are restored below. setCurrentMatch is called
                                // before any of that happens.
                                setCurrentMatch(match);

                                // One DialogViewHolder serves every match. Texts, tags, listeners
                                // and check states are all overwritten on each opening, and
                                // nothing from a previous match is cleared separately.
                                DialogViewHolder dvh = (DialogViewHolder) popupWindow.getContentView().getTag();

                                // A single listener is shared by all 54 checkboxes. It identifies
                                // the option from the checkbox's tag, which is the betCodes entry
                                // assigned to that box further down.
                                final CompoundButton.OnCheckedChangeListener cclist = new CompoundButton.OnCheckedChangeListener()
                                {
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                                    {
                                        // The cast requires every checkbox that uses this listener
                                        // to carry a String tag. That holds because each box's
                                        // setTag runs before any setChecked call can fire the
                                        // listener.
                                        String viewTag = (String) buttonView.getTag();
                                        // 没有赔率的投注项不能选择
                                        if (!AppUtils2.isValid(match.getSp(viewTag)))
                                        {
                                            // Unchecking here calls this listener again with
                                            // isChecked false. The odds are still invalid, so the
                                            // inner setChecked(false) changes nothing and fires no
                                            // further call, and that pass returns. Neither
                                            // addBetCode nor removeBetCode runs for an option
                                            // without valid odds.
                                            buttonView.setChecked(false);
                                            return;
                                        }

                                        // CompoundButton only calls this listener when the checked
                                        // state actually changes, so each add or remove
                                        // corresponds to one real toggle of the box.
                                        if (isChecked)
                                        {
                                            addBetCode(viewTag);
                                        }
                                        else
                                        {
                                            removeBetCode(viewTag);
                                        }
                                    }
                                };

                                // Close only dismisses the popup. Toggles are not undone, because
                                // each one has already gone through addBetCode or removeBetCode.
                                // onDismiss then runs updateSelection and refreshView as for any
                                // dismissal.
                                dvh.btnClose.setOnClickListener(new View.OnClickListener()
                                {
                                    public void onClick(View v)
                                    {
                                        popupWindow.dismiss();
                                    }
                                });

                                dvh.btnOk.setOnClickListener(new View.OnClickListener()
                                {
                                    public void onClick(View v)
                                    {
                                        // confirmBet is given rootView and the match before
                                        // dismiss is called, so it always runs ahead of the
                                        // updateSelection and refreshView calls in onDismiss.
                                        confirmBet(JczqhtUI.this.rootView, match);
                                        popupWindow.dismiss();
                                    }
                                });
                                // The host name gets a "(主)" suffix, and the span covers the last
                                // three characters, which is exactly that suffix. For a host "AB"
                                // the text "AB(主)" has length 5 and the span runs from 2 to 5.
                                // AbsoluteSizeSpan(16, true) sets those characters to 16
                                // density-independent pixels, and the name keeps the view's own
                                // size.
                                String spfhost = match.getHostTeam() + "(主)";
                                SpannableStringBuilder ssbIsNew = SpannableStringBuilder.valueOf(spfhost);
                                ssbIsNew.setSpan(new AbsoluteSizeSpan(16, true), spfhost.length() - 3, spfhost.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                dvh.tvHostTeam.setText(ssbIsNew);

                                String spfguest = match.getGuestTeam() + "(客)";
                                SpannableStringBuilder ssbIsNewgues = SpannableStringBuilder.valueOf(spfguest);
                                // The guest uses the same sizing with "(客)", also three characters
                                // long, so length() - 3 again marks where the suffix starts.
                                ssbIsNewgues.setSpan(new AbsoluteSizeSpan(16, true), spfguest.length() - 3, spfguest.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                dvh.tvGuestTeam.setText(ssbIsNewgues);

                                // Each odds text comes from getSpText with the same betCodes index
                                // that the matching checkbox gets as its tag. Name, odds and
                                // selection for an option therefore always refer to one code;
                                // changing a cell's index means changing its text, tag and odds
                                // lines together.
                                dvh.tvSpSpfWin.setText(getSpText(match, betCodes[0]));
                                dvh.tvSpSpfDraw.setText(getSpText(match, betCodes[1]));
                                dvh.tvSpSpfLose.setText(getSpText(match, betCodes[2]));
                                dvh.cbSpfWin.setTag(betCodes[0]);
                                dvh.cbSpfDraw.setTag(betCodes[1]);
                                dvh.cbSpfLose.setTag(betCodes[2]);
                                // setOnCheckedChangeListener replaces the listener from the
                                // previous opening. The earlier cclist, which captured the
                                // previous match, is no longer called.
                                dvh.cbSpfWin.setOnCheckedChangeListener(cclist);
                                dvh.cbSpfDraw.setOnCheckedChangeListener(cclist);
                                dvh.cbSpfLose.setOnCheckedChangeListener(cclist);

                                // The handicap is concatenated between brackets. A handicap of
                                // "-1" is shown as "(-1)".
                                dvh.tvRfspfHandicap.setText("(" + match.getHandicap() + ")");
                                dvh.tvSpRfspfWin.setText(getSpText(match, betCodes[3]));
                                dvh.tvSpRfspfDraw.setText(getSpText(match, betCodes[4]));
                                dvh.tvSpRfspfLose.setText(getSpText(match, betCodes[5]));
                                dvh.cbRfspfWin.setTag(betCodes[3]);
                                dvh.cbRfspfDraw.setTag(betCodes[4]);
                                dvh.cbRfspfLose.setTag(betCodes[5]);
                                dvh.cbRfspfWin.setOnCheckedChangeListener(cclist);
                                dvh.cbRfspfDraw.setOnCheckedChangeListener(cclist);
                                dvh.cbRfspfLose.setOnCheckedChangeListener(cclist);

                                // Score names are fixed text written on every opening. They match
                                // betLabels 6 to 18 but are typed here rather than read from that
                                // array.
                                dvh.tvBf10.setText("1:0");
                                dvh.tvBf20.setText("2:0");
                                dvh.tvBf21.setText("2:1");
                                dvh.tvBf30.setText("3:0");
                                dvh.tvBf31.setText("3:1");
                                dvh.tvBf32.setText("3:2");
                                dvh.tvBf40.setText("4:0");
                                dvh.tvBf41.setText("4:1");
                                dvh.tvBf42.setText("4:2");
                                dvh.tvBf50.setText("5:0");
                                dvh.tvBf51.setText("5:1");
                                dvh.tvBf52.setText("5:2");
                                dvh.tvBfWinOther.setText("胜其他");

                                // Win-score odds use betCodes 6 to 18 in the same order as the
                                // names above. dcbf_90 at index 18 is the 胜其他 option.
                                dvh.tvSpBf10.setText(getSpText(match, betCodes[6]));
                                dvh.tvSpBf20.setText(getSpText(match, betCodes[7]));
                                dvh.tvSpBf21.setText(getSpText(match, betCodes[8]));
                                dvh.tvSpBf30.setText(getSpText(match, betCodes[9]));
                                dvh.tvSpBf31.setText(getSpText(match, betCodes[10]));
                                dvh.tvSpBf32.setText(getSpText(match, betCodes[11]));
                                dvh.tvSpBf40.setText(getSpText(match, betCodes[12]));
                                dvh.tvSpBf41.setText(getSpText(match, betCodes[13]));
                                dvh.tvSpBf42.setText(getSpText(match, betCodes[14]));
                                dvh.tvSpBf50.setText(getSpText(match, betCodes[15]));
                                dvh.tvSpBf51.setText(getSpText(match, betCodes[16]));
                                dvh.tvSpBf52.setText(getSpText(match, betCodes[17]));
                                dvh.tvSpBfWinOther.setText(getSpText(match, betCodes[18]));

                                // The tags for the 胜 block follow the same 6 to 18 order, so each
                                // box's code matches the odds shown beside it.
                                dvh.cbBf10.setTag(betCodes[6]);
                                dvh.cbBf20.setTag(betCodes[7]);
                                dvh.cbBf21.setTag(betCodes[8]);
                                dvh.cbBf30.setTag(betCodes[9]);
                                dvh.cbBf31.setTag(betCodes[10]);
                                dvh.cbBf32.setTag(betCodes[11]);
                                dvh.cbBf40.setTag(betCodes[12]);
                                dvh.cbBf41.setTag(betCodes[13]);
                                dvh.cbBf42.setTag(betCodes[14]);
                                dvh.cbBf50.setTag(betCodes[15]);
                                dvh.cbBf51.setTag(betCodes[16]);
                                dvh.cbBf52.setTag(betCodes[17]);
                                dvh.cbBfWinOther.setTag(betCodes[18]);

                                dvh.cbBf10.setOnCheckedChangeListener(cclist);
                                dvh.cbBf20.setOnCheckedChangeListener(cclist);
                                dvh.cbBf21.setOnCheckedChangeListener(cclist);
                                dvh.cbBf30.setOnCheckedChangeListener(cclist);
                                dvh.cbBf31.setOnCheckedChangeListener(cclist);
                                dvh.cbBf32.setOnCheckedChangeListener(cclist);
                                dvh.cbBf40.setOnCheckedChangeListener(cclist);
                                dvh.cbBf41.setOnCheckedChangeListener(cclist);
                                dvh.cbBf42.setOnCheckedChangeListener(cclist);
                                dvh.cbBf50.setOnCheckedChangeListener(cclist);
                                dvh.cbBf51.setOnCheckedChangeListener(cclist);
                                dvh.cbBf52.setOnCheckedChangeListener(cclist);
                                dvh.cbBfWinOther.setOnCheckedChangeListener(cclist);

                                // The draw block uses indexes 19 to 23 and ends with dcbf_99, the
                                // code for 平其他.
                                dvh.tvBf00.setText("0:0");
                                dvh.tvBf11.setText("1:1");
                                dvh.tvBf22.setText("2:2");
                                dvh.tvBf33.setText("3:3");
                                dvh.tvBfDrawOther.setText("平其他");

                                dvh.tvSpBf00.setText(getSpText(match, betCodes[19]));
                                dvh.tvSpBf11.setText(getSpText(match, betCodes[20]));
                                dvh.tvSpBf22.setText(getSpText(match, betCodes[21]));
                                dvh.tvSpBf33.setText(getSpText(match, betCodes[22]));
                                dvh.tvSpBfDrawOther.setText(getSpText(match, betCodes[23]));

                                dvh.cbBf00.setTag(betCodes[19]);
                                dvh.cbBf11.setTag(betCodes[20]);
                                dvh.cbBf22.setTag(betCodes[21]);
                                dvh.cbBf33.setTag(betCodes[22]);
                                dvh.cbBfDrawOther.setTag(betCodes[23]);
                                dvh.cbBf00.setOnCheckedChangeListener(cclist);
                                dvh.cbBf11.setOnCheckedChangeListener(cclist);
                                dvh.cbBf22.setOnCheckedChangeListener(cclist);
                                dvh.cbBf33.setOnCheckedChangeListener(cclist);
                                dvh.cbBfDrawOther.setOnCheckedChangeListener(cclist);

                                // The 负 block is ordered by the second number, then the first:
                                // 0:1, 0:2, 1:2, 0:3 and so on. This matches betCodes 24 to 36,
                                // which end with dcbf_09 for 负其他.
                                dvh.tvBf01.setText("0:1");
                                dvh.tvBf02.setText("0:2");
                                dvh.tvBf12.setText("1:2");
                                dvh.tvBf03.setText("0:3");
                                dvh.tvBf13.setText("1:3");
                                dvh.tvBf23.setText("2:3");
                                dvh.tvBf04.setText("0:4");
                                dvh.tvBf14.setText("1:4");
                                dvh.tvBf24.setText("2:4");
                                dvh.tvBf05.setText("0:5");
                                dvh.tvBf15.setText("1:5");
                                dvh.tvBf25.setText("2:5");
                                dvh.tvBfLoseOther.setText("负其他");

                                dvh.tvSpBf01.setText(getSpText(match, betCodes[24]));
                                dvh.tvSpBf02.setText(getSpText(match, betCodes[25]));
                                dvh.tvSpBf12.setText(getSpText(match, betCodes[26]));
                                dvh.tvSpBf03.setText(getSpText(match, betCodes[27]));
                                dvh.tvSpBf13.setText(getSpText(match, betCodes[28]));
                                dvh.tvSpBf23.setText(getSpText(match, betCodes[29]));
                                dvh.tvSpBf04.setText(getSpText(match, betCodes[30]));
                                dvh.tvSpBf14.setText(getSpText(match, betCodes[31]));
                                dvh.tvSpBf24.setText(getSpText(match, betCodes[32]));
                                dvh.tvSpBf05.setText(getSpText(match, betCodes[33]));
                                dvh.tvSpBf15.setText(getSpText(match, betCodes[34]));
                                dvh.tvSpBf25.setText(getSpText(match, betCodes[35]));
                                dvh.tvSpBfLoseOther.setText(getSpText(match, betCodes[36]));

                                dvh.cbBf01.setTag(betCodes[24]);
                                dvh.cbBf02.setTag(betCodes[25]);
                                dvh.cbBf12.setTag(betCodes[26]);
                                dvh.cbBf03.setTag(betCodes[27]);
                                dvh.cbBf13.setTag(betCodes[28]);
                                dvh.cbBf23.setTag(betCodes[29]);
                                dvh.cbBf04.setTag(betCodes[30]);
                                dvh.cbBf14.setTag(betCodes[31]);
                                dvh.cbBf24.setTag(betCodes[32]);
                                dvh.cbBf05.setTag(betCodes[33]);
                                dvh.cbBf15.setTag(betCodes[34]);
                                dvh.cbBf25.setTag(betCodes[35]);
                                dvh.cbBfLoseOther.setTag(betCodes[36]);

                                dvh.cbBf01.setOnCheckedChangeListener(cclist);
                                dvh.cbBf02.setOnCheckedChangeListener(cclist);
                                dvh.cbBf12.setOnCheckedChangeListener(cclist);
                                dvh.cbBf03.setOnCheckedChangeListener(cclist);
                                dvh.cbBf13.setOnCheckedChangeListener(cclist);
                                dvh.cbBf23.setOnCheckedChangeListener(cclist);
                                dvh.cbBf04.setOnCheckedChangeListener(cclist);
                                dvh.cbBf14.setOnCheckedChangeListener(cclist);
                                dvh.cbBf24.setOnCheckedChangeListener(cclist);
                                dvh.cbBf05.setOnCheckedChangeListener(cclist);
                                dvh.cbBf15.setOnCheckedChangeListener(cclist);
                                dvh.cbBf25.setOnCheckedChangeListener(cclist);
                                dvh.cbBfLoseOther.setOnCheckedChangeListener(cclist);

                                // Goal-count names run from 0 to 6 and then "7+", for codes zjq_0
                                // to zjq_7 at indexes 37 to 44.
                                dvh.tvZjq0.setText("0");
                                dvh.tvZjq1.setText("1");
                                dvh.tvZjq2.setText("2");
                                dvh.tvZjq3.setText("3");
                                dvh.tvZjq4.setText("4");
                                dvh.tvZjq5.setText("5");
                                dvh.tvZjq6.setText("6");
                                dvh.tvZjq7Plus.setText("7+");

                                dvh.tvSpZjq0.setText(getSpText(match, betCodes[37]));
                                dvh.tvSpZjq1.setText(getSpText(match, betCodes[38]));
                                dvh.tvSpZjq2.setText(getSpText(match, betCodes[39]));
                                dvh.tvSpZjq3.setText(getSpText(match, betCodes[40]));
                                dvh.tvSpZjq4.setText(getSpText(match, betCodes[41]));
                                dvh.tvSpZjq5.setText(getSpText(match, betCodes[42]));
                                dvh.tvSpZjq6.setText(getSpText(match, betCodes[43]));
                                dvh.tvSpZjq7Plus.setText(getSpText(match, betCodes[44]));

                                dvh.cbZjq0.setTag(betCodes[37]);
                                dvh.cbZjq1.setTag(betCodes[38]);
                                dvh.cbZjq2.setTag(betCodes[39]);
                                dvh.cbZjq3.setTag(betCodes[40]);
                                dvh.cbZjq4.setTag(betCodes[41]);
                                dvh.cbZjq5.setTag(betCodes[42]);
                                dvh.cbZjq6.setTag(betCodes[43]);
                                dvh.cbZjq7Plus.setTag(betCodes[44]);
                                dvh.cbZjq0.setOnCheckedChangeListener(cclist);
                                dvh.cbZjq1.setOnCheckedChangeListener(cclist);
                                dvh.cbZjq2.setOnCheckedChangeListener(cclist);
                                dvh.cbZjq3.setOnCheckedChangeListener(cclist);
                                dvh.cbZjq4.setOnCheckedChangeListener(cclist);
                                dvh.cbZjq5.setOnCheckedChangeListener(cclist);
                                dvh.cbZjq6.setOnCheckedChangeListener(cclist);
                                dvh.cbZjq7Plus.setOnCheckedChangeListener(cclist);

                                // These names carry a hyphen, such as "胜-胜", while betLabels holds
                                // "胜胜" for bqc_33. The row summary and the dialog therefore spell
                                // the same option differently.
                                dvh.tvBqcWinWin.setText("胜-胜");
                                dvh.tvBqcWinDraw.setText("胜-平");
                                dvh.tvBqcWinLose.setText("胜-负");
                                dvh.tvBqcDrawWin.setText("平-胜");
                                dvh.tvBqcDrawDraw.setText("平-平");
                                dvh.tvBqcDrawLose.setText("平-负");
                                dvh.tvBqcLoseWin.setText("负-胜");
                                dvh.tvBqcLoseDraw.setText("负-平");
                                dvh.tvBqcLoseLose.setText("负-负");

                                // Odds for indexes 45 to 53, bqc_33 through bqc_00, are set in the
                                // same pair order as the names above.
                                dvh.tvSpBqcWinWin.setText(getSpText(match, betCodes[45]));
                                dvh.tvSpBqcWinDraw.setText(getSpText(match, betCodes[46]));
                                dvh.tvSpBqcWinLose.setText(getSpText(match, betCodes[47]));
                                dvh.tvSpBqcDrawWin.setText(getSpText(match, betCodes[48]));
                                dvh.tvSpBqcDrawDraw.setText(getSpText(match, betCodes[49]));
                                dvh.tvSpBqcDrawLose.setText(getSpText(match, betCodes[50]));
                                dvh.tvSpBqcLoseWin.setText(getSpText(match, betCodes[51]));
                                dvh.tvSpBqcLoseDraw.setText(getSpText(match, betCodes[52]));
                                dvh.tvSpBqcLoseLose.setText(getSpText(match, betCodes[53]));

                                dvh.cbBqcWinWin.setTag(betCodes[45]);
                                dvh.cbBqcWinDraw.setTag(betCodes[46]);
                                dvh.cbBqcWinLose.setTag(betCodes[47]);
                                dvh.cbBqcDrawWin.setTag(betCodes[48]);
                                dvh.cbBqcDrawDraw.setTag(betCodes[49]);
                                dvh.cbBqcDrawLose.setTag(betCodes[50]);
                                dvh.cbBqcLoseWin.setTag(betCodes[51]);
                                dvh.cbBqcLoseDraw.setTag(betCodes[52]);
                                dvh.cbBqcLoseLose.setTag(betCodes[53]);
                                dvh.cbBqcWinWin.setOnCheckedChangeListener(cclist);
                                dvh.cbBqcWinDraw.setOnCheckedChangeListener(cclist);
                                dvh.cbBqcWinLose.setOnCheckedChangeListener(cclist);
                                dvh.cbBqcDrawWin.setOnCheckedChangeListener(cclist);
                                dvh.cbBqcDrawDraw.setOnCheckedChangeListener(cclist);
                                dvh.cbBqcDrawLose.setOnCheckedChangeListener(cclist);
                                dvh.cbBqcLoseWin.setOnCheckedChangeListener(cclist);
                                dvh.cbBqcLoseDraw.setOnCheckedChangeListener(cclist);
                                dvh.cbBqcLoseLose.setOnCheckedChangeListener(cclist);

                                // getSelectedCodes returns this match's chosen codes as map keys.
                                // A null result is replaced by an empty map, so every box below is
                                // then unchecked.
                                HashMap<String, String> retult = getSelectedCodes(match);
                                if (retult == null)
                                {
                                    retult = new HashMap<String, String>();
                                }
                                // Each box is checked exactly when its tag is a key in the map.
                                // The listeners are already attached at this point, so any box
                                // whose state differs from the previous opening also passes
                                // through cclist and reaches addBetCode or removeBetCode.
                                dvh.cbSpfWin.setChecked(retult.containsKey(dvh.cbSpfWin.getTag()));
                                dvh.cbSpfDraw.setChecked(retult.containsKey(dvh.cbSpfDraw.getTag()));
                                dvh.cbSpfLose.setChecked(retult.containsKey(dvh.cbSpfLose.getTag()));
                                dvh.cbRfspfWin.setChecked(retult.containsKey(dvh.cbRfspfWin.getTag()));
                                dvh.cbRfspfDraw.setChecked(retult.containsKey(dvh.cbRfspfDraw.getTag()));
                                dvh.cbRfspfLose.setChecked(retult.containsKey(dvh.cbRfspfLose.getTag()));
                                dvh.cbBf10.setChecked(retult.containsKey(dvh.cbBf10.getTag()));
                                dvh.cbBf20.setChecked(retult.containsKey(dvh.cbBf20.getTag()));
                                dvh.cbBf21.setChecked(retult.containsKey(dvh.cbBf21.getTag()));
                                dvh.cbBf30.setChecked(retult.containsKey(dvh.cbBf30.getTag()));
                                dvh.cbBf31.setChecked(retult.containsKey(dvh.cbBf31.getTag()));
                                dvh.cbBf32.setChecked(retult.containsKey(dvh.cbBf32.getTag()));
                                dvh.cbBf40.setChecked(retult.containsKey(dvh.cbBf40.getTag()));
                                dvh.cbBf41.setChecked(retult.containsKey(dvh.cbBf41.getTag()));
                                dvh.cbBf42.setChecked(retult.containsKey(dvh.cbBf42.getTag()));
                                dvh.cbBf50.setChecked(retult.containsKey(dvh.cbBf50.getTag()));
                                dvh.cbBf51.setChecked(retult.containsKey(dvh.cbBf51.getTag()));
                                dvh.cbBf52.setChecked(retult.containsKey(dvh.cbBf52.getTag()));
                                dvh.cbBfWinOther.setChecked(retult.containsKey(dvh.cbBfWinOther.getTag()));
                                dvh.cbBf00.setChecked(retult.containsKey(dvh.cbBf00.getTag()));
                                dvh.cbBf11.setChecked(retult.containsKey(dvh.cbBf11.getTag()));
                                dvh.cbBf22.setChecked(retult.containsKey(dvh.cbBf22.getTag()));
                                dvh.cbBf33.setChecked(retult.containsKey(dvh.cbBf33.getTag()));
                                dvh.cbBfDrawOther.setChecked(retult.containsKey(dvh.cbBfDrawOther.getTag()));
                                dvh.cbBf01.setChecked(retult.containsKey(dvh.cbBf01.getTag()));
                                dvh.cbBf02.setChecked(retult.containsKey(dvh.cbBf02.getTag()));
                                dvh.cbBf12.setChecked(retult.containsKey(dvh.cbBf12.getTag()));
                                dvh.cbBf03.setChecked(retult.containsKey(dvh.cbBf03.getTag()));
                                dvh.cbBf13.setChecked(retult.containsKey(dvh.cbBf13.getTag()));
                                dvh.cbBf23.setChecked(retult.containsKey(dvh.cbBf23.getTag()));
                                dvh.cbBf04.setChecked(retult.containsKey(dvh.cbBf04.getTag()));
                                dvh.cbBf14.setChecked(retult.containsKey(dvh.cbBf14.getTag()));
                                dvh.cbBf24.setChecked(retult.containsKey(dvh.cbBf24.getTag()));
                                dvh.cbBf05.setChecked(retult.containsKey(dvh.cbBf05.getTag()));
                                dvh.cbBf15.setChecked(retult.containsKey(dvh.cbBf15.getTag()));
                                dvh.cbBf25.setChecked(retult.containsKey(dvh.cbBf25.getTag()));
                                dvh.cbBfLoseOther.setChecked(retult.containsKey(dvh.cbBfLoseOther.getTag()));
                                dvh.cbZjq0.setChecked(retult.containsKey(dvh.cbZjq0.getTag()));
                                dvh.cbZjq1.setChecked(retult.containsKey(dvh.cbZjq1.getTag()));
                                dvh.cbZjq2.setChecked(retult.containsKey(dvh.cbZjq2.getTag()));
                                dvh.cbZjq3.setChecked(retult.containsKey(dvh.cbZjq3.getTag()));
                                dvh.cbZjq4.setChecked(retult.containsKey(dvh.cbZjq4.getTag()));
                                dvh.cbZjq5.setChecked(retult.containsKey(dvh.cbZjq5.getTag()));
                                dvh.cbZjq6.setChecked(retult.containsKey(dvh.cbZjq6.getTag()));
                                dvh.cbZjq7Plus.setChecked(retult.containsKey(dvh.cbZjq7Plus.getTag()));
                                dvh.cbBqcWinWin.setChecked(retult.containsKey(dvh.cbBqcWinWin.getTag()));
                                dvh.cbBqcWinDraw.setChecked(retult.containsKey(dvh.cbBqcWinDraw.getTag()));
                                dvh.cbBqcWinLose.setChecked(retult.containsKey(dvh.cbBqcWinLose.getTag()));
                                dvh.cbBqcDrawWin.setChecked(retult.containsKey(dvh.cbBqcDrawWin.getTag()));
                                dvh.cbBqcDrawDraw.setChecked(retult.containsKey(dvh.cbBqcDrawDraw.getTag()));
                                dvh.cbBqcDrawLose.setChecked(retult.containsKey(dvh.cbBqcDrawLose.getTag()));
                                dvh.cbBqcLoseWin.setChecked(retult.containsKey(dvh.cbBqcLoseWin.getTag()));
                                dvh.cbBqcLoseDraw.setChecked(retult.containsKey(dvh.cbBqcLoseDraw.getTag()));
                                dvh.cbBqcLoseLose.setChecked(retult.containsKey(dvh.cbBqcLoseLose.getTag()));

                                // The popup is shown at offset 0,0 with no gravity in the window
                                // of JczqCenterUI.contentView. Its size was already fixed to the
                                // full display in onCreate.
                                popupWindow.showAtLocation(JczqCenterUI.contentView, Gravity.NO_GRAVITY, 0, 0);
                                break;
                        }
                        // Returning true for every action means the button's own touch handling,
                        // including click dispatch and pressed state, does not run.
                        return true;
                    }
                });

                // 显示已经选择的投注项
                Button mix = holder.btnMix;
                // The summary is rebuilt from getSelectedCodes on every bind, so the row shows
                // whatever that call returns at bind time.
                HashMap<String, String> selected = JczqhtUI.this.getSelectedCodes(match);
                if (selected != null && selected.size() > 0)
                {
                    StringBuffer sb = new StringBuffer();
                    // Codes are sorted as Strings, so order depends on the code text, not on the
                    // betCodes index: bqc_ comes before dcbf_, then rqspf_, spf_ and zjq_, and
                    // spf_0 comes before spf_1 and spf_3. For example, {spf_3, dcbf_10, spf_0}
                    // sorts to dcbf_10, spf_0, spf_3 and is shown as "1:0|负|胜".
                    Object[] arrayCode = selected.keySet().toArray();

                    // 按投注代码排序
                    Arrays.sort(arrayCode, 0, arrayCode.length);

                    for (Object code : arrayCode)
                    {
                        // Each code is looked up in the static codeLabels filled in onCreate, and
                        // the label is followed by a '|' separator.
                        String label = codeLabels.get(code);
                        sb.append(label + "|");
                    }
                    // Drops the trailing '|'. The size > 0 check above guarantees at least one
                    // entry, so the buffer is never empty at this point.
                    sb.deleteCharAt(sb.length() - 1);
                    mix.setText(sb);

                    // 设置为选中
                    mix.setTextColor(Color.WHITE);
                    // With codes selected, the button shows white text on aicaisdk_sel_cfm. Each
                    // branch sets both text colour and background, so a reused row never keeps the
                    // look of its previous match.
                    mix.setBackgroundResource(ResourceUtil.getId("drawable", "aicaisdk_sel_cfm"));
                }
                else
                {
                    // 设置为未选中
                    mix.setText("选择混合过关");
                    // The colour is read through a resource id resolved by name. Together with the
                    // default text "选择混合过关" and the aicaisdk_dialog_btn_up background, it gives
                    // the unselected look.
                    mix.setTextColor(JczqhtUI.this.getResources().getColor(ResourceUtil.getId("color", "aicaisdk_black")));
                    mix.setBackgroundResource(ResourceUtil.getId("drawable", "aicaisdk_dialog_btn_up"));
                }
            }
        }
    }
}
