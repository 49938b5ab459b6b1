/*
 * Carries a single value, uploadStepNum, which defaults to 20 and has a getter only.
 */
package com.sina.simasdk.bean;

/**
 * Upload rules of one kind of log, read from the host's JSON config: how many logs gather before
 * they are uploaded together (uploadStepNum).
 */
public class LogConfigItem {

    private int uploadStepNum = 20;

    public int getUploadStepNum() {
        return uploadStepNum;
    }
}
