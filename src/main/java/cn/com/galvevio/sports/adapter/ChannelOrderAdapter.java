/*
 * Backs a draggable grid of NewsTab channels that the user can reorder. setData supplies the list
 * and getView paints each cell. The drag callbacks reorderItems, setHideItem and removeItem change
 * that same list in place. A cell is shaded when its index is one of mFixedPos, highlighted when
 * its channel id matches the id given to setCurChannel, and blanked while it is the hidden slot.
 * getPosition reports the index of the highlighted channel, which is only known once getView has
 * drawn that cell.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.NewsTab;

import java.util.Collections;
import java.util.List;

/**
 * 频道排序适配器
 */
public class ChannelOrderAdapter extends BaseAdapter implements DragGridBaseAdapter
{
    private Context mContext;

    private List<NewsTab> mList;

    private LayoutInflater mInflater;

    // 隐藏的位置
    private int mHidePosition = -1;

    // 固定位置
    private int[] mFixedPos = new int[] { -1, -1, -1 };

    /**
     * Index of the current channel, written as a side effect of getView rather than computed from
     * the list.
     */
    private int mPosition;

    private String channelId;

    /**
     * Returns the live list, so the caller sees the order left by dragging and removal.
     */
    public List<NewsTab> getChannelList()
    {
        return mList;
    }

    public ChannelOrderAdapter(Context context)
    {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<NewsTab> list)
    {
        mList = list;
        notifyDataSetChanged();
    }

    public int getPosition()
    {
        return mPosition;
    }

    public int getCount()
    {
        return (null == mList) ? 0 : mList.size();
    }

    public Object getItem(int position)
    {
        return (null == mList) ? null : mList.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * A slot index outside 0 to 2 reads as -1, the same as an unused slot.
     */
    public int getFixedPos(int pos)
    {
        if (pos < 0 || pos >= mFixedPos.length)
            return -1;
        return mFixedPos[pos];
    }

    /**
     * Writes to a slot outside 0 to 2 are silently ignored.
     */
    public void setFixedPos(int pos, int dstPos)
    {
        if (pos < 0 || pos >= mFixedPos.length)
            return;
        mFixedPos[pos] = dstPos;
    }

    protected boolean isFixedPos(int pos)
    {
        boolean fixed = false;
        for (int fixedPos : mFixedPos)
        {
            if (fixedPos == pos)
            {
                fixed = true;
                break;
            }
        }
        return fixed;
    }

    public void setCurChannel(String channelId)
    {
        this.channelId = channelId;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = mInflater.inflate(R.layout.channel_order_item, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.item_layout);
        TextView tv_channel = (TextView) view.findViewById(R.id.item_text);
        
        NewsTab newsTab = mList.get(position);
        tv_channel.setText(newsTab.getTitle());

        // Fixed cells get the fixed background on the text only; the hidden-slot branch below
        // colours the whole cell layout instead.
        if (isFixedPos(position))
        {
            tv_channel.setBackgroundColor(mContext.getResources().getColor(
                    R.color.bg_channel_fix));
        }

        // getChannelId() must be non-null. A null channelId simply matches nothing.
        if (newsTab.getChannelId().equals(channelId))
        {
            tv_channel.setTextColor(mContext.getResources().getColor(R.color.host_team_color));
            // Each time the matching cell is drawn, its index is recorded for getPosition.
            mPosition = position;
        }
        else
        {
            tv_channel.setTextColor(mContext.getResources().getColor(R.color.nomal_team_color));
        }

        // The hidden cell keeps its place in the grid but shows no text, leaving an empty
        // placeholder at that index.
        if (position == mHidePosition)
        {
            layout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_channel_fix));
            tv_channel.setVisibility(View.INVISIBLE);
        }
        else
        {
            tv_channel.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void reorderItems(int oldPosition, int newPosition)
    {
        // Moves the item at oldPosition to newPosition by adjacent swaps, shifting the items
        // between them one step. For example, [A,B,C,D] moved from 1 to 3 becomes [A,C,D,B]. The
        // final set writes the saved item to newPosition, where the swaps have already put it.
        // This method does not notify the view itself.
        NewsTab temp = mList.get(oldPosition);
        if (oldPosition < newPosition)
        {
            for (int i = oldPosition; i < newPosition; i++)
            {
                Collections.swap(mList, i, i + 1);
            }
        }
        else if (oldPosition > newPosition)
        {
            for (int i = oldPosition; i > newPosition; i--)
            {
                Collections.swap(mList, i, i - 1);
            }
        }
        mList.set(newPosition, temp);
    }

    public void setHideItem(int hidePosition)
    {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    @Override
    public void removeItem(int removePosition)
    {
        // Removes by index, shifting later items down, then redraws.
        mList.remove(removePosition);
        notifyDataSetChanged();
    }
}
