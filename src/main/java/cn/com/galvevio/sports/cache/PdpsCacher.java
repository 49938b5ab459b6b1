/*
 * Maps each cache key to a pair of feed and focus pdps string lists, and is Serializable so the
 * whole map can be stored.
 */
package cn.com.galvevio.sports.cache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PdpsCacher implements Serializable{
    HashMap<String,PDPSArray> arraysByKey =  new HashMap<String,PDPSArray>();
    private PDPSArray current;
    private static final long serialVersionUID = -2792072894833441996L;

    /**
     * Copies both lists into a new pair that replaces any earlier pair for the key; a null list is
     * stored as empty.
     */
    public PdpsCacher save(String key,List<String> feed, List<String> focus){
        current = new PDPSArray();
        current.setFeed(feed);
        current.setFocus(focus);
        arraysByKey.put(key,current);
        return this;

    }
    public List<String> getFocus(String key){
        // A missing key yields a new empty list, while a present key returns the stored list
        // itself, so changing it changes the cache.
        return (arraysByKey.get(key)==null)?new ArrayList<String>():arraysByKey.get(key).focus;
    }

    public List<String> getFeed(String key){
        return  (arraysByKey.get(key)==null)?new ArrayList<String>():arraysByKey.get(key).feed;
    }

    public class PDPSArray implements Serializable{
        private static final long serialVersionUID = -3576795937228966665L;
        public List<String> feed = new ArrayList<String>();
        public List<String> focus = new ArrayList<String>();
        public void setFeed(List<String> mfeed){
            feed.clear();
            if(mfeed!=null) {
                feed.addAll(mfeed);
            }
        }
        public void setFocus(List<String> mfocus){
            focus.clear();
            if(mfocus!=null) {
                focus.addAll(mfocus);
            }
        }
    }

}
