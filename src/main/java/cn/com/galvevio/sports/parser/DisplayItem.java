/*
 * Fixed after construction. data is untyped, so the adapter must cast it according to type, and a
 * wrong cast fails only at run time.
 */
package cn.com.galvevio.sports.parser;

/**
 * One row of a sectioned list: a view type that the adapter switches on, and the object that row
 * shows.
 */
public class DisplayItem {

	private int type;
	private Object data;

	public DisplayItem(int type, Object data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public Object getData() {
		return data;
	}
}
