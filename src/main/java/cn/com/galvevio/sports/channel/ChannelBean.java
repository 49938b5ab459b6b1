/*
 * Holds one channel's data and its selection state.
 */
package cn.com.galvevio.sports.channel;

public class ChannelBean {
    public String id;
    public String name;
    public String isForce;
    public boolean isSelected;

    public boolean isForce(){
        // Only the string "1" counts as forced; null or any other value returns false.
        return "1".equals(isForce);
    }
}
