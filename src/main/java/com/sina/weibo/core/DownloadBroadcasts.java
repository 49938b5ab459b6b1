/*
 * Sends download start, success and failure events as broadcasts and registers receivers for them.
 * Every send sets the app's own package, and every registration goes through registerPrivate, so
 * senders and receivers pair up only inside one app. The URL extra lets a receiver match an event
 * to its download, and success also carries the file path.
 */
package com.sina.weibo.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class DownloadBroadcasts {

  public static void sendDownloadStart(Context context, String url) {
    if (context != null) {
      Intent intent = new Intent();
      intent.setAction(ACTION_DOWNLOAD_START);
      intent.putExtra(EXTRA_URL, url);
      // Setting the package limits delivery to this app's own receivers.
      intent.setPackage(context.getPackageName());
      context.sendBroadcast(intent);
    }
  }

  public static void sendDownloadFail(Context context, String url) {
    if (context != null) {
      Intent intent = new Intent();
      intent.setAction(ACTION_DOWNLOAD_FAIL);
      intent.putExtra(EXTRA_URL, url);
      intent.setPackage(context.getPackageName());
      context.sendBroadcast(intent);
    }
  }

  /**
   * Each register method listens for one action only, so a receiver that wants all three events
   * must be registered three times; a null context or receiver is silently ignored.
   */
  public static void registerFailReceiver(Context context, BroadcastReceiver broadcastReceiver) {
    if (context != null && broadcastReceiver != null) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(ACTION_DOWNLOAD_FAIL);
      registerPrivate(context, broadcastReceiver, intentFilter);
    }
  }

  public static void sendDownloadSuccess(Context context, String url, String filePath) {
    if (context != null) {
      Intent intent = new Intent();
      intent.setAction(ACTION_DOWNLOAD_SUCCESS);
      intent.putExtra(EXTRA_URL, url);
      intent.putExtra(EXTRA_FILE_PATH, filePath);
      intent.setPackage(context.getPackageName());
      context.sendBroadcast(intent);
    }
  }

  public static void registerSuccessReceiver(Context context, BroadcastReceiver broadcastReceiver) {
    if (context != null && broadcastReceiver != null) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(ACTION_DOWNLOAD_SUCCESS);
      registerPrivate(context, broadcastReceiver, intentFilter);
    }
  }

  public static void registerStartReceiver(Context context, BroadcastReceiver broadcastReceiver) {
    if (context != null && broadcastReceiver != null) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(ACTION_DOWNLOAD_START);
      registerPrivate(context, broadcastReceiver, intentFilter);
    }
  }

  private static void registerPrivate(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
    // The flag overload exists only from API 33. RECEIVER_NOT_EXPORTED stops other apps from
    // delivering these actions to the receiver, and older versions fall back to the two-argument
    // call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(broadcastReceiver, intentFilter);
    }
  }

  /**
   * Plain unprefixed action names, matched exactly by the filters above.
   */
  public static final String ACTION_DOWNLOAD_START  = "download_start";
  public static final String ACTION_DOWNLOAD_SUCCESS  = "download_success";
  public static final String ACTION_DOWNLOAD_FAIL  = "download_fail";
  public static final String EXTRA_URL = "url";
  public static final String EXTRA_FILE_PATH = "filePath";

}
