package cn.com.galvevio.sports.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.RoomChatHolder;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.widget.RoomChatTextView;

public class CommentViewHelper2 {

    public static RoomChatHolder createHolder(View view) {
        RoomChatHolder holder = new RoomChatHolder();
        holder.chatTv = (RoomChatTextView) view.findViewById(R.id.tv_chat);
        view.setTag(holder);
        return holder;
    }

    /**
     * Nothing is bound when the item is null or has an empty nick, so a recycled view keeps its
     * previous text. The nick plus ": " is passed ahead of the content.
     */
    public static void bind(RoomChatHolder holder, CommentListItem item) {
        if (item != null && !TextUtils.isEmpty(item.getNick())) {
            // the last argument marks messages sent by the logged-in user
            holder.chatTv.setRoomChartText(item.getTeam_logo(), item.getNick() + ": ", item.getContent(),
                    TextUtils.equals(AccountUtils.getNickName(), item.getNick()));
        }
    }
}
