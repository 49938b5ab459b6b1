package cn.com.galvevio.sports.cache;

import java.io.Serializable;

/**
 * 缓存对象
 */

public class CacheObject implements Serializable {
    /**url*/
    public String url = "";
    /**当前页码*/
    public int page;
    /**缓存文件路径*/
    public String filePath = "";
    /**缓存时间*/
    public long time;
}
