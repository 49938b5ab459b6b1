/*
 * Turns one JSON message object into a typed item: parse copies the scalar fields and builds a
 * nested object for each block key that is present, and parseSelf passes any non-null object to
 * parse. Every nested type extends InteractParseSub, which gives each instance a one-decimal
 * formatter and two one-shot flags. Those flags let getS and getM rewrite their lists in place on
 * the first call and return the rewritten data after that. The stat types turn ratios into
 * percentages, clamp or reorder entries, and InteractFppkItem pairs its non-empty stat values with
 * their labels.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.model.LiveWsBean;

import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each block field stays null unless parse saw its key, so code that reads a block must check it
 * for null first.
 */
@JsonReaderClass
public class InteractLiveItem extends LiveWsBean {

    @JsonReaderField
    public String id;
    @JsonReaderField
    public String type;

    @JsonReaderField
    public String pub_time;
    @JsonReaderField
    public String gif;

    @JsonReaderField
    public String pic;
    @JsonReaderField
    public String text;

    @JsonReaderField
    public String room_id;
    @JsonReaderField
    public String note;
    @JsonReaderField
    public String note_url;
    @JsonReaderField
    public String mid;
    @JsonReaderField
    public String l_wap;

    @JsonReaderField
    public InteractPi pi;
    @JsonReaderField
    public InteractPc pc;
    @JsonReaderField
    public InteractPpk ppk;
    @JsonReaderField
    public InteractTpk tpk;
    @JsonReaderField
    public InteractLiver liver;
    @JsonReaderField
    public InteractMatch match;
    @JsonReaderField
    public InteractVideo video;
    @JsonReaderField
    public InteractVote vote;
    @JsonReaderField
    public InteractWeibo weibo;
    @JsonReaderField
    public InteractLink link;
    @JsonReaderField
    public InteractVie vie;
    @JsonReaderField
    public InteractComment comment;


    @JsonReaderField
    public InteractFpi fpi;
    @JsonReaderField
    public InteractFppk fppk;
    @JsonReaderField
    public InteractFTpk ftpk;
    public boolean mCheckRbMatch = true;

    public InteractLiveItem() {
    }

    public InteractLiveItem(String data) {
        super(data);
    }

    /**
     * optString yields an empty string for a missing key, so scalar fields are never null after
     * parse. When a block key exists but its value is not an object, optJSONObject gives null; the
     * sub-parser then returns an instance whose fields are all null.
     */
    public InteractLiveItem parse(JSONObject json) {
        id = json.optString("id");
        type = json.optString("type");
        pub_time = json.optString("pub_time");
        gif = json.optString("gif");
        pic = json.optString("pic");
        text = json.optString("text");
        room_id = json.optString("room_id");
        note = json.optString("note");
        note_url = json.optString("note_url");
        mid = json.optString("mid");
        l_wap = json.optString("l_wap");
        if (json.has("liver")) {
            liver = new InteractLiver().parse(json.optJSONObject("liver"));
        }
        if (json.has("match")) {
            match = new InteractMatch().parse(json.optJSONObject("match"));
        }

        if (json.has("video")) {
            video = new InteractVideo().parse(json.optJSONObject("video"));
        }

        if (json.has("link")) {
            link = new InteractLink().parse(json.optJSONObject("link"));
        }

        if (json.has("weibo")) {
            weibo = new InteractWeibo().parse(json.optJSONObject("weibo"));
        }

        if (json.has("vote")) {
            vote = new InteractVote().parse(json.optJSONObject("vote"));
        }
        if (json.has("vie")) {
            vie = new InteractVie().parse(json.optJSONObject("vie"));
        }
        if (json.has("comment")) {
            comment = new InteractComment().parse(json.optJSONObject("comment"));
        }
        if (json.has("ppk")) {
            ppk = new InteractPpk().parse(json.optJSONObject("ppk"));
        }
        if (json.has("tpk")) {
            tpk = new InteractTpk().parse(json.optJSONObject("tpk"));
        }
        if (json.has("pi")) {
            pi = new InteractPi().parse(json.optJSONObject("pi"));
        }
        if (json.has("pc")) {
            pc = new InteractPc().parse(json.optJSONObject("pc"));
        }

        if (json.has("fppk")) {
            fppk = new InteractFppk().parse(json.optJSONObject("fppk"));
        }
        if (json.has("ftpk")) {
            ftpk = new InteractFTpk().parse(json.optJSONObject("ftpk"));
        }
        if (json.has("fpi")) {
            fpi = new InteractFpi().parse(json.optJSONObject("fpi"));
        }
        return this;
    }

