/*
 * Builds one row of a team's match record from a string array by inflating
 * aicaisdk_match_detail_desc and filling it from fixed array slots. Three flags choose which parts
 * show. Slots 1, 2 and 4 go to the chang, win and lost fields, and slot 0 goes to either the
 * team-name field or tvRecordWin1. Slot 3 is read only with showDraw, and slots 5 and 6 only with
 * showScore. The row is built once, in the constructor.
 */
package com.cysabex.sdk.ui.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.sdk.ui.main.ResourceUtil;

public class MatchDetailDescLinear extends LinearLayout {
	
	Context context;
	String[] recordData;
	boolean showDraw;
	boolean showScore;
	boolean showHandover;
	
	/**
	 * Used when inflated from XML: recordData stays null, so the first setText throws inside
	 * buildView's try block and the layout is added unfilled.
	 */
	public MatchDetailDescLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		buildView();
	}
	
	public MatchDetailDescLinear(Context context, String[] recordData, boolean showHandover, boolean showDraw, boolean showScore){
		super(context);
		this.context = context;
		this.recordData = recordData;
		this.showDraw = showDraw;
		this.showHandover = showHandover;
		this.showScore = showScore;
		buildView();
	}
	
	private void buildView(){
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_match_detail_desc"), null);
		// Any exception ends filling at that point, such as a null array, or one with fewer than
		// seven slots when showScore is set. Fields set so far keep their text, and the view is
		// still added below.
		try {
			((TextView)view.findViewById(ResourceUtil.getResId("id", "tvRecordChang"))).setText(recordData[1]);
			((TextView)view.findViewById(ResourceUtil.getResId("id", "tvRecordWin"))).setText(recordData[2]);
			((TextView)view.findViewById(ResourceUtil.getResId("id", "tvRecordLost"))).setText(recordData[4]);
			// With showHandover, the team name is shown, tvRecordWin1 is blanked and tvjiaofeng is
			// shown. Otherwise slot 0 goes to tvRecordWin1, the name field is hidden and tvzhanji
			// is shown instead.
			if(showHandover){
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvRecordWin1"))).setText("");
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvRecordTeamName"))).setText(recordData[0]);
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvjiaofeng"))).setVisibility(View.VISIBLE);
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvzhanji"))).setVisibility(View.GONE);
			}else{
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvRecordWin1"))).setText(recordData[0]);
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvRecordTeamName"))).setVisibility(View.GONE);
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvjiaofeng"))).setVisibility(View.GONE);
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvzhanji"))).setVisibility(View.VISIBLE);
			}
			// Without showDraw, the draw fields keep whatever visibility the layout gives them.
			if(showDraw){
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvRecordPing"))).setText(recordData[3]);
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvRecordPing"))).setVisibility(View.VISIBLE);
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvRecordPing1"))).setVisibility(View.VISIBLE);
			}
			if(showScore){
				((LinearLayout)view.findViewById(ResourceUtil.getResId("id", "linearScore"))).setVisibility(View.VISIBLE);
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvScoreGet"))).setText(recordData[5]);
				((TextView)view.findViewById(ResourceUtil.getResId("id", "tvScoreLost"))).setText(recordData[6]);
			}else {
				((LinearLayout)view.findViewById(ResourceUtil.getResId("id", "linearScore"))).setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
		}
		this.addView(view, params);
		this.setLayoutParams(params);
	}
}
