/*
 * Feeds category items to the shared holder-tag adapter. Each item uses its own holder tag when
 * one is set, otherwise a fixed category tag, and is passed through unchanged as its own holder
 * bean.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.trends.bean.CategoryChaohuaBean;

public class CommunityCategoryContentAdapter extends ARecyclerViewHolderAdapter<CategoryChaohuaBean> {

    public CommunityCategoryContentAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(CategoryChaohuaBean bean) {
        if (!TextUtils.isEmpty(bean.mAHolderTag)) {
            return bean.mAHolderTag;
        }
        return "COMMUNITY_CATEGORY_CHAOHUA_ITEM";
    }

    @Override
    public AHolderBean transform(String mAHolderTag, CategoryChaohuaBean categoryChaohuaBean) {
        return categoryChaohuaBean;
    }
}
