/*
 * Builds a response model from a JSON object: errno, errmsg and a list of Data entries. Only
 * entries whose type WordLiveHelper.isTypeSupport accepts are kept. The "data" member may be an
 * array or a single object, and both are filtered the same way. Fields are read with org.json opt
 * getters, so a missing string becomes "", a missing int 0 and a missing double NaN, instead of an
 * exception. Data.hashCode yields the entry's numeric id, which WordLiveParserNew2 uses as its
 * sort key.
 */
package com.lorlator.match.liveold;

import cn.com.galvevio.sports.utils.WordLiveHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordLiveNew2Bean {
    private String errmsg;
    private double errno;
    /**
     * The no-argument constructor leaves this null; the JSON constructor always assigns a list,
     * which may be empty.
     */
    private ArrayList<Data> data;

    public WordLiveNew2Bean() {
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public double getErrno() {
        return errno;
    }

    public void setErrno(double errno) {
        this.errno = errno;
    }

    public WordLiveNew2Bean(JSONObject json){
        // A missing or non-numeric errno gives NaN here.
        errno = json.optDouble("errno");
        errmsg = json.optString("errmsg");
        data = new ArrayList<>();
        JSONArray jsonArray = json.optJSONArray("data");
        if(jsonArray!=null){
            int len = jsonArray.length();
            for (int i =0;i<len;i++){
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // The first Data is built only to read its type; the entry stored is a second,
                // separately parsed instance.
                if(jsonObject!=null && WordLiveHelper.isTypeSupport(new Data(jsonObject).getType())){
                    data.add(new Data(jsonObject));
                }
            }
        } else if(json.optJSONObject("data")!=null){
            Data single = new Data(json.optJSONObject("data"));
            if(WordLiveHelper.isTypeSupport(single.getType())){
                data.add(single);
            }
        }


    }

    /**
     * One commentary entry. Its type value decides which row layout the list adapter uses.
     */
    public static class Data {
        private String content_text;
        private int type;
        private String content;
        private String id;
        /**
         * Typed as Object because it holds an Extend, a JSONArray, or null, so readers must check
         * its class before casting.
         */
        private Object extend;
        private String datetime;
        private String score;
        private String author;
        private double hasqiangda;

        /**
         * The pattern allows zero or more digits and matches() requires the whole string to fit
         * it, so "123" passes, "12a" fails, and an empty id also passes and is then handled by the
         * parse in hashCode.
         */
        private boolean isNumeric(String str){
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(str);
            if( !isNum.matches() ){
                return false;
            }
            return true;
        }

        /**
         * Returns the id as an int: "1234" gives 1234 and "12a" gives -1. A digit string too large
         * for an int, such as "99999999999", throws NumberFormatException, which is caught and
         * also gives -1. Entries with non-numeric ids therefore share -1 and sort together.
         */
        @Override
        public int hashCode() {
            if(isNumeric(id)){
                try {
                    return Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }else{
                return -1;
            }
        }

        public Data(){

        }

        public Data(JSONObject jsonObject){
            author = jsonObject.optString("author");
            content = jsonObject.optString("content");
            content_text = jsonObject.optString("content_text");
            id = jsonObject.optString("id");
            datetime = jsonObject.optString("datetime");
            score = jsonObject.optString("score");
            type = jsonObject.optInt("type");
            hasqiangda = jsonObject.optDouble("hasqiangda");
            // An "extend" object becomes an Extend. Otherwise the array is kept raw, and
            // optJSONArray yields null when the key is absent or holds some other kind of value.
            JSONObject optJSONObject = jsonObject.optJSONObject("extend");
            if(optJSONObject!=null){
                extend = new Extend(optJSONObject);
            }else{
                JSONArray jsonArray = jsonObject.optJSONArray("extend");
                extend = jsonArray;
            }
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent_text() {
            return content_text;
        }

        public void setContent_text(String content_text) {
            this.content_text = content_text;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public Object getExtend() {
            return extend;
        }

        public void setExtend(Object extend) {
            this.extend = extend;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getHasqiangda() {
            return hasqiangda;
        }

        public void setHasqiangda(double hasqiangda) {
            this.hasqiangda = hasqiangda;
        }
    }

    /**
     * Extra fields carried in an entry's "extend" object, all kept as strings.
     */
    public static class Extend {
        private String username;
        private String thumb;
        private String pic;
        private String uid;
        private String pid;
        private String msg;
        private String time;
        private String url;
        private String weiboid;
        private String retweeted;
        private String repost;
        private String comment;

        public Extend() {
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getRepost() {
            return repost;
        }

        public void setRepost(String repost) {
            this.repost = repost;
        }

        public String getRetweeted() {
            return retweeted;
        }

        public void setRetweeted(String retweeted) {
            this.retweeted = retweeted;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getWeiboid() {
            return weiboid;
        }

        public void setWeiboid(String weiboid) {
            this.weiboid = weiboid;
        }

        /**
         * Each key missing from the object becomes "".
         */
        public Extend(JSONObject jsonObject){
            username = jsonObject.optString("username");
            thumb = jsonObject.optString("thumb");
            pic = jsonObject.optString("pic");
            uid = jsonObject.optString("uid");
            pid = jsonObject.optString("pid");
            msg = jsonObject.optString("msg");
            time = jsonObject.optString("time");
            url = jsonObject.optString("url");
            weiboid = jsonObject.optString("weiboid");
            retweeted = jsonObject.optString("retweeted");
            repost = jsonObject.optString("repost");
            comment = jsonObject.optString("comment");
        }
    }
}
