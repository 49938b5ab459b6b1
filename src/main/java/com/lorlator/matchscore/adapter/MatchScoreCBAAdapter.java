/*
 * Shows a standings table in a RecyclerView where the list passed to setList carries both the rows
 * and the footer. getItemCount returns the list size with nothing added, and getItemViewType turns
 * the last element into the footer. That last element is read only for bottomTitle and bottomText,
 * whose lines are joined into the footer text. Every other element becomes a row whose rank comes
 * from its order field and whose colours follow fixed position thresholds. Row taps go to the
 * listener set with setOnItemClickListener.
 */
package com.lorlator.matchscore.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.R;
import com.lorlator.bean.ScoreRankBean;
import com.lorlator.matchscore.holder.MatchScoreCBANBAHolder;
import com.lorlator.matchscore.holder.MatchScoreFooterHolder;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.List;

public class MatchScoreCBAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final static int NORMAL = 1;
	private final static int FOOTER = 2;

	/**
	 * Null until setList is called; its last element holds the footer data, not a team.
	 */
	private List<ScoreRankBean> mList;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
			case NORMAL:
				view = View.inflate(parent.getContext(), R.layout.sssdk_item_match_score_cba_nba, null);
				viewHolder = new MatchScoreCBANBAHolder(view);
				break;
			case FOOTER:
				view = View.inflate(parent.getContext(), R.layout.sssdk_item_match_score_cba_footer, null);
				viewHolder = new MatchScoreFooterHolder(view);
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof MatchScoreCBANBAHolder) {
			MatchScoreCBANBAHolder itemHolder = (MatchScoreCBANBAHolder) holder;
			// Here the position is always below size - 1, so the footer element is never bound as
			// a row.
			final ScoreRankBean info = mList.get(position);
			// The rank text comes from the entry's order field, not from the row position.
			ViewUtils.setText(itemHolder.mTvOrder, info.order);
			ViewUtils.setText(itemHolder.mIvCountry, info.name);
			ViewUtils.setText(itemHolder.mTvVictoryStatus, info.winLose);
			ViewUtils.setText(itemHolder.mTvVictoryRate, info.mTvWinPercent);
			ViewUtils.setText(itemHolder.mTvVictoryDes, info.status);
			HolderUtils.setRoundIcon2(itemHolder.mIvFlag, info.logo, R.drawable.sssdk_shape_circle_gray_default);
			setItemBackground(itemHolder, position);
			setRankedChange(itemHolder.rankedChangeTag, itemHolder.rankedChangeNum, info);
			// Rebound on every bind so that a recycled row reports its current entry; mListener is
			// read only when the row is tapped.
			itemHolder.mRlItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClickListener(info);
					}
				}
			});
		} else if (holder instanceof MatchScoreFooterHolder) {
			MatchScoreFooterHolder itemHolder = (MatchScoreFooterHolder) holder;
			// The footer is the last element of mList; its ranking fields are ignored here.
			ScoreRankBean bean = mList.get(position);
			if (bean != null) {
				itemHolder.mtvTitle.setText(bean.bottomTitle);
				List<String> bottomText = bean.bottomText;
				// Joins the non-empty strings with newlines and skips null or empty ones, so ["A",
				// "", "B"] gives "A\nB". If the list is null or empty, the text view keeps
				// whatever it showed before.
				if (null != bottomText && !bottomText.isEmpty()) {
					StringBuilder bitmapBuilder = new StringBuilder();
					int size = bean.bottomText.size();
					for (int i = 0; i < size; i++) {
						String text = bean.bottomText.get(i);
						if (!TextUtils.isEmpty(text)) {
							if (bitmapBuilder.length() > 0) {
								bitmapBuilder.append("\n");
							}
							bitmapBuilder.append(text);
						}
					}
					itemHolder.mTvText.setText(bitmapBuilder.toString());
				}
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// With n elements, position n-1 is the footer, so a one-element list shows only a footer;
		// an empty list has no positions to ask about.
		if (position == getItemCount() - 1) {
			return FOOTER;
		}
		return NORMAL;
	}

	/**
	 * Positions 0 to 11 get the highlighted background, and positions 0 to 3 also get the red rank
	 * colour. Both thresholds are fixed and count data rows from the top. For example, position 5
	 * gets the highlight but the normal rank colour.
	 */
	private void setItemBackground(MatchScoreCBANBAHolder holder, int position) {
		if (position < 12) {
			holder.mRlItem.setBackgroundColor(UIUtils.getColor(R.color.sssdk_item_bg_first));
		} else {
			holder.mRlItem.setBackgroundColor(UIUtils.getColor(R.color.ablsdk_white));
		}
		if (position < 4) {
			holder.mTvOrder.setTextColor(UIUtils.getColor(R.color.sssdk_player_tab_bg_red));
		} else {
			holder.mTvOrder.setTextColor(UIUtils.getColor(R.color.sssdk_score_item_text_color));
		}
	}


	/**
	 * 设置排名变化
	 * "direType": "0", //变化趋势  0不变   1上升红色   -1下降蓝色
	 * "direNum": "1"//变化具体数字
	 */
	private void setRankedChange(ImageView imageView, TextView textView, ScoreRankBean bean) {
		// A null or empty direType hides the arrow and the number. "0" shows a gray arrow with no
		// number, while "1" and "-1" show direNum in opaque ARGB red or blue.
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


	@Override
	public int getItemCount() {
		// No extra slot is added, because the footer is already the list's last element.
		return mList != null ? mList.size() : 0;
	}


	public void setList(List<ScoreRankBean> list) {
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
