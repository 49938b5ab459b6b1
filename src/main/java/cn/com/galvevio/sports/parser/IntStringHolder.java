/*
 * A mutable pair of an int count and a String name, with plain accessors. The count starts at 0.
 */
package cn.com.galvevio.sports.parser;

public class IntStringHolder {
	private int count;
	private String name;

	public void setCount(int count){
		this.count=count;
	}

	public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
