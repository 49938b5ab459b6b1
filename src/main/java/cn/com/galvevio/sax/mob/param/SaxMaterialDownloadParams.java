/*
 * Immutable parameter set for downloading one ad material, created only through the nested
 * Builder. build copies the builder's current values into final fields, so later builder changes
 * don't affect an instance that is already built. This lets one builder be reused: set the shared
 * ad id, trigger, headers, cache manager and listener once, then change type and path and call
 * build for each material. The headers map is assigned by reference, not copied.
 */
package cn.com.galvevio.sax.mob.param;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.download.AdMaterialCacheManager;
import cn.com.galvevio.sax.mob.download.AdMaterialDownLoadListener;

import java.util.Map;

/**
 * 下载一个广告素材的参数: 素材地址和类型、所属广告、下载时机、缓存与回调
 */
public class SaxMaterialDownloadParams {
    private final String adId;
    private final String type;
    private final String path;
    private final String triggerOppty;
    private final Map<String, String> headers;
    private final AdMaterialCacheManager cacheManager;
    private final AdMaterialDownLoadListener adMaterialDownloadListener;
    private final boolean useNewNetLib;

    private SaxMaterialDownloadParams(Builder builder) {
        adId = builder.adId;
        type = builder.type;
        path = builder.path;
        triggerOppty = builder.triggerOppty;
        // This is the same map object the builder holds, so changing it later shows through
        // getHeaders on every instance built with it.
        headers = builder.headers;
        cacheManager = builder.cacheManager;
        adMaterialDownloadListener = builder.adMaterialDownloadListener;
        useNewNetLib = builder.useNewNetLib;
    }

    public String getAdId() {
        return adId;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getTriggerOppty() {
        return triggerOppty;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public AdMaterialCacheManager getCacheManager() {
        return cacheManager;
    }

    public AdMaterialDownLoadListener getAdMaterialDownloadListener() {
        return adMaterialDownloadListener;
    }

    public boolean isUseNewNetLib() {
        return useNewNetLib;
    }

    /**
     * 同一个Builder可以改type和path后再build出下一个素材的参数
     */
    public static class Builder {
        /**
         * Builder state carries over between build() calls; nothing is reset after building.
         */
        private String adId;
        private String type;
        private String path;
        private String triggerOppty;
        private AdDataEngine dataEngine;
        private Map<String, String> headers;
        private AdMaterialCacheManager cacheManager;
        private AdMaterialDownLoadListener adMaterialDownloadListener;
        /**
         * Stays false unless useNewNetLib is called.
         */
        private boolean useNewNetLib;

        /**
         * Each setter returns this so calls chain, e.g. new
         * Builder().adId(id).type(t).path(p).build().
         */
        public Builder adId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder triggerOppty(String triggerOppty) {
            this.triggerOppty = triggerOppty;
            return this;
        }

        public Builder dataEngine(AdDataEngine dataEngine) {
            this.dataEngine = dataEngine;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder cacheManager(AdMaterialCacheManager cacheManager) {
            this.cacheManager = cacheManager;
            return this;
        }

        public Builder adMaterialDownloadListener(AdMaterialDownLoadListener listener) {
            this.adMaterialDownloadListener = listener;
            return this;
        }

        public Builder useNewNetLib(boolean useNewNetLib) {
            this.useNewNetLib = useNewNetLib;
            return this;
        }

        /**
         * Each call creates a new instance from the current values. No field is checked, so any
         * value never set comes through as null, or false for useNewNetLib.
         */
        public SaxMaterialDownloadParams build() {
            return new SaxMaterialDownloadParams(this);
        }
    }
}
