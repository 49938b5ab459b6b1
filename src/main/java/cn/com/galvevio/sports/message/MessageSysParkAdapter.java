/*
 * Turns items of a base bean list into holder beans and view tags for a recycler adapter.
 * MsgParkSysInfo items map to a holder that carries the info object, and MsgParkSysDateInfo items
 * map to one that carries only their showTime text.
 */
package cn.com.galvevio.sports.message;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.bean.BaseBean;

public class MessageSysParkAdapter extends ARecyclerViewHolderAdapter<BaseBean> {
    public MessageSysParkAdapter(Context context) {
        super(context);
    }

    @Override
    public AHolderBean transform(String viewTag, BaseBean bean) {

        // viewTag is not read here; the holder type follows the bean's runtime class.
        AHolderBean bean1 = null;
        if (bean instanceof MsgParkSysInfo) {
            bean1 = new MessageSysParkHolderBean();
            ((MessageSysParkHolderBean) bean1).mParkSysInfo = (MsgParkSysInfo) bean;
        } else if (bean instanceof MsgParkSysDateInfo) {
            bean1 = new MessageSysParkDateHolderBean();
            ((MessageSysParkDateHolderBean) bean1).showTime = ((MsgParkSysDateInfo) bean).showTime;
        }
        // Null, or any other bean type, yields null.
        return bean1;
    }

    @Override
    public String getItemViewHolderTag(BaseBean iItem) {
        if ( iItem == null) {
            return null;
        }

        if (iItem instanceof MsgParkSysInfo) {
            return "tpl_park_msg";
        } else if (iItem instanceof MsgParkSysDateInfo) {
            return "tpl_park_msg_date";
        }
        // An unrecognised item type gets a null tag, the same as a null item.
        return null;
    }

}
