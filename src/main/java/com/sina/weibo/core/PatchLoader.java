/*
 * Downloads a hotfix patch described by a PatchInfo and applies it with the Robust PatchExecutor.
 * shouldDownload gates on Wi-Fi when the patch asks for it. After a download, onDownloadSuccess
 * moves to a background thread that copies the file into a per-module private directory and
 * verifies its signature there. On success it records the patch in shared preferences and starts
 * the executor; on failure it deletes both copies and logs a verify-fail event. The stored config
 * drops older versions of the same module while keeping entries for other modules.
 */
package com.sina.weibo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.PatchExecutor;
import com.sina.weibo.core.log.WLogHelper;
import com.sina.weibo.core.patch.PatchManipulateImp;
import com.sina.weibo.core.patch.RobustCallBackImp;
import com.sina.weibo.core.task.ConcurrentManager;
import com.sina.weibo.core.utils.FileUtils;
import com.sina.weibo.core.utils.LogUtil;
import com.sina.weibo.core.utils.NetUtils;
import com.sina.weibo.core.utils.SignatureVerify;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatchLoader extends DownloadTask {

    public static final String JAR_EXTENSION = ".jar";

    private static final String ROBUST_TAG = "robust";
    /**
     * Null when the download model is not a PatchInfo, in which case shouldDownload returns false.
     */
    private PatchInfo patchResource;
    private Context context;

    public PatchLoader(Context context, DownloadModel downloadModel) {
        super(downloadModel);
        this.context = context;
        if (downloadModel instanceof PatchInfo) {
            patchResource = (PatchInfo) downloadModel;
        }
    }

    @Override
    public boolean shouldDownload() {
        boolean flag = false;
        if (context != null && patchResource != null) {
            // Wi-Fi-only patches are skipped on any other network, while other patches download on
            // any connection.
            if (patchResource.isWifiOnly()) {
                if (NetUtils.isWifi(context)) {
                    flag = true;
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onDownloadStart() {
        // empty implementation
    }

    @Override
    public void onDownloadFail() {
        LogUtil.d(ROBUST_TAG, "onDownloadFail()");
        String logContent = "patchID:" + patchResource.getPatchId() + "|patchVersion:" + patchResource.getPatchVersion();
        WLogHelper.recordPatchLog(context, "patchDownLoadFail", logContent);
    }

    @Override
    public void onDownloadSuccess(String path) {
        LogUtil.d(ROBUST_TAG, "onDownloadSuccess()");
        String logContent = "patchID:" + patchResource.getPatchId() + "|patchVersion:" + patchResource.getPatchVersion();
        WLogHelper.recordPatchLog(context, "patchDownLoadSuccess", logContent);
        if (patchResource == null) {
            return;
        }
        ConcurrentManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Builds the path of the copy, which keeps the downloaded file's name under the
                // module's private "robust_" directory. That copy is what the signature check
                // reads.
                File oFile = new File(path);
                copyPatchToData2(oFile);
                File dFile = new File(context.getDir("robust_" + patchResource.getModuleName(),
                        Context.MODE_PRIVATE), oFile.getName());
                boolean flag = SignatureVerify.verify(dFile.getAbsolutePath(), patchResource.getSignature());
                LogUtil.d(ROBUST_TAG, "verify: " + flag);
                // The config is saved before the executor starts, and neither happens unless
                // verification passed.
                if (flag) {
                    savePatchConfig2();
                    startRobust();
                } else {
                    // Both the download and the copy are removed so the unverified file is left in
                    // neither place.
                    oFile.delete();
                    dFile.delete();
                    String logContent = "patchID:" + patchResource.getPatchId() + "|patchVersion:" + patchResource.getPatchVersion();
                    WLogHelper.recordPatchLog(context, "patchVerifyFail", logContent);
                }
            }
        });
    }

    private void savePatchConfig2() {
        SharedPreferences patchPrefs = context.getSharedPreferences("weibo_sdk_patch", Context.MODE_PRIVATE);
        String patchConfig = patchPrefs.getString("patch_config", "");
        LogUtil.d(ROBUST_TAG, "savePatchConfig(),local_config:" + patchConfig);
        // An empty stored config is replaced by a skeleton with an empty "patch_info" array, so
        // the parse below always has an array to read.
        if (TextUtils.isEmpty(patchConfig)) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                jsonObject.put("patch_info", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            patchConfig = jsonObject.toString();
        }
        LogUtil.d(ROBUST_TAG, "savePatchConfig(), mPatchResource is :" + patchResource.buildPatchFileName());
        try {
            PatchConfig config = new PatchConfig(patchConfig);
            PatchListParser list = config.getPatchInfo();
            List<PatchInfo> patchList = list.getPatchList();
            for (int i = 0; i < patchList.size(); i++) {
                PatchInfo patchInfo = patchList.get(i);
                // Drops entries for the same module with a lower patch version; i-- keeps the
                // index on the element that shifted into the removed slot. For example, [m v1, m
                // v2] with a new m v3 removes both entries, leaving an empty list before the add.
                if (patchInfo.getModuleName().equals(patchResource.getModuleName()) && patchInfo.getPatchVersion() < patchResource.getPatchVersion()) {
                    patchList.remove(patchInfo);
                    i--;
                    LogUtil.d(ROBUST_TAG, "savePatchConfig(), need remove small version patch :" + patchInfo.buildPatchFileName());
                }
            }
            patchList.add(patchResource);
            LogUtil.d(ROBUST_TAG, "savePatchConfig(),add mPatchResource to patchConfig ");
            // Rebuilds the whole config from the filtered list, writing each entry field by field
            // under fixed keys.
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < patchList.size(); i++) {
                PatchInfo patchInfo = patchList.get(i);
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("patch_id", patchInfo.getPatchId());
                jsonObject2.put("sign", patchInfo.getSignature());
                jsonObject2.put("module", patchInfo.getModuleName());
                jsonObject2.put("module_version", patchInfo.getModuleVersion());
                jsonObject2.put("patch_version", patchInfo.getPatchVersion());
                jsonObject2.put("patch_url", patchInfo.getPatchUrl());
                jsonObject2.put("wifionly", patchInfo.isWifiOnly());
                jsonArray.put(jsonObject2);
            }
            jsonObject.put("patch_info", jsonArray);
            patchConfig = jsonObject.toString();
            if (TextUtils.isEmpty(patchConfig)) {
                return;
            }
            SharedPreferences.Editor editor = patchPrefs.edit();
            editor.putString("patch_config", patchConfig);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
            LogUtil.d(ROBUST_TAG, "savePatchConfig(), ,patch_config:" + patchConfig);
        } catch (ConfigParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the executor from the current patch info and starts it; it is reached only after
     * signature verification succeeds.
     */
    private void startRobust() {
        LogUtil.d(ROBUST_TAG, "startRunRobust()");
        PatchExecutor executor = new PatchExecutor(context.getApplicationContext(), new PatchManipulateImp(patchResource), new RobustCallBackImp(context));
        executor.start();
    }

    private void copyPatchToData2(File patchFile) {
        LogUtil.d(ROBUST_TAG, "copyPatchToData()");
        File patchDir = context.getDir("robust_" + patchResource.getModuleName(),
                Context.MODE_PRIVATE);
        // mkdirs makes sure the directory exists; if it still is not a directory, the copy is
        // skipped without logging.
        patchDir.mkdirs();
        String oDir = patchDir.getAbsolutePath();

        File f = new File(oDir);
        if (!f.exists() || !f.isDirectory()) {
            return;
        }

        try {
            // Opening either stream can throw FileNotFoundException, which is caught here.
            // copyFile2 closes both streams once they are open.
            copyFile2(new FileInputStream(patchFile), new FileOutputStream(
                    new File(oDir, patchFile.getName())));
        } catch (IOException e) {
            LogUtil.e(ROBUST_TAG, "copy patch to dir failed " + e.getMessage());
        }
    }

    private void copyFile2(InputStream iStream, OutputStream oStream) {
        LogUtil.d(ROBUST_TAG, "copyFile()");
        try {
            // Copies in 1 KB chunks until read returns -1. A read or write error stops the copy
            // where it is, and both streams are closed in finally either way.
            byte[] buffer = new byte[1024];
            int readNum;
            while ((readNum = iStream.read(buffer)) != -1) {
                oStream.write(buffer, 0, readNum);
            }
        } catch (IOException e) {
            LogUtil.e(ROBUST_TAG, "copy patch failed " + e.getMessage());
        } finally {
            FileUtils.closeStream(iStream);
            FileUtils.closeStream(oStream);
        }
    }
}
