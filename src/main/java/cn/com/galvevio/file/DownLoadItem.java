/*
 * Plain mutable holder with three strings, all null until set. DownLoadManager uses fileName to
 * skip duplicates and to name the stored file, url to download, and intentName for the broadcast.
 */
package cn.com.galvevio.file;

/**
 * One file to fetch: the url, the cache file name it is stored under, and the broadcast action
 * sent when it is stored.
 */
public class DownLoadItem
{
    private String url;
    private String fileName;
    private String intentName;

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getIntentName()
    {
        return intentName;
    }

    /**
     * A null intentName means no broadcast is sent once the file is stored.
     */
    public void setIntentName(String intentName)
    {
        this.intentName = intentName;
    }
}
