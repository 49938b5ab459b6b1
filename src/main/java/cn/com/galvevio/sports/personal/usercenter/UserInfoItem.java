/*
 * Plain mutable holder for one titled value, with an integer type, a pending flag and an update
 * time.
 */
package cn.com.galvevio.sports.personal.usercenter;

public class UserInfoItem {
    public String value;
    public String title;
    public boolean pending = false;
    /**
     * Boxed, so it stays null when the no-argument constructor is used.
     */
    public Integer type;
    public long updateTime;
    public UserInfoItem(){}
    public UserInfoItem(String title,int type) {
        this.title = title;
        this.type = type;
    }
}
