/*
 * Shows a ranked list of users with avatar, name and wealth value. The data lives in the base
 * adapter's mDataList: setItems replaces its contents and appendItems adds to it, and each ends
 * with a data-change notice so the list redraws. getView recycles rows through a holder kept in
 * the view tag. It gives the top three ranks a badge background and every other row a plain
 * number, and it hides the divider under the last row.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.RichRankData;

import com.base.adapter.BaseObjectAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.com.galvevio.sports.glide.GlideCircleTransform;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RichRankAdapter extends BaseObjectAdapter<RichRankData.RichRankDataBean> {

    private Context mContext;
    private LayoutInflater inflater;

    public RichRankAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void appendItems(List<RichRankData.RichRankDataBean> items) {
        // Items are added through the base class, and notifyDataSetChanged then makes the list
        // view re-read getCount and the rows.
        addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<RichRankData.RichRankDataBean> items) {
        // The list is created on first use so clear() has something to act on, which turns
        // setItems into a full replace rather than an append.
        if (mDataList == null) mDataList = new ArrayList<>();
        mDataList.clear();
        appendItems(items);
    }

    @Override
    public int getCount() {
        // Before any list exists this reports zero, so the list view asks for no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        View view;
        // A null convertView means a fresh row: it is inflated, its children are looked up once,
        // and the holder goes into the tag. Recycled rows reuse that holder.
        if (convertView == null) {
            holder = new RankViewHolder();
            view = inflater.inflate(R.layout.item_rich_rank, parent, false);
            holder.positionView = view.findViewById(R.id.pos_tv);
            holder.avatarView = view.findViewById(R.id.user_civ);
            holder.nameView = view.findViewById(R.id.name_tv);
            holder.valueView = view.findViewById(R.id.val_tv);
            holder.bottomLine = view.findViewById(R.id.bottom_line);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RankViewHolder) convertView.getTag();
        }

        // Rank is the row position plus one. Positions 0 to 2 get a badge drawable and white text,
        // and the rest show only the number, so position 7 shows "8".
        RichRankData.RichRankDataBean item = mDataList.get(position);

        //设置名次的view
        switch (position) {
            case 0:
                ViewUtils.setText(holder.positionView, "1");
                holder.positionView.setBackgroundResource(R.drawable.rank_1);
                holder.positionView.setTextColor(ContextCompat.getColor(mContext, R.color.ablsdk_white));
                break;
            case 1:
                ViewUtils.setText(holder.positionView, "2");
                holder.positionView.setBackgroundResource(R.drawable.rank_2);
                holder.positionView.setTextColor(ContextCompat.getColor(mContext, R.color.ablsdk_white));
                break;
            case 2:
                ViewUtils.setText(holder.positionView, "3");
                holder.positionView.setBackgroundResource(R.drawable.rank_3);
                holder.positionView.setTextColor(ContextCompat.getColor(mContext, R.color.ablsdk_white));
                break;
            default:
                ViewUtils.setText(holder.positionView, "" + (position+1));
                // The background and text color are reset here because a recycled row may still
                // carry a badge and white text from a top-three position.
                holder.positionView.setBackgroundDrawable(null);
                holder.positionView.setTextColor(ContextCompat.getColor(mContext, R.color.c_1e1e1e));
                break;
        }

        //加载图片
        Glide.with(mContext)
                .load(item.profile_image_url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.portrait_default)
                .transform(new GlideCircleTransform(mContext))
                .into(holder.avatarView);

        ViewUtils.setText(holder.nameView, item.screen_name);
        ViewUtils.setText(holder.valueView, item.wealth);

        // Only the final row hides its divider. Every other row sets it visible again, which
        // undoes a hide left over from a recycled last row.
        if(position == mDataList.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public RichRankData.RichRankDataBean getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return (position >= 0 && position < mDataList.size()) ? mDataList.get(position) : null;
    }

    /**
     * Child views of one rank row, found once per inflated row.
     */
    class RankViewHolder {
        TextView positionView;
        ImageView avatarView;
        TextView nameView;
        TextView valueView;
        View bottomLine;
    }
}
