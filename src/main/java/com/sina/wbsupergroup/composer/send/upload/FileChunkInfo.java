/*
 * Serializable record of one file's chunked upload. It holds chunk sizing, progress (current
 * index, stored offset, uploaded chunk indexes), the file's identity (path, name, MD5, token, uid)
 * and the server hosts for checking, merging and uploading. It also holds a DynamicInitialValue
 * with upload tuning values. Apart from the concurrency setter, which applies a default, it keeps
 * values exactly as they are set.
 */
package com.sina.wbsupergroup.composer.send.upload;

import java.io.Serializable;
import java.util.List;

public class FileChunkInfo implements Serializable {
    /**
     * A fixed serial version lets instances serialized by one build be read by another, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 3641163332048137015L;
    /**
     * Used when a caller asks for zero or fewer concurrent uploads.
     */
    private static final int DEFAULT_CONCURRENT_COUNT = 3;
    private String fileType;
    private int chunkSize;
    private int chunkTotalCount;
    /**
     * Index of the current chunk within the file.
     */
    private int currentChunkIndex;
    private int storedOffset;
    private int concurrentCount;
    private String file_token;
    private String filePath;
    private String displayName;
    private String uid;
    private String fileMd5;
    private String idc;
    private String byPass;
    private String checkHost;
    private String mergeHost;
    private String uploadHost;
    /**
     * Indexes of chunks already uploaded; the setter keeps the caller's list itself rather than a
     * copy, so later changes to that list show up here.
     */
    private List<Integer> uploadedChunks;
    /**
     * Must stay Serializable, which it is, or serializing this record fails.
     */
    private DynamicInitialValue dynamicInitialValue;
    private String urlTag;

    public String getByPass() {
        return byPass;
    }

    public String getCheckHost() {
        return checkHost;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public int getChunkTotalCount() {
        return chunkTotalCount;
    }

    public int getConcurrentCount() {
        return concurrentCount;
    }

    public int getCurrentChunkIndex() {
        return currentChunkIndex;
    }

    public String getDisplayName() {
        return displayName;
    }

    public DynamicInitialValue getDynamicInitialValue() {
        return dynamicInitialValue;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The getter and setter use "FileToken" while the field is named file_token.
     */
    public String getFileToken() {
        return file_token;
    }

    public String getFileType() {
        return fileType;
    }

    public String getIdc() {
        return idc;
    }

    public String getMergeHost() {
        return mergeHost;
    }

    public int getStoredOffset() {
        return storedOffset;
    }

    public String getUid() {
        return uid;
    }

    public String getUploadHost() {
        return uploadHost;
    }

    /**
     * Returns the stored list itself, so callers changing it change this record.
     */
    public List<Integer> getUploadedChunk() {
        return uploadedChunks;
    }

    public String getUrlTag() {
        return urlTag;
    }

    public void setByPass(String byPass) {
        this.byPass = byPass;
    }

    public void setCheckHost(String checkHost) {
        this.checkHost = checkHost;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setChunkTotalCount(int chunkTotalCount) {
        this.chunkTotalCount = chunkTotalCount;
    }

    /**
     * Values of zero or less fall back to the default, for example setConcurrentCount(0) or
     * setConcurrentCount(-2) both store 3; positive values such as 5 are kept unchanged.
     */
    public void setConcurrentCount(int concurrentCount) {
        if (concurrentCount <= 0) {
            concurrentCount = DEFAULT_CONCURRENT_COUNT;
        }
        this.concurrentCount = concurrentCount;
    }

    public void setCurrentChunkIndex(int currentChunkIndex) {
        this.currentChunkIndex = currentChunkIndex;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDynamicInitialValue(DynamicInitialValue dynamicInitialValue) {
        this.dynamicInitialValue = dynamicInitialValue;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileToken(String token) {
        this.file_token = token;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setIdc(String idc) {
        this.idc = idc;
    }

    public void setMergeHost(String mergeHost) {
        this.mergeHost = mergeHost;
    }

    public void setStoredOffset(int storedOffset) {
        this.storedOffset = storedOffset;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUploadHost(String uploadHost) {
        this.uploadHost = uploadHost;
    }

    /**
     * The setter is named setUploadUrlTag, while the getter is getUrlTag; both use the urlTag
     * field.
     */
    public void setUploadUrlTag(String urlTag) {
        this.urlTag = urlTag;
    }

    public void setUploadedChunk(List<Integer> uploadedChunks) {
        this.uploadedChunks = uploadedChunks;
    }
}
