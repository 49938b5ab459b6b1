/*
 * A mutable pair of a string key and a string value, each with its own getter and setter.
 */
package com.sina.push.response;

public class KeyValuePair {

	private String key;
	private String value;

	public String getValue() {
		return value;
	}

	public String getKey() {
		return key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
