/*
 * Keeps the push client's settings and identifiers in one process-wide instance, with a PushConfig
 * object as the in-memory copy and the "sina_push_pref" preference file as the stored copy. Most
 * getters check the memory slot for a sentinel, -1 or null, and fill it from the preference file,
 * a content provider or a freshly generated value. Most setters ignore empty or unchanged input,
 * then update memory and persist. The constructor must build the preference wrapper, provider
 * resolver, config and cipher before initSettings runs, because initSettings reads through all of
 * them. The network type is kept in a one-byte "filelock" file rather than in the preferences, and
 * gsid and aid are stored DES-encrypted.
 */
package com.sina.push.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import app.push.executor.TaskExecutor;
import com.sina.push.network.NetworkStatus.NetworkType;
import com.sina.push.datacenter.ProviderResolver;
import com.sina.push.datacenter.PushConfig;
import com.sina.push.datacenter.PushUris;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.UUID;

public final class PreferenceUtil
{
  Context context = null;

  /**
   * Reads and writes values behind the content-provider URIs from PushUris; used for the gdid and
   * the app id when the preferences hold none.
   */
  ProviderResolver deviceInfo = null;

  /**
   * In-memory copy of the settings. Its slot names do not match what this class keeps in them (for
   * example, the package name lives in the server host slot and the app id in the device id slot),
   * so go by the accessors below.
   */
  PushConfig settings = null;

  /**
   * Wrapper over the "sina_push_pref" preference file; the stored copy that survives restarts.
   */
  SharedPreferenceWrapper prefs = null;

  public static boolean debugMode;

  /**
   * Set once by getInstance and never cleared.
   */
  private static PreferenceUtil instance = null;

  /**
   * Static, so each constructor call replaces it; setters such as setGdid, setAid, setAppId,
   * setStartAnchor and setNetworkType copy their values into it.
   */
  public static PushStatistics tracker = null;

  /**
   * Encrypts gsid and aid before they are stored, and decrypts them when they are read back.
   */
  private DesCipher cipher = null;

  /**
   * The fields below are kept in memory only and are lost when the process ends; -1 means not set.
   */
  private long connectSuccessTime = -1;

  private String connectIp = "";

  private long lastScreenOnTime = -1;

  private boolean screenOff = false;

  private long lastReceiveTime = -1;

  /**
   * -1 makes getLastActiveTime fall back to the stored value.
   */
  private long lastActiveTime = -1;
  
  /**
   * Falls back to the stored time, or to the current time when nothing is stored. The fallback is
   * not cached, so every call reads the preferences until setLastConnectTime fills the memory
   * slot.
   */
  public long getLastConnectTime()
  {
    long brandTime = settings.getHeartbeatTime();
    
    if(brandTime == -1){
      brandTime = prefs.getLong("key.mps.last.connect.time", System.currentTimeMillis()); 
    }
    return brandTime;
  }

  public PushStatistics getTracker()
  {
    return tracker;
  }

  public long getUuidMostSigBits()
  {
    // The value is held in the config's start time slot; -1 in both memory and storage means it
    // was never set.
    if (settings.getStartTime() == -1)
    {
      settings.setStartTime(prefs.getLong("key.push.uuid.mostsigbits", -1L));
    }
    long uuidMostSigBits = settings.getStartTime();    
    return uuidMostSigBits;
  }

  public NetworkType getNetworkType()
  {
    // Rereads the "filelock" byte on every call, so a value that setNetworkType wrote earlier is
    // picked up even though no memory value is checked first.
    settings.setVersion(readFileLock(context));
    int type = settings.getVersion();
    switch (type)
    {
      case 0:
        return NetworkType.MOBILE;
      case 1:
        return NetworkType.WIFI;
      // readFileLock returns -1 for a missing file, an empty file or a read error, so each of
      // those cases ends up here.
      default:
        return NetworkType.UNKNOW;
    }
  }

  public int getOrgType()
  {
    int orgType = settings.getOrgType();
    
    // The stored value, default 0, is returned but not cached; memory changes only through
    // setOrgTypeValue.
    if(orgType == -1){
      orgType = prefs.getInt("key.mps.org.type", 0);
    }
    return orgType;
  }

  public String getPackageName()
  {
    // The package name is cached in the server host slot and taken from the context on first use.
    if(settings.getServerHost() == null){
      settings.setServerHost(context.getPackageName());
    }
    return settings.getServerHost();
  }

  public int getRegisterType()
  {
    // Derived from the channel id only while the slot is -1. Because setChannelId does not reset
    // the slot, a later channel id change does not change the register type.
    if(settings.getNetType() == -1){
      settings.setNetType(PushConfig.toChannelType(settings.getToken()));
    }
    
    return settings.getNetType();
  }

  public int getAlreadyInit()
  {
    // Held in the priority slot; 0 is returned when nothing is stored, and the stored value is not
    // copied into memory.
    int init = settings.getPriority();
    
    if(init == -1){
      init = prefs.getInt("key.push.already.init", 0); 
    }
    return init;
  }

  public long getLastActiveTime()
  {    
    long lastActiveTime = this.lastActiveTime;
    if(lastActiveTime ==  -1){
      lastActiveTime = prefs.getLong("key.push.last.active",
          System.currentTimeMillis()); 
    }
    return lastActiveTime;
  }

  public long getStartAnchor()
  {
    // Falls back to the stored anchor, then to the current time. This is not cached, so until
    // setStartAnchor is called each call can return a different "now".
    long startAnchor = settings.getLastTime();
    
    if (startAnchor == -1)
    {
      startAnchor = prefs.getLong("key.push.start.anchor",
          System.currentTimeMillis());
    }
    return startAnchor;
  }

