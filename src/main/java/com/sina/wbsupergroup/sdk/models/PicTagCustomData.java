/*
 * Plain holder for the product tag fields, filled through its public fields; only displayName has
 * a getter.
 */
package com.sina.wbsupergroup.sdk.models;

import java.io.Serializable;

/**
 * The custom fields of a product tag on a picture.
 */
public class PicTagCustomData implements Serializable {
    public String displayName;
    public String summary;
    public String actionName;

    public String getDisplayName() {
        return displayName;
    }
}
