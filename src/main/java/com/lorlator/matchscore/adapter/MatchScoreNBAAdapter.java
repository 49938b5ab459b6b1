/*
 * Shows a standings list where each MatchScoreNBABean fills one position. getItemViewType gives a
 * header view to any element flagged isDifferent except the last one; every other position gets a
 * ranking row. Only ranking rows are bound: header holders are inflated from the header layout and
 * receive no data, so the flagged element's own fields are not shown. Row backgrounds follow each
 * entry's area value rather than its position, and taps go to the listener set with
 * setOnItemClickListener.
 */
package com.lorlator.matchscore.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.R;
import com.lorlator.matchscore.bean.MatchScoreNBABean;
import cn.com.galvevio.sports.adapter.holder.MatchPlayerHeaderHolder;
import com.lorlator.matchscore.holder.MatchScoreCBANBAHolder;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.List;

public class MatchScoreNBAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final static int NORMAL = 1;
	private final static int HEADE = 2;

	private List<MatchScoreNBABean> mList;
	private int[] groupPosition;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
			case NORMAL:
				view = View.inflate(parent.getContext(), R.layout.sssdk_item_match_score_cba_nba, null);
				viewHolder = new MatchScoreCBANBAHolder(view);
				break;
			case HEADE:
				view = View.inflate(parent.getContext(), R.layout.sssdk_item_match_score_nba_header, null);
				viewHolder = new MatchPlayerHeaderHolder(view);
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int rawPosition) {
		if (holder instanceof MatchScoreCBANBAHolder) {
			// The entry may be null. In that case the fields keep the values from the previous
			// bind, but the click listener below is still attached and passes null to the
			// listener.
			final MatchScoreNBABean info = mList.get(rawPosition);
			MatchScoreCBANBAHolder itemHolder = (MatchScoreCBANBAHolder) holder;

			if (info != null) {
				// The rank text comes from the entry's rank field, not from the row position.
				ViewUtils.setText(itemHolder.mTvOrder, info.rank);
				ViewUtils.setText(itemHolder.mIvCountry, info.name_cn);
				ViewUtils.setText(itemHolder.mTvVictoryStatus, info.wins_losses);
				ViewUtils.setText(itemHolder.mTvVictoryRate, info.number);
				ViewUtils.setText(itemHolder.mTvVictoryDes, info.status);
				HolderUtils.setRoundIcon2(itemHolder.mIvFlag, info.logo, R.drawable.sssdk_shape_circle_gray_default);
				setItemBackground(itemHolder.mRlItem, info);
				setRankedChange(itemHolder.rankedChangeTag, itemHolder.rankedChangeNum, info);
			}

			itemHolder.mRlItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClickListener(info);
					}
				}
			});
		}
	}

	@Override
	public int getItemViewType(int position) {
		// This is only called for positions below getItemCount, so mList is non-null here. The
		// size - 1 bound keeps the last element a normal row even when it is flagged.
		if (position < mList.size() - 1 && mList.get(position).isDifferent) {
			return HEADE;
		}

		return NORMAL;
	}

	/**
	 * "playoff" and "pr_playoff" pick the first-level and second-level colours; any other area
	 * gets the normal one. On API 21 and later, the colour is applied as a tint on the view's
	 * existing background drawable. Earlier versions replace the background with a flat colour.
	 */
	private void setItemBackground(View view, MatchScoreNBABean info) {
		if (info.area.equals("playoff")) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				view.setBackgroundTintList(UIUtils.getColorStateList(R.color.sssdk_bg_league_rank_item_first_level));
			} else {
				view.setBackgroundColor(UIUtils.getColor(R.color.sssdk_bg_league_rank_item_first_level));
			}
		} else if (info.area.equals("pr_playoff")) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				view.setBackgroundTintList(UIUtils.getColorStateList(R.color.sssdk_bg_league_rank_item_second_level));
			} else {
				view.setBackgroundColor(UIUtils.getColor(R.color.sssdk_bg_league_rank_item_second_level));
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				view.setBackgroundTintList(UIUtils.getColorStateList(R.color.sssdk_bg_league_rank_item_normal_level));
			} else {
				view.setBackgroundColor(UIUtils.getColor(R.color.sssdk_bg_league_rank_item_normal_level));
			}
		}
	}

	/**
	 * 设置排名变化
	 * "direType": "0", //变化趋势  0不变   1上升红色   -1下降蓝色
	 * "direNum": "1"//变化具体数字
	 */
	private void setRankedChange(ImageView imageView, TextView textView, MatchScoreNBABean bean) {
		// A null or empty direType hides both views. "0" shows a gray arrow with no number, while
		// "1" and "-1" show direNum in opaque ARGB red or blue.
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
		// A null list gives zero positions, so getItemViewType is never asked about an unset list.
		return mList == null ? 0 : mList.size();
	}


	public void setList(List<MatchScoreNBABean> list) {
		// Stores the list reference and rebinds every position; header positions are recomputed
		// from the new list's isDifferent flags.
		mList = list;
		notifyDataSetChanged();
	}

	public void setGroupPosition(int[] groupPosition) {
		this.groupPosition = groupPosition;
	}

	private OnItemClickListener mListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClickListener(MatchScoreNBABean info);
	}
}
