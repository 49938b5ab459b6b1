/*
 * Base recycler adapter for app beans that makes the library base class build its view holders
 * through a new ConfigAppViewHolder on each getViewHolderConfig call.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseBean;

public abstract class BaseAppRecyclerViewHolderAdapter<B extends BaseBean> extends BaseRecyclerHolderAdapter<B> {
    public BaseAppRecyclerViewHolderAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new ConfigAppViewHolder();
    }
}
