/*
 * Shows a league standings table in a RecyclerView: one row for each entry in the list passed to
 * setList, plus one footer row after them. getItemCount adds the footer only when a list is set,
 * and getItemViewType makes the last position the footer, so data rows always use indices 0 to
 * size-1. The id passed to the constructor sets how many top and bottom rows are tinted. It also
 * picks which league key is used to read the footer text from the MatchRuleConfigModel singleton.
 * Row taps are forwarded to the listener registered with setOnItemClickListener.
 */
package com.lorlator.matchscore.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.R;
import com.lorlator.bean.ScoreRankBean;
import com.lorlator.matchscore.MatchRuleConfigModel;
import com.lorlator.matchscore.holder.MatchScoreFooterHolder;
import com.lorlator.matchscore.holder.MatchScoreHolder;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.List;

public class MatchScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final static int NORMAL = 1;
	private final static int FOOTER = 2;

	/**
	 * Stays null until setList is called; while null, getItemCount is 0 and nothing is bound.
	 */
	private List<ScoreRankBean> mList;

	/**
	 * League id. Only "1" to "5" and "213" are matched below; any other value gives zero-sized
	 * bands and leaves the footer text unchanged.
	 */
	private String id = "";

	public MatchScoreAdapter(String id) {
		this.id = id;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		RecyclerView.ViewHolder viewHolder = null;
		// Only the two types returned by getItemViewType reach here; any other value would return
		// a null holder.
		switch (viewType) {
			case NORMAL:
				view = View.inflate(parent.getContext(), R.layout.sssdk_item_match_score, null);
				viewHolder = new MatchScoreHolder(view);
				break;
			case FOOTER:
				view = View.inflate(parent.getContext(), R.layout.sssdk_item_match_score_footer, null);
				viewHolder = new MatchScoreFooterHolder(view);
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatch is on the holder class, so footer holders never read mList.
		if (holder instanceof MatchScoreHolder) {
			MatchScoreHolder itemHolder = (MatchScoreHolder) holder;
			ScoreRankBean info = mList.get(position);
			setData(itemHolder, info, position);
			// Passes the data count, not getItemCount, so the bottom band is counted back from the
			// last data row and not from the footer.
			setItemBackground(itemHolder.mRlItem, mList.size(), position);
			setRankedChange(itemHolder.rankedChangeTag, itemHolder.rankedChangeNum, info);
		} else if (holder instanceof MatchScoreFooterHolder) {
			MatchScoreFooterHolder Holder = (MatchScoreFooterHolder) holder;
			setTextData(Holder);
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (position == getItemCount() - 1) {
			return FOOTER;
		}
		return NORMAL;
	}

	private void setData(MatchScoreHolder holder, final ScoreRankBean info, int position) {
		// The displayed rank is the row position plus one, not a value taken from the entry.
		ViewUtils.setText(holder.mTvOrder, String.valueOf(position + 1));
		ViewUtils.setText(holder.mIvCountry, info.name);
		ViewUtils.setText(holder.mTvFrequency, info.number);
		ViewUtils.setText(holder.mTvVictoryStatus, info.winLoseFlat);
		ViewUtils.setText(holder.mTvLoseStatus, info.getLose);
		ViewUtils.setText(holder.mTvScore, info.score);
		HolderUtils.setRoundIcon2(holder.mIvFlag, info.logo, R.drawable.sssdk_shape_circle_gray_default);
		RelativeLayout rlItem = holder.mRlItem;
		if (rlItem != null) {
			// A new listener is attached on every bind, so a recycled row reports its current
			// entry. mListener is read at click time, so a listener registered after binding still
			// receives clicks.
			rlItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClickListener(info);
					}
				}
			});
		}
	}

	/**
	 * Colours a data row as part of the top band, the bottom band or neither. Because the top
	 * check uses <=, a finalPosition of 3 tints four rows (0 to 3). Example with id "5" and 20
	 * entries: positions 0 to 2 get the first colour, positions 17 to 19 (position >= 20 - 3) get
	 * the last colour, and the rest are white.
	 */
	private void setItemBackground(View view, int size, int position) {
		int finalPosition = 0;//前几个
		int lastPosition = 0;//后几个
		switch (id) {
			case "1":
				finalPosition = 3;
				lastPosition = 3;
				break;
			case "2":
				finalPosition = 3;
				lastPosition = 3;
				break;
			case "3":
				finalPosition = 3;
				lastPosition = 3;
				break;
			case "4":
				finalPosition = 3;
				lastPosition = 3;
				break;
			case "5":
				finalPosition = 2;
				lastPosition = 3;
				break;
			case "213"://中超
				finalPosition = 2;
				lastPosition = 2;
				break;
		}

		// The top check runs first, so it wins where the two bands overlap in a short list. With
		// an unmatched id both values stay 0, so only position 0 is tinted and no row reaches the
		// bottom band.
		if (position <= finalPosition) {
			view.setBackgroundColor(UIUtils.getColor(R.color.sssdk_item_bg_first));
		} else if (position >= size - lastPosition) {
			view.setBackgroundColor(UIUtils.getColor(R.color.sssdk_item_bg_last));
		} else {
			view.setBackgroundColor(UIUtils.getColor(R.color.ablsdk_white));
		}
	}


	/**
	 * 设置排名变化
	 * "direType": "0", //变化趋势  0不变   1上升红色   -1下降蓝色
	 * "direNum": "1"//变化具体数字
	 */
	private void setRankedChange(ImageView imageView, TextView textView, ScoreRankBean bean) {
		// An empty or null direType hides both the arrow and the number; any other value shows
		// them. "0" shows a gray arrow with no number, while "1" and "-1" show direNum in opaque
		// ARGB red or blue. Any other non-empty value keeps the image and text from the previous
		// bind.
		if (TextUtils.isEmpty(bean.direType)) {
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
			if ("0".equals(bean.direType)) {
				imageView.setImageResource(R.drawable.sssdk_icon_match_ranked_gray);
				textView.setText("");
			} else if ("1".equals(bean.direType)) {
				imageView.setImageResource(R.drawable.sssdk_icon_match_ranked_red);
				textView.setTextColor(0xFFFF3934);
				textView.setText(bean.direNum);
			} else if ("-1".equals(bean.direType)) {
				imageView.setImageResource(R.drawable.sssdk_icon_match_ranked_blue);
				textView.setTextColor(0xFF738EF9);
				textView.setText(bean.direNum);
			}
		}
	}

	private void setTextData(MatchScoreFooterHolder holder) {
		// A null or empty id leaves the footer text as it was inflated or last bound.
		if (TextUtils.isEmpty(id)) return;
		// Each known id maps to one league name key, and that key's getScore text fills the
		// footer.
		MatchRuleConfigModel configModel = MatchRuleConfigModel.getInstance();
		switch (id) {
			case "1":
				ViewUtils.setText(holder.mTvText, configModel.form("意甲").getScore());
				break;
			case "2":
				ViewUtils.setText(holder.mTvText, configModel.form("西甲").getScore());
				break;
			case "3":
				ViewUtils.setText(holder.mTvText, configModel.form("德甲").getScore());
				break;
			case "4":
				ViewUtils.setText(holder.mTvText, configModel.form("英超").getScore());
				break;
			case "5":
				ViewUtils.setText(holder.mTvText, configModel.form("法甲").getScore());
				break;
			case "213"://中超
				ViewUtils.setText(holder.mTvText, configModel.form("中超").getScore());
				break;
		}
	}

	@Override
	public int getItemCount() {
		// Returns the size plus one for the footer; a null list yields no rows at all, not even
		// the footer.
		return mList != null ? mList.size() + 1 : 0;
	}


	public void setList(List<ScoreRankBean> list) {
		// Stores the list reference itself, so later changes to that list need another notify.
		// notifyDataSetChanged rebinds every row, including the footer.
		mList = list;
		notifyDataSetChanged();
	}

	private OnItemClickListener mListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClickListener(ScoreRankBean info);
	}


}
