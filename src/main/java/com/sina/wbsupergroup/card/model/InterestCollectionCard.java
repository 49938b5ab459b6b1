/*
 * Parses an interest-collection card from JSON into a title, a description and a list of
 * categories, each holding channel entries split into a visible list and a queued list. Selecting
 * a channel in a category removes it from the visible list and refills that list to five from the
 * queue. When fewer than five entries remain queued and paging is still open, an async task
 * fetches more for that category. The fetched entries are appended to the queue and the paging
 * cursor advances. Category and channel both expose a value, a type code and an action log through
 * one shared interface, so callers can treat them alike.
 */
package com.sina.wbsupergroup.card.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.sdk.model.Channel;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.utils.SGApiUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterestCollectionCard extends PageCardInfo {
    private transient String title;
    private transient String desc;
    private transient List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public InterestCollectionCard(JSONObject json) throws WeiboParseException {
        super(json);
    }

    public InterestCollectionCard(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public InterestCollectionCard() {
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject json) throws WeiboParseException {
        super.initFromJsonObject(json);
        if (json == null) {
            return null;
        }
        title = json.optString("title");
        desc = json.optString("desc");
        // When "ctg_group" is absent, categories stays null rather than empty.
        JSONArray ctgGroup = json.optJSONArray("ctg_group");
        if (ctgGroup != null) {
            categories = new ArrayList<>();
            int len = ctgGroup.length();
            for (int i = 0; i < len; i++) {
                JSONObject ctg = ctgGroup.optJSONObject(i);
                Category category = new Category(ctg);
                categories.add(category);
            }
        }
        return this;
    }

    /**
     * A category's state has three parts: showItems (at most five entries), preItems (the queue
     * that refills it) and sinceid (the paging cursor sent to the server).
     */
    public static class Category extends JsonDataObject implements InteresetCollectData {
        private String ctgTitle;
        private String ctgId;
        private List<IChannel> showItems;
        private LinkedList<IChannel> preItems;
        /**
         * Starts at 10 when "sg_group" is present and stays 0 when it is absent. Only a positive
         * value lets select start a fetch.
         */
        private int sinceid;
        private transient boolean show = false;

        public Category() {
        }

        /**
         * A null list means the server returned no more entries. Setting sinceid to -1 then stops
         * all later fetches. Otherwise the cursor moves by 5 (10 becomes 15), and the new channels
         * join the end of the queue.
         */
        public void append(List<IChannel> channels) {
            if (channels == null) {
                sinceid = -1;
            } else {
                sinceid = sinceid + 5;
                preItems.addAll(channels);
            }
        }

        public String getCtgId() {
            return ctgId;
        }

        public String getCtgTitle() {
            return ctgTitle;
        }

        @Override
        public String getICValue() {
            return getCtgId();
        }

        public List<IChannel> getPreItems() {
            return preItems;
        }

        public List<IChannel> getShowItems() {
            return showItems;
        }

        public int getSinceid() {
            return sinceid;
        }

        @Override
        public JsonDataObject initFromJsonObject(JSONObject json) throws WeiboParseException {
            if (json == null) {
                return null;
            }
            ctgTitle = json.optString("ctg_title");
            ctgId = json.optString("ctg_id");

            JSONArray sgGroup = json.optJSONArray("sg_group");

            // Both lists are always created, even without "sg_group", so select and append can use
            // them without a null check.
            showItems = new ArrayList<>();
            preItems = new LinkedList<>();

            if (sgGroup != null) {
                sinceid = 10;
                int len = sgGroup.length();

                for (int i = 0; i < len; i++) {
                    JSONObject ctg = sgGroup.optJSONObject(i);
                    IChannel channel = new IChannel(ctg);
                    // The first five entries are shown and the rest are queued. For example, 12
                    // entries give 5 shown and 7 queued.
                    if (i < 5) {
                        showItems.add(channel);
                    } else {
                        preItems.add(channel);
                    }
                }
            }

            return this;
        }

        public boolean isShow() {
            return show;
        }

        /**
         * Example with 5 shown, 7 queued and sinceid 10: selecting one leaves 4 shown, so one
         * entry is polled and 6 stay queued, with no fetch. After two more selects only 4 stay
         * queued, which starts a fetch with since_id 10.
         */
        public void select(IChannel item, WeiboContext context) {
            if (showItems == null) {
                return;
            }
            showItems.remove(item);
            int n = showItems.size();
            // Refilling stops early if the queue runs out, so the visible list can hold fewer than
            // five.
            if (n < 5) {
                int more = 5 - n;
                for (int i = 0; i < more; i++) {
                    IChannel channel = preItems.pollFirst();
                    if (channel == null) {
                        break;
                    }
                    showItems.add(channel);
                }
            }
            // Each qualifying select starts its own task. Duplicate replies are filtered in
            // onPostExecute by the current_id check.
            if (preItems.size() < 5 && sinceid > 0) {
                ConcurrentManager.getInsance().execute(
                        new AppendMoreTask(context, this));
            }

        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public Category(String jsonString) throws WeiboParseException {
            super(jsonString);
        }

        public Category(JSONObject json) throws WeiboParseException {
            super(json);
        }

        @Override
        public int getICType() {
            return 1;
        }

        @Override
        public JSONObject getInterestActionLog() {
            return null;
        }
    }

    /**
     * Fetches the next page for one category off the main thread and applies the reply in
     * onPostExecute.
     */
    private static class AppendMoreTask extends ExtendedAsyncTask<Object, Void, String> {
        private WeiboContext mContext;
        private Category category;

        public AppendMoreTask(WeiboContext context, Category category) {
            this.mContext = context;
            this.category = category;
        }

        @Override
        protected String doInBackground(Object... params) {
            RequestParam.Builder builder = new RequestParam.Builder(mContext)
                    .addGetParam("since_id", category.getSinceid())
                    .addGetParam("ctg_id", category.getCtgId())
                    .setUrl("https://api.supergroup.example/label/gettopic");

            try {
                // Any failure, including network errors, yields null, which onPostExecute ignores.
                return AppCore.getInstance().getAppManager(NetWorkManager.class)
                        .get(builder.build()).getString();
            } catch (Throwable e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String results) {
            if (TextUtils.isEmpty(results)) {
                return;
            }
            if (category == null) {
                return;
            }

            try {
                JSONObject root = new JSONObject(results);
                boolean success = SGApiUtils.isRequestSuccess(results);
                if (!success) {
                    return;
                }

                JSONObject info = root.optJSONObject("info");
                int id = info.optInt("current_id");
                // A reply is applied only if its current_id still equals the category's cursor. A
                // second reply for the same cursor is dropped once the first has advanced it to a
                // new value.
                if (id == category.getSinceid()) {
                    JSONArray array = info.optJSONArray("sg_group");
                    List<IChannel> items = null;
                    int n = array.length();
                    // An empty "sg_group" leaves items null, so append closes paging. Entries that
                    // fail to parse are skipped one by one.
                    if (n > 0) {
                        items = new ArrayList<>();
                        for (int i = 0; i < n; i++) {
                            JSONObject obj = array.optJSONObject(i);
                            try {
                                items.add(new IChannel(obj));
                            } catch (WeiboParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    category.append(items);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Type 2 marks a channel, against 1 for a category. Its value is the container id.
     */
    public static class IChannel extends Channel implements InteresetCollectData {
        public IChannel(JSONObject json) throws WeiboParseException {
            super(json);
        }

        @Override
        public String getICValue() {
            return getContainerid();
        }

        @Override
        public JSONObject getInterestActionLog() {
            return getActionLog();
        }

        @Override
        public int getICType() {
            return 2;
        }
    }

    /**
     * Lets callers handle categories and channels alike through a value, a type code and an action
     * log; categories return a null log.
     */
    public interface InteresetCollectData {
        String getICValue();

        int getICType();

        JSONObject getInterestActionLog();
    }
}
