/*
 * Holds a tab's name and api strings, both null until set.
 */
package cn.com.galvevio.sports.config.bean;

public class SuperGroupPersonalTabBean {
    public String name; //使用默认值如果没取到
    public String api;//默认使用链接里面的标记来对应
}
