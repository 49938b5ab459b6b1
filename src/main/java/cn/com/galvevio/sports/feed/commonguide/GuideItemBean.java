/*
 * Data for one guide tile: the icon source, the label, and where a click goes. CommonGuideHolder
 * reads it to build and route the tile.
 */
package cn.com.galvevio.sports.feed.commonguide;

import cn.com.galvevio.sports.parser.CatalogItem;

import com.base.bean.BaseBean;

/**
 * 功能简述: guide item
 */

public class GuideItemBean extends BaseBean {

    /**
     * -1 marks no bundled drawable, and CommonGuideHolder then loads the logo string. Any other
     * value is loaded as a drawable resource id.
     */
    private int localLogo = -1;
    private String logo;
    private String name;
    /**
     * Opened when the web view branch does not apply; if it is null, a click only reports.
     */
    private CatalogItem catalogItem;
    //控制 跳转方式 默认跳内部频道
    private String openType; // webview 跳webview 其他跳频道
    /**
     * Opened only when openType is webview and this value is non-empty.
     */
    private String url;
    // 设置tab order，从0开始
    private int selectedTabIndex;

    public CatalogItem getCatalogItem() {
        return catalogItem;
    }

    public int getLocalLogo() {
        return localLogo;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getOpenType() {
        return openType;
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    public String getUrl() {
        return url;
    }

    public void setCatalogItem(CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
    }

    public void setLocalLogo(int localLogo) {
        this.localLogo = localLogo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setSelectedTabIndex(int selectedTabIndex) {
        this.selectedTabIndex = selectedTabIndex;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
