/*
 * Serializable push message payload holding its text and an action name.
 */
package com.huawei.android.hms.agent.common;

import java.io.Serializable;

@SuppressWarnings("unused")
public class PushData implements Serializable {
	public String msg;
	public String actionName;
}
