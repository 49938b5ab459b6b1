/*
 * Builds and fills chat-row holders for comment items: createViewHolder finds the text view and
 * stores the holder in the row's tag, and bindViewHolder then writes the team logo, the nick with
 * a colon and the content, flagging rows from the current user.
 */
package cn.com.galvevio.sports.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.RoomChatHolder;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.parser.CommentListItem;

public class CommentItemHelper {

    public static RoomChatHolder createViewHolder(View view) {
        RoomChatHolder holder = new RoomChatHolder();
        holder.chatTv = view.findViewById(R.id.tv_chat_comment);
        view.setTag(holder);
        return holder;
    }

    public static void bindViewHolder(RoomChatHolder holder, CommentListItem item) {

        // With no item or an empty nick the method returns at once, so a recycled row keeps
        // whatever text it last showed.
        if (item == null || TextUtils.isEmpty(item.getNick())) return;

        // A row counts as the user's own when its nick equals the account nick name or a fixed
        // literal nick.
        boolean isMine = TextUtils.equals(AccountUtils.getNickName(), item.getNick()) || TextUtils.equals("我", item.getNick());
        holder.chatTv.setRoomChartText(
                item.getTeam_logo(),
                item.getNick() + ": ",
                item.getContent(),
                isMine);
    }

}
