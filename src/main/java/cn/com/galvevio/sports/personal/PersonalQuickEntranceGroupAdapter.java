/*
 * Adapter that turns each entrance bean into a holder bean for the recycler view. transform wraps
 * the bean without copying or checking it and ignores dataTag. getItemViewHolderTag returns one
 * constant tag for every bean, so every row uses the same single quick-entrance holder type.
 */
package cn.com.galvevio.sports.personal;

import android.content.Context;

import cn.com.galvevio.sports.adapter.holder.PersonalPageSingleQuickEntranceHolderBean;
import cn.com.galvevio.sports.parser.PersonalPageInfoParser;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class PersonalQuickEntranceGroupAdapter extends ARecyclerViewHolderAdapter<PersonalPageInfoParser.PersonalEntranceItemBean>{

    public PersonalQuickEntranceGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public AHolderBean transform(String dataTag, PersonalPageInfoParser.PersonalEntranceItemBean bean) {
        PersonalPageSingleQuickEntranceHolderBean ret = new PersonalPageSingleQuickEntranceHolderBean();
        ret.entranceItemBean = bean;
        return ret;
    }

    @Override
    public String getItemViewHolderTag(PersonalPageInfoParser.PersonalEntranceItemBean bean) {
        return "PERSONAL_PAGE_SINGLE_QUICK_ENTRANCE";
    }
}
