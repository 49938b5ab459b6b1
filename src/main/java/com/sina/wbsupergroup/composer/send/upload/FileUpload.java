/*
 * Uploads a local file to a remote service, either in ordered chunks or as one multipart image
 * post. The chunked path checks that the file exists, measures it and hashes it, then fetches
 * endpoint sets from UploadDiscoveryManager and picks one by mDiscoveryInfoType. It then sends an
 * init request whose reply fixes the file token, chunk size and hosts, and finally posts each
 * chunk in turn, handing the final fid to the listener. The chunk plan stays in mChunkInfo between
 * calls, so a repeated chunked upload on the same instance skips init and resumes at the stored
 * chunk index. Setters for type, orientation, size and video fields must be called before
 * uploading, because their values are read into the init and chunk requests.
 */
package com.sina.wbsupergroup.composer.send.upload;

import android.text.TextUtils;

import com.sina.wbsupergroup.composer.send.exception.SendException;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.AppConfig;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.MD5Helper;
import com.sina.weibo.wcff.utils.NetUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUpload {
    private static final int MAX_RETRY_TIME = 1;
    private WeiboContext context;
    /**
     * 先上次文件的文件路径
     */
    public String picPath;
    /**
     * 文件上传MD5值
     */
    private String fileMd5;
    private int retryTime;
    private UploadDiscoveryManager mDiscoveryManager;
    /**
     * 获取上传url和上传类型时，先从discoveryinfo里面取
     * 不是从discoveryinfolist里面取
     */
    private String mDiscoveryInfoType = "image";
    /**
     * Rebuilt from picPath at the start of each upload; later steps read its name and length from
     * it.
     */
    private File uploadFile;
    /**
     * Built once by initChunkInfo and then reused. Its current chunk index advances as chunks
     * succeed, and this is what lets a later call resume where the last one stopped.
     */
    private FileChunkInfo mChunkInfo;
    /**
     * 上传来源   图片or视频等 image or video
     */
    private String fileType;
    /**
     * 发布方式 拍摄 或者 本地文件
     * shooting 拍摄
     * localfile 本地文件
     * share 分享文件
     * vip_gif_emotion gif表情
     */
    private String createdType;
    /**
     * 文件大小
     */
    private long fileLength;
    private User user;
    private IDownloadState uploadListener;
    private AppConfig appConfig;
    public static final String CREATE_TYPE_SHOOTING = "shooting";
    public static final String CREATE_TYPE_LOCALFILE = "localfile";
    public static final String CREATE_TYPE_SHARE = "share";
    public static final String CREATE_TYPE_GIF_EMOTION = "vip_gif_emotion";
    public static final String CREATE_TYPE_OTHER = "other";

    /**
     * ori and printMark go into both the init mediaprops and the per-chunk mediaprops; the video,
     * effect and size fields below go only into the init mediaprops.
     */
    private int ori;
    private double videoDuration;
    private String videoType;
    /**
     * 转码状态
     */
    private int videoFormatStrategy;
    private int videoFormatChangeCount = 0;
    private String effectId = "-1";
    private int outputWidth;
    private int outputHeight;
    private int printMark = 1;

    public FileUpload(WeiboContext context, String picPath, User user) {
        this.picPath = picPath;
        this.context = context;
        this.user = user;

        // The manager is shared, and the app config fetched below supplies the app key sent as
        // "source" in the init and chunk requests.
        mDiscoveryManager = UploadDiscoveryManager.getInstance();
        ConfigManager configManager = (ConfigManager) context.getAppCore().getAppManager(ConfigManager.class);
        appConfig = (AppConfig) configManager.getConfig(0);
    }

    /**
     * Runs the chunked path. It can throw SendException from the file check, the discovery lookup,
     * the init request or any chunk send.
     */
    public UploadResultWrap uploadFileOptimizationForResult() throws SendException {
        return uploadFile(false);
    }

    /**
     * 针对不能分片上传的业务
     */
    public UploadResultWrap uploadFileOptimizationForResultNotChunk() throws SendException {
        // Skips discovery and init entirely and posts the whole file in one request.
        UploadResultWrap uploadResult = null;
        uploadResult = uploadFileNotChunk();

        return uploadResult;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setPrintMark(int printMark) {
        this.printMark = printMark;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Overload for whole-number durations; the value is widened to a double.
     */
    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoFormatStrategy(int videoFormatStrategy) {
        this.videoFormatStrategy = videoFormatStrategy;
    }

    public void setVideoFormatChangeCount(int videoFormatChangeCount) {
        this.videoFormatChangeCount = videoFormatChangeCount;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setOri(int ori) {
        this.ori = ori;
    }

    public int getOri() {
        return ori;
    }

    public int getPrintMark() {
        return printMark;
    }

    /**
     * The order matters: fileLength and fileMd5 must be set before initChunkInfo, because the init
     * request and the chunk plan both read them.
     */
    private UploadResultWrap uploadFile(boolean isFormatFile) throws SendException {
        uploadFile = new File(picPath);
        if (!uploadFile.exists())
            throw new SendException("文件不存在", -1);

        fileLength = uploadFile.length();

        fileMd5 = getFileMd5(uploadFile);

        UploadDiscoveryInfoList discoveryInfoList = getUploadDiscoveryInfoList(isFormatFile);
        // This is null when the list is null or the type has no branch. The init request then
        // fails with a SendException for that null entry.
        UploadDiscoveryInfo discoveryInfo = getDiscoveryInfoByType(discoveryInfoList);
        initChunkInfo(discoveryInfo);
        UploadResultWrap uploadResult = startUpload();
        return uploadResult;
    }

    public String getByPass() {
        // Returns the bypass value copied from the chosen discovery info, or an empty string if no
        // init has built a chunk plan yet.
        if (mChunkInfo != null)
            return mChunkInfo.getByPass();
        return "";
    }

    private UploadDiscoveryInfoList getUploadDiscoveryInfoList(boolean isFormatFile) throws SendException {
        UploadDiscoveryInfoList discoveryInfoList;
        try {
            discoveryInfoList = mDiscoveryManager.getDiscoveryInfoList(context, user);
        } catch (Exception e) {
            throw new SendException("获取发布类型失败", -1);
        }
        return discoveryInfoList;
    }

    /**
     * Maps mDiscoveryInfoType to one entry of the list. For example, the default "image" equals
     * TYPE_PIC and returns getImageInfo(); TYPE_LIVEPHOTO has no branch here.
     */
    private UploadDiscoveryInfo getDiscoveryInfoByType(UploadDiscoveryInfoList discoveryInfoList) {
        if (discoveryInfoList == null)
            return null;

        UploadDiscoveryInfo discoveryInfo = null;
        if (UploadDiscoveryInfo.TYPE_VIDEO.equals(mDiscoveryInfoType)) {
            discoveryInfo = discoveryInfoList.getVideoInfo();
        } else if (UploadDiscoveryInfo.TYPE_DM_VIDEO.equals(mDiscoveryInfoType)) {
            discoveryInfo = discoveryInfoList.getDmVideoInfo();
        } else if (UploadDiscoveryInfo.TYPE_PIC.equals(mDiscoveryInfoType)) {
            discoveryInfo = discoveryInfoList.getImageInfo();
        } else if (UploadDiscoveryInfo.TYPE_DM_PIC.equals(mDiscoveryInfoType)) {
            discoveryInfo = discoveryInfoList.getDmPicInfo();
        } else if (UploadDiscoveryInfo.TYPE_PANORAMA_IMAGE.equals(mDiscoveryInfoType)) {
            discoveryInfo = discoveryInfoList.getPanoramaImageInfo();
        }
        return discoveryInfo;
    }

    private void initChunkInfo(UploadDiscoveryInfo discoveryInfo) throws SendException {
        // A plan built by an earlier call is kept, so its file token and current chunk index carry
        // over instead of a fresh init.
        if (mChunkInfo != null)
            return;

        UploadInitResult initResult = getInitResultFromServer(discoveryInfo);
        mChunkInfo = buildChunkInfo(initResult, discoveryInfo);
    }

    private UploadInitResult getInitResultFromServer(UploadDiscoveryInfo discoveryInfo) throws SendException {
        // A null value here means no endpoint set matched the discovery type.
        if (discoveryInfo == null)
            throw new SendException("分块策略获取失败", -1);
        String mediaprops = createMediaprops();
        // The init request describes the whole file: its name, its byte length, and its whole-file
        // MD5 sent as "check", together with the network class and mediaprops. The reply sets the
        // token, chunk length and hosts.
        RequestParam.Builder builder = new RequestParam.Builder(context)
                .setHostCode(1007)
                .enableCommonHttpClient()
                .setUrl(discoveryInfo.getInitUrl())
                .disableCheckUserValid()
                .addBodyParam("need_https", 1)
                .addBodyParam("act", "init")
                .addBodyParam("uid", user.getUid())
                .addBodyParam("name", uploadFile.getName())
                .addBodyParam("length", String.valueOf(fileLength))
                .addBodyParam("check", fileMd5)
                .addBodyParam("status", String.valueOf(NetUtils.getCacheNetworkClass(context.getSysApplicationContext())))
                .addBodyParam("type", fileType)
                .addBodyParam("dynamic", false)
                .addBodyParam("source", appConfig.getAppKey())
                .addBodyParam("mediaprops", mediaprops);
        try {
            IResponse response = (IResponse) context.getAppCore()
                    .getAppManager(NetWorkManager.class).post(builder.build());
            String result = response.getString();
            UploadInitResult initResult = new UploadInitResult();
            JSONObject jsonObject = new JSONObject(result);
            initResult.initFromJsonObject(jsonObject);
            return initResult;
        } catch (Throwable e) {
            throw new SendException("分块策略获取失败", -1);
        }
    }


    /**
     * Upload and check hosts from the init reply take priority, and each falls back to the
     * discovery URL when the reply value is empty. The merge host always comes from discovery.
     */
    private FileChunkInfo buildChunkInfo(UploadInitResult initResult, UploadDiscoveryInfo discoveryInfo) {
        FileChunkInfo chunkInfo = buildChunkInfoForInitResult(initResult);
        chunkInfo.setByPass(discoveryInfo.getByPass());
        String uploadHost = initResult.getUploadUrl();
        if (TextUtils.isEmpty(uploadHost))
            uploadHost = discoveryInfo.getUploadUrl();
        chunkInfo.setUploadHost(uploadHost);
        String checkHost = initResult.getCheckUrl();
        if (TextUtils.isEmpty(checkHost))
            checkHost = discoveryInfo.getCheckUrl();
        chunkInfo.setCheckHost(checkHost);
        chunkInfo.setMergeHost(discoveryInfo.getMergeUrl());
        return chunkInfo;
    }

    private FileChunkInfo buildChunkInfoForInitResult(UploadInitResult initResult) {
        FileChunkInfo chunkInfo = new FileChunkInfo();
        chunkInfo.setFileToken(initResult.getFileToken());
        /**
         * 单位 k
         */
        int chunkSize = initResult.getChunkLength() * 1024;
        // A negative server value such as -1 becomes -1024 here. Replacing it with
        // Integer.MAX_VALUE makes calculateChunckCount return 1 for any non-empty file of up to
        // that many bytes.
        if (chunkSize < 0) {
            /**
             * chunkSize小于0时按不分块处理
             * 不分块时 chunkSize的取值为 Integer.MAX_VALUE
             */
            chunkSize = Integer.MAX_VALUE;
        }
        chunkInfo.setChunkSize(chunkSize);
        chunkInfo.setConcurrentCount(initResult.getConcurrentCount());
        chunkInfo.setChunkTotalCount(calculateChunckCount(uploadFile, chunkSize));
        chunkInfo.setUploadUrlTag(initResult.getUrlTag());
        // A fresh plan always starts at chunk 0.
        chunkInfo.setCurrentChunkIndex(0);
        chunkInfo.setFilePath(picPath);
        chunkInfo.setFileMd5(fileMd5);
        chunkInfo.setDisplayName(uploadFile.getName());
        chunkInfo.setFileType(fileType);
        chunkInfo.setUploadedChunk(new ArrayList<Integer>());
        chunkInfo.setUid(user.getUid());
        chunkInfo.setIdc(initResult.getIdc());
        chunkInfo.setDynamicInitialValue(initResult.getDynamicInitialValue());

        return chunkInfo;
    }


    /**
     * Sends chunks from the stored current index to the end. Each offset is the chunk index times
     * chunkSize; with 1,048,576-byte chunks, chunk 1 starts at 1,048,576. Only the last chunk's
     * reply yields the returned fid, and a zero-chunk plan skips the loop and returns null.
     */
    private UploadResultWrap startUpload() throws SendException {
        int chunkSize = mChunkInfo.getChunkSize();
        int chunkTotalCount = mChunkInfo.getChunkTotalCount();
        int startIndex = mChunkInfo.getCurrentChunkIndex();
        // The reader returns up to chunkSize bytes starting at whatever offset is set before each
        // read.
        FileReaderChunk readerChunk = new FileReaderChunk(uploadFile);
        readerChunk.setChunkSize(chunkSize);
        int offset = startIndex * chunkSize;
        String upload_url = mChunkInfo.getUploadHost();
        // One builder serves every chunk; each pass adds that chunk's query parameters and body
        // before it is posted.
        RequestParam.Builder builder = new RequestParam.Builder(context)
                .enableCommonHttpClient()
                .setUrl(upload_url)
                .disableCheckUserValid();
        int i = startIndex;
        UploadResultWrap uploadResult = null;
        boolean uploadValid = false;
        while (i < chunkTotalCount) {
            readerChunk.setOffset(offset);
            builder.addGetParam("act", "send");
            builder.addGetParam("type", mChunkInfo.getFileType());
            builder.addGetParam("startloc", String.valueOf(offset));
            byte[] chunckData = readerChunk.readChunk();
            // sectioncheck is the MD5 of this chunk's bytes, or an empty string when the read
            // returned null.
            builder.addGetParam("sectioncheck", getChunckMd5(chunckData));
            builder.addGetParam("filetoken", mChunkInfo.getFileToken());
            builder.addGetParam("urltag", mChunkInfo.getUrlTag());
            builder.addGetParam("source", appConfig.getAppKey());
            builder.addGetParam("status", String.valueOf(NetUtils.getCacheNetworkClass(context.getSysApplicationContext())));
            builder.addGetParam("chunkcount", chunkTotalCount);
            builder.addGetParam("chunkindex", i);
            // The last chunk is usually shorter, so the real byte count is sent when data was
            // read. For example, 2,500,000 bytes in 1,048,576-byte chunks ends with a chunk of
            // 402,848 bytes.
            if (chunckData != null) {
                builder.addGetParam("chunksize", chunckData.length);
            } else {
                builder.addGetParam("chunksize", chunkSize);
            }
            builder.addGetParam("filelength", uploadFile.length());
            builder.addGetParam("filecheck", fileMd5);
            builder.addGetParam("mediaprops", createUploadMediaprops());
            builder.addBodyParam(chunckData);
            // After the increment, i counts the chunks sent, so i equal to the total marks the
            // final chunk.
            i = i + 1;
            boolean lastChuck = (i == chunkTotalCount);
            try {
                UploadResult result = uploadFileByChunk(builder, chunckData);
                // A null result, or one not marked successful, stops the whole upload with a
                // SendException.
                uploadValid = !(result == null || !result.isSuccessed());
                if (!uploadValid) {
                    throw new SendException("上传无效");
                }
                int dataLen = chunckData.length;
                // Only the final reply carries the fid; the listener receives it before the result
                // wrapper is built.
                if (lastChuck) {
                    String fid = result.getFid();
                    if (uploadListener != null)
                        uploadListener.onComplete(fid);
                    uploadResult = new UploadResultWrap();
                    uploadResult.setFid(fid);
                    uploadResult.setShortUrl(result.getShortUrl());
                } else {
                    // Moves the offset forward and stores the next index in the plan, so a later
                    // call resumes after this chunk.
                    offset = i * chunkSize;
                    mChunkInfo.setCurrentChunkIndex(i);
                }
                retryTime = 0;
            } catch (SendException e) {
                throw e;
            }
        }
        return uploadResult;

    }

    /**
     * @param builder   分片上传请求
     * @param chunkData 上传文件的数据
     * @return 解析后的上传结果
     */
    private UploadResult uploadFileByChunk(RequestParam.Builder builder, byte[] chunkData) throws SendException {
        // A null or empty read is rejected before any network call is made.
        if (chunkData == null || chunkData.length == 0) {
            throw new SendException("分片信息错误");
        }
        String result;
        try {
            IResponse response = (IResponse) context.getAppCore()
                    .getAppManager(NetWorkManager.class).post(builder.build());
            result = response.getString();
            JSONObject jsonObject = new JSONObject(result);
            UploadResult uploadResult = new UploadResult();
            uploadResult.initFromJsonObject(jsonObject);
            return uploadResult;
        } catch (Throwable e) {
            throw new SendException("上传图片网络请求失败");
        }
    }

    private static String getChunckMd5(byte[] chunkData) {
        String md5 = "";
        if (null != chunkData)
            md5 = MD5Helper.hexdigest(chunkData);
        return md5;
    }

    /**
     * Sends the file as a single multipart part keyed "file", with a fixed filename and the
     * image/jpeg type, whatever the file's real name or format. The reply's "data" field is parsed
     * as the upload result.
     */
    private UploadResultWrap startUploadNotChunk() throws SendException {
        UploadResultWrap result = null;
        final String host = "https://api.upload-service.example/operation/statuses/postimage";
        RequestParam.Builder builder = new RequestParam.Builder(context)
                .enableCommonHttpClient()
                .setUrl(host)
                .disableCheckUserValid();
        builder.addBodyParam("name", "file");
        RequestParam.ValuePart valuePart = new RequestParam.ValuePart();
        valuePart.fileKey = "file";
        valuePart.value = "filename.jpg";
        builder.addBodyParam(valuePart, uploadFile, "image/jpeg");
        UploadResult uploadResult;
        try {
            IResponse response = (IResponse) context.getAppCore()
                    .getAppManager(NetWorkManager.class).post(builder.build());
            String responseStr = response.getString();
            // An empty body and an empty "data" field both count as a failed request.
            if (TextUtils.isEmpty(responseStr)) {
                throw new SendException("上传图片网络请求失败");
            } else {
                responseStr = new JSONObject(responseStr).optString("data");
                if (TextUtils.isEmpty(responseStr))
                    throw new SendException("上传图片网络请求失败");
                else {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    uploadResult = new UploadResult();
                    uploadResult.initFromJsonObject(jsonObject);
                }
            }
        } catch (Throwable e) {
            throw new SendException("上传图片网络请求失败");
        }
        // The success check runs outside the try, so a failed upload reports "上传无效" rather than
        // the network message.
        boolean uploadValid = uploadResult.isSuccessed();
        if (!uploadValid) {
            throw new SendException("上传无效");
        }
        String fid = uploadResult.getFid();
        if (uploadListener != null)
            uploadListener.onComplete(fid);
        result = new UploadResultWrap();
        result.setFid(fid);
        result.setShortUrl(uploadResult.getShortUrl());

        return result;
    }

    /**
     * Performs the same existence check, length read and MD5 as the chunked path, but with no
     * discovery or init step.
     */
    private UploadResultWrap uploadFileNotChunk() throws SendException {
        uploadFile = new File(picPath);
        if (!uploadFile.exists())
            throw new SendException("文件不存在", -1);

        fileLength = uploadFile.length();

        fileMd5 = getFileMd5(uploadFile);

        UploadResultWrap uploadResultWrap = startUploadNotChunk();
        return uploadResultWrap;
    }

    /**
     * The per-chunk mediaprops carries only ori and print_mark, read through their getters.
     */
    private String createUploadMediaprops() {
        int ori = getOri();
        int printMark = getPrintMark();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("ori", ori);
            jsonObject.putOpt("print_mark", printMark);
        } catch (JSONException e) {

        }
        return jsonObject.toString();
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setDiscoveryInfoType(String discoveryInfoType) {
        this.mDiscoveryInfoType = discoveryInfoType;
    }

    /**
     * Example: 2,500,000 bytes with 1,048,576-byte chunks gives ceil(2.38) = 3. A zero-length file
     * returns 0, and the lower bound of 1 applies only to non-empty files.
     */
    private static int calculateChunckCount(File file, int chunkSize) {
        long fileLen = file.length();
        int count = 0;
        if (fileLen == 0)
            return count;
        count = (int) (Math.ceil(fileLen * 1.0 / chunkSize));

        return count < 1 ? 1 : count;
    }

    private static String getFileMd5(File file) {
        return MD5Helper.getMD5(file);
    }

    public void setUploadListener(IDownloadState listener) {
        this.uploadListener = listener;
    }

    /**
     * Builds the init mediaprops. createtype is always CREATE_TYPE_LOCALFILE here, and org.json's
     * putOpt drops edit_info and live_details because they are null; it also drops video_type if
     * it was never set.
     */
    private String createMediaprops() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("ori", ori);
            jsonObject.putOpt("print_mark", printMark);
            jsonObject.putOpt("createtype", CREATE_TYPE_LOCALFILE);
            jsonObject.putOpt("raw_md5", fileMd5);
            jsonObject.putOpt("video_type", videoType);
            jsonObject.putOpt("effect_id", effectId);
            jsonObject.putOpt("duration", videoDuration);
            jsonObject.putOpt("width", outputWidth);
            jsonObject.putOpt("height", outputHeight);
            jsonObject.putOpt("edit_info", null);
            jsonObject.putOpt("live_details", null);
            jsonObject.putOpt("business_type", "composer");
        } catch (JSONException e) {

        }
        return jsonObject.toString();
    }

    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }
}