  public long getScreenOffInactiveTimeout()
  {
    // -1 means no timeout is configured; isTriggerInactive does nothing while this or the
    // background timeout is -1.
    if (settings.getSyncTime() == -1)
    {
      settings.setSyncTime(prefs.getLong("key.mps.screen.off.inactive.timeout",
          -1L));
    }
    PushLog.info("BatteryOpt: getScrrenOffInActiveTimeout:" + settings.getSyncTime());
    return settings.getSyncTime();
  }

  public String getServiceAction()
  {
    String action = settings.getPushUrl();
    
    // A null app id concatenates as the text "null", so an action built before the app id was
    // known ends in "null" and is rebuilt here. For example, with app id "42" the result is
    // "sina.push.action.service.42" or the "new.service" form.
    if (action == null || ((action != null) && action.endsWith("null")))
    {
      if (NetUtil.useNewServiceAction(context))
      {
        settings.setPushUrl("sina.push.action.new.service." + settings.getDeviceId());
      }
      else
      {
        settings.setPushUrl("sina.push.action.service." + settings.getDeviceId());
      }
    }
    return settings.getPushUrl();
  }

  public String getUuid()
  {
    // Returns "" when no uuid was ever stored; setUuid is the only writer.
    if(settings.getUuid() == null){
      settings.setUuid(prefs.getString("key.push.uuid",""));
    }
    
    return settings.getUuid(); 
  }

  public long getUid()
  {
    long uid = 0;
    try
    {
      // Stored as a long under "key.uid.new", so a missing value becomes "0" and the method
      // returns 0. A string set through setUid that does not parse is logged and also gives 0.
      if (TextUtils.isEmpty(settings.getUid()))
      {
        settings.setUid(Long.toString(prefs.getLong("key.uid.new", 0L)));
      }
      if (!TextUtils.isEmpty(settings.getUid()))
      {
        uid = Long.parseLong(settings.getUid());
      }        
    }
    catch (NumberFormatException e)
    {
      PushLog.warn("parse uid error" + e.getMessage());
    }
    return uid;
  }

  public String getAppVersion()
  {
    // The app version is cached in the auth token slot.
    if (settings.getAuthToken() == null){
      settings.setAuthToken(prefs.getString("key.app.version", ""));
    }
    
    return settings.getAuthToken();
  }

  public String getWm()
  {
    // The wm value is cached in the appid slot.
    if(settings.getAppid() == null){
      settings.setAppid(prefs.getString("key.wm", ""));
    }
    return settings.getAppid();
  }    
  
  public boolean isIgnoringBatteryOptimizations2()
  {
    // isIgnoringBatteryOptimizations exists only from API 23. Below that, or if the call throws,
    // the method reports false.
    if (android.os.Build.VERSION.SDK_INT >= 23)
    {
      try
      {
        PowerManager pwrm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pwrm.isIgnoringBatteryOptimizations(context.getPackageName());
      }
      catch (Throwable ignore)
      {
        ignore.printStackTrace();
      }
    }
    return false;
  }  
       
  /**
   * Called once from the constructor, after prefs, cipher and deviceInfo exist; it overwrites
   * every memory slot it touches with the stored value or a default.
   */
  public void initSettings(){
    settings.setServerHost(context.getPackageName());
    settings.setUserAgent(PushUtils.getUserAgent(context));
    settings.setGxGdid(PushUtils.getLocale(context));
    settings.setPushHost(getDeviceSerial()); 
    
    // Set to 0 rather than read from storage, so getCanPush returns 0 until setCanPush is called,
    // even if an earlier process stored another value.
    settings.setCanPush(0);
    // channel id
    settings.setToken(prefs.getString("key.channnelid", ""));
    // The register type comes from the stored channel id and decides below how the gdid and app id
    // are obtained.
    settings.setNetType(PushConfig.toChannelType(settings.getToken()));
    settings.setErrorCode(prefs.getInt("key.command.loggable", 2));
    settings.setGdid( prefs.getString("key.from", ""));
    settings.setRetryCount(prefs.getInt("key.normal.loggable", 0));    
    settings.setEnabled(prefs.getBoolean("key.push.enable", true));
   
    // Built from the app id slot as it stands at this point, which is before the app id is read
    // further down; getServiceAction rebuilds the action when it ends in "null".
    if(NetUtil.useNewServiceAction(context)){
      settings.setPushUrl("sina.push.action.new.service." + settings.getDeviceId());
    }
    else{
      settings.setPushUrl("sina.push.action.service." + settings.getDeviceId());
    }
    
    settings.setAppid(prefs.getString("key.wm", ""));
    // Both decryptions share one try block, so if the gsid fails the aid is not attempted and both
    // keep their previous memory values.
    try
    {
      settings.setGsid(cipher.decryptString(prefs.getString("key.gsid", "")));
      settings.setAid(cipher.decryptString(prefs.getString("key.aid", "")));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }    
    settings.setGwid(prefs.getString("key.gwid", ""));      
    
    try
    { 
      settings.setUid(Long.toString(prefs.getLong("key.uid.new", 0L)));
    }
    catch (Exception e)
    {
      e.printStackTrace();     
    }
    
    // Type 0 reads the gdid and app id from storage. When either is empty, it is fetched on the
    // TaskExecutor thread by a callback that holds this instance. Any other type starts a uid
    // lookup instead.
    if(settings.getNetType() == 0){
      String gdid = prefs.getString("key.gdid", "");
      PushLog.info("PreferenceUtil init getSPGdid = "+gdid);
      if (!TextUtils.isEmpty(gdid))
      {
        settings.setSessionId(gdid);
      }
      else
      {
        TaskExecutor.getInstance().execute(new GdidCallback(this));
      }
      
      String appId = prefs.getString("key.appid", "");
      PushLog.info("PreferenceUtil init getSPAppId = "+appId);
      if (!TextUtils.isEmpty(appId))
      {
        settings.setDeviceId(appId);
      }
      else
      {
        TaskExecutor.getInstance().execute(new AppIdCallback(this));
      }
    }else{
      TaskExecutor.getInstance().execute(new UidCallback(this));
    }
    
    settings.setAuthToken(prefs.getString("key.app.version", ""));
    settings.setConnected(prefs.getBoolean("key.isproxy", false));
    settings.setDebug(prefs.getBoolean("key.isproxyenabled", false));
    settings.setAutoStart(prefs.getBoolean("key.mps.is.alarm.wake.up", true));
    settings.setActive(prefs.getBoolean("key.mps.is.auto.reconnect", true));
    // Loaded here so that getBackgroundInActiveTimeout usually finds a value and skips the
    // preference read.
    settings.setNextAlarm(prefs.getLong("key.mps.background.inactive.timeout", -1L));
    settings.setHeartbeatInterval(prefs.getLong("key.mps.custom.heartbeat.interval", -1L));
  }
  
