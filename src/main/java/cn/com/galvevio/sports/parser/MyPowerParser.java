/*
 * Stores the response's "data" field as a string, but only after the base parse reports code zero
 * and an object.
 */
package cn.com.galvevio.sports.parser;

public class MyPowerParser extends BaseParser {

	private String mData;
	
	public String getData() {
		return mData;
	}

	@Override
	public void parse(String source) {
		super.parse(source);
		if (getCode() == 0) {
			if (getObj() != null) {
				mData = getObj().optString("data");
			} else {
				return;
			}
		}
	}
	
}
