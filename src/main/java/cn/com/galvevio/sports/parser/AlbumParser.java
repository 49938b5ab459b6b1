/*
 * Turns the high-definition album JSON response into an AlbumData held in the album field. parse
 * reads resTime and status, and only when status parses to 0 does it pass the data object to
 * parserAlbum. parserAlbum builds one AlbumBody with its tracking links, favorite info, share info
 * and picture list, and stores it as album.body. The getters read that shared field afterwards, so
 * they assume parse has already run. setCode records 0 for success, and -2 for a non-zero status
 * or for bad JSON or status text.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.client.AlbumData;

import com.base.log.Config;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
/**
 * 高清图集数据解析类
 */
public class AlbumParser extends BaseParser {
    /**
     * Replaced by a new AlbumData on each parse whose text is valid JSON, and null before that, so
     * getStatus and getItemList must be called only after parse has created it.
     */
    private AlbumData album;

    /**
     * 解析单条高清图集数据
     * @param json  单条高清图集json数据
     */
    private void parserAlbum(JSONObject json) throws JSONException{

        // A missing data object leaves album.body unset, which is null on the fresh AlbumData, so
        // getItemList then returns an empty list.
        if(json == null)
            return;
        AlbumData.AlbumBody item = new AlbumData.AlbumBody();

        item.id = json.optString("id");
        json.optString("sid");
        item.name = json.optString("name");
        item.shortName = json.optString("shortName");
        item.intro = json.optString("intro");
        json.optString("shortIntro");
        item.url = json.optString("url");
        json.optString("imgUrl");
        json.optString("createtime");
        json.optString("cmntUrl");
        json.optString("level");
        json.optString("category");
        json.optString("keyword");
        json.optString("source");
        json.optString("imgCount");
        item.hongbaoToken = json.optString("hongbaoToken");
        JSONArray array = json.optJSONArray("pdps");
        // pdps is created only when the array has entries, so an absent or empty array leaves it
        // null and getPDPS returns null. Blank entries are dropped, so ["a", "", "b"] yields two
        // links.
        if(array != null && array.length() > 0) {
            item.pdps = new ArrayList<>();
            for (int i = 0, len = array.length(); i < len; i++) {
                String textJson = array.optString(i);
                if(!TextUtils.isEmpty(textJson))
                    item.pdps.add(textJson);
            }
        }

        // recInfo stays null when favorite is absent; rec_id and time fall back to an empty string
        // when their keys are missing.
        JSONObject recJsonObject = json.optJSONObject("favorite");
        if (null != recJsonObject) {
            item.recInfo = new AlbumData.AlbumBody.AlbumRecInfo();
            item.recInfo.recId = recJsonObject.optString("rec_id", "");
            item.recInfo.time = recJsonObject.optString("time", "");
        }

        JSONObject shareJson = json.optJSONObject("shareInfo");
        // Unlike recInfo, shareInfo is set on every parsed body: without a shareInfo object it is
        // an AlbumShareInfo whose fields are left at their defaults.
        AlbumData.AlbumBody.AlbumShareInfo share = new AlbumData.AlbumBody.AlbumShareInfo();
        if(shareJson != null) {
            share.title = shareJson.optString("title");
            share.pic = shareJson.optString("pic");
            share.link = shareJson.optString("link");
            share.intro = shareJson.optString("intro");
            shareJson.optString("newsId");
        }
        item.shareInfo = share;

        ArrayList<AlbumData.AlbumBody.AlbumItem> imgList = new ArrayList<AlbumData.AlbumBody.AlbumItem>();
        JSONArray imgArray = json.optJSONArray("pics");
        if(imgArray != null) {
            int len = imgArray.length();
            for (int i = 0; i < len; i++) {
                // getJSONObject throws JSONException when an entry is not an object. That abandons
                // the whole body and reaches the catch in parse, which sets code -2.
                JSONObject imgJson = imgArray.getJSONObject(i);
                if(imgJson != null) {
                    AlbumData.AlbumBody.AlbumItem data = new AlbumData.AlbumBody.AlbumItem();
                    imgJson.optString("id");
                    imgJson.optString("url");
                    data.title = imgJson.optString("title");
                    imgJson.optString("width");
                    imgJson.optString("height");
                    data.imgUrl = imgJson.optString("imgUrl");
                    imgJson.optString("oriUrl");
                    imgJson.optString("source");
                    data.intro = imgJson.optString("intro");
                    imgJson.optString("shortIntro");
                    imgList.add(data);
                }
            }
        }
        // pics is an empty list, never null, when the pics array is missing.
        item.pics = imgList;

        // The body is stored last, so a failure part-way through leaves album.body null instead of
        // half-filled.
        album.body = item;
    }

    /**
     * 获取高清图集信息
     *
     * @return 高清图集信息
     */
    public AlbumData getAlbum() {
        return album;
    }

    /**
     * 获取图片集合
     *
     * @return 图片集合
     */
    public List<AlbumData.AlbumBody.AlbumItem> getItemList() {
        // Gives a fresh empty list after a non-zero status or a failure inside parserAlbum.
        // Otherwise it returns the parsed list itself, shared with the parser.
        if (album.body == null)
            return new ArrayList<AlbumData.AlbumBody.AlbumItem>();
        return album.body.pics;
    }

    /**
     * 获得需要上报统计的链接
     *
     * @return 如果成功返回list,否则返回null
     */
    public List<String> getPDPS() {
        if (null != album && null != album.body && null != album.body.pdps) {
            return album.body.pdps;
        }
        return null;
    }

    /**
     * Returns the raw status text from the last parse, for example "0" on success.
     */
    public String getStatus(){
        return album.status;
    }

    @Override
    public void parse(String data) {
        // Null input changes neither the code nor album.
        if(data == null)
            return;
        Config.e("\u9ad8\u6e05\u56fe\u96c6\u8bf7\u6c42\u6570\u636e" + data);
        try {
            JSONObject json = new JSONObject(data);
            album = new AlbumData();
            album.resTime = json.optString("resTime");
            album.status = json.optString("status");
            // A missing or non-numeric status makes parseInt throw NumberFormatException, which
            // the catch below handles like a JSON error.
            int code = Integer.parseInt(album.status);
            if (code == 0) {
                // The code is set to 0 before parserAlbum runs, so a JSONException thrown inside
                // it is still turned into -2 by the catch.
                setCode(0);
                parserAlbum(json.optJSONObject("data"));
            } else {
                // After a non-zero status the body is null, and getItemList gives an empty list.
                album.body = null;
                setCode(-2);
            }
        }catch(JSONException | NumberFormatException e){
            Config.e("json\u89e3\u6790\u5f02\u5e38:" + e.getMessage());
            setCode(-2);
        }
    }

    public AlbumParser(){
        super();
    }

    /**
     * Parses at once, so the getters can be used as soon as the constructor returns.
     */
    public AlbumParser(String data) {
        super();
        parse(data);
    }
}