    /**
     * Accepts exactly eighteen type codes, compared as strings; null or any other value returns
     * false, and getVolidData drops such items.
     */
    public boolean isVolidType(String type) {
        return "1".equals(type) ||
                "2".equals(type) ||
                "3".equals(type) ||
                "4".equals(type) ||
                "5".equals(type) ||
                "102".equals(type) ||
                "101".equals(type) ||
                "105".equals(type) ||
                "104".equals(type) ||
                "6".equals(type) ||
                "201".equals(type) ||
                "202".equals(type) ||
                "203".equals(type) ||
                "204".equals(type) ||
                "301".equals(type) ||
                "211".equals(type) ||
                "212".equals(type) ||
                "213".equals(type);
    }

    /**
     * A null object is ignored, so the fields keep whatever they held before.
     */
    @Override
    public void parseSelf(JSONObject json) {
        if (json != null) {
            parse(json);
        }
    }

    /**
     * Never returns null: a missing or empty array gives an empty list. optString turns each
     * element into its string form, so [0.5, 3] becomes ["0.5", "3"].
     */
    public List<String> jsonArrayToList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /**
     * Each instance has its own formatter and flags. The flags record whether the s or m data has
     * already been converted, so repeated getS or getM calls do not scale the same value twice.
     */
    public abstract class InteractParseSub {
        public abstract InteractParseSub parse(JSONObject json);

        public DecimalFormat df = new DecimalFormat("#0.0");
        protected boolean hasTransformS = false;
        protected boolean hasTransformM = false;
    }

    public class InteractLiver extends InteractParseSub {
        @JsonReaderField
        public String id;
        @JsonReaderField
        public String nickname;
        @JsonReaderField
        public String head_pic;


        @Override
        public InteractLiver parse(JSONObject json) {
            if (json != null) {
                id = json.optString("id");
                nickname = json.optString("nickname");
                head_pic = json.optString("head_pic");
            }
            return this;
        }
    }

    public class InteractPpk extends InteractParseSub {
        @JsonReaderField
        public InteractPpkItem i;
        @JsonReaderField
        public InteractPpkItem l;
        @JsonReaderField
        public InteractPpkItem m;
        @JsonReaderField
        public InteractPpkItem s;

        @Override
        public InteractPpk parse(JSONObject json) {
            if (json != null) {
                // All four slots always get an instance, even when a key is absent, because
                // InteractPpkItem.parse accepts null.
                i = new InteractPpkItem().parse(json.optJSONObject("i"));
                m = new InteractPpkItem().parse(json.optJSONObject("m"));
                s = new InteractPpkItem().parse(json.optJSONObject("s"));
                l = new InteractPpkItem().parse(json.optJSONObject("l"));
            }
            return this;
        }

        /**
         * The first call rewrites s.p1 and s.p2 in place and sets the flag. Reading the s field
         * directly before this call therefore shows the raw ratios, and reading it afterwards
         * shows the converted ones.
         */
        public InteractPpkItem getS() {
            if (this.s != null && !hasTransformS) {
                hasTransformS = true;
                this.s.p1 = getTransformT(this.s.p1);
                this.s.p2 = getTransformT(this.s.p2);
                return this.s;
            }
            return this.s;
        }

