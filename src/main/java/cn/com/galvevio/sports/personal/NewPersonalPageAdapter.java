/*
 * Turns each personal-page item into a view-holder tag and a holder bean, for a recycler list
 * adapter built on the base holder adapter. Both overrides branch on the item's itemType and
 * handle the same six types: header, single ad, two ads, my team, quick entrances and NBA hero.
 * The transform override copies the item's data into the bean only when the item is the matching
 * subclass.
 */
package cn.com.galvevio.sports.personal;

import android.content.Context;

import cn.com.galvevio.sports.adapter.holder.NewPersonalPageHeaderHolderbean;
import cn.com.galvevio.sports.adapter.holder.PersonalPageAdHolderBean;
import cn.com.galvevio.sports.adapter.holder.PersonalPageMyTeamHolderBean;
import cn.com.galvevio.sports.adapter.holder.PersonalPageNBAHeroHolderBean;
import cn.com.galvevio.sports.adapter.holder.PersonalPageQuickEntrancesHolderBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class NewPersonalPageAdapter extends ARecyclerViewHolderAdapter<PersonalPageItem>
{

    public NewPersonalPageAdapter(Context context)
    {
        super(context);
    }

    /**
     * The item must be non-null, since its itemType is read first; any type outside the six,
     * including a null itemType, yields a null tag.
     */
    @Override
    public String getItemViewHolderTag(PersonalPageItem item)
    {
        PersonalPageItemType itemType = item.itemType;
        if (itemType == PersonalPageItemType.HEADER) {
            return "PERSONAL_PAGE_HEADER";
        }
        if (itemType == PersonalPageItemType.AD_SINGLE) {
            return "PERSONAL_PAGE_SINGLE_AD";
        }
        if (itemType == PersonalPageItemType.AD_TWO) {
            return "PERSONAL_PAGE_TWO_AD";
        }
        if (itemType == PersonalPageItemType.MY_TEAM) {
            return "PERSONAL_PAGE_MY_TEAM";
        }
        if (itemType == PersonalPageItemType.QUICK_ENTRANCE_GROUP) {
            return "PERSONAL_PAGE_QUICK_ENTRANCES";
        }
        if (itemType == PersonalPageItemType.NBA_HERO) {
            return "PERSONAL_PAGE_NBA_HERO";
        }
        return null;
    }

    /**
     * The branch is chosen by itemType, not by the tag argument, and a failed instanceof check
     * still returns the bean, just with its data field left unset.
     */
    @Override
    public AHolderBean transform(String tag, PersonalPageItem item)
    {
        PersonalPageItemType itemType = item.itemType;
        if (itemType == PersonalPageItemType.HEADER) {
            NewPersonalPageHeaderHolderbean headerBean = new NewPersonalPageHeaderHolderbean();
            if (item instanceof PersonalToggleItem) {
                // Only a PersonalToggleItem carries the checked flag, so other header items leave
                // showUserInteractiveInfo at the bean's default.
                headerBean.showUserInteractiveInfo = ((PersonalToggleItem) item).checked;
            }
            return headerBean;
        }

        // Single-ad and two-ad items build the same bean type; they differ only in the tag
        // returned above.
        if (itemType == PersonalPageItemType.AD_SINGLE || itemType == PersonalPageItemType.AD_TWO) {
            PersonalPageAdHolderBean adHolderBean = new PersonalPageAdHolderBean();
            if (item instanceof PersonalEntranceGroup) {
                adHolderBean.adList = ((PersonalEntranceGroup) item).items;
            }
            return adHolderBean;
        }

        if (itemType == PersonalPageItemType.MY_TEAM) {
            PersonalPageMyTeamHolderBean myTeamHolderBean = new PersonalPageMyTeamHolderBean();
            if (item instanceof PersonalEntranceItem) {
                myTeamHolderBean.entranceItemBean = ((PersonalEntranceItem) item).entranceItem;
            }
            return myTeamHolderBean;
        }

        if (itemType == PersonalPageItemType.QUICK_ENTRANCE_GROUP) {
            PersonalPageQuickEntrancesHolderBean quickEntrancesHolderBean = new PersonalPageQuickEntrancesHolderBean();
            if (item instanceof PersonalEntranceListItem) {
                quickEntrancesHolderBean.entranceItemBeanList = ((PersonalEntranceListItem) item).items;
            }
            return quickEntrancesHolderBean;
        }

        if (itemType == PersonalPageItemType.NBA_HERO) {
            // This bean takes no data from the item.
            return new PersonalPageNBAHeroHolderBean();
        }

        // This returns null for the same unlisted types that get a null tag.
        return null;
    }
}
