/*
 * Holds one command: a channel code, a command code, a string parameter, a string array, a
 * Parcelable extra and raw bytes. The Intent constructor unpacks these from the extras under the
 * KEY_COMMAND_* names, so a sender must put its values under the same keys with the same types.
 * The setters allow building a command directly, and toString gives a form for logging.
 */
package com.sina.push.model;

import android.content.Intent;
import android.os.Parcelable;

import com.sina.push.utils.PushUtils;

public class Command {
	public static final String KEY_COMMAND = "key.command";
	public static final String KEY_COMMAND_CHANNEL = "key.command.channel";
	public static final String KEY_COMMAND_PARAM = "key.command.param";
	public static final String KEY_COMMAND_PARAMS = "key.command.params";
	public static final String KEY_COMMAND_EXTRA = "key.command.extra";
	public static final String KEY_COMMAND_BYTEARRAY = "key.command.byteArray";
	
	private int channelCode = 0;
	private int cmdCode = 0;
	private String param = null;
	private String[] params = null;
	private Parcelable extra = null;
	private byte[] data = null;
	
	
	/**
	 * A null intent leaves every field at its default: both codes 0 and the rest null. A missing
	 * int extra also falls back to 0, and a missing object extra to null.
	 */
	public Command(Intent intent)
	{
		if (intent != null)
		{
			channelCode = intent.getIntExtra(KEY_COMMAND_CHANNEL, 0);
			cmdCode = intent.getIntExtra(KEY_COMMAND, 0);
			param = intent.getStringExtra(KEY_COMMAND_PARAM);
			params = intent.getStringArrayExtra(KEY_COMMAND_PARAMS);
			extra = intent.getParcelableExtra(KEY_COMMAND_EXTRA);
			data = intent.getByteArrayExtra(KEY_COMMAND_BYTEARRAY);
		}
	}
	
	public Command() {
		super();
	}
	public int getChannelCode() {
		return channelCode;
	}
	public int getCmdCode() {
		return cmdCode;
	}
	public byte[] getData() {
		return data;
	}
	public Parcelable getExtra() {
		return extra;
	}
	public String getParam() {
		return param;
	}
	public String[] getParams() {
		return params;
	}
	
	public void setChannelCode(int channelCode) {
		this.channelCode = channelCode;
	}
	public void setCmdCode(int cmdCode) {
		this.cmdCode = cmdCode;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public void setExtra(Parcelable extra) {
		this.extra = extra;
	}
	public void setParam(String param) {
		this.param = param;
	}
	public void setParams(String[] params) {
		this.params = params;
	}
	
	/**
	 * Only channelCode, cmdCode, params and, when set, extra appear here; param and data are left
	 * out.
	 */
	public String toString() 
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Command: ");
		sb.append("[");
		sb.append("channelCode=");
		sb.append(channelCode);
		sb.append(", cmdCode=");
		sb.append(cmdCode);
		sb.append(", params=");
		sb.append(PushUtils.arrayToString(params));
		if (extra != null)
		{
			sb.append(", extra=");
			sb.append(extra.toString());
		}
		sb.append("]");
		return sb.toString();
	}
}