        /**
         * Only index 2 is changed, to 100 times its value with one decimal: "0.456" becomes
         * "45.6". Lists shorter than three entries, and entries that are not numbers, stay as they
         * were.
         */
        private List<String> getTransformT(List<String> list) {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == 2) {

                        try {
                            double temp = Double.parseDouble(list.get(i)) * 100;
                            list.set(i, (df.format(temp))+"");
                        } catch (Exception e) {

                        }

                    }
                }
            }

            return list;
        }
    }

    public class InteractPpkItem extends InteractParseSub {
        @JsonReaderField
        public List<String> p1;
        @JsonReaderField
        public List<String> p2;

        @Override
        public InteractPpkItem parse(JSONObject json) {
            if (json != null) {
                p1 = jsonArrayToList(json.optJSONArray("p1"));
                p2 = jsonArrayToList(json.optJSONArray("p2"));

            }
            return this;
        }
    }

    public class InteractPi extends InteractParseSub {
        @JsonReaderField
        public List<String> i;
        @JsonReaderField
        public List<String> r;

        @Override
        public InteractPi parse(JSONObject json) {
            if (json != null) {
                i = jsonArrayToList(json.optJSONArray("i"));
                r = jsonArrayToList(json.optJSONArray("r"));
            }
            return this;
        }


        /**
         * Walks r from last to first and caps values above 1 at 1.0; values at or below 1 pass
         * unchanged. Entries after the first are appended in reverse, and index 0 is inserted at
         * the front last, so ["0.2", "0.5", "1.3"] becomes [0.2, 1.0, 0.5]. A null or empty r, or
         * any entry that is not a number, returns null.
         */
        public List<Float> getR() {
            List<Float> data = new ArrayList<>();
            try {
                if (r != null && !r.isEmpty()) {
                    for (int i = r.size() - 1; i >= 0; i--) {
                        float temp = Float.parseFloat(r.get(i));
                        if(temp > 1){
                            temp = (float)1.0;
                        }
                        if (i == 0) {
                            data.add(0,temp);
                        } else {
                            data.add(temp);
                        }
                    }
                } else {
                    data = null;
                }
            } catch (Exception e) {
                data = null;
            }
            return data;
        }
    }

    public class InteractPc extends InteractParseSub {
        @JsonReaderField
        public List<String> i;
        @JsonReaderField
        public List<String> m;
        @JsonReaderField
        public List<String> l;
        @JsonReaderField
        public List<String> s;

        @Override
        public InteractPc parse(JSONObject json) {
            if (json != null) {
                i = jsonArrayToList(json.optJSONArray("i"));
                m = jsonArrayToList(json.optJSONArray("m"));
                s = jsonArrayToList(json.optJSONArray("s"));
                l = jsonArrayToList(json.optJSONArray("l"));
            }
            return this;
        }


        /**
         * 首次获取时将第8~10项乘以100转为百分比，并移除第7项
         */
        public List<String> getS() {
            // The conversion mutates s itself and runs once. An empty list does not set the flag,
            // so a later call still converts data that is filled in afterwards.
            if (s != null && !s.isEmpty()&&!hasTransformS) {
                hasTransformS = true;
                return transFormList(s, true);
            }
            return s;
        }


        /**
         * 首次获取时将第8~10项转为百分比
         */
        public List<String> getM() {
            // Here the values are not scaled: "25" at index 7 becomes "25.0%".
            if (m != null && !m.isEmpty()&&!hasTransformM) {
                hasTransformM = true;
                return transFormList(m, false);
            }
            return m;
        }

        /**
         * Indices 7, 8 and 9 are formatted to one decimal with a percent sign, scaled by 100 first
         * when delete is true ("0.25" becomes "25.0%"); entries that are not numbers are left as
         * they were. The removal happens after formatting, so for a ten-entry list with delete
         * true, the three converted values end up at indices 6 to 8 of a nine-entry list.
         */
        private List<String> transFormList(List<String> list, boolean delete) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 7 || i == 8 || i == 9) {
                    try {
                        double temp = Double.parseDouble(list.get(i));
                        if (delete) {
                            temp = temp * 100;
                        }
                        list.set(i, df.format(temp) + "%");

                    } catch (Exception e) {

                    }
                }
            }
            if (delete && list.size() > 7) {
                list.remove(6);
            }
            return list;
        }
    }

    public class InteractTpk extends InteractParseSub {
        @JsonReaderField
        public InteractTpkItem i;
        @JsonReaderField
        public InteractTpkItem m;
        @JsonReaderField
        public InteractTpkItem s;

        @Override
        public InteractTpk parse(JSONObject json) {
            if (json != null) {
                // Like InteractPpk, every slot gets an instance whether or not its key is present.
                i = new InteractTpkItem().parse(json.optJSONObject("i"));
                m = new InteractTpkItem().parse(json.optJSONObject("m"));
                s = new InteractTpkItem().parse(json.optJSONObject("s"));
            }
            return this;
        }

        /**
         * The first call converts s.t1 and s.t2 in place and sets the flag; m and i are never
         * scaled here.
         */
        public InteractTpkItem getS() {
            if (this.s != null && !hasTransformS) {
                hasTransformS = true;
                this.s.t1 = getTransformT(this.s.t1);
                this.s.t2 = getTransformT(this.s.t2);
                return this.s;
            }
            return this.s;
        }

        /**
         * Only the first two entries are scaled: "0.3" becomes "30.0". Entries that are not
         * numbers are left alone.
         */
        private List<String> getTransformT(List<String> list) {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0 || i == 1) {

                        try {
                            double temp = Double.parseDouble(list.get(i)) * 100;
                            list.set(i, (df.format(temp))+"");
                        } catch (Exception e) {

                        }

                    }
                }
            }

            return list;
        }

    }


    public class InteractTpkItem extends InteractParseSub {
        @JsonReaderField
        public List<String> t1;
        @JsonReaderField
        public List<String> t2;

        @Override
        public InteractTpkItem parse(JSONObject json) {
            if (json != null) {
                t1 = jsonArrayToList(json.optJSONArray("t1"));
                t2 = jsonArrayToList(json.optJSONArray("t2"));
            }
            return this;
        }

    }


    public class InteractFpi extends InteractParseSub {
        @JsonReaderField
        public List<String> i;
        @JsonReaderField
        public List<String> m;
        @JsonReaderField
        public List<String> s;


        @Override
        public InteractFpi parse(JSONObject json) {
            // Holds three raw string lists with no conversion; a missing key gives an empty list,
            // not null.
            if (json != null) {
                i = jsonArrayToList(json.optJSONArray("i"));
                m = jsonArrayToList(json.optJSONArray("m"));
                s = jsonArrayToList(json.optJSONArray("s"));
            }
            return this;
        }


    }


    public class InteractFppk extends InteractParseSub {
        @JsonReaderField
        public InteractPpkItem i;
        @JsonReaderField
        public InteractFppkSub m;
        @JsonReaderField
        public InteractFppkSub s;


        @Override
        public InteractFppk parse(JSONObject json) {
            if (json != null) {
                // Slot i reuses InteractPpkItem and holds the lists p1 and p2, while m and s hold
                // a nested pair of stat objects.
                i = new InteractPpkItem().parse(json.optJSONObject("i"));
                m = new InteractFppkSub().parse(json.optJSONObject("m"));
                s = new InteractFppkSub().parse(json.optJSONObject("s"));
            }
            return this;
        }

    }

    public class InteractFppkSub extends InteractParseSub {
        @JsonReaderField
        public InteractFppkItem p1;
        @JsonReaderField
        public InteractFppkItem p2;


        @Override
        public InteractFppkSub parse(JSONObject json) {
            if (json != null) {
                // Both stat objects are always created; with a missing key their fields stay null
                // and both of their lists come back empty.
                p1 = new InteractFppkItem().parse(json.optJSONObject("p1"));
                p2 = new InteractFppkItem().parse(json.optJSONObject("p2"));
            }
            return this;
        }

    }


    /**
     * 球员数据，按 titles 的顺序列出非空项
     */
    public class InteractFppkItem extends InteractParseSub {
        @JsonReaderField
        public String co;
        @JsonReaderField
        public String go;
        @JsonReaderField
        public String ga;
        @JsonReaderField
        public String ts;
        @JsonReaderField
        public String os;
        @JsonReaderField
        public String ps;
        @JsonReaderField
        public String fo;
        @JsonReaderField
        public String ta;
        @JsonReaderField
        public String ye;
        @JsonReaderField
        public String re;
        @JsonReaderField
        public String sa;
        @JsonReaderField
        public String cl;

        /**
         * Twelve labels that line up by index with the key array built in getKeys and parse: label
         * i belongs to key i. In that array cl sits at index 8, ahead of ye, re and sa, although
         * it is declared last.
         */
        private String[] titles = {"出场次数",
                "进球", "助攻", "射门",
                "射正", "传球", "犯规",
                "抢断", "解围", "黄牌",
                "红牌", "扑救"};
        List<String> dataList;
        List<String> titleList;

        private String[] mKeys;
        private boolean init = false;

        /**
         * While init is false, each call rebuilds mKeys from the current field values, so changes
         * made to the fields after parse show up in both lists.
         */
        private String[] getKeys() {
            if (!init) {
                mKeys = new String[]{co, go, ga, ts, os, ps, fo, ta, cl, ye, re, sa};
            }
            return mKeys;
        }

        /**
         * Builds a new list on every call. A label is kept only where its key is non-empty;
         * TextUtils.isEmpty is true for both null and "". If only go is "2" and ye is "1", this
         * returns the labels at indices 1 and 9.
         */
        public List<String> getTitleList() {
            titleList = new ArrayList<>();
            for (int i = 0; i < getKeys().length; i++) {
                if (!TextUtils.isEmpty(getKeys()[i])) {
                    titleList.add(titles[i]);
                }
            }
            return titleList;
        }

        /**
         * Uses the same filter as getTitleList, so the two lists match entry for entry; the
         * example above gives ["2", "1"].
         */
        public List<String> getDataList() {
            dataList = new ArrayList<>();
            for (int i = 0; i < getKeys().length; i++) {
                if (!TextUtils.isEmpty(getKeys()[i])) {
                    dataList.add(getKeys()[i]);
                }
            }
            return dataList;
        }

        @Override
        public InteractFppkItem parse(JSONObject json) {
            if (json != null) {
                // optString turns every missing stat into "", so absent stats drop out of both
                // lists instead of showing as blanks.
                co = json.optString("co");
                go = json.optString("go");
                ga = json.optString("ga");
                ts = json.optString("ts");
                os = json.optString("os");
                ps = json.optString("ps");
                fo = json.optString("fo");
                ta = json.optString("ta");
                cl = json.optString("cl");
                ye = json.optString("ye");
                re = json.optString("re");
                sa = json.optString("sa");
                mKeys = new String[]{co, go, ga, ts, os, ps, fo, ta, cl, ye, re, sa};
            }
            return this;
        }

    }


    public class InteractFTpk extends InteractParseSub {
        @JsonReaderField
        public InteractTpkItem i;
        @JsonReaderField
        public InteractTpkItem m;
        @JsonReaderField
        public InteractTpkItem s;

        @Override
        public InteractFTpk parse(JSONObject json) {
            if (json != null) {
                i = new InteractTpkItem().parse(json.optJSONObject("i"));
                m = new InteractTpkItem().parse(json.optJSONObject("m"));
                s = new InteractTpkItem().parse(json.optJSONObject("s"));
            }
            return this;
        }

        /**
         * The first call moves element 6 of both m.t1 and m.t2 to index 1, in place. Later calls
         * return m without moving anything again.
         */
        public InteractTpkItem getM() {
            if (this.m != null && !hasTransformM) {
                hasTransformM = true;
                transForm(this.m.t1);
                transForm(this.m.t2);
                return this.m;
            }
            return this.m;
        }

        // 将第7项移到第2位
        private List<String> transForm(List<String> list) {
            // Lists of six or fewer entries are left alone. With eight entries, [a, b, c, d, e, f,
            // g, h] becomes [a, g, b, c, d, e, f, h].
            if (list != null && !list.isEmpty() && list.size() > 6) {
                String temp = list.get(6);
                list.remove(6);
                list.add(1, temp);
            }
            return list;
        }
    }

    public class InteractVideo extends InteractParseSub {
        @JsonReaderField
        public String video_id;
        @JsonReaderField
        public String url;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String desc;
        @JsonReaderField
        public String media_tag;
        @JsonReaderField
        public String image;

        @Override
        public InteractVideo parse(JSONObject json) {
            // A null object leaves every field null; a missing key gives "".
            if (json != null) {
                video_id = json.optString("video_id");
                url = json.optString("url");
                title = json.optString("title");
                desc = json.optString("desc");
                media_tag = json.optString("media_tag");
                image = json.optString("image");
            }
            return this;
        }
    }


    public class InteractLink extends InteractParseSub {

        @JsonReaderField
        public String id;
        @JsonReaderField
        public String url;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String desc;
        @JsonReaderField
        public String image;

        @Override
        public InteractLink parse(JSONObject json) {
            // Same scheme as the video block: "" for a missing key, null fields for a null object.
            if (json != null) {
                id = json.optString("id");
                url = json.optString("url");
                title = json.optString("title");
                desc = json.optString("desc");
                image = json.optString("image");
            }
            return this;
        }
    }


    public class InteractWeibo extends InteractParseSub {

        @JsonReaderField
        public String id;
        @JsonReaderField
        public String url;
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String desc;
        @JsonReaderField
        public String image;

        @Override
        public InteractWeibo parse(JSONObject json) {
            // Same scheme as the link block, with the same five keys.
            if (json != null) {
                id = json.optString("id");
                url = json.optString("url");
                title = json.optString("title");
                desc = json.optString("desc");
                image = json.optString("image");
            }
            return this;
        }
    }

    public class InteractVote extends InteractParseSub {

        @JsonReaderField
        public String newsid;
        @JsonReaderField
        public String tpl;
        @JsonReaderField
        public List<InteractVoteOption> options;

        @Override
        public InteractVote parse(JSONObject json) {
            if (json != null) {
                newsid = json.optString("newsid");
                tpl = json.optString("tpl");
                // options stays null when the key is absent, but becomes an empty list when the
                // key exists and its value is not an array.
                if (json.has("options")) {
                    options = parseOptions(json.optJSONArray("options"));
                }
            }
            return this;
        }

        /**
         * Overwrites the options field as well as returning it. An element that is not an object
         * still produces an option, with all fields null.
         */
        public List<InteractVoteOption> parseOptions(JSONArray array) {
            options = new ArrayList<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    options.add(new InteractVoteOption().parse(array.optJSONObject(i)));
                }
            }
            return options;
        }
    }


    public class InteractVoteOption extends InteractParseSub {

        @JsonReaderField
        public String id;
        @JsonReaderField
        public String percent;
        @JsonReaderField
        public String desc;
        @JsonReaderField
        public String text;

        @Override
        public InteractVoteOption parse(JSONObject json) {
            // percent is kept as the raw string, with no scaling or formatting.
            if (json != null) {
                id = json.optString("id");
                percent = json.optString("percent");
                desc = json.optString("desc");
                text = json.optString("text");
            }
            return this;
        }
    }


    public class InteractVie extends InteractParseSub {

        @JsonReaderField
        public String newsid;

        @Override
        public InteractVie parse(JSONObject json) {
            if (json != null) {
                // Only newsid is read; other keys in the block are ignored.
                newsid = json.optString("newsid");
            }
            return this;
        }
    }


    public class InteractComment extends InteractParseSub {

        @JsonReaderField
        public String uid;
        @JsonReaderField
        public String nickname;
        @JsonReaderField
        public String content;
        @JsonReaderField
        public String time;

        @Override
        public InteractComment parse(JSONObject json) {
            if (json != null) {
                // time is stored as the raw string and is not parsed.
                uid = json.optString("uid");
                nickname = json.optString("nickname");
                content = json.optString("content");
                time = json.optString("time");
            }
            return this;
        }
    }


    public class InteractMatch extends InteractParseSub {
        @JsonReaderField
        public String start_time;
        @JsonReaderField
        public String phase;
        @JsonReaderField
        public String time;
        @JsonReaderField
        public String score1;
        @JsonReaderField
        public String score2;

        @Override
        public InteractMatch parse(JSONObject json) {
            if (json != null) {
                // Scores and times are kept as strings exactly as the server sent them.
                start_time = json.optString("start_time");
                phase = json.optString("phase");
                time = json.optString("time");
                score1 = json.optString("score1");
                score2 = json.optString("score2");
            }
            return this;
        }
    }


}
