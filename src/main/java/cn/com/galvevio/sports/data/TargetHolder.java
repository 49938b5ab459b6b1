/*
 * Pairs a string key with a video share data object; both are set in the constructor and only read
 * afterwards, since the class has no setters to replace either one.
 */
package cn.com.galvevio.sports.data;

import cn.com.galvevio.sports.share.VideoShareData;

/**
 * 数据实体类：目标对象（VideoShareData）
 */
public class TargetHolder {

    private String key;
    private VideoShareData target;

    public TargetHolder(String key, VideoShareData target) {
        this.key = key;
        this.target = target;
    }

    /**
     * 获取键值
     * @return 键值
     */
    public String getKey() {
        return key;
    }

    /**
     * 获取目标对象（VideoShareData）
     * @return 目标对象
     */
    public VideoShareData getTarget() {
        return target;
    }
}
