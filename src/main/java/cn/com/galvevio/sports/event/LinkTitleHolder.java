/*
 * Public title, url and enabled fields; strings start null, flag false.
 */
package cn.com.galvevio.sports.event;

public class LinkTitleHolder {

    public String title;
    public String url;
    public boolean enabled;

}
