/*
 * Static helpers that turn one ad entry's parallel type and src lists into download tasks.
 * downloadSingleMaterial fills one builder with the ad-level settings, then chooses links by
 * open_adtype and by the first type. For each chosen link it calls createDownloadTask, which
 * queues a download on ThreadPool only for a non-empty path that is neither cached nor already
 * marked in DownloadUrlList. createAdMaterialParams builds SaxAdMaterial records that tell the
 * one-take listener which topview links are current.
 */
package cn.com.galvevio.sax.mob.download;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.common.util.MaterialUtils;
import cn.com.galvevio.sax.mob.common.util.SaxGkConfig;
import cn.com.galvevio.sax.mob.common.util.Strings;
import cn.com.galvevio.sax.mob.param.SaxAdMaterial;
import cn.com.galvevio.sax.mob.param.SaxMaterialDownloadParams;

import com.sina.snbaselib.SNTextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 物料下载的helper类，提供物料下载帮助方法
 */

public class MaterialDownloadHelper {

    /**
     * Holds only the ad id, the link (stored as the name) and the trigger opportunity that caused
     * the download.
     */
    public static SaxAdMaterial createAdMaterialParams (String adId, String name, String downloadOppty) {
        SaxAdMaterial adMaterial = new SaxAdMaterial();
        adMaterial.setAdId(adId);
        adMaterial.setName(name);
        adMaterial.setDownloadOppty(downloadOppty);
        return adMaterial;
    }

    /**
     * 创建物料下载线程对象
     */
    private static void createDownloadTask(Context context, SaxMaterialDownloadParams params) {
        String path = params.getPath();
        // Skips empty paths or types, materials already stored, and URLs already marked; marking
        // before queueing stops a second call with the same path from queueing it again.
        if (!SNTextUtils.isEmpty(path) && !SNTextUtils.isEmpty(params.getType())
                && !MaterialUtils.isMaterialExist(context.getApplicationContext(), params.getAdId(), path, params.getType())
                && !DownloadUrlList.getInstance().isDownloadUrl(path)) {
            DownloadUrlList.getInstance().add(path);
            AdMaterialDownloadThread downloadThread = new AdMaterialDownloadThread(context, params);
            ThreadPool.getInstance().execute(downloadThread);
        }
    }

    private static SaxMaterialDownloadParams createMaterialDownloadParams(SaxMaterialDownloadParams.Builder builder, String path, String type) {
        // Each call sets type and path on the shared builder before build; a null or empty path
        // becomes "", which createDownloadTask then skips.
        return builder.type(type).path(TextUtils.isEmpty(path) ? "" : path.trim()).build();
    }

    public static void downloadSingleMaterial(Context context, String adId, List<String> types, List<String> srcs,
                                              String openAdtype, AdDataEngine dataEngine, AdMaterialDownLoadListener listener,
                                              boolean isBiddingFetch, String triggerOpportunity) {
        // Returns without doing anything on null or empty lists, a null context or a null engine.
        if (types == null || types.isEmpty() || srcs == null || srcs.isEmpty()
                || context == null || dataEngine == null) {
            return;
        }
        AdMaterialCacheManager adMaterialCacheManager = new AdMaterialCacheManager(context.getApplicationContext());
        SaxMaterialDownloadParams.Builder builder = new SaxMaterialDownloadParams.Builder()
                .adId(adId)
                .triggerOppty(triggerOpportunity)
                .dataEngine(dataEngine)
                .headers(dataEngine.getHeaders())
                .cacheManager(adMaterialCacheManager)
                .adMaterialDownloadListener(listener)
                .useNewNetLib(SaxGkConfig.isUseHttpConnection());

        // open_adtype 为 1 或 5 时只下载视频物料
        if ("1".equals(openAdtype) || "5".equals(openAdtype)) {
            // With open_adtype "5" the topview path is the mp4 path, so the mp4 link is reported
            // as the topview material.
            String mp4Path = Strings.getFirstKey(types, srcs, "app_splash_mp4");
            String topviewPath;
            //仅 open_adtype 为 1 时才取topview链接
            if ("1".equals(openAdtype)) {
                topviewPath = Strings.getFirstKey(types, srcs, "topview");
            } else {
                topviewPath = mp4Path;
            }
            createDownloadTask(context, createMaterialDownloadParams(builder, mp4Path, "mp4"));
            Set<SaxAdMaterial> adMaterials = new HashSet<>();
            if (!TextUtils.isEmpty(topviewPath)) {
                adMaterials.add(createAdMaterialParams(adId, topviewPath, triggerOpportunity));
            }
            // Unlike the batch fetch, each call reports a set of at most one material, and the
            // listener is called even when that set is empty.
            if (dataEngine.getOneTakeMaterialExistListener() != null) {
                dataEngine.getOneTakeMaterialExistListener().onOneTakeMaterialExist(
                        adMaterialCacheManager.getExpiredTopViewVideo(), adMaterials);
            }
        } else {
            // type 为图片 下载物料 多条链接
            if ("image".equals(types.get(0))) {
                // Only the first type decides this branch; for example, types ["image", "mp4"] are
                // handled as an image ad.
                List<String> imagePaths = MaterialUtils.getImageMaterialUrl(types, srcs);
                if (imagePaths == null || imagePaths.isEmpty()) {
                    return;
                }
                // open_adtype 为 4 且非 isBiddingFetch 时下载全部图片，否则只下载第一张
                if ("4".equals(openAdtype) && !isBiddingFetch) {
                    for (String path : imagePaths) {
                        createDownloadTask(context, createMaterialDownloadParams(builder, path, "image"));
                    }
                } else {
                    // Example: three image links with open_adtype "4" but fetched for bidding
                    // queue only the first one.
                    createDownloadTask(context, createMaterialDownloadParams(builder, imagePaths.get(0), "image"));
                }
            } else {
                // type 为视频广告，下载物料 四条链接
                String htmlPath = Strings.getFirstKey(types, srcs, "app_splash_h5");
                // A link that is missing or empty becomes "" in createMaterialDownloadParams, so
                // only the links present are queued.
                String videoPath = Strings.getFirstKey(types, srcs, "mp4");
                String mp4Path = Strings.getFirstKey(types, srcs, "app_splash_mp4");
                String topviewPath = Strings.getFirstKey(types, srcs, "topview");

                createDownloadTask(context, createMaterialDownloadParams(builder, htmlPath, "app_splash_h5"));
                createDownloadTask(context, createMaterialDownloadParams(builder, videoPath, "mp4"));
                createDownloadTask(context, createMaterialDownloadParams(builder, mp4Path, "app_splash_mp4"));
                createDownloadTask(context, createMaterialDownloadParams(builder, topviewPath, "topview"));
            }
        }
    }
}
