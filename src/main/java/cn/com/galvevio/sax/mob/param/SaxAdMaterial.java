/*
 * Value object naming a material for the host to download. Equality covers only the ad id and the
 * name, so two instances that differ only in download timing are equal and collapse into one entry
 * in a hash set.
 */
package cn.com.galvevio.sax.mob.param;

import java.util.Objects;

/**
 * 交给宿主下载的素材(top view视频): 所属广告、素材地址和下载时机
 */
public class SaxAdMaterial {
    private String adId;
    private String name;
    private String downloadOppty;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDownloadOppty(String downloadOppty) {
        this.downloadOppty = downloadOppty;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SaxAdMaterial)) {
            return false;
        }
        SaxAdMaterial that = (SaxAdMaterial) o;
        // downloadOppty is not compared, and hashCode uses the same two fields, so equal objects
        // have equal hashes.
        return Objects.equals(adId, that.adId) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adId, name);
    }
}
