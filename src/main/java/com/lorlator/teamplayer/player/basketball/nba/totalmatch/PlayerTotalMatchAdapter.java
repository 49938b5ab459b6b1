/*
 * Lays out a player's match list grouped by month. setData buckets matches by the first seven
 * characters of their date into an insertion-ordered map. Each month becomes two adapter items: a
 * title row at an even position and, at the next odd position, a horizontally scrolling row backed
 * by a PlayerScrollChildAdapter. When isCba is false, a footer item follows the last month. Each
 * scroll row records its horizontal offset in mMap as a column index and pixel remainder, and
 * forwards each scroll step to the registered listener.
 */
package com.lorlator.teamplayer.player.basketball.nba.totalmatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.aholder.ARecyclerViewHolder;
import com.base.util.ScreenUtils;
import com.lorlator.R;
import com.lorlator.teamplayer.player.bean.TeamPlayerMatchParser;
import com.lorlator.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerTotalMatchAdapter extends RecyclerView.Adapter<ARecyclerViewHolder> {
    public static final int DATE_TYPE = 0;
    public static final int HORIZONTAl_SCROLL_TYPE = 1;
    public static final int FOOTER_TYPE = 2;
    /**
     * Selects the league label in child strips and removes the footer item when true.
     */
    private boolean isCba;

    public String mTitle = "";

    /**
     * Scroll state per adapter position, as {column index, pixel offset into that column}; reset
     * to {0, 0} each time a scroll row is bound.
     */
    public Map<Integer, int[]> mMap = new HashMap<>();

    /**
     * Maps a month key to its matches; insertion order keeps months in the order they first
     * appear, which fixes their item positions.
     */
    private Map<String, List<TeamPlayerMatchParser.MatchsBean>> mListMap = new LinkedHashMap<>();
    /**
     * Pixel width of the first column, used to turn scroll distance into a column index.
     */
    private final int itemWidth1 = UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_player_match_history_nvg_item1);
    /**
     * Pixel width of each later column.
     */
    private final int itemWidth2 = UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_player_match_history_nvg_item2);

    private ObserverHorizontalScrollListener listener;

    public PlayerTotalMatchAdapter(String mTitle, boolean type) {
        this.mTitle = mTitle;
        isCba = type;
    }

    /**
     * Keys on the first seven characters of date, so 2019-03-05 lands under 2019-03; a date
     * shorter than seven characters throws. New matches for an existing month are appended to its
     * list, and passing the same bean twice adds it twice.
     */
    private void buildMap(List<TeamPlayerMatchParser.MatchsBean> list) {
        for (TeamPlayerMatchParser.MatchsBean matchsBean : list) {
            List<TeamPlayerMatchParser.MatchsBean> matchsBeans = mListMap.get(matchsBean.date.substring(0, 7));
            if (matchsBeans == null) {
                matchsBeans = new ArrayList<>();
                matchsBeans.add(matchsBean);
                mListMap.put(matchsBean.date.substring(0, 7), matchsBeans);
            } else {
                matchsBeans.add(matchsBean);
            }
        }
    }

    @Override
    public int getItemCount() {
        if(isCba){
            // Two items per month, plus one footer when isCba is false: 3 months give 6 items with
            // isCba set and 7 otherwise. An empty map gives no items, not even a footer.
            return !mListMap.isEmpty()? mListMap.size() * 2 : 0;
        }else {
            return !mListMap.isEmpty() ? mListMap.size() * 2 + 1 : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 months and isCba false, the last position, 6, is the footer; positions 0, 2 and 4
        // are titles and 1, 3 and 5 are scroll rows.
        if (position == getItemCount() - 1 && !isCba) {
            return FOOTER_TYPE;
        } else {
            return position % 2 == 0 ? DATE_TYPE : HORIZONTAl_SCROLL_TYPE;
        }
    }

    /*获取时间集合*/
    public List<String> getKeyList() {
        List<String> timeList = new ArrayList<>();

        if (mListMap.isEmpty()) {
            return timeList;
        }

        for (String timeKey : mListMap.keySet()) {
            timeList.add(timeKey);
        }

        return timeList;
    }

    public void setData(List<TeamPlayerMatchParser.MatchsBean> matchsBeans) {
        // A null list is ignored; the first list fills the map, and later lists merge into the
        // existing months.
        if (matchsBeans == null) {
            return;
        }
        if (mListMap.isEmpty()) {
            buildMap(matchsBeans);
            notifyDataSetChanged();
        } else {
            // start is taken before merging and end after. With 2 months (5 items) start is 3, and
            // if a new month is added end becomes 6, which is passed as notifyItemRangeChanged's
            // item count.
            int start = getItemCount() - 2;
            buildMap(matchsBeans);
            int end = getItemCount() - 1;
            notifyItemRangeChanged(start, end);
        }
    }


    public void setObserverHorizontalScrollListener(ObserverHorizontalScrollListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(ARecyclerViewHolder holder, int position) {
        if (holder instanceof TotalMatchViewHolder) { //横向滑动的数据
            List<String> keyList = getKeyList();
            // Both rows of a month share index position / 2, so positions 2 and 3 both use the
            // second month.
            String key = keyList.get(position / 2);

            TotalMatchViewHolder matchViewHolder = (TotalMatchViewHolder) holder;

            // Stops RecyclerView from recycling this holder for another position; each bind builds
            // a fresh layout manager and child adapter below.
            matchViewHolder.setIsRecyclable(false);

            LinearLayoutManager manager = new LinearLayoutManager(matchViewHolder.childRecycleview.getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);

            matchViewHolder.childRecycleview.setLayoutManager(manager);
            PlayerScrollChildAdapter horizontalScrollChildAdapter = new PlayerScrollChildAdapter(false, mTitle);
            horizontalScrollChildAdapter.setIsCba(isCba);
            matchViewHolder.childRecycleview.setAdapter(horizontalScrollChildAdapter);
            horizontalScrollChildAdapter.setData(mListMap.get(key));

            // Tag 1 marks a scroll row on its item view, and tag 0 marks a title row.
            matchViewHolder.itemView.setTag(1);

            mMap.put(position, new int[]{0, 0});

            // Accumulates this row's scroll distance across callbacks; it is held in a one-element
            // array so the listener can update it.
            final int[] totalScrolldx = {0};

            matchViewHolder.childRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() { //保存滑动信息
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalScrolldx[0] += dx;


                    int x1 = 0;
                    int x2 = 0;
                    // Converts the total distance into a column index and an offset. With
                    // itemWidth1 100, itemWidth2 60 and 250 scrolled, x1 = 150 / 60 + 1 = 3 and x2
                    // = 150 % 60 = 30, that is, 30 px into column 3; below 100 the row stays in
                    // column 0.
                    if (totalScrolldx[0] < itemWidth1) {
                        x2 = totalScrolldx[0];
                        x1 = 0;
                    } else {
                        x2 = (totalScrolldx[0] - itemWidth1) % itemWidth2;
                        x1 = (totalScrolldx[0] - itemWidth1) / itemWidth2 + 1;
                    }

                    mMap.put(position, new int[]{x1, x2});
                    if (listener != null) {
                        listener.observerHorizontalScrollListener(dx, position);
                    }
                }
            });


        } else if (holder instanceof TitleViewHolder) { //显示标题
            List<String> keyList = getKeyList();
            String key = keyList.get(position / 2);

            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // Splits the year-month key on its dash into year and month for the title.
            String[] dateKey = key.split("-");
            //如：yyyy年MM月
            ViewUtils.setText(titleViewHolder.tvTitle, dateKey[0] + "年" + dateKey[1] + "月");

            titleViewHolder.itemView.setTag(0);

        }
    }

    @Override
    public ARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DATE_TYPE) {
            View itemView = View.inflate(parent.getContext(), R.layout.sssdk_item_player_total_match_list2_data, null);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            // Sets the title width to the screen width.
            layoutParams.width = ScreenUtils.getScreenWidth(itemView.getContext());
            tvTitle.setLayoutParams(layoutParams);

            return new TitleViewHolder(itemView);
        } else if (viewType == HORIZONTAl_SCROLL_TYPE) {
            View itemView = View.inflate(parent.getContext(), R.layout.sssdk_item_player_total_match_list1, null);
            return new TotalMatchViewHolder(itemView);
        } else {
            // The footer is inflated against the parent without attaching it, while the other two
            // types are inflated with no parent.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sssdk_item_player_total_match_list2_footer, parent, false);

            return new FooterViewHolder(itemView);
        }
    }

    static class TitleViewHolder extends ARecyclerViewHolder<TeamRecentlyMatchBean> {
        public TextView tvTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    static class TotalMatchViewHolder extends ARecyclerViewHolder<TeamRecentlyMatchBean> {

        public RecyclerView childRecycleview;

        public TotalMatchViewHolder(View itemView) {
            super(itemView);
            childRecycleview = (RecyclerView) itemView.findViewById(R.id.child_recycleview);
        }
    }

    static class FooterViewHolder extends ARecyclerViewHolder<TeamRecentlyMatchBean> {

        public LinearLayout footerView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footerView = (LinearLayout) itemView.findViewById(R.id.footer_view);
        }
    }


    /**
     * Called on every scroll of a month row with that step's dx and the row's adapter position.
     */
    public interface ObserverHorizontalScrollListener {
        void observerHorizontalScrollListener(int dx, int position);
    }

}