  public boolean isAutoReconnect()
  {
    // Rereads storage on every call, default true, and overwrites the memory copy with it.
    settings.setActive(prefs.getBoolean("key.mps.is.auto.reconnect", true));
    return settings.isActive();
  }

  public boolean isBackgroundInactiveEnabled()
  {
    return settings.isReady();
  }

  public boolean isDeviceIdleMode2()
  {
    // isDeviceIdleMode needs API 23; earlier versions, or a thrown error, report false.
    if (android.os.Build.VERSION.SDK_INT >= 23)
    {
      try
      {
        PowerManager pwrm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pwrm.isDeviceIdleMode();

      }
      catch (Throwable ignore)
      {
        ignore.printStackTrace();
      }
    }
    return false;
  }

  public boolean isGdidRegistered()
  {
    // Each call takes the stored flag, default false, in place of the memory value.
    settings.setSyncing(prefs.getBoolean("key.mps.is.gdid.register.success", false));    
    return settings.isSyncing();
  }

  public boolean isProxyEnabled()
  {
    // Rereads storage on every call, default false.
    settings.setDebug(prefs.getBoolean("key.isproxyenabled", false));    
    return settings.isDebug();
  }

  public boolean isPushServiceEnabled()
  {
    // Logs the memory flag but returns the stored one, default true.
    PushLog.verbose("PreferenceUtil.isPushServiceEnabled="
        + settings.isEnabled());    
    return prefs.getBoolean("key.push.enable", true);
  }

  public boolean isScreenOffInactiveEnabled()
  {
    return settings.isRegistered();
  }

  public boolean isSmartHeartbeatEnable()
  {
    PushLog.info("PreferenceUtil: isSmartHeartbeatEnable = "+ settings.isWaiting());
    return settings.isWaiting();
  }
  
  public boolean isAlarmWakeUp()
  {
    return settings.isAutoStart();
  }

  public boolean isTriggerInactive()
  {
    // Screen-off and background times come from memory slots set by setScreenOffTime and
    // setBackgroundTime.
    long backTime = getScreenOffTime();
    boolean screenOffInActiveEnabled = isScreenOffInactiveEnabled();
    long lastBackTime = getLastBackgroundTime();
    boolean backgroundInActiveEnabled = isBackgroundInactiveEnabled();
    long currentTime = System.currentTimeMillis();  
    long backgroundInActiveTimeout = getBackgroundInActiveTimeout();
    long screenOffInActiveTimeout = getScreenOffInactiveTimeout();
    // Both timeouts must be configured even when only one trigger is enabled. If either is -1, the
    // method returns false.
    if (backgroundInActiveTimeout != -1 && screenOffInActiveTimeout != -1)
    {
      PushLog.info("BatteryOpt: isTriggerInActive, screen off time = " + backTime
          + ", screenOffInActiveTimeout = " + screenOffInActiveTimeout);
      PushLog.info("BatteryOpt: isTriggerInactive, last to back time = " + lastBackTime
          + "current time = " + currentTime
          + ", backgroundTimeout = " + backgroundInActiveTimeout);      
      // The comparisons are strict. Example: with a screen-off timeout of 600000 and the screen
      // off at T, a call at T+700000 gives 700000 > 600000 and returns true when screen-off
      // inactivity is enabled. A call at exactly T+600000 does not.
      if ((screenOffInActiveEnabled && (currentTime - backTime > screenOffInActiveTimeout))
          || (backgroundInActiveEnabled && (currentTime - lastBackTime > backgroundInActiveTimeout)))
      {
        PushLog.info("BatteryOpt: trigger inactive operation!!!!!!!!!");
        return true;
      }
    }
    return false;
  }
  
