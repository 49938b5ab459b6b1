/*
 * Describes one request: host code and URL, query and post parameters as Bundles, file and
 * byte-array parts, the calling context, and flags for the network engine, install-id use and the
 * user-validity check.
 */
package com.sina.weibo.wcff.network;

import android.os.Bundle;

import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.io.File;
import java.util.Map;

public interface IRequestParam {

    public int getHostCode();

    public String getUrl();

    public Bundle getParams();

    public Map<String, RequestParam.ValuePart<File>> files();

    public Bundle postParams();

    public Map<RequestParam.ValuePart<String>, RequestParam.ValuePart<File>> files2();

    public Map<String, byte[]> byteArrays();

    public WeiboContext getContext();

    public boolean enableInstallId();

    public int getNetEngineType();

    public boolean isCheckUserValid();
}
