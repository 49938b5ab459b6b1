package com.sina.weibo.wcff.account;

/**
 * Event used to dismiss a progress dialog
 */

public class CloseProgressEvent {
}
