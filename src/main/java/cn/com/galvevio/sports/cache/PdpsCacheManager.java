/*
 * Holds one process-wide PdpsCacher reached through getInstance and delegates pdps reads and
 * writes to it; load replaces it with the copy ObjectCache stored under a fixed name, and save
 * writes it back.
 */
package cn.com.galvevio.sports.cache;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.ObjectCache;

import java.util.List;

public class PdpsCacheManager {
    private static final PdpsCacheManager INSTANCE = new PdpsCacheManager();
    public PdpsCacher pdpsCacher = new PdpsCacher();

    public PdpsCacheManager (){}
    public static PdpsCacheManager getInstance(){
        return INSTANCE;
    }

    public void load(){
        this.pdpsCacher = (PdpsCacher) ObjectCache.read(SportsApp.getAppContext(),PdpsCacher.class,"PDPS_FEED_OR_FOCUS");
        // When the read returns null, an empty cacher is used so the getters keep working.
        if(this.pdpsCacher == null){
            this.pdpsCacher = new PdpsCacher();
        }
    }
    public void save(){
        ObjectCache.save(SportsApp.getAppContext(),this.pdpsCacher,"PDPS_FEED_OR_FOCUS");
    }

    public List<String> getFocus(String key){
        return this.pdpsCacher.getFocus(key);
    }
    public void savePdps(String key,List<String> feed, List<String> focus){
        pdpsCacher.save(key, feed, focus);
    }
    public List<String> getFeed(String key){
        return this.pdpsCacher.getFeed(key);
    }
}
