/*
 * Serves one FragmentFocusImage per news tab in a state-saving fragment pager. Focus item lists
 * are held per tab id in mFocusData, and fragments are cached per tab id in mFocusFragment, keyed
 * by the tab's api string. getItem reuses a cached fragment that is not currently added, or
 * creates and caches a new one seeded from mFocusData. The add and remove methods edit a tab's
 * list and push it to that tab's fragment only while the fragment is added. setList must supply
 * tabs before any page exists.
 */
package cn.com.galvevio.sports.feed.newslist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.adapter.NewsHotFocusAdapter;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.fragment.FragmentFocusImage;
import cn.com.galvevio.sports.model.LogModel;
import com.lorlator.bean.NewsTab;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsFocusParentAdapter extends FragmentStatePagerAdapter {

    private List<NewsTab> mTabList;
    /**
     * Focus items per tab id. addFocusData stores the caller's list object itself, so later
     * in-place edits change that list.
     */
    private Map<String, List<NewsDataItemBean>> mFocusData = new HashMap<String, List<NewsDataItemBean>>();
    /**
     * Latest fragment created for each tab id; a new fragment for the same tab replaces the older
     * entry.
     */
    private Map<String, FragmentFocusImage> mFocusFragment = new HashMap<String, FragmentFocusImage>();


    public NewsFocusParentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Every cached fragment is asked to unregister its broadcast, including ones not currently
     * added.
     */
    public void unRegisterFocusBroadcast(){
        Set<Map.Entry<String, FragmentFocusImage>> entries = mFocusFragment.entrySet();
        Iterator<Map.Entry<String, FragmentFocusImage>> iterator = entries.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, FragmentFocusImage> next = iterator.next();
            next.getValue().unregisterBroadcast();
        }
    }

    public void setList(List<NewsTab> list) {
        mTabList = list;
        notifyDataSetChanged();
    }

    //Focus添加数据
    public void add(NewsDataItemBean item, String mTabID, int index) {
        if (TextUtils.isEmpty(mTabID) || item == null) {
            return;
        }
        FragmentFocusImage mFragment = mFocusFragment.get(mTabID);
        if (mFragment != null && mFragment.isAdded()) {
            List<NewsDataItemBean> list = mFocusData.get(mTabID);
            if (list == null) {
                list = new ArrayList<NewsDataItemBean>();
            }
            if (index <= 0) {
                list.add(0, item);
            } else if (index < list.size()) {
                list.add(index, item);
            } else {
                list.add(item);
            }
            mFragment.setData(list, mTabID);
        }

    }

    //Focus广告添加数据
    public void add(Map<NewsDataItemBean, Integer> beans, String mTabID) {
        if (TextUtils.isEmpty(mTabID) || beans == null || beans.isEmpty()) {
            return;
        }
        FragmentFocusImage mFragment = mFocusFragment.get(mTabID);
        if (mFragment != null && mFragment.isAdded()) {
            List<NewsDataItemBean> list = mFocusData.get(mTabID);
            if (list == null) {
                list = new ArrayList<NewsDataItemBean>();
            }
            // Entries are inserted in the map's iteration order, so each insertion shifts items
            // already placed at or after its index.
            Set<Map.Entry<NewsDataItemBean, Integer>> entries = beans.entrySet();
            Iterator<Map.Entry<NewsDataItemBean, Integer>> iterator = entries.iterator();
            while (iterator.hasNext()){
                Map.Entry<NewsDataItemBean, Integer> next = iterator.next();
                NewsDataItemBean key = next.getKey();
                int index = next.getValue();
                if (index <= 0) {
                    list.add(0, key);
                } else if (index < list.size()) {
                    list.add(index,key);
                } else {
                    list.add(key);
                }
            }
            mFragment.setData(list, mTabID);
        }
    }

    //Focus广告数据删除
    public void remove(List<NewsDataItemBean> itemList, String mTabID) {
        if (TextUtils.isEmpty(mTabID) || itemList == null || itemList.size() <= 0) {
            return;
        }
        FragmentFocusImage mFragment = mFocusFragment.get(mTabID);
        if (mFragment != null && mFragment.isAdded()) {
            List<NewsDataItemBean> list = mFocusData.get(mTabID);
            if (list == null || list.isEmpty()){
                return;
            }
            // removeAll matches items by equals, so the beans passed in must be equal to the
            // stored ones.
            list.removeAll(itemList);
            mFragment.setData(list, mTabID);
        }
    }

    public void addFocusData(String tabId, List<NewsDataItemBean> data) {
        if (data == null || data.size() == 0 || TextUtils.isEmpty(tabId)) {
            return;
        }
        mFocusData.put(tabId, data);
        // Unlike add and remove, this pushes data to a cached fragment even when it is not
        // currently added.
        if (mFocusFragment.containsKey(tabId)) {
            FragmentFocusImage fragmentFocusImage = mFocusFragment.get(tabId);
            fragmentFocusImage.setData(data, tabId);
        }
    }

    /**
     * 重写方法
     */
    @Override
    public int getCount() {
        return mTabList == null ? 0 : mTabList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Config.e("LGZ---Tab---focus---position = " + position);
        // Returns null when there are no tabs or the position is out of range.
        if (mTabList == null || getCount() == 0 || position < 0 || position >= getCount()) {
            return null;
        }
        NewsTab newsTab = mTabList.get(position);
        FragmentFocusImage fragmentFocusImage = null;
        //复用该tab已缓存且未添加的fragment
        if (newsTab != null && !TextUtils.isEmpty(newsTab.getApi())) {
            Set<Map.Entry<String, FragmentFocusImage>> entries = mFocusFragment.entrySet();
            Iterator<Map.Entry<String, FragmentFocusImage>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FragmentFocusImage> next = iterator.next();
                String key = next.getKey();
                // Tab ids are map keys, so at most one entry matches. It is kept only if its
                // fragment is not added; otherwise a fresh fragment is made below.
                if (key.equals(newsTab.getApi())) {
                    fragmentFocusImage = next.getValue();
                    if (fragmentFocusImage != null && !fragmentFocusImage.isAdded()) {
                        break;
                    } else {
                        fragmentFocusImage = null;
                    }
                }
            }
        }

        if (fragmentFocusImage == null || fragmentFocusImage.isAdded()) {
            fragmentFocusImage = new FragmentFocusImage();
            // A tab with an empty api gets a fragment that is neither cached nor seeded with data,
            // and it gets no click listener.
            if (newsTab != null && !TextUtils.isEmpty(newsTab.getApi())) {
                if (mFocusData.containsKey(newsTab.getApi())) {
                    List<NewsDataItemBean> newsDataItemBeans = mFocusData.get(newsTab.getApi());
                    fragmentFocusImage.setData(newsDataItemBeans, newsTab.getApi());
                }
                mFocusFragment.put(newsTab.getApi(), fragmentFocusImage);
            }
        }

        if (newsTab != null && !TextUtils.isEmpty(newsTab.getApi())) {
            // The listener and tabID are set again on every getItem, so reused fragments also
            // carry the current tab id.
            fragmentFocusImage.setOnFocusImageClickListener(new MyOnFocusImageClickListener(newsTab.getApi()));
            fragmentFocusImage.tabID = newsTab.getApi();
        }
        return fragmentFocusImage;
    }


    private class MyOnFocusImageClickListener implements NewsHotFocusAdapter.onFocusImageClickListener {
        private String newsTabID;

        public MyOnFocusImageClickListener(String tabID) {
            newsTabID = tabID;
        }

        @Override
        public void onClick(View view, int position, NewsDataItemBean newsDataItemBean) {
            // Click logging happens only for the tab whose id is "0003"; other tabs ignore clicks
            // here.
            if ("0003".equals(newsTabID)) {
                LogModel.getInstance().addEvent("kan_click", "article", "title," + newsDataItemBean.title, "url," + newsDataItemBean.url, "position,slide");
            }
        }
    }

}
