/*
 * Holds one topic's strings as set by the code that parses the topic list. cid and pos can be set
 * but have no getter here, while name, title, desc and hot can be read back. hot is kept as a
 * string, so any numeric use must parse it first.
 */
package cn.com.galvevio.sports.park.bean;

/**
 * One park topic: its id, name, "#name#" title, description, heat and list position.
 */
public class Topic {
    private String cid;
    private String name;
    private String title;
    private String desc;
    private String hot;
    private String pos;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
