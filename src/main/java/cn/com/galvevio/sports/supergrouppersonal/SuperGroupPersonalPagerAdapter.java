/*
 * Supplies a personal page's tab fragments, one for each entry of the tab list given at
 * construction, and caches each created fragment by position. getItem returns a cached fragment
 * when one exists. Otherwise it derives the endpoint, signing flag and query parameters from the
 * tab's interface description, passes them as arguments, and picks the fragment class from the tab
 * id. scrollAllToTop and refreshAll act only on cached SuperGroupPersonalFeedListFragment
 * instances.
 */
package cn.com.galvevio.sports.supergrouppersonal;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.feed.news.fragment.PersonalKandianFeedFragment;
import cn.com.galvevio.sports.personal.PersoanlTabInfoBean;
import cn.com.galvevio.sports.personal.PersonalTabInterfaceBean;
import cn.com.galvevio.sports.utils.SerializableMap;

import com.base.adapter.MyFragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SuperGroupPersonalPagerAdapter extends MyFragmentStatePagerAdapter {
    private Map<Integer, Fragment> fragmentCache = new HashMap<>();
    private boolean signEnabled = false;
    private List<PersoanlTabInfoBean> tabInfos;

    public void setSignEnabled(boolean signEnabled) {
        // Notifies the pager only when the value actually changes.
        if (this.signEnabled != signEnabled) {
            this.signEnabled = signEnabled;
            notifyDataSetChanged();
        }
    }

    SuperGroupPersonalPagerAdapter(FragmentManager fm, String pageName, boolean isSign,
                                   List<PersoanlTabInfoBean> tabInfoList) {
        super(fm);

        this.signEnabled = isSign;
        // Without a ConfigModel or its config, tabInfos stays null and getCount reports zero tabs;
        // a null tab list has the same effect.
        if (ConfigModel.getInstance() == null) {
            return;
        }
        if (ConfigModel.getInstance().getConfigInfo() == null) {
            return;
        }

        if (tabInfoList != null) {
            this.tabInfos = tabInfoList;
        }

    }

    void scrollAllToTop() {
        for (Map.Entry<Integer, Fragment> entry : fragmentCache.entrySet()) {
            if (entry == null) {
                continue;
            }
            Fragment fragment = entry.getValue();
            if (fragment instanceof SuperGroupPersonalFeedListFragment) {
                SuperGroupPersonalFeedListFragment f = (SuperGroupPersonalFeedListFragment) fragment;
                f.scrollToTop();
            }
        }
    }

    @Override
    public int getCount() {
        return tabInfos == null ? 0 : tabInfos.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Scans the cache for this position; a cached null fragment is ignored and replaced by a
        // new one.
        for (Map.Entry<Integer, Fragment> entry : fragmentCache.entrySet()) {
            if (entry == null) {
                continue;
            }
            int key = entry.getKey();
            Fragment fragment = entry.getValue();
            if (key == position && fragment != null) {
                return fragment;
            }
        }

        Map<String, String> queryMap = new HashMap<>();
        String api = "";
        // Signing defaults to on but is turned off unless the tab's sign is exactly "yes"; a tab
        // without interface data keeps this default with an empty api.
        boolean needSign = true;
        if (tabInfos != null && !tabInfos.isEmpty()) {
            if (position < tabInfos.size()) {
                PersoanlTabInfoBean tinfo = tabInfos.get(position);
                if (tinfo != null && tinfo.tabInterface != null) {
                    PersonalTabInterfaceBean interfaceBean = tinfo.tabInterface;

                    // Keeps only the part before the first '?' as the api, so "feed/list?a=1"
                    // gives "feed/list". The parameters come from the query JSON instead, skipping
                    // entries whose key or value is empty.
                    String[] apiWithQuery = interfaceBean.url.split("[?]");
                    if (apiWithQuery != null && apiWithQuery.length > 0) {
                        api = apiWithQuery[0];
                        if (TextUtils.isEmpty(interfaceBean.sign) || !interfaceBean.sign.equals("yes")) {
                            needSign = false;
                        }
                        JSONObject jquery = interfaceBean.query;
                        Iterator<String> keys = jquery.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = jquery.optString(key);
                            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                                continue;
                            }
                            queryMap.put(key, value);
                        }
                    }
                }
            }
        }

        // This lookup skips the guards above, so position must lie within the list, and the tab
        // and its id must be non-null.
        PersoanlTabInfoBean info = tabInfos.get(position);

        SerializableMap sMap = new SerializableMap();
        sMap.setMap(queryMap);
        Bundle bundle = new Bundle();
        bundle.putString("api", api);
        bundle.putSerializable("queryMap", sMap);
        bundle.putBoolean("needSign", needSign);

        Fragment fragment;

        // Any id other than the two tested here falls through to
        // SuperGroupPersonalFeedListFragment, and all three fragment types get the same argument
        // bundle.
        if (info.id.equals("hudong")) {//互动
            fragment = new PersonalHudongFragment();
            fragment.setArguments(bundle);
            fragmentCache.put(position, fragment);
        } else if (info.id.equals("wenzhang")) {//文章
            fragment = new PersonalKandianFeedFragment();
            fragment.setArguments(bundle);
            fragmentCache.put(position, fragment);
        } else {
            fragment = new SuperGroupPersonalFeedListFragment();
            fragment.setArguments(bundle);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty title is returned for an out-of-range position, a null tab or a tab with no
        // title.
        if (tabInfos == null || tabInfos.isEmpty() || position >= tabInfos.size()) {
            return "";
        }

        PersoanlTabInfoBean info = tabInfos.get(position);

        if (info == null) {
            return "";
        }

        if (TextUtils.isEmpty(info.title)) {
            return "";
        }

        return info.title;
    }

    void refreshAll() {
        // PersonalHudongFragment and PersonalKandianFeedFragment tabs are not reloaded here.
        for (Map.Entry<Integer, Fragment> entry : fragmentCache.entrySet()) {
            if (entry == null) {
                continue;
            }
            Fragment fragment = entry.getValue();
            if (fragment instanceof SuperGroupPersonalFeedListFragment) {
                SuperGroupPersonalFeedListFragment f = (SuperGroupPersonalFeedListFragment) fragment;
                f.refreshLoad();
            }
        }
    }
}
