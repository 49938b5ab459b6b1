/*
 * Base fields shared by parsed items. AuthorInfo2 fills id, uid and time.
 */
package cn.com.galvevio.sports.parser;

public class ItemBase {
	public int status = 0;
	public String id;
	public String time;
	public String uid;
}
