/*
 * Declares the operations of a pre-download proxy: queueing URLs by key, with request headers, by
 * ad id or by a video's definition, removing them by key or all at once, setting the cache
 * directory and limits, starting the server and looking up URLs.
 */
package com.sina.sinavideo.coreplayer;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.util.Map;

public abstract interface IVideoPreDownload extends IProxyBase {
	void addDownloadAdUrl(String adId,int seqId);
	void addDownloadUrl(String url,String uiquekey);
	void addDownloadUrlWithHeaders(String url,String unionuid,Map<String,String> headers);
	public String addDownloadUrlWithDefinition(VDVideoInfo info,String definition);
	void removeDownloadUrlByKey(String key);
	void setDnsResolver(DnsResovler resolver);
	public static interface DnsResovler{
		public String resolve(String ip);
	}
	String getCacheDirectory();
	void setCacheDirectory(String uuid);
	void setCacheMaxSize(int size);
	void setCacheMaxCount(int count);
	int startServer();
	void removeAll();
	String getUrl(String url,String uuid);
	void deleteAdCachedFile(String adUrl);
}
