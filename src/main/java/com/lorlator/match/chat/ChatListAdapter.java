/*
 * Backs a ListView of chat comments kept in one list, which the fragment replaces, appends to or
 * prepends to, and every change calls notifyDataSetChanged so the list redraws. Rows show "nick:
 * content" through a reused holder, and a flag is set when the nick belongs to the current user.
 */
package com.lorlator.match.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlator.R;
import com.lorlator.LorlaTor;

import java.util.List;

public class ChatListAdapter extends BaseAdapter {
    /**
     * Null until setList is first called; until then getCount reports 0 and addCommitSuccessItem
     * does nothing.
     */
    private List<ChatListParser.Comment> mList;
    private final LayoutInflater mInflater;

    public ChatListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Puts the item at index 0, so the newest comment shows at the top; the item is dropped if no
     * list has been set yet.
     */
    public void addCommitSuccessItem(ChatListParser.Comment item) {
        if (mList == null) return;
        mList.add(0, item);
        notifyDataSetChanged();
    }

    public void addList(List<ChatListParser.Comment> newsList) {
        // With no rows yet, the new page becomes the list itself rather than being copied into it.
        if (getCount() == 0) {
            setList(newsList);
        } else {
            mList.addAll(newsList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ChatListParser.Comment getItem(int position) {
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are inflated only when the ListView has none to recycle; the holder stored as
            // the tag avoids a findViewById on reuse.
            convertView = mInflater.inflate(R.layout.sssdk_holder_chat, parent, false);
            ChatHolder holder = new ChatHolder();
            holder.chatTextView = convertView.findViewById(R.id.tv_chat_comment);
            convertView.setTag(holder);
        }
        ChatListParser.Comment item = getItem(position);
        if (item != null) {
            ChatHolder holder = (ChatHolder) convertView.getTag();
            // Rows whose nick is empty are not rebound and keep whatever text the recycled view
            // held. The last argument is true when the nick equals LorlaTor.getNickname() or is
            // the literal "我".
            if (!TextUtils.isEmpty(item.nick)) {
                holder.chatTextView.setRoomChartText(null, item.nick + ": ", item.content,
                        TextUtils.equals(LorlaTor.getNickname(), item.nick) || TextUtils.equals("我", item.nick));
            }
        }
        return convertView;
    }

    public void setList(List<ChatListParser.Comment> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
}
