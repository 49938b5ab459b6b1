/*
 * Serializable channel entry, plus static helpers that load channel lists from the configuration
 * and persist the user's picks. Entries come from ConfigModel's channelsWithFilter, taken from the
 * current config or from a fresh parse of the bundled asset. saveCheckedItems2Cache writes a list
 * in the background under a name that defaults to "DiyChannelItemBean", and
 * getCheckedItemsFromCache reads it back under the same name. getAllItemsWithChecked joins the
 * two, marking each config entry checked, not checked or disabled against the saved picks by id.
 * The lists returned hold the config's own entry objects, so state set on them shows through
 * ConfigModel too.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.TokenKeeper;
import cn.com.galvevio.sports.utils.ExecutorUtil;

import com.base.bean.BaseBean;

import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiyChannelItemBean extends BaseBean implements Cloneable {


    private static final long serialVersionUID = -1780754574523986225L;
    public static final String ID_HOTRECOMMEND = "0001";
    /**
     * The three values written to isChecked by getAllItemsWithChecked.
     */
    public static final short STATE_NOT_CHECKED = 0;
    public static final short STATE_CHECKED = 1;
    public static final short STATE_DISABLE = 2;
    /**
     * 标头
     */
    public static final String VIEWTYPE_HEADER = "1";
    /**
     * 普通频道
     */
    public static final String VIEWTYPE_ITEM_1 = "2";

    public static final String ORDER_CHANNEL= "ORDER_CHANNEL";  // 排序时使用的频道Key

    private String id;
    private String name;
    private String api; //api
    private int isdefault = 0;
    private String feed_id;
    /**
     * Defaults to the regular item type, so an entry is dropped by getItemsRemoveHeaders only when
     * explicitly typed "1".
     */
    private String type = VIEWTYPE_ITEM_1;
    private String EPG_ID;
    private String logo;
    private String cre_id;
    /**
     * parent_id and PDPS start as empty lists, but their setters accept null.
     */
    private ArrayList<String> parent_id = new ArrayList<>();
    private short isChecked = STATE_NOT_CHECKED;
    private ArrayList<String> PDPS = new ArrayList<>();


    public ArrayList<String> getPDPS()
    {
        return PDPS;
    }

    public void setPDPS(ArrayList<String> PDPS)
    {
        this.PDPS = PDPS;
    }
    /**
     * Replaces a null field with "" on read, so callers never get null and the field itself is
     * changed.
     */
    public String getCre_id() {
        if(cre_id ==null ){
            cre_id ="";
        }
        return cre_id;
    }

    public void setCre_id(String cre_id) {
        this.cre_id = cre_id;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEPG_ID()
    {
        return EPG_ID;
    }

    public void setEPG_ID(String EPG_ID)
    {
        this.EPG_ID = EPG_ID;
    }

    public String getLogo()
    {
        return logo;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public ArrayList<String> getParent_id() {
        return parent_id;
    }

    public void setParent_id(ArrayList<String> parent_id) {
        this.parent_id = parent_id;
    }

    public short getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(short isChecked) {
        this.isChecked = isChecked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reparses the bundled asset into ConfigModel, replacing its current config, then copies the
     * entries of channelsWithFilter into a new list. The list is empty when the asset yields none.
     */
    public static ArrayList<DiyChannelItemBean> getItemsFromLocalAssert() {

        ArrayList<DiyChannelItemBean> channel = new ArrayList<>();
        ConfigModel.getInstance().readAssetsData();
        if (ConfigModel.getInstance().getConfig() != null && ConfigModel.getInstance().getConfig().channelsWithFilter != null) {
            channel.addAll(ConfigModel.getInstance().getConfig().channelsWithFilter);
        }

        return channel;
    }

    /**
     * Prefers the current config. Only when it has no filtered channels does it fall back to the
     * asset, which also replaces the config; the result is never null.
     */
    public static List<DiyChannelItemBean> getRawItemsFromAssert() {

        ArrayList<DiyChannelItemBean> channel = new ArrayList<>();
        if (ConfigModel.getInstance().getConfig() != null && ConfigModel.getInstance().getConfig().channelsWithFilter != null) {
            channel.addAll(ConfigModel.getInstance().getConfig().channelsWithFilter);
        }
        if(channel.isEmpty()) channel = getItemsFromLocalAssert();

        return channel;
    }

    public static void saveCheckedItems2Cache(final Context c, final ArrayList<DiyChannelItemBean> all, final Handler.Callback back) {
        saveCheckedItems2Cache(c, all, back, null);
    }

    public static void saveCheckedItems2Cache(final Context c, final ArrayList<DiyChannelItemBean> all, final Handler.Callback back, final String name) {
        // The flag is set before the background write, so it can read true while the file is still
        // being written.
        SharedPrefUtil.getInstance().putBoolean(c, "IS_DIY_CHANNEL_SAVED", true);
        ExecutorUtil.getSingle().submit(new Runnable() {
            @Override
            public void run() {
                // A null or empty name falls back to the default, matching
                // getCheckedItemsFromCache.
                String name1 = name;
                if (TextUtils.isEmpty(name))
                    name1 = "DiyChannelItemBean";
                TokenKeeper.keepSerializable(SportsApp.getContext(), all, name1);
                if (back != null) {
                    // The callback runs on the executor thread, with a null message, after the
                    // write.
                    back.handleMessage(null);
                }
            }
        });
    }

    public static ArrayList<DiyChannelItemBean> getCheckedItemsFromCache(Context c) {
        return getCheckedItemsFromCache(c, null);
    }

    public static ArrayList<DiyChannelItemBean> getCheckedItemsFromCache(Context c, String name) {
        // A null context gives null; otherwise the result is whatever TokenKeeper returns for that
        // name, cast without a check.
        if (c == null) {
            return null;
        }
        if (TextUtils.isEmpty(name)) name = "DiyChannelItemBean";
        ArrayList<DiyChannelItemBean> all = (ArrayList<DiyChannelItemBean>) TokenKeeper.readSerializable(c, DiyChannelItemBean.class, name);
        return all;
    }

    /**
     * Removes entries of type "1" from the given list in place and returns that same list; null
     * passes through.
     */
    public static ArrayList<DiyChannelItemBean> getItemsRemoveHeaders(ArrayList<DiyChannelItemBean> all) {
        if (all == null) {
            return all;
        }
        Iterator<DiyChannelItemBean> iterator = all.iterator();
        while (iterator.hasNext()) {
            DiyChannelItemBean next = iterator.next();
            if (VIEWTYPE_HEADER.equals(next.getType())) {
                iterator.remove();
            }
        }
        return all;
    }

    public static List<DiyChannelItemBean> getAllItemsWithChecked(Context c) {
        return getAllItemsWithChecked(c, null);
    }

    public static List<DiyChannelItemBean> getAllItemsWithChecked(Context c, ArrayList<DiyChannelItemBean> checkAll) {
        List<DiyChannelItemBean> rawAll = getRawItemsFromAssert();
        if (rawAll == null) {
            rawAll = new ArrayList<>();
        } else {
            // A null checkAll means the saved picks under the default name are read; an empty one
            // passed in counts as no picks.
            if (checkAll == null)
                checkAll = getCheckedItemsFromCache(c);
            // With no picks every entry is marked not checked, including the three ids disabled
            // below.
            if (checkAll == null || checkAll.isEmpty()) {
                for (int i = 0; i < rawAll.size(); i++) {
                    rawAll.get(i).setIsChecked(STATE_NOT_CHECKED);
                }
            } else {
                ArrayList<String> slist = new ArrayList<String>(checkAll.size());
                for (int j = 0; j < checkAll.size(); j++)
                    slist.add(checkAll.get(j).getId());
                for (int i = 0; i < rawAll.size(); i++) {
                    // These three ids are disabled whatever the picks are.
                    if ("1009".equals(rawAll.get(i).getId()) || "2L".equals(rawAll.get(i).getId())||"0003".equals(rawAll.get(i).getId())) {
                        rawAll.get(i).setIsChecked(STATE_DISABLE);
                    } else {
                        // Example: picks with ids A and C against config [A, B, C, "1009"] mark A
                        // checked, B not checked, C checked and "1009" disabled.
                        if (slist.contains(rawAll.get(i).getId())) {
                            rawAll.get(i).setIsChecked(STATE_CHECKED);
                        } else {
                            rawAll.get(i).setIsChecked(STATE_NOT_CHECKED);
                        }
                    }

                }
            }
        }

        return rawAll;
    }

}