  public void setGdid(String deviceId)
  {
    // An empty or unchanged gdid is ignored, so the tracker, the preferences and the provider are
    // written only on a real change.
    if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(settings.getSessionId()))
    {
      settings.setSessionId(deviceId);
      
      tracker.setGdid(deviceId);
      int type = settings.getNetType();
      Uri update = null;
      switch (type)
      {
        // Only type 0 keeps a copy in the preferences; type 1 writes the value only through its
        // provider URI.
        case 0:
          update = PushUris.getGdidUri(context);
          prefs.putString("key.gdid", deviceId);
          break;
        case 1:
          update = PushUris.getGxGdidUri(context);
          break;
      }
      deviceInfo.setProviderValue(update, deviceId);
    }
  }
  
  public void setGsid(String gsid)
  {
    // An empty or unchanged gsid is ignored; the memory copy holds plain text and storage holds
    // the cipher text.
    if (!TextUtils.isEmpty(gsid) && !gsid.equals(settings.getGsid()))
    {
      settings.setGsid(gsid);
      String engsid = "";
      try
      {
        // If encryption throws, an empty string is stored in place of the gsid, while memory keeps
        // the new plain value.
        engsid = cipher.encryptString(gsid);
      }
      catch(Exception ex){
        PushLog.warn("encrypt gsid error");
        ex.printStackTrace();
      }
      prefs.putString("key.gsid", engsid);
      PushLog.debug("gsid updated, encrypted=" + !TextUtils.isEmpty(engsid));
    }
  }
  
  public void setGwid(String gwid)
  {
    // An empty or unchanged gwid is ignored.
    if (!TextUtils.isEmpty(gwid) && !gwid.equals(settings.getGwid()))
    {
      settings.setGwid(gwid);
      prefs.putString("key.gwid", gwid);
    }
  } 
  
  public void setPushEnabled(boolean enabled)
  {
    // Updates memory and storage together; isPushServiceEnabled reads the stored copy.
    PushLog.verbose("PreferenceUtil.isPushServiceEnabled=" + enabled);
    settings.setEnabled(enabled);
    prefs.putBoolean("key.push.enable", enabled);
  }
  /**
   * Creates the serial once as the MD5 of a random UUID and stores it, so the same value returns
   * across restarts until the preference file is cleared. It is cached in the push host slot.
   */
  public String getDeviceSerial()
  {
    if(settings.getPushHost() == null){
      String deviceId = prefs.getString("key.device_serial", "");
      if(TextUtils.isEmpty(deviceId)){
        deviceId = Md5Util.md5(UUID.randomUUID().toString());
        prefs.putString("key.device_serial", deviceId);
      }
      settings.setPushHost(deviceId);
    }
    return settings.getPushHost();
  }

  @SuppressWarnings("rawtypes")
  public String getProxyUsername()
  {
    // When PushUtils.isPort1004 is false, the fixed name "test" is returned without any lookup.
    if (!PushUtils.isPort1004(context))
    {
      return "test";
    }
    String username = null;
    try
    {
      // Looks up a class by name and calls a static no-argument method on it; any reflection
      // failure is printed and null is returned.
      Class unicomCenter = Class.forName("com.sina.weibo.business.UnicomCenter");
      Method method = unicomCenter.getMethod("getSocks5Username", null);
      username = (String) method.invoke(unicomCenter, null);
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (SecurityException e)
    {
      e.printStackTrace();
    }
    catch (NoSuchMethodException e)
    {
      e.printStackTrace();
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
    catch (InvocationTargetException e)
    {
      e.printStackTrace();
    }
    return username;
  }


  /**
   * Memory only; an empty or unchanged action is ignored, and getServiceAction rebuilds a null
   * action on its next call.
   */
  public void setServiceAction(String action)
  {
    if (!TextUtils.isEmpty(action) && !action.equals(settings.getPushUrl()))
    {
      settings.setPushUrl(action);
    }
  
  }
  
  public String getWid()
  {
    // When no gwid exists, the device serial becomes the gwid and is persisted through setGwid, so
    // later calls return the same value.
    String gwid = getGwid();
    if (TextUtils.isEmpty(gwid))
    {
      gwid = getDeviceSerial();
      setGwid(gwid);
    }
    return gwid;
  }

  public String getGdid()
  {
    // The lookup runs while the gdid slot is null. An empty result is cached as "", but a null
    // from the provider leaves the slot null, so the next call tries again.
    if (settings.getSessionId() == null)
    {
      int type = settings.getNetType();
      String deviceId = "";
      switch (type)
      {
        case 0:
          // For type 0, storage is tried first. A value found through the provider is copied into
          // storage so the provider is not needed on later calls.
          deviceId = prefs.getString("key.gdid", "");
          if (TextUtils.isEmpty(deviceId))
          {
            deviceId = deviceInfo.getProviderValue(PushUris.getGdidUri(context));
            if (!TextUtils.isEmpty(deviceId))
            {
              prefs.putString("key.gdid", deviceId);
            }
          }
          break;
        // Every type other than 0 reads only the provider URI and never stores the result in the
        // preferences.
        default:
          deviceId = deviceInfo.getProviderValue(PushUris.getGxGdidUri(context));
          break;
      }
      settings.setSessionId(deviceId);
    }  
    return settings.getSessionId();
  }

  public String getGsid()
  {
    // Decrypts the stored gsid on first use. A decryption error leaves "" in memory, and the null
    // check below turns a null result into "" as well.
    if (settings.getGsid() == null)
    {
      String gsid = "";
      try
      {
        gsid = cipher.decryptString(prefs.getString("key.gsid", ""));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      settings.setGsid(gsid);
    }
    
    if (settings.getGsid() == null)
    {
      settings.setGsid("");
    }
    PushLog.debug("gsid present=" + !TextUtils.isEmpty(settings.getGsid()));
    return settings.getGsid();
  }    

  public String getGwid()
  {
    // Refetches whenever the memory value is empty, not just when it is null, reading "key.gwid"
    // from the same preference file.
    if (TextUtils.isEmpty(settings.getGwid()))
    {
      String gwid = SharedPreferenceWrapper.getInstance(context, "sina_push_pref")
          .getString("key.gwid", "");
      settings.setGwid(gwid);
    }
    
    return settings.getGwid();
  }   
  
  public void setScreenOffInactiveTimeout(long timeout)
  {
    PushLog.info("BatteryOpt: setScreenOffInActiveTimeout:" + timeout);
    // -1 is ignored, so once a timeout is stored it cannot be cleared through this setter.
    if (timeout != -1 && timeout != settings.getSyncTime())
    {
      settings.setSyncTime(timeout);
      prefs.putLong("key.mps.screen.off.inactive.timeout", timeout);
    }
  }

  public boolean isProxy()
  {
    // Rereads storage on every call, default false.
    settings.setConnected(prefs.getBoolean("key.isproxy", false));    
    return settings.isConnected();
  }

  public String getLang()
  {
    // Taken from the device locale, not from the value setLang stores.
    if(settings.getGxGdid() == null){
      settings.setGxGdid(PushUtils.getLocale(context));
    }
    return settings.getGxGdid();
  }

  public long getGdidRegisterSuccessTime()
  {
    //获取当前时间并且存储设备注册的时间
    if (settings.getTimestamp() == -1)
    {
      // When neither memory nor storage has a time, the current time is stored, so later reads
      // from storage return that first value.
      long saveTime =   prefs.getLong("key.gdid.register.success.time", -1L);
      if (saveTime == -1)
      {
        long currTime = System.currentTimeMillis();
        settings.setRegisterTime(currTime);
        prefs.putLong("key.gdid.register.success.time", currTime);
      }
      else
      {
        settings.setRegisterTime(saveTime);
      }
    }
    return settings.getTimestamp();
  }
  
  /**
   * Memory only; set by setScreenOffTime.
   */
  public long getScreenOffTime()
  {
    return settings.getRetryDelay();
  }
  
  /**
   * Memory only; set by setBackgroundTime.
   */
  public long getLastBackgroundTime()
  {
    return settings.getLastRetry();
  }

  public String getLockSchemeData()
  {
    // Returns "" when nothing is stored.
    if(settings.getRegisterToken() == null){
      settings.setRegisterToken(prefs.getString("key.mps.push.lock.scheme.data", ""));
    }      
    return settings.getRegisterToken();
  }

  public long getMpsDuration()
  {
    // Memory only; written by both setMpsDuration and setHeartbeatInterval.
    return settings.getDeadline();
  }

  public String getLockSecret()
  {
    return settings.getExtra();
  }

  public long getBackgroundInactiveTime()
  {
    return settings.getExpiry();
  }

  public long getMpsLastActive()
  {
    // Falls back to the stored value, default 0, without caching it.
    long mpsLastActive = settings.getLastAckTimeMs();
    
    if(mpsLastActive == -1){
      mpsLastActive = prefs.getLong("key.mps.last.active", 0L);
    }
    return mpsLastActive;
  }

  private PreferenceUtil(Context context)
  {
    // Holds the application context when given an Activity or Service, so the long-lived singleton
    // keeps no reference to that component.
    if ((context instanceof Activity) || (context instanceof Service))
    {
      context = context.getApplicationContext();
    }
    this.context = context;
    
    // The tracker must exist before initSettings, since later setters and callbacks write to it.
    tracker = new PushStatistics();    
    tracker.setIgnoringBatteryOptimizations(isIgnoringBatteryOptimizations2());
    prefs = SharedPreferenceWrapper.getInstance(context, "sina_push_pref");
    deviceInfo = new ProviderResolver(context);   
    settings = new PushConfig();
    cipher = new DesCipher("sina_push_pref");
    // Must run last, because it reads through prefs, cipher and deviceInfo.
    initSettings();    
  }
  
  /**
   * Synchronized, so concurrent first calls create one instance; the context matters only on the
   * first call.
   */
  public synchronized static PreferenceUtil getInstance(Context context)
  {

    if (instance == null)
    {
      instance = new PreferenceUtil(context);
    }

    return instance;
  }

  public void setAid(String aid)
  {
    // An empty or unchanged aid is ignored. On encryption failure an empty string is stored, while
    // memory and the tracker keep the plain value.
    if (!TextUtils.isEmpty(aid) && !aid.equals(settings.getAid()))
    {
      settings.setAid(aid);
      tracker.setAid(aid);
      String enid = "";
      try
      {
        enid = cipher.encryptString(aid);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      prefs.putString("key.aid", enid);
    }
  }

  public void setChannelId(String deviceId)
  {

    // Changes the stored channel id only; the register type derived from it stays as it was.
    if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(settings.getToken()))
    {
      settings.setToken(deviceId);
      prefs.putString("key.channnelid", deviceId);
    }
  }

  public void setFrom(String from)
  {
    // The "from" value is kept in the config's gdid slot, not in the gdid held by setGdid.
    if (!TextUtils.isEmpty(from) && !from.equals(settings.getGdid()))
    {
      settings.setGdid(from);
      prefs.putString("key.from", from);
    }
  }

  public String getFrom()
  {
    if(settings.getGdid() == null){
      settings.setGdid(prefs.getString("key.from", ""));
    }
      
    return settings.getGdid();
  } 
  
  public int getCommandLoggable()
  {
    // Defaults to 2 when nothing is stored; setCommandLoggable accepts only 0, 1 or 2.
    if(settings.getErrorCode() == -1){
      settings.setErrorCode(prefs.getInt("key.command.loggable", 2));
    }
    return settings.getErrorCode();
  }  
  
  public void setLang(String lang)
  {

    // Stored under "key.lang", which getLang and initSettings do not read back.
    if (!TextUtils.isEmpty(lang) && !lang.equals(settings.getGxGdid()))
    {
      settings.setGxGdid(lang);
      prefs.putString("key.lang", lang);
    }
  }  


  /**
   * Reads the first byte written by writeFileLock, as a value from 0 to 255. It returns -1 for a
   * missing file, an empty file or an IO error. No lock is taken while reading.
   */
  private int readFileLock(Context ctx)
  {
    int mode = -1;
    File dir = ctx.getFilesDir();
    if (!dir.exists())
    {
      dir.mkdirs();
    }
    String path = ctx.getFilesDir() + File.separator + "filelock";
    File file = new File(path);
    FileInputStream is = null;
    try
    {
      is = new FileInputStream(file);
      mode = is.read();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (is != null)
        {
          is.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }

    return mode;
  }

  public void setAppId(String appId)
  {
    // An empty or unchanged app id is ignored; the value goes to the device id slot, storage and
    // the tracker.
    if (!TextUtils.isEmpty(appId) && !appId.equals(settings.getDeviceId()))
    {

      settings.setDeviceId(appId);
      prefs.putString("key.appid", appId);
      tracker.setAppId(appId);
    }
  }

  public int getCanPush()
  {
    // initSettings sets this slot to 0, so storage is consulted only if something later sets it to
    // -1.
    if(settings.getCanPush() == -1){
      settings.setCanPush(prefs.getInt("key.can_push", 0));
    }      
    return settings.getCanPush();
  }

  public void setUuid(String deviceId)
  {

    // No empty or change check: null or "" is stored as given.
    settings.setUuid(deviceId);
    prefs.putString("key.push.uuid", deviceId);

  }

  public void setWm(String wm)
  {
    // An empty or unchanged wm is ignored.
    if (!TextUtils.isEmpty(wm) && !wm.equals(settings.getAppid()))
    {
      settings.setAppid(wm);
      prefs.putString("key.wm", wm);
    }
  }  
  
  public String getInstallId()
  {
    
    // Creates a random UUID once and stores it, so the install id stays fixed across restarts
    // until storage is cleared or setInstallId replaces it.
    if (settings.getPushToken() == null)
    {
      String installId = prefs.getString("key.install.id", "");
      if (TextUtils.isEmpty(installId))
      {
        installId = UUID.randomUUID().toString();
        settings.setPushToken(installId);
        prefs.putString("key.install.id", installId);
      }
      else
      {
        settings.setPushToken(installId);
      }
    }
    PushLog.info("getInstallId = "+settings.getPushToken());    
    return settings.getPushToken();
  }  
  
  public void setMpsLastActive(long mpsLastActive)
  {
    // Updates memory and storage together; getMpsLastActive reads memory first.
    settings.setLastAckTimeMs(mpsLastActive);
    prefs.putLong("key.mps.last.active", mpsLastActive);
  }
  
  public void setProxyEnabled(boolean isEnabled)
  {

    // Writes only when the flag changes.
    if (isEnabled != settings.isDebug())
    {
      settings.setDebug(isEnabled);
      prefs.putBoolean("key.isproxyenabled", isEnabled);
    }
  }

  public void setForegroundTime(long foregroundTime)
  {
    settings.setForegroundTime(foregroundTime);
  }
  
  /**
   * Also fills the memory slot, so getLastConnectTime stops reading storage.
   */
  public void setLastConnectTime(long lastHeartBeatTime)
  {
    settings.setHeartbeatTime(lastHeartBeatTime);
    prefs.putLong("key.mps.last.connect.time", lastHeartBeatTime);
  }

  public String getAid()
  {

    // Decrypts on first use; an error or a null result leaves "".
    if (settings.getAid() == null)
    {
      try
      {
        settings.setAid(cipher.decryptString(prefs.getString("key.aid", "")));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    if (settings.getAid() == null)
    {
      settings.setAid("");
    }
    return settings.getAid();
  } 
  
  public void setRegisterType(int type)
  {
    // Memory only; the register type is derived again from the channel id after a restart.
    if (settings.getNetType() != type)
    {
      settings.setNetType(type);
    }
  }  
  public String getUserAgent()
  {
    // Computed from the context when missing, and not persisted.
    if(settings.getUserAgent() == null){
      settings.setUserAgent(PushUtils.getUserAgent(context));
    }        
    return settings.getUserAgent();
  }  
  
  public long getCustomHeartbeatInterval()
  {
    // -1 means no custom interval is set.
    if(settings.getHeartbeatInterval() == -1){
      settings.setHeartbeatInterval(prefs.getLong("key.mps.custom.heartbeat.interval", -1L));
    }  
    return settings.getHeartbeatInterval();
  }  
  
  /**
   * Memory only; sets the register flag slot.
   */
  public void setLoggable(boolean b)
  {
    settings.setRegisterFlag(b);
  }
  
  public void setStartAnchor(long anchor)
  {
    // Fills memory, the tracker and storage, so getStartAnchor stops falling back to the current
    // time.
    settings.setLastTime(anchor);
    tracker.setStartAnchor(anchor);
    prefs.putLong("key.push.start.anchor", anchor);
  }

  public String getAppId()
  {
   
    if (settings.getDeviceId() == null)
    {      
      // Storage is tried first, then the provider. A provider value is cached in memory but not
      // written to storage.
      String appId = prefs.getString("key.appid", "");
      if (TextUtils.isEmpty(appId))
      {
        appId = deviceInfo.getProviderValue(PushUris.getAppIdUri(context));
      }
      settings.setDeviceId(appId);
    }
    return settings.getDeviceId();
  }
  public String getChannelId()
  {

    if (settings.getToken() == null)
    {
      // Returns "" when nothing is stored.
      settings.setToken(prefs.getString("key.channnelid", ""));
    }
    return settings.getToken();
  }    

  public void setMpsDuration(long sec)
  {
   // Memory only; read back through getMpsDuration.
   settings.setDeadline(sec);
  }
  public void setAppVersion(String appVersion)
  {

    // An empty or unchanged version is ignored.
    if (!TextUtils.isEmpty(appVersion) && !appVersion.equals(settings.getAuthToken()))
    {
      settings.setAuthToken(appVersion);
      prefs.putString("key.app.version", appVersion);
    }
  }   
  
  public void setBackgroundTime(long back)
  {
    // Memory only; isTriggerInactive measures background inactivity from this time.
    settings.setLastRetry(back);
  }
  
  public void setScreenOffTime(long screenOff)
  {
    // Memory only; isTriggerInactive measures screen-off inactivity from this time.
    settings.setRetryDelay(screenOff);
  }
  public void setSmartHeartbeat(boolean smartHeartBeat)
  {    
    // Memory only; read back through isResetHeartBeat.
    settings.setHeartbeatFlag(smartHeartBeat);
  }

  public void setGdidRegistered(boolean b)
  {
    // Writes storage before memory; isGdidRegistered always reads storage.
    prefs.putBoolean("key.mps.is.gdid.register.success", b);
    settings.setSyncing(b);
  }

  public void setNormalFlag(boolean b)
  {
    
    PushLog.info("Pref setNormalFlag = "+b);
    // Maps true to 1 and false to 0, and writes only when the value changes.
    int newLoggable = b ? 1 : 0;
    
    if (settings.getRetryCount() != newLoggable)
    {
      settings.setRetryCount(newLoggable);
      prefs.putInt("key.normal.loggable", newLoggable);
    }
  }

  public void setLockSchemeData(String schemeData)
  {
    // No empty check; null is stored as given.
    settings.setRegisterToken(schemeData);
    prefs.putString("key.mps.push.lock.scheme.data", schemeData);
  }

  public void setDuration(long sec)
  {
    // Persisted under "key.mps.duration" and also kept in memory.
    settings.setDuration(sec);
    prefs.putLong("key.mps.duration", sec);
  }

  public void setUid(String uid)
  {

    // The uid must be a decimal long. Otherwise Long.parseLong throws NumberFormatException to the
    // caller after the memory copy has already changed.
    if (!TextUtils.isEmpty(uid) && !uid.equals(settings.getUid()))
    {
      settings.setUid(uid);
      prefs.putLong("key.uid.new", Long.parseLong(uid));
    }

  } 

  public void setProxy(boolean isProxy){

    // Writes only when the flag changes.
    if (isProxy != settings.isConnected())
    {
      settings.setConnected(isProxy);
      prefs.putBoolean("key.isproxy", isProxy);
    }
  }

  public void setLastActiveTime(long lastActiveTime)
  {
    // Fills memory and storage, so getLastActiveTime stops reading storage.
    this.lastActiveTime = lastActiveTime;
    prefs.putLong("key.push.last.active", lastActiveTime);
  }

  public void setProxyUsername(String proxyUrsenaem)
  {
    // Memory only.
    settings.setProxyUsername(proxyUrsenaem);
  }

  public void setCanPush(int canPush)
  {

    // Writes only when the value changes, and any int is accepted.
    if (settings.getCanPush() != canPush)
    {
      settings.setCanPush(canPush);
      prefs.putInt("key.can_push", canPush);
    }
  }

  public void setSmartHeartbeatEnabled(boolean status){
    // Memory only; read back through isSmartHeartbeatEnable.
    settings.setWaiting(status);
  }

  public void setUuidMostSigBits(long uuid)
  {
    // The value is kept in the config's start time slot, the same slot getUuidMostSigBits reads.
    settings.setStartTime(uuid);
    prefs.putLong("key.push.uuid.mostsigbits", uuid);
  }

  public void setCommandLoggable(int loggable){

    // Values other than 0, 1 or 2 are ignored without any error.
    if (loggable == 0 || loggable == 1 || loggable == 2)
    {
      
      if (settings.getErrorCode() != loggable)
      {
        settings.setErrorCode(loggable);
        prefs.putInt("key.command.loggable", loggable);
      }
    }
  }

  public void setAlreadyInit(int init)
  {
    // Memory and storage are written without a change check.
    settings.setPriority(init);
    prefs.putInt("key.push.already.init", init);
  }
  public void setHeartbeatInterval(long heart)
  {
    // Writes the same memory slot as setMpsDuration, which getMpsDuration returns.
    settings.setDeadline(heart);
  }

  @SuppressWarnings("rawtypes")
  public static String getDeviceId(Context context)
  {
    // When PushUtils.isPort1004 is false, the locally generated device serial is returned.
    if (!PushUtils.isPort1004(context))
    {
      return PreferenceUtil.getInstance(context).getDeviceSerial();
    }
    String deviceId = null;
    try
    {
      // Calls a static getDeviceId(Context) found by reflection. Any failure is printed and null
      // is returned, with no fallback to the serial.
      Class unicomCenter = Class.forName("com.sina.deviceidjnisdk.DeviceId");
      Method method = unicomCenter.getMethod("getDeviceId", Context.class);
      deviceId = (String) method.invoke(unicomCenter, context);
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (SecurityException e)
    {
      e.printStackTrace();
    }
    catch (NoSuchMethodException e)
    {
      e.printStackTrace();
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
    catch (InvocationTargetException e)
    {
      e.printStackTrace();
    }
    return deviceId;
  }

  public void setMpsStartTime(long startTime)
  {
    // Memory only; read back through getMpsStartTime.
    settings.setLastAckTime(startTime);
  }
  public void setAutoReconnect(boolean autoReconnect)
  {
    // Memory and storage are written without a change check.
    settings.setActive(autoReconnect);
    prefs.putBoolean("key.mps.is.auto.reconnect", autoReconnect);
  }
  public void setCustomHeartbeatInterval(long mpsCustomHeartbeatInterval)
  {
    // -1 is ignored, so a stored custom interval cannot be cleared through this setter.
    if (mpsCustomHeartbeatInterval != -1
        && mpsCustomHeartbeatInterval != settings.getHeartbeatInterval())
    {
      settings.setHeartbeatInterval(mpsCustomHeartbeatInterval);
      prefs.putLong("key.mps.custom.heartbeat.interval",mpsCustomHeartbeatInterval);
    }
  }
  
  public void setOrgTypeValue(int type)
  {
    // Memory and storage are written; getOrgType prefers memory.
    settings.setOrgType(type);
    prefs.putInt("key.mps.org.type", type);
  }
  
  public long getBackgroundInActiveTimeout()
  {
    // Falls back to storage while the memory slot is -1; -1 means no background timeout is set.
    if (settings.getNextAlarm() == -1)
    {
      settings.setNextAlarm(prefs.getLong("key.mps.background.inactive.timeout",
          -1L));
    }   
    PushLog.info("BatteryOpt: getBackgroundInActiveTimeout:" + settings.getNextAlarm());
    return settings.getNextAlarm();
  }

  public void setRegisterFlag(boolean loggable)
  {
    // Memory only; isBackground returns this flag.
    settings.setLogFlag(loggable);
  }
  
  /**
   * Opens the file in truncating mode and takes an exclusive lock on its channel, which blocks
   * until any other holder releases it. It then writes the low 8 bits of networkType as the file's
   * only byte. Example: ordinal 1 becomes byte 1, and readFileLock returns 1.
   */
  private void writeFileLock(Context ctx, int networkType)
  {
    String path = ctx.getFilesDir() + File.separator + "filelock";
    File file = new File(path);
    FileOutputStream os = null;
    FileLock lock = null;
    FileChannel chnnel = null;
    try
    {
      if (!file.exists())
      {
        file.createNewFile();
      }
      os = new FileOutputStream(file, false);
      chnnel = os.getChannel();
      lock = chnnel.lock();
      if (lock != null)
      {
        os.write(networkType);
      }

    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Releases the lock, then closes the channel, then the stream; any IO error while closing is
      // only printed.
      try
      {
        if (lock != null)
        {
          lock.release();
        }
        if (chnnel != null)
        {
          chnnel.close();
        }
        if (os != null)
        {
          os.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public void setGdidRegisterSuccessTime(long currTime)
  {
    // Overwrites the stored registration time that getGdidRegisterSuccessTime would otherwise
    // create.
    settings.setRegisterTime(currTime);
    prefs.putLong("key.gdid.register.success.time", currTime);
  }  
  
  public void setNetworkType(NetworkType networkType)
  {
    // Memory, tracker and file are all updated. getNetworkType rereads the file, so the file is
    // the copy that counts.
    settings.setVersion(networkType.ordinal());
    tracker.setNetworkType(networkType.toString());
    writeFileLock(context, networkType.ordinal());
  }  
  public void setAlarmWakeUp(boolean alarm)
  {
    // Memory and storage are written without a change check.
    settings.setAutoStart(alarm);
    prefs.putBoolean("key.mps.is.alarm.wake.up", alarm);
  }
  
  public void setBackgroundInactiveTimeout(long inactiveTimeout)
  {
    PushLog.info("BatteryOpt: setBackgroundInActiveTimeout:" + inactiveTimeout);
    // -1 is ignored, so a stored background timeout cannot be cleared through this setter.
    if (inactiveTimeout != -1
        && inactiveTimeout != settings.getNextAlarm())
    {
      settings.setNextAlarm(inactiveTimeout);
      prefs.putLong("key.mps.background.inactive.timeout", inactiveTimeout);
    }
  }  

  /**
   * The connect start time that setMpsStartTime keeps in memory; -1 while no connect is pending.
   */
  public long getMpsStartTime()
  {
    return settings.getLastAckTime();
  }

  /**
   * Replaces the device token that getInstallId hands out. An empty token makes the next process
   * start create a new one.
   */
  public void setInstallId(String installId)
  {
    // No empty check is made here; memory and storage are written as given.
    settings.setPushToken(installId);
    prefs.putString("key.install.id", installId);
  }

  /**
   * Memory only: when the last connect succeeded.
   */
  public long getConnectSuccessTime()
  {
    return connectSuccessTime;
  }

  public void setConnectSuccessTime(long time)
  {
    // Memory only, not persisted.
    connectSuccessTime = time;
  }

  /**
   * Memory only: the address the last connection reached.
   */
  public String getConnectIp()
  {
    return connectIp;
  }

  public void setConnectIp(String ip)
  {
    // Memory only, not persisted.
    connectIp = ip;
  }

  /**
   * The background state that ServiceScheduler stores through setRegisterFlag.
   */
  public boolean isBackground()
  {
    return settings.isLogFlag();
  }

  /**
   * The flag that setSmartHeartbeat stores.
   */
  public boolean isResetHeartBeat()
  {
    return settings.isHeartbeatFlag();
  }

  public void setLastScreenOnTime(long time)
  {
    // Memory only, not persisted.
    lastScreenOnTime = time;
  }

  public void setScreenOff(boolean screenOff)
  {
    // Memory only, not persisted.
    this.screenOff = screenOff;
  }

  public void setLastReceiveTime(long time)
  {
    // Memory only, not persisted.
    lastReceiveTime = time;
  }
}
