/*
 * Holds the player's process-wide configuration in one lazily created instance returned by
 * globalConfig. Callers chain the set and add methods to store the context, policies, proxies,
 * interceptors and logging parts, then call init, which needs the context and registers device
 * capability, preloads the ijk libraries and installs an FFmpegHttpClient as the FFmpeg HTTP
 * callback. Other player code reads the stored values back through the getters, so a value set
 * after another part has read it is not seen by that earlier read.
 */
package com.sina.weibo.player;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sina.weibo.player.cache.CachePolicy;
import com.sina.weibo.player.config.OptionsProvider;
import com.sina.weibo.player.core.PlayerFactory;
import com.sina.weibo.player.dns.HttpDnsCompat;
import com.sina.weibo.player.ijk.FFmpegHttpClient;
import com.sina.weibo.player.ijk.IjkPlayerLibLoader;
import com.sina.weibo.player.logger2.LogFilter;
import com.sina.weibo.player.logger2.LogTask;
import com.sina.weibo.player.logger2.LoggerFactory;
import com.sina.weibo.player.logger2.upload.LogWriter;
import com.sina.weibo.player.logger2.valid.Validator;
import com.sina.weibo.player.net.HttpRequest;
import com.sina.weibo.player.net.NetworkStateProvider;
import com.sina.weibo.player.play.VideoQualityConfig;
import com.sina.weibo.player.play.VideoResolver;
import com.sina.weibo.player.register.RegisterClient;
import com.sina.weibo.player.register.VideoPlayCapability;
import com.sina.weibo.player.utils.AppSceneDetector;
import com.sina.weibo.player.utils.FreeTrafficHelper;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.ffmpeg.FFMPEGHttpCallback;

public class WBPlayerSDK {
    private Context appContext;
    /**
     * Stays false unless setDebugEnable turns it on.
     */
    private boolean debugEnable = false;
    private OptionsProvider optionsProvider = null;
    private List<String> antileechDomains;
    private VideoQualityConfig.Policy qualityPolicy;
    private CachePolicy cachePolicy;
    /**
     * Stays null until the first addRequestInterceptor call, so getRequestInterceptors returns
     * null rather than an empty list when nothing was added.
     */
    private List<HttpRequest.Interceptor> requestInterceptors=null;
    /**
     * Same as requestInterceptors: null until the first addFFmpegHttpInterceptor call.
     */
    private List<FFmpegHttpClient.Interceptor> ffmpegHttpInterceptors=null;
    private RegisterClient registerClient;
    private VideoResolver.MediaPolicy mediaPolicy;
    private AppSceneDetector sceneDetector=null;
    private PlayerFactory playerFactory;
    private HttpDnsCompat.Proxy httpDnsProxy;
    private FreeTrafficHelper.Proxy freeTrafficProxy;
    private NetworkStateProvider networkStateProvider=null;
    private LoggerFactory loggerFactory=null;
    /**
     * logWriter, logTaskMonitor and logFilter are never set directly; setLoggerFactory builds all
     * three from the factory it is given.
     */
    private LogWriter logWriter;
    private LogTask.TaskMonitor logTaskMonitor;
    private LogFilter logFilter;

    /**
     * Private, so globalConfig is the only way to obtain an instance.
     */
    private WBPlayerSDK() {

    }

    /**
     * The shared instance, created on the first globalConfig call and then returned to every
     * caller.
     */
    private static WBPlayerSDK sConfig;

    /**
     * The outer null test skips the lock once the instance exists; the second test inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static WBPlayerSDK globalConfig() {
        if (sConfig == null) {
            synchronized (WBPlayerSDK.class) {
                if (sConfig == null) {
                    sConfig = new WBPlayerSDK();
                }
            }
        }
        return sConfig;
    }
    /**
     * Appends in call order and keeps duplicates; returns this so calls can be chained.
     */
    public WBPlayerSDK addFFmpegHttpInterceptor(@NonNull FFmpegHttpClient.Interceptor ffmpegHttpInterceptor) {
        if (ffmpegHttpInterceptors == null) {
            ffmpegHttpInterceptors = new ArrayList<>();
        }
        ffmpegHttpInterceptors.add(ffmpegHttpInterceptor);
        return this;
    }

    public WBPlayerSDK addRequestInterceptor(@NonNull HttpRequest.Interceptor requestInterceptor) {
        if (requestInterceptors == null) {
            requestInterceptors = new ArrayList<>();
        }
        requestInterceptors.add(requestInterceptor);
        return this;
    }

    public Context context() {
        return appContext;
    }

    /**
     * Returns the same list object handed to setAntileechDomains, or null if it was never set.
     */
    public List<String> getAntileechDomains() {
        return antileechDomains;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }


