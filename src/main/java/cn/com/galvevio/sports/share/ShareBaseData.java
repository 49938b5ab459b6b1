/*
 * Base share payload; mShareFromType tells ShareTool.doShare which subclass cast applies.
 */
package cn.com.galvevio.sports.share;

public class ShareBaseData{
    public ShareFromType mShareFromType;

}
