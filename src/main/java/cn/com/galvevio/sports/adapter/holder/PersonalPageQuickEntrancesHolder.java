/*
 * Shows a vertical list of quick-entrance rows and hands the row rendering to
 * PersonalQuickEntranceGroupAdapter. onViewCreated builds the RecyclerView, its layout manager,
 * adapter and item decoration once. show() then sizes the RecyclerView to the entry count and
 * replaces the adapter's contents with the bean's list.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.MyFeedItemDecoration;
import cn.com.galvevio.sports.parser.PersonalPageInfoParser;
import cn.com.galvevio.sports.personal.PersonalQuickEntranceGroupAdapter;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;

import java.util.List;

@AHolder(tag = "PERSONAL_PAGE_QUICK_ENTRANCES")
public class PersonalPageQuickEntrancesHolder extends AHolderView<PersonalPageQuickEntrancesHolderBean> {
    private RecyclerView entrancesRv;

    /**
     * One adapter per holder, created in onViewCreated and refilled on every bind.
     */
    private PersonalQuickEntranceGroupAdapter entranceGroupAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.holder_personal_quick_entrances, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        entrancesRv = view.findViewById(R.id.rv_entrance);
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        entrancesRv.setLayoutManager(manager);

        entranceGroupAdapter = new PersonalQuickEntranceGroupAdapter(view.getContext());
        entrancesRv.setAdapter(entranceGroupAdapter);
        // Added here, once per view, because each addItemDecoration call appends another
        // decoration; adding it in show() would stack one per bind.
        entrancesRv.addItemDecoration(new MyFeedItemDecoration(view.getContext()));
    }

    @Override
    public void show(Context context, View view, PersonalPageQuickEntrancesHolderBean bean, int position, Bundle bundle) throws Exception {
        if(context == null || bean == null) {
            return;
        }
        List<PersonalPageInfoParser.PersonalEntranceItemBean> list = bean.entranceItemBeanList;
        // A null or empty list returns without touching the height or the adapter, so rows from an
        // earlier bind stay.
        if(list != null && list.size() > 0) {
            ViewGroup.LayoutParams lp = entrancesRv.getLayoutParams();
            // Height is 52 dp in pixels times the entry count; for example, 4 entries give 208 dp.
            lp.height = DensityUtil.dp2px(view.getContext(), 52) * bean.entranceItemBeanList.size();
            entrancesRv.setLayoutParams(lp);

            // Clearing before addAll makes a rebind replace the rows instead of appending to them.
            // notifyDataSetChanged then redraws every row.
            entranceGroupAdapter.clear();
            entranceGroupAdapter.addAll(bean.entranceItemBeanList);
            entranceGroupAdapter.notifyDataSetChanged();
        }
    }
}