    /**
     * May return null when no FFmpeg interceptor has been added.
     */
    public List<FFmpegHttpClient.Interceptor> getFFmpegHttpInterceptors() {
        return ffmpegHttpInterceptors;
    }

    public FreeTrafficHelper.Proxy getFreeTrafficProxy() {
        return freeTrafficProxy;
    }

    public HttpDnsCompat.Proxy getHttpDnsProxy() {
        return httpDnsProxy;
    }

    public LogFilter getLogFilter() {
        return logFilter;
    }

    public LogTask.TaskMonitor getLogTaskMonitor() {
        return logTaskMonitor;
    }

    public LogWriter getLogWriter() {
        return logWriter;
    }

    public LoggerFactory getLoggerFactory() {
        return loggerFactory;
    }
    public VideoResolver.MediaPolicy getMediaPolicy() {
        return mediaPolicy;
    }

    public NetworkStateProvider getNetworkStateProvider() {
        return networkStateProvider;
    }

    public OptionsProvider getOptionsProvider() {
        return optionsProvider;
    }

    public PlayerFactory getPlayerFactory() {
        return playerFactory;
    }

    public VideoQualityConfig.Policy getQualityPolicy() {
        return qualityPolicy;
    }

    public RegisterClient getRegisterClient() {
        return registerClient;
    }

    public List<HttpRequest.Interceptor> getRequestInterceptors() {
        return requestInterceptors;
    }

    public AppSceneDetector getSceneDetector() {
        return sceneDetector;
    }

    /**
     * setAppContext must have been called with a non-null context first, otherwise this throws
     * IllegalArgumentException before any of the three setup steps run.
     */
    public void init() {
        if (appContext == null) {
            throw new IllegalArgumentException("Context must be specified");
        }
        VideoPlayCapability.registerDevice();
        IjkPlayerLibLoader.preloadLibs();
        // Each init call installs a fresh FFmpegHttpClient as the callback.
        FFMPEGHttpCallback.initHttpCallback(new FFmpegHttpClient());
    }

    public boolean isDebugEnable() {
        return debugEnable;
    }

    public WBPlayerSDK setAntileechDomains(List<String> antileechDomains) {
        this.antileechDomains = antileechDomains;
        return this;
    }

    /**
     * Stored as given; init checks only that it is non-null.
     */
    public WBPlayerSDK setAppContext(Context appContext) {
        this.appContext = appContext;
        return this;
    }
    public WBPlayerSDK setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
        return this;
    }

    public WBPlayerSDK setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
        return this;
    }

    public WBPlayerSDK setFreeTrafficProxy(FreeTrafficHelper.Proxy freeTrafficProxy) {
        this.freeTrafficProxy = freeTrafficProxy;
        return this;
    }

    public WBPlayerSDK setHttpDnsProxy(HttpDnsCompat.Proxy httpDnsProxy) {
        this.httpDnsProxy = httpDnsProxy;
        return this;
    }

    /**
     * With a non-null factory its monitor, filter and writer are built now and its validation
     * rules go to Validator.addRules; setting a factory again rebuilds them and adds its rules
     * again. Passing null clears only loggerFactory and leaves the previously built parts and
     * rules in place.
     */
    public WBPlayerSDK setLoggerFactory(LoggerFactory loggerFactory) {
        this.loggerFactory = loggerFactory;
        if (loggerFactory != null) {
            logTaskMonitor = loggerFactory.buildTaskMonitor();
            logFilter = loggerFactory.buildFilter();
            logWriter = loggerFactory.buildWriter();
            Validator.addRules(loggerFactory.buildValidateRules());
        }
        return this;
    }
    public WBPlayerSDK setMediaPolicy(VideoResolver.MediaPolicy mediaPolicy) {
        this.mediaPolicy = mediaPolicy;
        return this;
    }

    public WBPlayerSDK setNetworkStateProvider(@NonNull NetworkStateProvider networkStateProvider) {
        this.networkStateProvider = networkStateProvider;
        return this;
    }

    public WBPlayerSDK setOptionsProvider(@NonNull OptionsProvider optionsProvider) {
        this.optionsProvider = optionsProvider;
        return this;
    }

    public WBPlayerSDK setPlayerFactory(PlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
        return this;
    }

    public WBPlayerSDK setQualityPolicy(VideoQualityConfig.Policy qualityPolicy) {
        this.qualityPolicy = qualityPolicy;
        return this;
    }

    public WBPlayerSDK setRegisterClient(RegisterClient registerClient) {
        this.registerClient = registerClient;
        return this;
    }

    public WBPlayerSDK setSceneDetector(AppSceneDetector sceneDetector) {
        this.sceneDetector = sceneDetector;
        return this;
    }


}
