/*
 * Holds the custom chat text view of one chat row so an adapter can reuse it.
 */
package cn.com.galvevio.sports.adapter.holder;

import cn.com.galvevio.sports.widget.RoomChatTextView;

import com.lorlator.BasicHolder;

public class RoomChatHolder extends BasicHolder{
    public RoomChatTextView chatTv;
}
