/*
 * Shows a list of matches in which each row has a button that opens one full-screen popup offering
 * 25 score options, each with an odds label and a check box, for betting on that match's score.
 * The check boxes carry keys from scoreKeys as tags. One shared listener turns checking into
 * addBet and unchecking into removeBet, so the selected set for each match lives in whatever
 * getSelectedBets reads. The popup and its DialogViewHolder are built once in onCreate and rebound
 * to the touched match on each finger lift. When the popup closes, the selection is reset and the
 * list refreshed. Each row's button then shows its selected scores as labels joined by "|".
 */
package com.cysabex.sdk.ui.bet.bjdc;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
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

import com.lottery.entity.LotResult.MatchItem;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.bet.jczq.JczqCenterUI;
import com.cysabex.sdk.ui.control.ClickCallback;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Adds a score-option popup, a key-to-label map for button text and a list adapter to the
 * inherited bet screen. The fields items, listView, popupWindow, metrics, lotteryType, issueNo and
 * contentView are used here but not declared in this class.
 */
public class BjdcQcbfUI extends BetSubJjcUI {

    // Bet keys of the 25 score options, in the same order as scoreLabels
    public static String[] scoreKeys = new String[]{
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", 
            "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", 
            "21", "22", "23", "24", "25"
    };
    /**
     * Display labels that run parallel to scoreKeys: index i of one belongs to index i of the
     * other, and keyToLabel is built on that pairing. The popup in bindView also takes keys by
     * fixed indices: 0 to 9 go to the Sheng rows, 10 to 14 to the Ping rows and 15 to 24 to the Fu
     * rows. Reordering either array without the other shifts every label. Entries 0, 10 and 15 are
     * escaped text, and the rest are score strings such as 2:1.
     */
    public static String[] scoreLabels = new String[]{
            "\u80DC\u5176\u4ED6", "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2", 
            "\u5E73\u5176\u4ED6", "0:0", "1:1", "2:2", "3:3", "\u8D1F\u5176\u4ED6", "0:1", "0:2", "1:2", "0:3", 
            "1:3", "2:3", "0:4", "1:4", "2:4"
    };

    /**
     * Lookup from a bet key to its display label, filled once in onCreate from the two arrays.
     * bindView reads it to turn a match's selected keys into the row button's text.
     */
    protected HashMap<String, String> keyToLabel = new HashMap<>();

