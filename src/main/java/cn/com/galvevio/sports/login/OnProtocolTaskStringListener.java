/*
 * Receives either a parsed login reply map or a one-entry ERROR_CODE map.
 */
package cn.com.galvevio.sports.login;

import java.util.Map;

public interface OnProtocolTaskStringListener {
   void onProgressUpdate(Map<String, String> params);
}
