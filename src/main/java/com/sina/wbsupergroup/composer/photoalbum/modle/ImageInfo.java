/*
 * Holds a picture's file path and its thumbnail path as a serializable SMediaInfo. It reports
 * media type 1, where VideoInfo reports 2.
 */
package com.sina.wbsupergroup.composer.photoalbum.modle;

public class ImageInfo extends SMediaInfo {
    private static final long serialVersionUID = -301276242068317780L;

    private String imagePath;//图片的路径
    private String thumbnailPath;//缩略图路径

    /**
     * Overrides the base accessor, so any caller holding an SMediaInfo gets this picture's own
     * path.
     */
    @Override
    public String getImagePath() {
        return imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    @Override
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public int getMediaType() {
        return 1;
    }
}
