/*
 * Contract for authenticating with a custom token, with or without a Context.
 */
package com.sina.wbsupergroup.expose.service;

import android.content.Context;

public interface SDKAccountService {

    void authenCustomToken(Context context, String user);

    void authenCustomToken(String user);
}
