/*
 * Builds the news tab list from the user's cached channel picks and keeps related channel state.
 * getNewsTabsFromDIY starts from the fixed tabs. mergeInterestsAndChannel then maps each picked
 * interest to configured channels by EPG id, folds them into the saved channel order, appends them
 * as tabs and saves that order back under ORDER_CHANNEL. The instance methods hold the order the
 * user arranged, send it to the server, and fetch main-tab and Olympic tab data; parsed results
 * land in the static fields and olyTabList. Only the order upload is tagged here with TAG, the tag
 * cancelRequest cancels by.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.TokenKeeper;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MainTabParser;
import cn.com.galvevio.sports.parser.NewsTab;
import cn.com.galvevio.sports.parser.NewsTabParser;
import cn.com.galvevio.sports.parser.OlympicTab;
import cn.com.galvevio.sports.parser.OlympicTabParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.utils.ExecutorUtil;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelModel {
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static final ChannelModel channelModel = new ChannelModel();
    private List<OlympicTab> olyTabList;
    /**
     * Request tag set on the order upload and used by cancelRequest.
     */
    public static final String TAG = "sinasports_channel_order";
    /**
     * These three statics are written only by getMainTabData's callback and keep false, 0 and null
     * until a response arrives.
     */
    public static boolean hasCentre = false;
    public static int defaultPos = 0;
    public static Bitmap centerTabIcon;

    private ChannelModel() {

    }

    public static ChannelModel getInstance() {
        return channelModel;
    }
    /**
     * Returns the fixed tabs followed by one tab per merged channel. When no picks are cached
     * (null), only the fixed tabs come back and nothing is saved. A non-null empty list still goes
     * through the merge, which clears the saved order.
     */
    public ArrayList<NewsTab> getNewsTabsFromDIY(Context context) {


        final ArrayList<NewsTab> tabss = NewsTab.getFixedTabs();
      //从本地获取选中的频道
        ArrayList<DiyChannelItemBean> idlist = DiyChannelItemBean.getCheckedItemsFromCache(context);


        if (idlist != null ) {//有数据被选中true
            // The channel_config entries of the current configuration are the table that interests
            // are matched against by EPG id.
            ArrayList<PDPSConfigBean> channelsConf = ConfigModel.getInstance().getConfig().channel_config;

            mergeInterestsAndChannel(idlist, channelsConf, tabss);

            // Saves tabss in the background under NewsTab's simple class name. It runs after the
            // merge has appended to tabss, so the saved list includes the merged tabs.
            ExecutorUtil.getSingle().submit(new Runnable() {
                @Override
                public void run() {
                    TokenKeeper.keepSerializable(SportsApp.getContext(), tabss, NewsTab.class.getSimpleName());
                }
            });
        }

        return tabss;

    }

    /**
     * 合并频道与兴趣
     *
     *
     * @param idlist
     * @param channelsConf
     * @param tabss
     */
    public static void mergeInterestsAndChannel(ArrayList<DiyChannelItemBean> idlist, ArrayList<PDPSConfigBean> channelsConf, ArrayList<NewsTab> tabss) {

         // A null or empty pick list writes an empty list under ORDER_CHANNEL and appends no tabs,
         // so the next merge starts with no old order.
         if (idlist == null || idlist.isEmpty()) {
            DiyChannelItemBean.saveCheckedItems2Cache(SportsApp.getContext(), new ArrayList<DiyChannelItemBean>(), null, DiyChannelItemBean.ORDER_CHANNEL);
            return;
        }

        //如果EPGID为空，需根据Channel配置中原始数据中匹配
        if (isEPGidEmpty(idlist)) {
            // If even one entry lacks an EPG id, EPG ids are copied from the configured channels
            // for every entry whose id matches; entries with no match stay without one.
            setEPGidtoOldData(idlist);
        }
        //根据频道的EPGID即兴趣中的EPG比较，根据EPGID于PDPSConfigBean中查找得到EPGid对应的频道，概念上就是兴趣对应那个频道
        ArrayList<DiyChannelItemBean> newList = procudeNewListByEpgid(idlist, channelsConf);

        // The order saved by the previous merge is the base: its sequence is kept, and only
        // channels it lacks go to the end.
        ArrayList<DiyChannelItemBean> oldList = DiyChannelItemBean.getCheckedItemsFromCache(SportsApp.getContext(), DiyChannelItemBean.ORDER_CHANNEL);

        ArrayList<DiyChannelItemBean> bb = combineListByOrder(newList,oldList);

        // New tabs are appended after whatever tabss already holds, in the combined order.
        procudeTabsByDiyList(bb,tabss);

        // Writing the combined list back makes it the oldList of the next call.
        DiyChannelItemBean.saveCheckedItems2Cache(SportsApp.getContext(), bb, null, DiyChannelItemBean.ORDER_CHANNEL);

    }

    /**
     * 通过DiyChannelItemBean创建频道实体
     *
     * @param combinedList
     * @param tabss
     */
    public static void procudeTabsByDiyList(ArrayList<DiyChannelItemBean> combinedList, ArrayList<NewsTab> tabss) {
        // A null tabss does nothing. Each tab gets the item's api both as constructor argument and
        // as url, plus the cre_id, which getCre_id turns into "" when unset.
        if (tabss != null) {
            for (int i = 0; i < combinedList.size(); i++) {
                DiyChannelItemBean itemBean = combinedList.get(i);
                NewsTab nt = new NewsTab(itemBean.getName(), itemBean.getApi());
                nt.url = itemBean.getApi();
                nt.cre_id = itemBean.getCre_id();
                tabss.add(nt);
            }
        }
    }

    /**
     * 合并推荐下来的列表与老的本地列表
     *
     * @param newList
     * @param oldList
     * @return
     */
    public static ArrayList<DiyChannelItemBean> combineListByOrder(ArrayList<DiyChannelItemBean> newList, ArrayList<DiyChannelItemBean> oldList) {

        //老的列表中就没有数据，就直接返回新的数据
        if (oldList == null || oldList.isEmpty()) {
            // With no old order the new list object itself is returned unchanged.
            return newList;
        }

        // For each old entry that shares an api with a new one, an empty cre_id or logo is filled
        // from the new entry; non-empty old values are kept.
        for (int i = 0; i < newList.size(); i++) {
            String newApi = newList.get(i).getApi();
            for (int j = 0; j < oldList.size(); j++) {
                if (newApi.equals(oldList.get(j).getApi())) {//如果新旧列表中Api重复
                    //从新的列表中获得cre id
                    if (TextUtils.isEmpty(oldList.get(j).getCre_id())) {
                        oldList.get(j).setCre_id(newList.get(i).getCre_id());
                    }
                    //logo 为空时从新的列表中获取
                    if (TextUtils.isEmpty(oldList.get(j).getLogo()))
                        oldList.get(j).setLogo(newList.get(i).getLogo());
                }
            }
        }

        //删除在新的列表中没有的Item
        Iterator<DiyChannelItemBean> iterator = oldList.iterator();
        while (iterator.hasNext()) {
            DiyChannelItemBean item = iterator.next();
            // Old entries whose api no longer appears in the new list are dropped.
            if (youCantFindMe(newList, item)) {
                iterator.remove();
            }
        }

        //删除在老的列表中已有的Item
        Iterator<DiyChannelItemBean> iterator1 = newList.iterator();
        while (iterator1.hasNext()) {
            DiyChannelItemBean item = iterator1.next(); //介个是新的Item
            // Only new entries whose api is absent from the pruned old list stay in newList;
            // newList is changed in place.
            if (!youCantFindMe(oldList, item)) {
                iterator1.remove();
            }

        }
        //add新列表中Item到老的列表
        oldList.addAll(newList);

        // The returned list is oldList itself, changed in place.
        return oldList;
    }

    /**
     * 根据兴趣的EPGID从频道配置中生成新的频道列表
     *
     * @param idlist
     * @param channelsConf
     * @return
     */
    public static ArrayList<DiyChannelItemBean> procudeNewListByEpgid(ArrayList<DiyChannelItemBean> idlist, ArrayList<PDPSConfigBean> channelsConf) {

        // The outer loop runs over the picks, so the result follows pick order. Each config entry
        // whose EPG_ID contains the pick's EPG id is converted and given the pick's EPG id and
        // PDPS, and the pick's logo when its own is empty. Because of the api check, the first
        // pick to reach a channel wins. A null or empty config gives an empty list, and
        // combineListByOrder then removes every old entry.
        ArrayList<DiyChannelItemBean> newList = new ArrayList<>();
        if (channelsConf != null && !channelsConf.isEmpty()) {
            for (int i = 0; i < idlist.size(); i++) {
                for (int j = 0; j < channelsConf.size(); j++) {
                    if (channelsConf.get(j).EPG_ID != null && !channelsConf.get(j).EPG_ID.isEmpty() && channelsConf.get(j).EPG_ID.contains(idlist.get(i).getEPG_ID())) {
                        DiyChannelItemBean itemBean = channelsConf.get(j).toDiyChannelItemBean();
                        itemBean.setEPG_ID(idlist.get(i).getEPG_ID());
                        itemBean.setPDPS(idlist.get(i).getPDPS());

                        if (TextUtils.isEmpty(itemBean.getLogo())) itemBean.setLogo(idlist.get(i).getLogo());

                        if (youCantFindMe(newList, itemBean))
                            newList.add(itemBean);
                    }
                }
            }
        }
        return newList;
    }

    /**
     * Returns true when no entry in list has the same api as item; api is the only field compared.
     */
    public static boolean youCantFindMe(ArrayList<DiyChannelItemBean> list, DiyChannelItemBean item) {
        for (int i = 0; i < list.size(); i++) {
            if (item.getApi().equals(list.get(i).getApi())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据频道配置中的id为旧数据补全EPGID
     *
     * @param idlist
     */
    public static void setEPGidtoOldData(ArrayList<DiyChannelItemBean> idlist) {

        // Matches by id against the config's channels list, not channel_config. When ids repeat,
        // the last matching channel's EPG id is the one kept; picks with an empty id are left
        // alone.
        ArrayList<DiyChannelItemBean> channelsConf = ConfigModel.getInstance().getConfig().channels;
        if (ConfigModel.getInstance().getConfig() == null || channelsConf == null) {
            return;
        }
        for (int i = 0; i < idlist.size(); i++) {
            String idd = idlist.get(i).getId();
            for (int j = 0; j < channelsConf.size(); j++) {
                if (!TextUtils.isEmpty(idd) && idd.equals(channelsConf.get(j).getId())) {
                    idlist.get(i).setEPG_ID(channelsConf.get(j).getEPG_ID());
                }
            }
        }
    }

    /**
     * True as soon as one non-null entry has a null or empty EPG id; null entries are skipped, and
     * an empty list gives false.
     */
    public static boolean isEPGidEmpty(ArrayList<DiyChannelItemBean> idlist) {

        for (int i = 0; i < idlist.size(); i++) {
            if (idlist.get(i) != null && TextUtils.isEmpty(idlist.get(i).getEPG_ID())) {

                return true;
            }
        }
        return false;
    }


    private List<NewsTab> localList;

    /**
     * The news channels in the order the user last arranged them on the order page in this run;
     * null until then.
     */
    public List<NewsTab> getLocalList() {
        return localList;
    }

    /**
     * Keeps the list reference as given; postOrderToServer reads it later.
     */
    public void setLocalList(List<NewsTab> list) {
        localList = list;
    }

    /**
     * Sends the local order to the server. Its answer, the user's tabs, is kept in the user's
     * channel file (getLocalFileNameForUserDIYChannel), which the order page reads when it has no
     * local order.
     */
    public void postOrderToServer() {
        if (localList == null || localList.isEmpty()) {
            return;
        }
        // Channel ids are joined with commas in list order, e.g. tabs with ids 12 and 7 give
        // "12,7".
        StringBuilder ids = new StringBuilder();
        for (NewsTab tab : localList) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(tab.getChannelId());
        }
        // The file name is chosen by the login state at send time, and no listener is passed, so
        // the answer only reaches that file.
        NewsTabParser parser = new NewsTabParser();
        parser.setFileName(getLocalFileNameForUserDIYChannel());
        Request<BaseParser> request = RequestNewsAllUrl.getNewsTabsOrder(ids.toString(), parser, null);
        request.setTag(TAG);
        HttpUtil.addRequest(request);
    }

    /**
     * Null until getOlympicTabData gets a response with code 0.
     */
    public List<OlympicTab> getOlympicTabs() {
        return olyTabList;
    }

    /**
     * 获取用户自定义标签的文件名
     * 登陆状态名称为 newstabs_login，非登陆状态名称为 newstabs_unlogin
     *
     * @return
     */
    public String getLocalFileNameForUserDIYChannel() {
        String fn = "newstabs_unlogin";
        if (WeiboModel.getInstance().isSessionValid(SportsApp.getContext()))
            fn = "newstabs_login";
        return fn;
    }

    /**
     * Only one listener is held, and setting another replaces it; with none set the position is
     * dropped.
     */
    public void broad2NewsTabFragment(int position) {
        if (channelChangedListener != null) {
            channelChangedListener.onCallback(position);
        }
    }

    public void cancelRequest() {
        HttpUtil.cancelRequestByTag(TAG);
    }

    public OnChannelChangedListener channelChangedListener;

    public interface OnChannelChangedListener {
        public void onCallback(int position);
    }

    public void setOnChannelChangedListener(OnChannelChangedListener listener) {
        channelChangedListener = listener;
    }


    /**
     * 获取新闻页直播 图片等信息
     */
    public void getMainTabData() {
        MainTabParser mainTabParser = new MainTabParser();
        mainTabParser.setFileName("main_tab");
        Request<BaseParser> mainTabRequest = RequestNewsAllUrl.getMainTabs(mainTabParser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                // Every call of this callback overwrites all three static fields with the parsed
                // values; the casts rely on the MainTabParser passed to the request.
                ChannelModel.defaultPos = ((MainTabParser)result).defaultPos;
                ChannelModel.hasCentre = ((MainTabParser)result).hasCenter;
                ChannelModel.centerTabIcon = ((MainTabParser)result).bitmap;
            }
        });
        HttpUtil.addRequest(mainTabRequest);
    }

    /**
     * 获取奥运圣火信息
     */
    public void getOlympicTabData() {
        Request<BaseParser> olympicTabRequest = RequestNewsAllUrl.getOlympicTabs(new OlympicTabParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                // Only a code of 0 replaces olyTabList; otherwise the previous list, or null,
                // stays.
                if (result.getCode() == 0) {
                    olyTabList = ((OlympicTabParser)result).getTabList();
                }
            }
        });
        HttpUtil.addRequest(olympicTabRequest);
    }

}
