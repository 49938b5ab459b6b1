/*
 * A base adapter for a four-column team grid. The constructor fixes every cell's size from the
 * screen width. onCreateViewHolder applies that size and the margins before delegating holder
 * creation to the subclass. onBindViewHolder marks a team as selected when it appears in the
 * attention map. setHostPosition flags a single team as host.
 */
package cn.com.galvevio.sports.personal.teamattention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.lorlator.bean.TeamItem;

import java.util.List;
import java.util.Map;

public abstract class TeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TeamItem> teamItems;
    // 关注列表
    private Map<String, TeamItem> attentionMap;
    private int itemWidth, itemHeight, itemHorizontalMargin, itemBottomMargin;

    public TeamListAdapter(Context activity) {
        int relativeW = DensityUtil.dip2px(activity, 79.5f); // 图被里icon的宽度
        int relativeH = DensityUtil.dip2px(activity, 90f);   // 图被里icon的高度
        itemHorizontalMargin = DensityUtil.dip2px(activity, 4f);
        itemBottomMargin = DensityUtil.dip2px(activity, 8f);
        // Subtracts 12dp of padding per side plus 8dp per column (4dp on each side of a cell),
        // then divides by 4. For example, a 1080px screen at 3x density gives (1080 - 72 - 96) / 4
        // = 228px.
        itemWidth = (ScreenUtils.getScreenWidth(activity) - DensityUtil.dip2px(activity, 12f) * 2 - itemBottomMargin * 4) / 4;
        // Multiplies before dividing so integer truncation keeps the 90 : 79.5 height-to-width
        // ratio.
        itemHeight = itemWidth * relativeH / relativeW;  // 保证布局变化时高度符合比例变化
    }

    public void setDataAndAttention(List<TeamItem> data, Map<String, TeamItem> attentionMap) {
        this.attentionMap = attentionMap;
        // The map is set before setData so that the notify call rebinds cells against the new map.
        setData(data);
    }

    @Override
    public int getItemCount() {
        return teamItems == null ? 0 : teamItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TeamItemBaseViewHolder) {
            // A team counts as selected only if the map is present and holds a non-null entry
            // under the team's id.
            TeamItem teamItem = teamItems.get(position);
            ((TeamItemBaseViewHolder) viewHolder).bind(teamItem, null != attentionMap && null != attentionMap.get(teamItem.getId()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attention_team_item, viewGroup, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, itemHeight);
        layoutParams.rightMargin = layoutParams.leftMargin = itemHorizontalMargin;
        layoutParams.bottomMargin = itemBottomMargin;
        view.setLayoutParams(layoutParams);
        return createViewHolder(view);
    }

    public void setData(List<TeamItem> teamItems) {
        this.teamItems = teamItems;
        notifyDataSetChanged();
    }

    public void setHostPosition(int position) {
        // Gives host 1 to the item at the given position and 0 to all others. A position out of
        // range clears host on every item. setData must have been called first.
        for (int i = 0; i < teamItems.size(); i++) {
            teamItems.get(i).setHost(position == i ? 1 : 0);
        }
        notifyDataSetChanged();
    }

    /**
     * 创建viewHolder,在onCreateViewHolder里面调用
     */
    public abstract RecyclerView.ViewHolder createViewHolder(View viewItem);
}
