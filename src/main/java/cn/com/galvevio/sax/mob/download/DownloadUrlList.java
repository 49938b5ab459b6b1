/*
 * Process-wide set of material URLs whose download has started, used to skip duplicates. Entries
 * are never removed, so a URL that failed is not retried until the process restarts.
 */
package cn.com.galvevio.sax.mob.download;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 本进程里已开始下载的素材地址, 避免同一素材重复下载
 */
public class DownloadUrlList {
    private static final DownloadUrlList INSTANCE = new DownloadUrlList();
    private final Set<String> urls = Collections.synchronizedSet(new HashSet<String>());

    public static DownloadUrlList getInstance() {
        return INSTANCE;
    }

    public boolean isDownloadUrl(String url) {
        return urls.contains(url);
    }

    public void add(String url) {
        urls.add(url);
    }
}
