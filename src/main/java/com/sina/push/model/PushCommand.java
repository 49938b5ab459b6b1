/*
 * Exposes Command's fields under extra names: command code and channel type map to Command's cmd
 * and channel codes, and getValue reads Command's param. Both sets of names therefore read and
 * write the same state. Only source, message and state are kept in this class.
 */
package com.sina.push.model;

import android.content.Intent;

/**
 * A command inside the push service: what the app or the service asks of a channel (the Command
 * an intent carries), who asked (source), the message to send, and the channel's answer (state).
 */
public class PushCommand extends Command {
	private int source;
	private Object message;
	private String state;

	public PushCommand() {
	}

	public PushCommand(Intent intent) {
		// The local fields start at 0 and null, whatever the intent carries.
		super(intent);
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getCommandCode() {
		return getCmdCode();
	}

	public void setCommandCode(int code) {
		setCmdCode(code);
	}

	/**
	 * Same effect as setCommandCode; both write Command's cmd code.
	 */
	public void setCommand(int code) {
		setCmdCode(code);
	}

	public int getChannelType() {
		return getChannelCode();
	}

	public void setChannelType(int type) {
		setChannelCode(type);
	}

	/** The single parameter the command carries ("1"/"0", a mode, a level, a tag). */
	public String getValue() {
		return getParam();
	}

	public Object getMessage() {
		return message;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	/** The channel's answer: "1" when it is connected, "0" when it is not. */
	public String getState() {
		return state;
	}

	/**
	 * Writes the field that getState reads.
	 */
	public void setResult(String result) {
		this.state = result;
	}
}
