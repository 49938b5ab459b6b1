/*
 * Lets the app's web fragment serve as a super-topic group sub-page by mapping the group's refresh
 * and theme calls onto it.
 */
package cn.com.galvevio.sports.supergroup.biz;

import cn.com.galvevio.sports.base.BaseWebFragment;

import com.sina.wbsupergroup.expose.biz.group.CommonSubFragment;

/**
 * The app's web page shown inside a custom super-topic group: BaseWebFragment loads the "url"
 * argument that CustomGroupFragment hands over.
 */
public class MyDefineWebPageFragment extends BaseWebFragment implements CommonSubFragment {

    @Override
    public void forceRefresh() {
        // A forced refresh from the group reloads the page through BaseWebFragment's refreshLoad.
        refreshLoad();
    }

    /**
     * Theme changes leave the web page as it is.
     */
    @Override
    public void updateTheme() {
    }
}
