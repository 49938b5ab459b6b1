package com.sina.sports.photosdk;

/**
 * The image engine the app hands to PhotoPicker: Glide, as GlideImageLoader does it.
 */
public class PhotoImageEngine extends GlideImageLoader {
}
