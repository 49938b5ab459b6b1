package com.lorlator;

/**
 * A section title row of a list (shown by TitleHolder): the app's parser.TitleItem under this
 * module's name.
 */
public class TitleItem extends cn.com.galvevio.sports.parser.TitleItem {

    public TitleItem() {
    }

    public TitleItem(String title) {
        super(title);
    }
}
