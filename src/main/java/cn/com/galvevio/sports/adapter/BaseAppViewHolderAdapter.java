/*
 * Abstract list adapter base for BaseBean items. It plugs a new ConfigAppViewHolder into
 * BaseHolderAdapter each time the holder configuration is requested.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;

import com.base.adapter.BaseHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseBean;

public abstract class BaseAppViewHolderAdapter<D extends BaseBean> extends BaseHolderAdapter<D>{
    public BaseAppViewHolderAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new ConfigAppViewHolder();
    }
}
