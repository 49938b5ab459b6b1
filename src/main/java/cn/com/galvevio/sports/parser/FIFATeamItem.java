/*
 * One row of a sectioned list. type groups rows by section, and isData, fixed at construction by
 * whether data is non-null, tells header rows from content rows.
 */
package cn.com.galvevio.sports.parser;

public class FIFATeamItem{

	private int type;
	private String title;
	private Object data;
	private boolean isData;
	public FIFATeamItem(int type,String title,Object data){
		this.type = type;
		this.title = title;
		this.data = data;
		this.isData = data!=null;
	}
	public int getType() {
		return type;
	}
	public String getTitle() {
		return title;
	}
	public Object getData() {
		return data;
	}
	public boolean isData() {
		return isData;
	}
	
}
