/*
 * A serializable row for one super topic, holding its title, description, image, send text, type
 * and url_struct. The tasks also use it as a header row in which only suggestionTitle is set. The
 * fields are public, and the accessors read and write them directly.
 */
package com.sina.wbsupergroup.composer.page.supertopic.bean;

import java.io.Serializable;

public class SuperTopicInfo implements Serializable {
    public String title;
    public String desc;
    public String image_url;
    /**
     * The search and recent tasks drop entries that have an empty title or send_content, and the
     * activity ignores clicks on rows where this is empty.
     */
    public String send_content;
    public String type;
    /**
     * Set only on the header item the tasks place at index 0, from the reply's top-level "title".
     */
    public String suggestionTitle;
    public SuperTopicStruct url_struct;

    public String getDesc() {
        return desc;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSend_content() {
        return send_content;
    }

    public String getTitle() {
        return title;
    }

    public String getSuggestionTitle() {
        return suggestionTitle;
    }

    public String getType() {
        return type;
    }

    public SuperTopicStruct getUrl_struct() {
        return url_struct;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setSend_content(String send_content) {
        this.send_content = send_content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSuggestionTitle(String suggestionTitle) {
        this.suggestionTitle = suggestionTitle;
    }

    public void setUrl_struct(SuperTopicStruct url_struct) {
        this.url_struct = url_struct;
    }
}
