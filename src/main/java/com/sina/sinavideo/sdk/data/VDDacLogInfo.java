/*
 * A plain holder of two string ids; both stay null until assigned.
 */
package com.sina.sinavideo.sdk.data;

/**
 * Ids the play log reports for a video: vpid (the video) and fcid (the feed content).
 */
public class VDDacLogInfo {
    public String vpid;
    public String fcid;
}
