/*
 * Fetches a device advertising identifier by branching on the uppercased Build.MANUFACTURER. Two
 * brands go through bindOpenIdService, which binds to a vendor identity service from a new thread
 * and gets results asynchronously through a connector's connection. A third brand reads a content
 * provider directly on the calling thread. A fourth uses XiaomiIdHelper, which calls system
 * getters by reflection. Results are passed to AppPackageUtils.save under a vendor tag and key,
 * and any other manufacturer gets no action.
 */
package com.weibo.ssosdk.core.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.weibo.ssosdk.AppPackageUtils;
import com.weibo.ssosdk.Logger2;
import com.weibo.ssosdk.oaid.vendor.OaidServiceConnector;

public final class OaidHelper {

  /**
   * 获取主流厂商Oaid
   */
  private void mainOaid(Context context) {
    Logger2.log("getManufacturer", "getManufacturer===> " + Build.MANUFACTURER.toUpperCase());
    if (Build.MANUFACTURER.toUpperCase().equals("HUAWEI")) {
     bindOpenIdService(context);
    } else if (Build.MANUFACTURER.toUpperCase()
        .equals("OPPO")) {
       bindOpenIdService(context);
    } else if (Build.MANUFACTURER.toUpperCase()
        .equals("VIVO")) {
      // The helper only carries the context here; the query repeats VivoIdHelper.getOaid's lookup,
      // reading the "value" column of the first row.
      VivoIdHelper vivoIdHelper = new VivoIdHelper(context);
      Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
      Cursor cursor = vivoIdHelper.context.getContentResolver().query(uri, null, null, null, null);
      if (cursor != null) {
        // Only the first row is read; an empty cursor saves nothing but is still closed.
        if (cursor.moveToNext()) {
          String oaid = cursor.getString(cursor.getColumnIndex("value"));
          AppPackageUtils.save(vivoIdHelper.context, "VIVO", "oaid", oaid);
        }
        cursor.close();
      } else {
        // A null cursor means the provider could not be queried, so only a log line is written.
        Logger2.log("htl", "VivoDeviceIDHelper getContentResolver is faile.");
      }
    } else if (Build.MANUFACTURER.toUpperCase()
        .equals("XIAOMI")) {
       // The returned identifier is discarded here; it is stored by the save call inside
       // fetchOaid.
       new XiaomiIdHelper(context).fetchOaid();
    }
  }

  /**
   * 获取当前手机品牌
   *
   * @return 大写的品牌名称
   */
  private static String getBrand() {
    // Reads Build.BRAND, not the Build.MANUFACTURER used by the other checks, and the two values
    // can differ on a device.
    return Build.BRAND.toUpperCase();
  }

  public void bindOpenIdService(final Context context) {
    // Binding starts from a fresh thread so the caller is not blocked, and bindService delivers
    // the connection asynchronously to the connector object.
    new Thread(new Runnable() {
      @Override public void run() {
        // The manufacturer is checked again inside the thread, so on a device of any other brand
        // the thread starts and does nothing.
        if (Build.MANUFACTURER.toUpperCase()
            .equals("HUAWEI")) {
          OaidServiceConnector binder = new OaidServiceConnector(context);
          // 查询华为移动服务包，结果不使用
          try {
            binder.context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
          } catch (Exception ignore) {
          }
          Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
          intent.setPackage("com.huawei.hwid");
          binder.context.bindService(intent, binder.connection, Context.BIND_AUTO_CREATE);
        } else if (Build.MANUFACTURER.toUpperCase()
            .equals("OPPO")) {
          OppoIdBinder binder = new OppoIdBinder(context);
          Intent intent = new Intent();
          intent.setComponent(
              new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
          intent.setAction("android.intent.action.OPEN_ID");
          // The explicit ComponentName selects the service, and the action is set alongside it;
          // BIND_AUTO_CREATE starts the service if it is not already running.
          binder.mContext.bindService(intent, binder.connection, Context.BIND_AUTO_CREATE);
        }
      }
    }).start();
  }
}
