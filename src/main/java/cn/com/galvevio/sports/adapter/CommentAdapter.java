/*
 * Feeds a SectionListView with comment rows. setData merges an optional hot list and a latest list
 * into one flat list, with a title row before each group when showHeaders is set. It then records
 * where the latest comments begin and rebuilds a position-to-section index. Rows with a non-empty
 * add title count as headers, and the index lets the list pin the current header through
 * configureSectionView and getSectionState. Inflating and binding each row is handed to
 * CommentViews, CommentItemHelper or NewsReadHelper by view type. insertItem and appendItems
 * change the flat list in place and rebuild the index before notifying.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.ContentTextHolder;
import cn.com.galvevio.sports.adapter.holder.NewsItemHolder;
import cn.com.galvevio.sports.adapter.holder.RoomChatHolder;
import cn.com.galvevio.sports.parser.CommentListItem;

import com.lorlator.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter implements SectionListView.SectionAdapter {

    private LayoutInflater inflater;
    private List<CommentListItem> items;

    private boolean showHeaders;

    /**
     * Position in the merged list where the first latest comment sits. setData sets it and
     * insertItem uses it as the insert point; a value of -1 makes insertItem do nothing.
     */
    public int replyStartIndex = -1;


    private CommentActionListener listener;

    /**
     * Maps a section number to the list position of its header row. It is paired with
     * sectionForPosition, which maps each row to its section, or -1 for rows before any header.
     */
    private SparseIntArray sectionPositions;
    private int[] sectionForPosition;
    /**
     * Header position last written into the pinned section view, so configureSectionView skips
     * rebinding while the same section stays pinned.
     */
    private int lastSectionIndex = -1;
    /**
     * When true every row uses the room chat layout, so no row counts as a header and the section
     * index stays empty.
     */
    private boolean chatMode;

    public CommentAdapter(Context context, CommentActionListener listener, boolean showHeaders, boolean chatMode) {
        this.inflater = LayoutInflater.from(context);
        this.showHeaders = showHeaders;
        this.chatMode = chatMode;
        this.listener = listener;
    }

    /**
     * Hot comments come first, then latest ones. With showHeaders a title row goes before each
     * non-empty group; an empty or null group adds neither a title nor rows.
     */
    private List<CommentListItem> mergeItems(List<CommentListItem> latestList, List<CommentListItem> hotList) {
        List<CommentListItem> result = new ArrayList<>();

        if (hotList != null && !hotList.isEmpty()) {
            if (showHeaders)
                result.add(new CommentListItem("热门评论"));
            result.addAll(hotList);
        }
        if (latestList != null && !latestList.isEmpty()) {
            if (showHeaders)
                result.add(new CommentListItem("最新评论"));
            result.addAll(latestList);
        }

        return result;
    }

    private void updateCounts(List<CommentListItem> latestList,
                              List<CommentListItem> hotList) {
        if (latestList == null || latestList.isEmpty()) {
            replyStartIndex = -1;
        }
        // Worked example with headers on and three hot comments: the hot title is at 0, hot rows
        // at 1 to 3 and the latest title at 4, so the first latest comment is at 3 + 2 = 5.
        // Without headers it would be at 3. With no hot list the latest group starts at 1, after
        // its title, or at 0 without headers.
        if (!showHeaders) {
            if(hotList != null && !hotList.isEmpty()){
                replyStartIndex = hotList.size();
            }else{
                replyStartIndex = 0;
            }

        } else {
            if(hotList != null && !hotList.isEmpty()){
                replyStartIndex = hotList.size() + 2;
            }else{
                replyStartIndex = 1;
            }
        }
    }

    /**
     * Order matters: the section index is built from the freshly merged items, and
     * notifyDataSetChanged comes last so the list reads the new count and index.
     */
    public void setData(List<CommentListItem> latestList,
                        List<CommentListItem> hotList) {
        items = mergeItems(latestList, hotList);
        updateCounts(latestList, hotList);
        rebuildSectionIndex();
        notifyDataSetChanged();
    }

    @Override
    public void configureSectionView(View v, int position, int alpha) {
        // Converts the row to its section number and then to that section's header row, whose
        // title is shown in the pinned view.
        position = getSectionForPosition(position);
        int pos = getPositionForSection(position);
        // The pinned view is reused, so its holder is created once and cached in the tag.
        if (v.getTag() == null) {
            ContentTextHolder holder = new ContentTextHolder();
            holder.contentTv = (TextView) v.findViewById(R.id.tv_title);
            v.setTag(holder);
        }
        ContentTextHolder holder = (ContentTextHolder) v.getTag();
        if (lastSectionIndex == pos) {
            return;
        }
        lastSectionIndex = pos;
        CommentListItem item = getItem(pos);
        if (item == null || holder == null || holder.contentTv == null)
            return;
        holder.contentTv.setText(item.getAddTitle());
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Three types: 0 is a normal comment, 1 a title row and 2 a chat row; getView inflates a
     * different layout for each.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        CommentListItem item = getItem(position);
        // chatMode is checked first, so in chat mode even title rows render as chat rows.
        if (chatMode) {
            return 2;
        } else if (item != null && !TextUtils.isEmpty(item.getAddTitle())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getSectionState(int position) {
        if (position < 0 || getCount() == 0 || !showHeaders) {
            return 0;
        }
        if (isSectionHeader(position + 1)) {
            return 2;
        }
        return 1;
    }

    @Override
    public View getSectionView(ViewGroup parent) {
        return inflater.inflate(R.layout.activity_video_header, parent,
                false);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries the holder for its type, because the list only
        // hands back views of the same view type. A new view gets its holder from the helper that
        // inflated it.
        if (convertView == null) {
            int type = getItemViewType(position);
            switch (type) {
                case 1:
                    convertView = inflater.inflate(R.layout.activity_video_header, parent,
                            false);
                    NewsReadHelper.createTitleHolder(convertView);
                    break;
                case 2:
					convertView = inflater.inflate(R.layout.item_room_chat, parent,
							false);
					CommentItemHelper.createViewHolder(convertView);
                    break;
                default:
					convertView = inflater.inflate(R.layout.item_album_and_video_comment, parent,
							false);
					CommentViews.createViewHolder(convertView);
                    break;
            }
        }
        // Null only past the end of the list; the bare view is returned unbound.
        if (getItem(position) == null)
            return convertView;
        Object holder = convertView.getTag();
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                ContentTextHolder contentTextHolder = (ContentTextHolder) holder;
                contentTextHolder.contentTv.setText(getItem(position).getAddTitle());
                break;
            case 2:
				CommentItemHelper.bindViewHolder((RoomChatHolder) convertView.getTag(), getItem(position));
                break;
            default:
				Object convertViewhold = convertView.getTag();
				CommentViews.bindView(position, getItem(position), (NewsItemHolder) convertViewhold, inflater, listener);
				break;
		}
        return convertView;
    }

    @Override
    public CommentListItem getItem(int i) {
        // Returns null instead of throwing when the list is unset or i is at or past its end.
        return items != null && i < items.size() ? items.get(i) : null;
    }

    public void insertItem(CommentListItem item){
        // Inserts at the top of the latest group only when that index lies inside the current
        // list. For example, with three hot comments, no latest ones and no headers,
        // replyStartIndex is 3 and the size is 3, so nothing is inserted.
        if(items != null && !items.isEmpty() && replyStartIndex <= items.size() - 1 && replyStartIndex >= 0) {
            items.add(replyStartIndex, item);
            rebuildSectionIndex();
            notifyDataSetChanged();
        }
    }

    /**
     * The first page goes through setData as the latest list, which sets headers and
     * replyStartIndex. Later pages are added at the end and leave replyStartIndex unchanged.
     */
    public void appendItems(List<CommentListItem> items) {
        if (getCount() == 0) {
            setData(items, null);
        } else {
            this.items.addAll(items);
            rebuildSectionIndex();
            notifyDataSetChanged();
        }
    }

    public int getSectionForPosition(int position) {
        return sectionForPosition[position];
    }

    public boolean isSectionHeader(int position) {
        // Lets getSectionState ask about the row after the last one without going out of range.
        if (position >= items.size())
            return false;
        return getItemViewType(position) == 1;
    }

    /**
     * Example: seven rows with headers at 0 and 4 give sectionForPosition 0,0,0,0,1,1,1 and
     * sectionPositions {0:0, 1:4}. With no headers every row gets -1.
     */
    private void rebuildSectionIndex() {
        final int count = getCount();
        sectionForPosition = new int[count];
        sectionPositions = new SparseIntArray();
        int section = 0;
        for (int position = 0; position < count; ++position) {
            if (isSectionHeader(position)) {
                sectionPositions.put(section, position);
                ++section;
            }
            sectionForPosition[position] = section - 1;
        }
    }

    public int getPositionForSection(int section) {
        // SparseIntArray returns 0 for a section that was never recorded.
        return sectionPositions.get(section);
    }

    public interface CommentActionListener{
        void replay(String pid, String name);
        void notifyDataChange(int position);
    }
}
