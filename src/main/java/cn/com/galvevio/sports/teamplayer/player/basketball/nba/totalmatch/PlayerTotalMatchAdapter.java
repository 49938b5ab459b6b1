/*
 * Groups a player's matches by month and lists each month as a title row followed by a
 * horizontally scrolling table built with PlayerScrollChildAdapter; non-CBA lists add a footer at
 * the end. Months are keyed by the first seven characters of each date and kept in first-seen
 * order, and month k sits at positions 2k and 2k+1. Each table's horizontal scroll is turned into
 * a column index and a pixel offset within that column, stored in scrollPositions by adapter
 * position, and its dx is forwarded to the scroll listener.
 */
package cn.com.galvevio.sports.teamplayer.player.basketball.nba.totalmatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.base.aholder.ARecyclerViewHolder;
import com.base.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayerTotalMatchAdapter extends RecyclerView.Adapter<ARecyclerViewHolder> {
    public String teamName = "";
    /**
     * Maps each table's adapter position to {column index, pixel offset within that column}; it is
     * reset to {0, 0} whenever the table is bound.
     */
    public Map<Integer, int[]> scrollPositions = new HashMap<>();
    /**
     * Keys are "yyyy-MM" month prefixes; LinkedHashMap keeps months in the order their first match
     * arrived.
     */
    private Map<String, List<TeamPlayerMatchParser.MatchEntry>> matchesByMonth = new LinkedHashMap<>();
    /**
     * Widths of the first column and of each later column, used to turn a pixel scroll into a
     * column index.
     */
    private final int firstItemWidth = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.player_match_history_nvg_item1);
    private final int secondItemWidth = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.player_match_history_nvg_item2);
    private OnChildScrollListener scrollListener;
    private boolean isCba;

    public PlayerTotalMatchAdapter(String teamName, boolean isCbaData) {
        this.teamName = teamName;
        isCba = isCbaData;
    }

    @Override
    public int getItemCount() {
        // Two items per month, plus one footer for non-CBA: three months give 6 items for CBA and
        // 7 otherwise.
        if(isCba){
            return matchesByMonth.isEmpty() ? 0 : matchesByMonth.size() * 2;
        }else{
            return matchesByMonth.isEmpty() ? 0 : matchesByMonth.size() * 2 + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check runs before the parity rule; even positions are titles and odd
        // positions are tables.
        if(!isCba){
            if(position == getItemCount() - 1){
                return 2;
            }
        }
        if (position % 2 == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setData(List<TeamPlayerMatchParser.MatchEntry> awayMatches) {
        if (awayMatches == null) {
            return;
        }
        // The first data set triggers a full refresh. Later sets merge into existing months, so
        // the change range starts at the old count minus 2, which reaches back into the last month
        // already shown.
        if (matchesByMonth.isEmpty()) {
            groupByMonth(awayMatches);
            notifyDataSetChanged();
        } else {
            int itemCount = getItemCount() - 2;
            groupByMonth(awayMatches);
            notifyItemRangeChanged(itemCount, getItemCount() - 1);
        }
    }

    /**
     * Copies the month keys in insertion order, so index position / 2 gives the month for either
     * item of a pair.
     */
    public List<String> getMonthKeys() {
        ArrayList<String> list = new ArrayList<>();
        if (matchesByMonth.isEmpty()) {
            return list;
        } else {
            Set<String> keys = matchesByMonth.keySet();
            for (String key : keys) {
                list.add(key);
            }
            return list;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ARecyclerViewHolder holder, int position) {
        if (holder instanceof ChildListViewHolder) {
            // Positions 2 and 3 both map to the second month.
            String month = getMonthKeys().get(position / 2);
            ChildListViewHolder viewHolder = (ChildListViewHolder) holder;
            // The holder is never recycled because each bind attaches a new layout manager,
            // adapter and scroll listener.
            viewHolder.setIsRecyclable(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(viewHolder.childRecyclerView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.childRecyclerView.setLayoutManager(layoutManager);
            PlayerScrollChildAdapter childAdapter = new PlayerScrollChildAdapter(false, teamName);
            childAdapter.setIsCba(isCba);
            viewHolder.childRecyclerView.setAdapter(childAdapter);
            childAdapter.setData(matchesByMonth.get(month));
            // Tag 1 marks a table row and tag 0 marks a month title, so code holding only the item
            // view can tell the two kinds apart.
            holder.itemView.setTag(1);
            scrollPositions.put(position, new int[]{0, 0});
            // Accumulated horizontal scroll of this table; it starts at 0 on each bind, matching
            // the {0, 0} stored above.
            final int[] offset = {0};
            viewHolder.childRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    offset[0] += dx;
                    int xOffset = 0;
                    int itemOffset = 0;
                    // With a first column width of 100, a later column width of 80 and an offset
                    // of 300: (300-100)/80+1 = 3 and (300-100)%80 = 40, giving {3, 40}; offsets
                    // under 100 stay in column 0.
                    if (offset[0] < firstItemWidth) {
                        xOffset = offset[0];
                    } else {
                        itemOffset = (offset[0] - firstItemWidth) / secondItemWidth + 1;
                        xOffset = (offset[0] - firstItemWidth) % secondItemWidth;
                    }
                    scrollPositions.put(position, new int[]{itemOffset, xOffset});
                    if (scrollListener != null) {
                        scrollListener.onChildScrolled(dx, position);
                    }
                }
            });
        } else if (holder instanceof TitleViewHolder) {
            String month = getMonthKeys().get(position / 2);
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // "yyyy-MM" becomes "yyyy年MM月" by splitting on "-".
            TextViewUtils.setText(titleViewHolder.titleView, month.split("-")[0] + "年" + month.split("-")[1] + "月");
            holder.itemView.setTag(0);
        }
    }

    @Override
    public ARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_player_total_match_list2_data, null);
            TextView textView = itemView.findViewById(R.id.tv_title);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // The title is stretched to the full screen width so it spans the whole row.
            layoutParams.width = DeviceUtils.getScreenWidth(itemView.getContext());
            textView.setLayoutParams(layoutParams);
            return new TitleViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_player_total_match_list1, null);
            return new ChildListViewHolder(itemView);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_total_match_list2_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    static class TitleViewHolder extends ARecyclerViewHolder<TeamRecentlyMatchBean> {
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    static class ChildListViewHolder extends ARecyclerViewHolder<TeamRecentlyMatchBean> {
        public RecyclerView childRecyclerView;

        public ChildListViewHolder(View itemView) {
            super(itemView);
            childRecyclerView = itemView.findViewById(R.id.child_recycleview);
        }
    }

    /**
     * Appends each match to its month list, creating the list on first sight; each date must have
     * at least seven characters for the month prefix.
     */
    private void groupByMonth(List<TeamPlayerMatchParser.MatchEntry> matches) {
        for (int i = 0; i < matches.size(); i++) {
            TeamPlayerMatchParser.MatchEntry matchEntry = matches.get(i);
            List<TeamPlayerMatchParser.MatchEntry> matchEntries = matchesByMonth.get(matchEntry.date.substring(0, 7));
            if (matchEntries == null) {
                //创建新的月份条目
                List<TeamPlayerMatchParser.MatchEntry> list = new ArrayList<>();
                list.add(matchEntry);
                matchesByMonth.put(matchEntry.date.substring(0, 7), list);
            } else {
                matchEntries.add(matchEntry);
            }
        }
    }

    public void setScrollListener(OnChildScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Receives each table's horizontal dx together with that table's adapter position.
     */
    public interface OnChildScrollListener {
        void onChildScrolled(int offsetX, int position);
    }
    static class FooterViewHolder extends ARecyclerViewHolder<TeamRecentlyMatchBean> {
        public FooterViewHolder(View view) {
            super(view);
            LinearLayout footerView = view.findViewById(R.id.footer_view);
        }
    }
}
