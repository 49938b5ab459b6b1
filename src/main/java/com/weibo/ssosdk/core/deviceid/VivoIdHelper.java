/*
 * Queries a vendor content provider for device identifiers. OAID comes from a fixed URI, while
 * VAID and AAID use an app id appended to the path, and each reads the "value" column of the first
 * row. getOaid does this synchronously and saves the result. The other path has initHandler start
 * a HandlerThread; sendQuery then posts a message with what 11, and the worker answers it through
 * queryVivoId and only logs the id. initHandler must run before sendQuery, because handler is null
 * until then.
 */
package com.weibo.ssosdk.core.deviceid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.weibo.ssosdk.AppPackageUtils;
import com.weibo.ssosdk.Logger2;

import java.lang.reflect.Method;

/**
 * @desc 获取VIVO oaid工具类
 */
public final class VivoIdHelper {
  public Context context;

  public VivoIdHelper(Context context) {
    this.context = context;
  }

  private String getOaid() {
    // Starts as an empty string, so a null cursor or empty result returns "" rather than the null
    // that queryId returns.
    String id = "";
    Uri uri;
    uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
    if (cursor != null) {
      if (cursor.moveToNext()) {
        id = cursor.getString(cursor.getColumnIndex("value"));
        // Saved only when a row exists; getString can hand back null if the column holds null.
        AppPackageUtils.save(context, "VIVO", "oaid", id);
      }
      cursor.close();
    } else {
      Logger2.log("htl", "VivoDeviceIDHelper getContentResolver is faile.");
    }
    return id;
  }

  private boolean isSupportIds() {
    String issup = getSystemProperty("persist.sys.identifierid.supported", "0");
    Logger2.log("htl", "VIVO_OpenDeviceIDs isSupportIds issup -> " + issup);
    // Caches the result in supported. Any value other than "1" counts as unsupported: a missing
    // property reads as "unknown", and a reflection failure yields the fallback "0".
    supported = issup.equals("1");
    return supported;
  }

  /**
   * Background thread whose Looper backs handler; initHandler creates and starts it.
   */
  private HandlerThread workThread;

  /**
   * 工作线程的 Handler
   */
  private Handler handler;
  private boolean supported = false;
  String oaid = null;

  // 开启子线程来操作耗时的数据操作
  private void initHandler() {
    workThread = new HandlerThread("SqlWorkThread");
    workThread.start();
    // handleMessage runs on workThread, keeping content-provider queries off the thread that calls
    // sendQuery.
    handler = new Handler(workThread.getLooper()) {
      @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 11 marks the query message built by sendQuery; the id found is only logged, not stored
        // or returned.
        if (msg.what == 11) {
          Bundle bundle = msg.getData();
          int type = bundle.getInt("type");
          String appid = bundle.getString("appid");
          String id = queryVivoId(VivoIdHelper.this, type, appid);
          Logger2.log("htl", "VivoDeviceIDHelper getOAID id -> " + id + " , tag -> " + type
              + " ,name -> " + appid);
        } else {
          Logger2.log("htl", "VivoDeviceIDHelper getOAID is valied.");
        }
      }
    };
  }

  /**
   * 异步发送消息
   */
  private void sendQuery(final int idType, final String appId) {
    Message msg = handler.obtainMessage();
    msg.what = 11;
    Bundle bundle = new Bundle();
    bundle.putInt("type", 0);
    // appid is added only for types 1 and 2, whose URIs append it to the path.
    if (idType == 1 || idType == 2) {
      bundle.putString("appid", appId);
    }
    msg.setData(bundle);
    handler.sendMessage(msg);
  }

  /**
   * 查询id
   */
  private String queryId(int idType, String appId) {
    // Returns null when the cursor is null or has no rows.
    String oaid = null;
    Uri uri;
    switch (idType) {
      case 0: // OAID
        uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        break;
      case 1: // VAID
        // The path gets a suffix, so an appId of "demo" gives a path ending in VAID_demo; AAID
        // follows the same pattern.
        uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + appId);
        break;
      case 2: // AAID
        uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + appId);
        break;
      default:
        uri = null;
    }
    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
    if (cursor != null) {
      if (cursor.moveToNext()) {
        oaid = cursor.getString(cursor.getColumnIndex("value"));
      }
      cursor.close();
    } else {
      Logger2.log("htl", "VivoDeviceIDHelper getContentResolver is faile.");
    }
    return oaid;
  }

  /**
   * Calls the hidden android.os.SystemProperties.get(key, def) by reflection with "unknown" as its
   * default; value is returned only when the reflective call throws.
   */
  private static String getSystemProperty(String property, String value) {
    try {
      Class clz = Class.forName("android.os.SystemProperties");
      Method setStringMethod =
          clz.getMethod("get", String.class, String.class);
      // get is static, so the receiver argument is ignored and passing clz is harmless.
      String mm = (String) setStringMethod.invoke(clz, property, "unknown");
      return mm;
    } catch (Exception e) {
      e.printStackTrace();
      return value;
    }
  }

  /**
   * 查询id
   */
  private static String queryVivoId(VivoIdHelper context, int type, String appId) {
    // Same lookup as queryId, but static and taking the helper explicitly so the handler's
    // anonymous class can call it; returns null when nothing is found.
    String oaid = null;
    Uri uri;
    switch (type) {
      case 0: // OAID
        uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        break;
      case 1: // VAID
        uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + appId);
        break;
      case 2: // AAID
        uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + appId);
        break;
      default:
        uri = null;
    }
    ContentResolver resolver = context.context.getContentResolver();
    Cursor cursor = resolver.query(uri, null, null, null, null);
    if (cursor != null) {
      if (cursor.moveToNext()) {
        oaid = cursor.getString(cursor.getColumnIndex("value"));
      }
      cursor.close();
    } else {
      Logger2.log("htl", "VivoDeviceIDHelper getContentResolver is faile.");
    }
    return oaid;
  }
}
