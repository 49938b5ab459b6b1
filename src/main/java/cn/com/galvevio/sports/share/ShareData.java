/*
 * Share payload fields added to ShareBaseData; the string fields start empty rather than null.
 */
package cn.com.galvevio.sports.share;

public class ShareData extends ShareBaseData {
    public ShareFromType fromType;
    public ShareActionOption.DismissListener callback;
    public ShareFromType cardType;
    public String content = "";
    public String extra = "";
}
