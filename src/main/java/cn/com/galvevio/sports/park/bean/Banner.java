/*
 * Holds one banner slide as string fields filled through setters. Only pic and url can be read
 * back, so bid, title and position are stored but this class gives no way to read them.
 */
package cn.com.galvevio.sports.park.bean;

/**
 * One slide of the park banner: its picture and the page it opens.
 */
public class Banner {
    private String bid;
    private String pic;
    private String title;
    private String url;
    private String position;

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
