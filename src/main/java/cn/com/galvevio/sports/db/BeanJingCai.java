/*
 * Holds four string identifiers as public fields, each starting as an empty string.
 */
package cn.com.galvevio.sports.db;

public class BeanJingCai {
	
	public String weibo_id = "";
	public String poll_id = "";
	public String question_id = "";
	public String answer_id = "";

}
