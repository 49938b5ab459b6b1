/*
 * Base for JSON-backed items that can be downloaded; each subclass says through createDownloadInfo
 * where its file comes from and goes.
 */
package com.sina.weibo.core;

import com.sina.weibo.core.download.DownloadInfo;

import org.json.JSONObject;

public abstract class DownloadModel extends JsonModel {

  public DownloadModel() {}

  public DownloadModel(String jsonStr) throws ConfigParseException {
    super(jsonStr);
  }

  public DownloadModel(JSONObject jsonObject) {
    super(jsonObject);
  }

  public abstract DownloadInfo createDownloadInfo();

}
