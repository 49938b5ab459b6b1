/*
 * Callback contract receiving the ChannelBean that a click or deletion concerns.
 */
package cn.com.galvevio.sports.channel;

public interface TagActionListener {
    void onItemClick(ChannelBean bean);
    void onItemDeleted(ChannelBean bean);
    void onItemDelete(ChannelBean bean);
}
