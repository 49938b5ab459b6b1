/*
 * Shows the issue row of a betting page. bindView inflates the aicaisdk_bet_term layout into this
 * LinearLayout and keeps its text views in public fields. showValues later switches between the
 * draw-result and countdown panels and writes the current issue number. getTermUrl builds the
 * encoded request address for issue data. This class never assigns isGpc, is115X, currentTermBean,
 * the two gpc layouts or cuttimepreTermTxt, so callers set them before showValues reads them.
 */
package com.cysabex.sdk.ui.control.bet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.lottery.common.MathUtil;
import com.cysabex.sdk.data.bet.TermBean;
import com.cysabex.sdk.data.kj.KjData.KjEntry;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.Vector;

/**
 * 投注页的期号控件，显示开奖结果和截止时间
 */
public class CenterTermControl extends LinearLayout {

	private Context context;
	public LinearLayout gpckjlayout;
	public LinearLayout gpccuttimelayout;
	public TextView opentimetxt;
	public TextView preTermTxt;
	public TextView txtEndTime1;
	public TextView txtKj1;
	public TextView txtKj2;

	public TextView jqkjTxt;
	public TextView cuttimepreTermTxt;
	public TextView tvnoThread;
	public ImageView expBtn;

	/** 弹出的popwindow */
	public PopupWindow pop;
	public View popView;
	public Button closeBtn;
	public ListView listview;

	public LayoutInflater lf;
	private Vector<KjEntry> kjEntries = new Vector<KjEntry>();
	public PopupWindow itemYyPop;

	public TermBean currentTermBean;
	/**
	 * When false, showValues does nothing. When true, both gpc layouts and cuttimepreTermTxt must
	 * already be assigned.
	 */
	public boolean isGpc = false;
	public boolean is115X = false;

	public CenterTermControl(final Context context) {
		super(context);
		this.context = context;
	}

	public CenterTermControl(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	/**
	 * 加载期号模板，显示开奖结果和截止时间
	 * 
	 * @param lotteryType
	 */
	public void bindView(final String lotteryType) {
		// Each call appends one more inflated row, and the fields then point at the newest one.
		final View scoreTitleView = LayoutInflater.from(context).inflate(
				ResourceUtil.getResId("layout", "aicaisdk_bet_term"), null);
		addView(scoreTitleView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));

		txtKj1 = (TextView) scoreTitleView.findViewById(ResourceUtil.getResId("id", "txtKj1"));
		txtKj2 = (TextView) scoreTitleView.findViewById(ResourceUtil.getResId("id", "txtKj2"));
		preTermTxt = (TextView) scoreTitleView
				.findViewById(ResourceUtil.getResId("id", "preTermTxt"));
		txtEndTime1 = (TextView) scoreTitleView
				.findViewById(ResourceUtil.getResId("id", "txtEndTime1"));

		// Clears the static issue string, which every instance shares.
		term = null;

		// Only the two pool games relabel the second end-time text as the current prize pool.
		if (LotteryCodes.FIRST_POOL_GAME.equals(lotteryType)
				|| LotteryCodes.SECOND_POOL_GAME.equals(lotteryType)) {
			final TextView endime2 = ((TextView) scoreTitleView
					.findViewById(ResourceUtil.getResId("id", "txtEndTime2")));
			endime2.setText("目前奖池: ");
		}

	}

	public boolean isImgViewFlag() {
		return imgViewFlag;
	}

	public void setImgViewFlag(final boolean imgViewFlag) {
		this.imgViewFlag = imgViewFlag;
	}

	public boolean imgViewFlag = false;
	public static String term;

	public String getTermUrl(final String lotteryCode,
			final String lotteryType) {

		// The URL is built from the base URL, the path, the issue parameter with lotteryCode and
		// the suffix parameter with a fixed 0. The lottery-type parameter is added only when
		// MathUtil.hasValue accepts lotteryType, and the whole string then goes through
		// AppUtils2.encode.
		final StringBuffer result = new StringBuffer();
		result.append(Constants.BASE_URL + "/support/gameissue.do");
		result.append(Constants.ISSUE_PARAM);
		result.append(lotteryCode);
		result.append(Constants.SUFFIX_PARAM);
		result.append("0");
		if (MathUtil.hasValue(lotteryType)) {
			result.append(Constants.LOTTERY_PARAM + lotteryType);
		}

		String resultString = result.toString();

		final int ct = Constants.CT_VALUE;
		return AppUtils2.encode(resultString);
	}

	public void showValues(final int lastTime) {
		if (isGpc) {
			// A positive lastTime shows the countdown panel; zero or a negative value shows the
			// result panel instead.
			if (lastTime > 0) {
				gpckjlayout.setVisibility(View.GONE);
				gpccuttimelayout.setVisibility(View.VISIBLE);
			} else {
				gpckjlayout.setVisibility(View.VISIBLE);
				gpccuttimelayout.setVisibility(View.GONE);
			}
			if (currentTermBean != null) {
				if (is115X) {
					try {
						String term = currentTermBean.getTermNo();
						// Keeps the last two characters, so issue 1234567 becomes 67期. A null or
						// one-character number throws inside the try, and both labels stay
						// unchanged.
						term = term.substring(term.length() - 2);
						preTermTxt.setText(term + "期");
						cuttimepreTermTxt.setText(term + "期");
					} catch (final Exception e) {

					}
				} else {
					// Prints the full number, so 1234567 becomes "1234567期开奖: ".
					preTermTxt.setText(currentTermBean.getTermNo() + "期开奖: ");
					cuttimepreTermTxt.setText(currentTermBean.getTermNo()
							+ "期开奖: ");
				}
			}

		}
	}

	public void closeLastTenPop() {
		if (pop != null) {
			// Nulling the field after the dismiss turns a second call into a no-op.
			pop.dismiss();
			pop = null;
		}
	}
}
