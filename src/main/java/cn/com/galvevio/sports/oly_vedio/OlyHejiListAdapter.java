/*
 * Serves highlight-list items as one row type: every item maps to the tag ID_OLY_HEJI and view
 * type 0, and holder setup comes from OlyViewHolderManager.
 */
package cn.com.galvevio.sports.oly_vedio;

import android.content.Context;

import cn.com.galvevio.sports.adapter.BaseAppViewHolderAdapter;
import cn.com.galvevio.sports.oly_vedio.bean.OlyMiaopaiListItemBean;

import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

import java.util.LinkedList;

public class OlyHejiListAdapter extends BaseAppViewHolderAdapter<OlyMiaopaiListItemBean>{
    public OlyHejiListAdapter(Context context) {
        super(context);
    }

    @Override
    public <B extends BaseViewHolderBean> B transform(String typeTag, OlyMiaopaiListItemBean javaBean) {
        return null;
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new OlyViewHolderManager();
    }

    @Override
    public String getItemViewHolderTag(OlyMiaopaiListItemBean item) {
        return "ID_OLY_HEJI";
    }

    /**
     * Adds the same single tag that getItemViewHolderTag returns for every item.
     */
    public void getTypeViewHolders(LinkedList<String> typeViewList) {
        typeViewList.add("ID_OLY_HEJI");
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