    /**
     * Sets up the screen in a fixed order: base setup, the key map, data and adapter, bet loading,
     * then the popup and its view holder. The popup is created only here and reused for every
     * match, so every later read of popupWindow depends on this method having run.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        // Runs first because listView, metrics, lotteryType and issueNo are read below but never
        // assigned in this class.
        super.onCreate(bundle);
        // Pairs the two arrays by position, so the 25 entries give 25 mappings; for example key
        // "2" maps to "1:0" and key "12" to "0:0". A duplicate key would keep only the later
        // label.
        for(int i = 0; i < scoreKeys.length; i++)
            keyToLabel.put(scoreKeys[i], scoreLabels[i]);

        // initData runs before the adapter is attached and before loadBets. loadBets receives a
        // null first argument and the issue number converted to text by String.valueOf.
        initData();
        adapter = new ScoreAdapter(this);
        listView.setAdapter(adapter);
        loadBets(null, lotteryType, String.valueOf(issueNo));
        // The popup content is inflated with no parent, so it takes no layout params from a
        // container; the window's own size is set below.
        View popView = LayoutInflater.from(this).inflate(ResourceUtil.getResourceId("layout", "aicaisdk_bet_bd_qcbf_dlg"), null);
        // The two -1 values are MATCH_PARENT, and true makes the window focusable so it receives
        // key events. The next two lines then replace both sizes with the screen's pixel width and
        // height from metrics.
        popupWindow = new PopupWindow(popView, -1, -1, true);
        popupWindow.setWidth(BjdcQcbfUI.metrics.widthPixels);
        popupWindow.setHeight(BjdcQcbfUI.metrics.heightPixels);
        // A PopupWindow needs a non-null background drawable to close on an outside touch or the
        // back key. An empty BitmapDrawable supplies one while drawing nothing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The holder caches 79 popup views: two buttons, two team labels and, for each of the 25
        // options, a name label, an odds label and a check box. It is stored as the popup view's
        // tag and read back in bindView each time the popup opens.
        DialogViewHolder dialogViewHolder = new DialogViewHolder();
        dialogViewHolder.btnBetClick = (Button)popView.findViewById(ResourceUtil.getResourceId("id", "btn_bet_click"));
        dialogViewHolder.btnBetOk = (Button)popView.findViewById(ResourceUtil.getResourceId("id", "btn_bet_ok"));
        dialogViewHolder.tvHostTeam = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "tv_host_team"));
        dialogViewHolder.tvGuestTeam = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "tv_guest_team"));
        // Every option row uses the same child ids, so each lookup first finds the row by its own
        // qcbf id and then searches only inside that row. Searching popView directly for
        // tv_bet_item_name would return the same first match for every option.
        dialogViewHolder.tvNameSheng10 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_1_0")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpSheng10 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_1_0")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbSheng10 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_1_0")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameSheng20 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_2_0")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpSheng20 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_2_0")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbSheng20 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_2_0")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameSheng21 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_2_1")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpSheng21 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_2_1")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbSheng21 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_2_1")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameSheng30 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_3_0")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpSheng30 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_3_0")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbSheng30 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_3_0")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameSheng31 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_3_1")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpSheng31 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_3_1")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbSheng31 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_3_1")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameSheng32 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_3_2")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpSheng32 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_3_2")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbSheng32 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_3_2")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameSheng40 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_4_0")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpSheng40 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_4_0")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbSheng40 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_4_0")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameSheng41 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_4_1")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpSheng41 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_4_1")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbSheng41 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_4_1")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameSheng42 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_4_2")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpSheng42 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_4_2")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbSheng42 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_4_2")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameShengQt = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_qt")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpShengQt = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_qt")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbShengQt = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_sheng_qt")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNamePing00 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_0_0")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpPing00 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_0_0")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbPing00 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_0_0")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNamePing11 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_1_1")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpPing11 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_1_1")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbPing11 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_1_1")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNamePing22 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_2_2")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpPing22 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_2_2")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbPing22 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_2_2")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNamePing33 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_3_3")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpPing33 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_3_3")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbPing33 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_3_3")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNamePingQt = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_qt")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpPingQt = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_qt")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbPingQt = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_ping_qt")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameFu01 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_0_1")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpFu01 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_0_1")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbFu01 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_0_1")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameFu02 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_0_2")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpFu02 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_0_2")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbFu02 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_0_2")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameFu12 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_1_2")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpFu12 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_1_2")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbFu12 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_1_2")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameFu03 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_0_3")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpFu03 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_0_3")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbFu03 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_0_3")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameFu13 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_1_3")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpFu13 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_1_3")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbFu13 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_1_3")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameFu23 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_2_3")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpFu23 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_2_3")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbFu23 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_2_3")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameFu04 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_0_4")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpFu04 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_0_4")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbFu04 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_0_4")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameFu14 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_1_4")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpFu14 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_1_4")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbFu14 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_1_4")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameFu24 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_2_4")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpFu24 = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_2_4")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbFu24 = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_2_4")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        dialogViewHolder.tvNameFuQt = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_qt")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_name"));
        dialogViewHolder.tvSpFuQt = (TextView)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_qt")).findViewById(ResourceUtil.getResourceId("id", "tv_bet_item_sp"));
        dialogViewHolder.cbFuQt = (CheckBox)popView.findViewById(ResourceUtil.getResourceId("id", "qcbf_fu_qt")).findViewById(ResourceUtil.getResourceId("id", "cb_bet_item"));
        // Stored on the view so bindView can reach the holder through
        // popupWindow.getContentView().getTag() without a separate field.
        popView.setTag(dialogViewHolder);
        // Runs on every dismissal: from btnBetClick, from btnBetOk after confirmBet, or from an
        // outside touch or the back key.
        popupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss()
            {
                // resetSelection is called before refreshBetList, so whatever the refresh redraws
                // sees the state the reset left behind.
                resetSelection();
                refreshBetList();
            }

        });
        popupWindow.setContentView(popView);
    }

    /**
     * On this screen, refreshing bets means committing them; the call goes straight to commitBets
     * and does nothing else.
     */
    @Override
    public final void refreshBets() {
        commitBets();
    }

