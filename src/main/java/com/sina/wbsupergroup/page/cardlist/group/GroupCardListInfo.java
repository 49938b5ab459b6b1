/*
 * Holds the inputs a card-list load needs: a container id, an API path, extra params, an optional
 * search text and an optional Bundle of extras. No setters exist, so the fields are fixed once a
 * constructor has run. The three-argument constructor leaves the search text and the extras null.
 */
package com.sina.wbsupergroup.page.cardlist.group;

import android.os.Bundle;

/**
 * Only keep the basic required information to load the cardList．
 */
public class GroupCardListInfo {
    private String mContainerid;
    private String mApiPath;
    private String mExtparams;
    private String searchContent;

    /**
     * Returns null when the three-argument constructor was used.
     */
    public Bundle getExtends() {
        return mExtends;
    }

    private Bundle mExtends;

    public GroupCardListInfo( String containerId, String apiPath, String extparams ) {
        this.mContainerid = containerId;
        this.mApiPath = apiPath;
        this.mExtparams = extparams;
    }

    public GroupCardListInfo( String containerId, String apiPath, String searchContent, String extparams, Bundle mExtends) {
        this.mContainerid = containerId;
        this.mApiPath = apiPath;
        this.searchContent = searchContent;
        this.mExtparams = extparams;
        this.mExtends = mExtends;
    }

    public String getApiPath() {
        return mApiPath;
    }

    public String getContainerId() {
        return mContainerid;
    }

    public String getExtparams() {
        return mExtparams;
    }

    public String getSearchContent(){
        return searchContent;
    }
}
