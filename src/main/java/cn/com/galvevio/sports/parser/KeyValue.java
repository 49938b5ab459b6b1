/*
 * A pair of key and value strings with no setters. The no-arg constructor leaves both null.
 */
package cn.com.galvevio.sports.parser;

public class KeyValue {
	private String key;
	private String value;
	
	public KeyValue() {}
	
	
	public String getValue() {
		return value;
	}
	public String getKey() {
		return key;
	}

	public KeyValue(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}
	

}
