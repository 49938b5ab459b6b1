/*
 * Adds no fields or behaviour; both constructors hand straight to the base class, one with the
 * play URL and one empty.
 */
package com.lorlator.video;

/**
 * A video to play with its sports extras (length, monitor URLs, ad flag and jump): the app's
 * SportVDVideoInfo under the module's name.
 */
public class SportVDVideoInfo extends cn.com.galvevio.sports.video.SportVDVideoInfo {

    public SportVDVideoInfo(String url) {
        super(url);
    }

    public SportVDVideoInfo() {
        super();
    }
}
