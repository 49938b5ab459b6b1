/*
 * The common base for response packets, keeping the raw text a packet came from.
 */
package com.sina.push.response;

public abstract class BasePacket {
	private String rawData;
	
	/**
	 * Does nothing here; the response code is discarded unless a subclass overrides this.
	 */
	public void setResultCode(int respCode)
	{
		
	}

	public String getRawData() {
		return rawData;
	}

	public void setRawData(String rawData) {
		this.rawData = rawData;
	}
}