    /**
     * The result text for a match is its raw getResult value passed through formatScore.
     */
    @Override
    protected final String formatText(MatchItem match)
    {
        String matchResults = formatScore(match.getResult());
        return matchResults;
    }


    /**
     * Adapter for the match list. createItemView inflates each row and bindView fills it, wiring
     * the row button that opens the shared score popup for that row's match.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
	public final class ScoreAdapter extends
            BetSubJjcUI.BetAdapterBase
    {

        // Reads the outer screen's items list directly on each call rather than keeping its own
        // copy.
        @Override
        public final int getCount()
        {
            return BjdcQcbfUI.this.items.size();
        }

        @Override
        public final Object getItem(int i)
        {
            return BjdcQcbfUI.this.items.get(i);
        }

        // The row position doubles as the item id, so an id follows the position and not the
        // match.
        @Override
        public final long getItemId(int i)
        {
            return i;
        }

        // Builds a new row view for a match. bindHolder fills the holder fields shared with other
        // bet screens, and this class adds btnSelect, the button that opens the score popup. The
        // holder is attached as the view's tag so bindView can retrieve it.
        @Override
        public final View createItemView(MatchItem match)
        {
            ItemHolder itemHolder = new ItemHolder();
            View view = inflater.inflate(ResourceUtil.getResourceId("layout", "aicaisdk_zc_bfdetail"), null);
            bindHolder(view, itemHolder);
            itemHolder.btnSelect = (Button)view.findViewById(ResourceUtil.getResourceId("id", "btn_bet_mix"));
            view.setTag(itemHolder);
            return view;
        }

        // Fills one row from one list item and, for a MatchItem, attaches the row and button touch
        // handlers and sets the button from the current selection. Each call replaces the handlers
        // from any earlier bind of the same view.
        @Override
        public final void bindView(Object obj, View view, int i)
        {
            if(obj instanceof MatchItem)
            {
                // The holder was attached in createItemView, so this cast expects views made by
                // that method.
                final ItemHolder tag = (ItemHolder)view.getTag();
                MatchItem match = (MatchItem)obj;
                tag.tvMatchNo.setText(match.getMatchNo());
                tag.tvHostTeam.setText(match.getHostName());
                tag.tvGuestTeam.setText(match.getGuestName());
                tag.tvResult.setText(match.getResult());
                // Shows the match time through formatTime with the bounds 11 and 16.
                tag.tvMatchDate.setText(formatTime(match.getMatchTime(), 11, 16));
                ((LinearLayout)tag.rowView.getParent()).setOnTouchListener(new ClickCallback() {

                    @Override
                    public final void onTouchClick() {
                        // A touch on the row's parent layout, rather than on the button, goes to
                        // setXiClick for this match, with false and the fixed text literal as the
                        // other arguments.
                        setXiClick(match, false, "北京单场");
                    }
                });
                // A touch listener, not a click listener, drives the popup. Because every event is
                // consumed, the button's own click handling never runs, and the popup work happens
                // only when the finger lifts.
                tag.btnSelect.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public final boolean onTouch(View view, MotionEvent motionEvent)
                    {
                        // Down and move events skip this branch and only return true, so the popup
                        // is prepared and opened once per tap, on release.
                        if(motionEvent.getAction() == MotionEvent.ACTION_UP)
                        {
                            // selectMatch runs before any dialog view is rebound, so the match is
                            // already selected when the check box listener starts calling addBet
                            // or removeBet during the restore below.
                            selectMatch(match);
                            // This is the holder built in onCreate. The popup and its views are
                            // shared by every row, so each open rebinds tags, listeners, texts and
                            // check states to this row's match, replacing whatever the previous
                            // open set.
                            BetSubJjcUI.DialogViewHolder dialogViewHolder = (BetSubJjcUI.DialogViewHolder)popupWindow.getContentView().getTag();
                            // One listener serves all 25 boxes and reads the bet key from the
                            // box's tag. Each box must therefore be tagged before it can fire, and
                            // the order below keeps that: tags first, then listeners, then
                            // setChecked.
                            CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

                                @Override
								public final void onCheckedChanged(CompoundButton compoundButton, boolean checked)
                                {
                                    // The tag is a key from scoreKeys such as "7". Checking the
                                    // box adds that key as a bet and unchecking removes it.
                                    String scoreKey = (String)compoundButton.getTag();
                                    if(checked)
                                    {
                                        addBet(scoreKey);
                                        return;
                                    } else
                                    {
                                        removeBet(scoreKey);
                                        return;
                                    }
                                }

                            };
                            // btnBetClick only closes the popup. The onDismiss handler then resets
                            // the selection and refreshes the list, as on any other close.
                            dialogViewHolder.btnBetClick.setOnClickListener(new android.view.View.OnClickListener() {

                                @Override
                                public final void onClick(View clickedView)
                                {
                                    popupWindow.dismiss();
                                }

                            });
                            // btnBetOk calls confirmBet with the screen's content view and this
                            // match before closing the popup. The order matters: dismiss runs the
                            // onDismiss handler, and its resetSelection would otherwise run before
                            // the confirm.
                            dialogViewHolder.btnBetOk.setOnClickListener(new android.view.View.OnClickListener() {

                                @Override
                                public final void onClick(View clickedView)
                                {
                                    confirmBet(BjdcQcbfUI.this.contentView, match);
                                    popupWindow.dismiss();
                                }

                            });
                            // The host name gets a fixed three-character suffix. String.valueOf
                            // turns a null name into the text null instead of throwing.
                            String string1 = new StringBuilder(String.valueOf(match.getHostName())).append("(\u4E3B)").toString();
                            SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(string1);
                            // The span covers exactly the last three characters, the appended
                            // suffix, and sets them to 16 dip, since true marks the size as
                            // density-independent. The flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. For
                            // example, a four-character name gives a length of 7, so the span runs
                            // from 4 to 7.
                            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), string1.length() - 3, string1.length(), 33);
                            dialogViewHolder.tvHostTeam.setText(spannableStringBuilder);
                            String string2 = new StringBuilder(String.valueOf(match.getGuestName())).append("(\u5BA2)").toString();
                            SpannableStringBuilder spannableStringBuilder1 = SpannableStringBuilder.valueOf(string2);
                            // Applies the same three-character size span to the guest suffix.
                            spannableStringBuilder1.setSpan(new AbsoluteSizeSpan(16, true), string2.length() - 3, string2.length(), 33);
                            dialogViewHolder.tvGuestTeam.setText(spannableStringBuilder1);
                            // Sheng group. The row names are literals that match scoreLabels at
                            // indices 0 to 9, and the odds and tags come from scoreKeys at the
                            // same indices, with index 0 on the Qt row.
                            dialogViewHolder.tvNameShengQt.setText("\u80DC\u5176\u4ED6");
                            dialogViewHolder.tvNameSheng10.setText("1:0");
                            dialogViewHolder.tvNameSheng20.setText("2:0");
                            dialogViewHolder.tvNameSheng21.setText("2:1");
                            dialogViewHolder.tvNameSheng30.setText("3:0");
                            dialogViewHolder.tvNameSheng31.setText("3:1");
                            dialogViewHolder.tvNameSheng32.setText("3:2");
                            dialogViewHolder.tvNameSheng40.setText("4:0");
                            dialogViewHolder.tvNameSheng41.setText("4:1");
                            dialogViewHolder.tvNameSheng42.setText("4:2");
                            // getOdds supplies the odds text for this match and key. The same
                            // index feeds the odds label, the box tag and, through the tag, the
                            // checked state, which keeps all three on one option.
                            dialogViewHolder.tvSpShengQt.setText(getOdds(match, scoreKeys[0]));
                            dialogViewHolder.tvSpSheng10.setText(getOdds(match, scoreKeys[1]));
                            dialogViewHolder.tvSpSheng20.setText(getOdds(match, scoreKeys[2]));
                            dialogViewHolder.tvSpSheng21.setText(getOdds(match, scoreKeys[3]));
                            dialogViewHolder.tvSpSheng30.setText(getOdds(match, scoreKeys[4]));
                            dialogViewHolder.tvSpSheng31.setText(getOdds(match, scoreKeys[5]));
                            dialogViewHolder.tvSpSheng32.setText(getOdds(match, scoreKeys[6]));
                            dialogViewHolder.tvSpSheng40.setText(getOdds(match, scoreKeys[7]));
                            dialogViewHolder.tvSpSheng41.setText(getOdds(match, scoreKeys[8]));
                            dialogViewHolder.tvSpSheng42.setText(getOdds(match, scoreKeys[9]));
                            // The tags must be set before the setChecked calls below, because the
                            // shared listener reads them whenever a state change fires.
                            dialogViewHolder.cbShengQt.setTag(scoreKeys[0]);
                            dialogViewHolder.cbSheng10.setTag(scoreKeys[1]);
                            dialogViewHolder.cbSheng20.setTag(scoreKeys[2]);
                            dialogViewHolder.cbSheng21.setTag(scoreKeys[3]);
                            dialogViewHolder.cbSheng30.setTag(scoreKeys[4]);
                            dialogViewHolder.cbSheng31.setTag(scoreKeys[5]);
                            dialogViewHolder.cbSheng32.setTag(scoreKeys[6]);
                            dialogViewHolder.cbSheng40.setTag(scoreKeys[7]);
                            dialogViewHolder.cbSheng41.setTag(scoreKeys[8]);
                            dialogViewHolder.cbSheng42.setTag(scoreKeys[9]);
                            // The listener is attached before the setChecked calls, so any box
                            // whose state changes during the restore reports through addBet or
                            // removeBet. A box whose state stays the same fires nothing.
                            dialogViewHolder.cbShengQt.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbSheng10.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbSheng20.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbSheng21.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbSheng30.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbSheng31.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbSheng32.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbSheng40.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbSheng41.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbSheng42.setOnCheckedChangeListener(listener);
                            // Ping group: index 10 goes to the Qt row, and indices 11 to 14 go to
                            // the 0:0 to 3:3 rows.
                            dialogViewHolder.tvNamePingQt.setText("\u5E73\u5176\u4ED6");
                            dialogViewHolder.tvNamePing00.setText("0:0");
                            dialogViewHolder.tvNamePing11.setText("1:1");
                            dialogViewHolder.tvNamePing22.setText("2:2");
                            dialogViewHolder.tvNamePing33.setText("3:3");
                            dialogViewHolder.tvSpPingQt.setText(getOdds(match, scoreKeys[10]));
                            dialogViewHolder.tvSpPing00.setText(getOdds(match, scoreKeys[11]));
                            dialogViewHolder.tvSpPing11.setText(getOdds(match, scoreKeys[12]));
                            dialogViewHolder.tvSpPing22.setText(getOdds(match, scoreKeys[13]));
                            dialogViewHolder.tvSpPing33.setText(getOdds(match, scoreKeys[14]));
                            dialogViewHolder.cbPingQt.setTag(scoreKeys[10]);
                            dialogViewHolder.cbPing00.setTag(scoreKeys[11]);
                            dialogViewHolder.cbPing11.setTag(scoreKeys[12]);
                            dialogViewHolder.cbPing22.setTag(scoreKeys[13]);
                            dialogViewHolder.cbPing33.setTag(scoreKeys[14]);
                            dialogViewHolder.cbPingQt.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbPing00.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbPing11.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbPing22.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbPing33.setOnCheckedChangeListener(listener);
                            // Fu group: index 15 goes to the Qt row, and indices 16 to 24 go to
                            // the score rows in scoreLabels order.
                            dialogViewHolder.tvNameFuQt.setText("\u8D1F\u5176\u4ED6");
                            dialogViewHolder.tvNameFu01.setText("0:1");
                            dialogViewHolder.tvNameFu02.setText("0:2");
                            dialogViewHolder.tvNameFu12.setText("1:2");
                            dialogViewHolder.tvNameFu03.setText("0:3");
                            dialogViewHolder.tvNameFu13.setText("1:3");
                            dialogViewHolder.tvNameFu23.setText("2:3");
                            dialogViewHolder.tvNameFu04.setText("0:4");
                            dialogViewHolder.tvNameFu14.setText("1:4");
                            dialogViewHolder.tvNameFu24.setText("2:4");
                            dialogViewHolder.tvSpFuQt.setText(getOdds(match, scoreKeys[15]));
                            dialogViewHolder.tvSpFu01.setText(getOdds(match, scoreKeys[16]));
                            dialogViewHolder.tvSpFu02.setText(getOdds(match, scoreKeys[17]));
                            dialogViewHolder.tvSpFu12.setText(getOdds(match, scoreKeys[18]));
                            dialogViewHolder.tvSpFu03.setText(getOdds(match, scoreKeys[19]));
                            dialogViewHolder.tvSpFu13.setText(getOdds(match, scoreKeys[20]));
                            dialogViewHolder.tvSpFu23.setText(getOdds(match, scoreKeys[21]));
                            dialogViewHolder.tvSpFu04.setText(getOdds(match, scoreKeys[22]));
                            dialogViewHolder.tvSpFu14.setText(getOdds(match, scoreKeys[23]));
                            dialogViewHolder.tvSpFu24.setText(getOdds(match, scoreKeys[24]));
                            dialogViewHolder.cbFuQt.setTag(scoreKeys[15]);
                            dialogViewHolder.cbFu01.setTag(scoreKeys[16]);
                            dialogViewHolder.cbFu02.setTag(scoreKeys[17]);
                            dialogViewHolder.cbFu12.setTag(scoreKeys[18]);
                            dialogViewHolder.cbFu03.setTag(scoreKeys[19]);
                            dialogViewHolder.cbFu13.setTag(scoreKeys[20]);
                            dialogViewHolder.cbFu23.setTag(scoreKeys[21]);
                            dialogViewHolder.cbFu04.setTag(scoreKeys[22]);
                            dialogViewHolder.cbFu14.setTag(scoreKeys[23]);
                            dialogViewHolder.cbFu24.setTag(scoreKeys[24]);
                            dialogViewHolder.cbFuQt.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbFu01.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbFu02.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbFu12.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbFu03.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbFu13.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbFu23.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbFu04.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbFu14.setOnCheckedChangeListener(listener);
                            dialogViewHolder.cbFu24.setOnCheckedChangeListener(listener);
                            // This match's current selection drives the restore; each box's tag is
                            // looked up among its keys.
                            HashMap hashMap = getSelectedBets(match);
                            // A match with no selection yet is treated as an empty map, so every
                            // box starts unchecked instead of failing on null.
                            if(hashMap == null)
                                hashMap = new HashMap();
                            // A box ends up checked exactly when its key is in the selection. For
                            // example, a selection holding only "4" checks just the 2:1 box of the
                            // Sheng group.
                            dialogViewHolder.cbSheng10.setChecked(hashMap.containsKey(dialogViewHolder.cbSheng10.getTag()));
                            dialogViewHolder.cbSheng20.setChecked(hashMap.containsKey(dialogViewHolder.cbSheng20.getTag()));
                            dialogViewHolder.cbSheng21.setChecked(hashMap.containsKey(dialogViewHolder.cbSheng21.getTag()));
                            dialogViewHolder.cbSheng30.setChecked(hashMap.containsKey(dialogViewHolder.cbSheng30.getTag()));
                            dialogViewHolder.cbSheng31.setChecked(hashMap.containsKey(dialogViewHolder.cbSheng31.getTag()));
                            dialogViewHolder.cbSheng32.setChecked(hashMap.containsKey(dialogViewHolder.cbSheng32.getTag()));
                            dialogViewHolder.cbSheng40.setChecked(hashMap.containsKey(dialogViewHolder.cbSheng40.getTag()));
                            dialogViewHolder.cbSheng41.setChecked(hashMap.containsKey(dialogViewHolder.cbSheng41.getTag()));
                            dialogViewHolder.cbSheng42.setChecked(hashMap.containsKey(dialogViewHolder.cbSheng42.getTag()));
                            dialogViewHolder.cbShengQt.setChecked(hashMap.containsKey(dialogViewHolder.cbShengQt.getTag()));
                            dialogViewHolder.cbPing00.setChecked(hashMap.containsKey(dialogViewHolder.cbPing00.getTag()));
                            dialogViewHolder.cbPing11.setChecked(hashMap.containsKey(dialogViewHolder.cbPing11.getTag()));
                            dialogViewHolder.cbPing22.setChecked(hashMap.containsKey(dialogViewHolder.cbPing22.getTag()));
                            dialogViewHolder.cbPing33.setChecked(hashMap.containsKey(dialogViewHolder.cbPing33.getTag()));
                            dialogViewHolder.cbPingQt.setChecked(hashMap.containsKey(dialogViewHolder.cbPingQt.getTag()));
                            dialogViewHolder.cbFu01.setChecked(hashMap.containsKey(dialogViewHolder.cbFu01.getTag()));
                            dialogViewHolder.cbFu02.setChecked(hashMap.containsKey(dialogViewHolder.cbFu02.getTag()));
                            dialogViewHolder.cbFu12.setChecked(hashMap.containsKey(dialogViewHolder.cbFu12.getTag()));
                            dialogViewHolder.cbFu03.setChecked(hashMap.containsKey(dialogViewHolder.cbFu03.getTag()));
                            dialogViewHolder.cbFu13.setChecked(hashMap.containsKey(dialogViewHolder.cbFu13.getTag()));
                            dialogViewHolder.cbFu23.setChecked(hashMap.containsKey(dialogViewHolder.cbFu23.getTag()));
                            dialogViewHolder.cbFu04.setChecked(hashMap.containsKey(dialogViewHolder.cbFu04.getTag()));
                            dialogViewHolder.cbFu14.setChecked(hashMap.containsKey(dialogViewHolder.cbFu14.getTag()));
                            dialogViewHolder.cbFu24.setChecked(hashMap.containsKey(dialogViewHolder.cbFu24.getTag()));
                            dialogViewHolder.cbFuQt.setChecked(hashMap.containsKey(dialogViewHolder.cbFuQt.getTag()));
                            // Opens the prepared popup with gravity 0 at offset 0,0, using
                            // JczqCenterUI.contentView as the anchor for its window token.
                            popupWindow.showAtLocation(JczqCenterUI.contentView, 0, 0, 0);
                        }
                        // Returning true on the down event keeps the rest of the gesture with this
                        // listener, so a finger that slides off the button still ends in the
                        // release branch.
                        return true;
                    }

                });
                // The row button reflects the selection each time the row is bound. This read is
                // separate from the popup's own read on each open.
                HashMap selected = getSelectedBets(match);
                Button button = tag.btnSelect;
                // A non-empty selection shows the chosen labels on the confirm-style background. A
                // null or empty one shows the default prompt with the black text color and the
                // unpressed background.
                if(selected != null && selected.size() > 0)
                {
                    StringBuffer stringbuffer = new StringBuffer();
                    Object keys[] = selected.keySet().toArray();
                    // The keys are sorted as strings, so the order is lexical rather than the
                    // order of scoreKeys. For example, {"4", "12"} sorts to "12", "4", and the
                    // button reads 0:0|2:1.
                    Arrays.sort(keys, 0, keys.length);
                    Object keyArray[] = keys;
                    int count = keyArray.length;
                    for(int index = 0; index < count; index++)
                    {
                        Object key = keyArray[index];
                        // Each key is mapped to its label and followed by "|", which gives
                        // 0:0|2:1| for the example above before the trim below.
                        stringbuffer.append(new StringBuilder(String.valueOf(keyToLabel.get(key))).append("|").toString());
                    }

                    // Removes the trailing "|". The selection is non-empty in this branch, so the
                    // buffer always has at least one character.
                    stringbuffer.deleteCharAt(stringbuffer.length() - 1);
                    button.setText(stringbuffer);
                    // -1 is the ARGB value 0xFFFFFFFF, which is opaque white.
                    button.setTextColor(-1);
                    button.setBackgroundResource(ResourceUtil.getResourceId("drawable", "aicaisdk_sel_cfm"));
                    return;
                } else
                {
                    button.setText("\u9009\u62E9\u5168\u573A\u6BD4\u5206");
                    button.setTextColor(getResources().getColor(ResourceUtil.getResourceId("color", "aicaisdk_black")));
                    button.setBackgroundResource(ResourceUtil.getResourceId("drawable", "aicaisdk_dialog_btn_up"));
                    return;
                }
            } else
            {
                // Items that are not a MatchItem leave the row's texts and listeners as they were.
                return;
            }
        }
        // createItemView uses the inflater built from the context passed here; onCreate supplies
        // the screen itself as that context.
        public ScoreAdapter(Context context)
        {
            super();
            inflater = LayoutInflater.from(context);
        }
    }

}
