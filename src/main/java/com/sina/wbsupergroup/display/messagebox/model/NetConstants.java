/*
 * Request path that MbNetRequestManager appends to its base host.
 */
package com.sina.wbsupergroup.display.messagebox.model;

public class NetConstants {

    public static final String MB_REQUEST_URL = "/messageflow";

}
