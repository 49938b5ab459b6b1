/*
 * Lets the user tick items in a list and stores the ticked ones as an ordered, comma-separated id
 * string. onActivityCreated creates the adapter and fills it from the parser's cached data,
 * setting each item's checked flag from the stored order when HomeOrderConfig reports the order as
 * customized; otherwise flags stay as parsed. onPause rebuilds the string from the adapter and
 * saves it to HomeOrderConfig, to MessageModelManager under "HomeOrder", and to
 * PushRegistrationHelper when push is enabled.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CustomHomeAdapter;
import cn.com.galvevio.sports.model.MessageModelManager;
import cn.com.galvevio.sports.model.PushRegistrationHelper;
import cn.com.galvevio.sports.parser.CustomHomeItem;
import cn.com.galvevio.sports.parser.CustomHomeParser;
import cn.com.galvevio.sports.utils.HomeOrderConfig;

import com.base.app.BaseFragment;

public class CustomHomeFragment extends BaseFragment {

    private View rootView;
    private CustomHomeAdapter adapter;
    private ListView listView;

    public CustomHomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_custom_home, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onPause's save reads adapter, so this must have run before the fragment first pauses.
        adapter = new CustomHomeAdapter(getActivity());
        listView.setAdapter(adapter);
        loadData();
    }

    @Override
    public void onPause() {
        saveHomeOrder();
        super.onPause();
    }

    private void loadData() {
        CustomHomeParser parser = new CustomHomeParser();
        parser.parse(parser.readCache());
        applyCheckedItems(parser);
    }

    private void applyCheckedItems(CustomHomeParser parser) {
        String checkedIds = HomeOrderConfig.getInstance().getHomeOrder();
        if (HomeOrderConfig.getInstance().isHomeOrderCustomized()) {  // 定制栏目

            String[] arrays = checkedIds.split(",");
            int checkedIndex = 0;

            // Walks the list in order with a pointer into the stored ids, checking an item only
            // when it equals the next stored id still present. E.g. list a,b,c with stored
            // "b,x,c": a is unchecked, b matches, x is skipped, c matches. An id placed before an
            // earlier stored id in the list is missed: stored "c,a" checks only c.
            for (int i = 0; i < parser.getList().size(); i++) {
                CustomHomeItem item = parser.getList().get(i);
                // Stored ids that no longer appear in the list are passed over.
                while (checkedIndex < arrays.length && !hasId(parser, arrays[checkedIndex])) {
                    checkedIndex++;
                }
                if (checkedIndex < arrays.length && item.getId().equals(arrays[checkedIndex])) {
                    item.setChecked(true);
                    checkedIndex++;
                } else {
                    item.setChecked(false);
                }
            }
        }
        adapter.setItems(parser.getList());
    }

    private boolean hasId(CustomHomeParser parser, String id) {
        for (int j = 0; j < parser.getList().size(); j++) {
            if (parser.getList().get(j).getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private void saveHomeOrder() {
        final int len = adapter.getCount();
        StringBuilder sb = new StringBuilder();
        // Joins checked ids in adapter order, e.g. a and c checked out of a,b,c gives "a,c"; with
        // nothing checked an empty string is still saved.
        for (int i = 0; i < len; i++) {
            CustomHomeItem item = adapter.getHomeItem(i);
            if (item.isChecked()) {
                if (sb.length() == 0) {
                    sb.append(item.getId());
                } else {
                    sb.append(",").append(item.getId());
                }
            }
        }

        HomeOrderConfig.getInstance().setHomeOrder(sb.toString());

        MessageModelManager.getInstance().saveString("HomeOrder", sb.toString());
        PushRegistrationHelper pushModel = PushRegistrationHelper.getInstance(getActivity());
        if (pushModel.isPushEnabled()) {
            pushModel.updateHomeOrder(sb.toString());
        }
    }
}
