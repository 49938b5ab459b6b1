/*
 * Carries one image through the upload queue: the original local path identifies it, and the
 * compressed bytes, queue position and resulting remote URL are filled in along the way.
 */
package cn.com.galvevio.sports.utils;

public class Image4UploadBean {
    private String remoteImgUrl;

    public String getRemoteImgUrl() {
        return remoteImgUrl;
    }

    public void setRemoteImgUrl(String remoteImgUrl) {
        this.remoteImgUrl = remoteImgUrl;
    }

    private String originLocPath;// 因为是接口实现，所以就用原始的本地路径来作为唯一标识
    private byte[] compressedData;
    private int order;// 在view里与队列里的位置
    private String imgType;// 图片的类型

    /**
     * @param originLocPath 原始本地路径
     */
    public Image4UploadBean(String originLocPath) {
        super();
        this.originLocPath = originLocPath;
        // The type is the text after the last dot, e.g. "/sd/a.jpg" gives "jpg". A path with no
        // dot makes lastIndexOf return -1, so the whole path becomes the type.
        setImgType(originLocPath.substring(originLocPath.lastIndexOf(".") + 1));
    }

    public String getOriginLocPath() {
        return originLocPath;
    }

    public void setOriginLocPath(String originLocPath) {
        this.originLocPath = originLocPath;
    }

    public byte[] getCompressedData() {
        return compressedData;
    }

    public void setCompressedData(byte[] compressedData) {
        this.compressedData = compressedData;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

}
