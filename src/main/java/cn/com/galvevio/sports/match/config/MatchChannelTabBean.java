package cn.com.galvevio.sports.match.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONObject;

public class MatchChannelTabBean implements Serializable{
    private static final long serialVersionUID = 6256016956242236080L;

    /**
     * Defaults are empty strings, but fromJson overwrites leagueId and type with its arguments,
     * which may be null.
     */
    public String leagueId = "";
    public String type = "";
    public String id = "";
    public String title = "";
    public String h5Page = "";
    public String dataFrom = "";
    public String paramId = "";

    /**
     * Returns null for a null object. optString yields "" for missing keys, so id is never null
     * and the outer switch is safe. For ids "match", "trank" and "prank", however, leagueId must
     * be non-null because the nested switch dereferences it.
     */
    public static MatchChannelTabBean fromJson(JSONObject jsonObject, String leagueId, String type){
        if (jsonObject == null){
            return null;
        }
        MatchChannelTabBean tabBean = new MatchChannelTabBean();
        tabBean.leagueId = leagueId;
        tabBean.type = type;
        tabBean.id = jsonObject.optString("id");
        tabBean.title = jsonObject.optString("title");
        tabBean.h5Page = jsonObject.optString("h5page");
        JSONObject objectApi = jsonObject.optJSONObject("api");
        if (objectApi != null){
            JSONObject objectParams = objectApi.optJSONObject("params");
            if (objectParams != null) {
                tabBean.dataFrom = objectParams.optString("data_from");
                tabBean.paramId = objectParams.optString("id");
            }
        }
        // An explicit h5page always wins; an id matching no case leaves h5Page empty.
        if (TextUtils.isEmpty(tabBean.h5Page)){
            switch (tabBean.id){
                    case "matchresults":
                        tabBean.h5Page = "sinasports://match.list.tokyoolympic";
                    break;
                case "medallist":
                    tabBean.h5Page = "sinasports://medalrank.tokyoolympic";
                    break;
                case "playoffs":
                    tabBean.h5Page = "sinasports://playoffs.nba";
                    break;
                case "match":
                    switch (tabBean.leagueId){
                        case "nba":
                            tabBean.h5Page = "sinasports://match.list.nba?id=" + tabBean.leagueId;
                            break;
                        case "cba_1":
                        case "cba":
                            tabBean.h5Page = "sinasports://match.list.cba?id=" + tabBean.leagueId;
                            break;
                        case "cba_31":
                            tabBean.h5Page = "sinasports://match.list.worldcup?id=" + tabBean.leagueId;
                            break;
                        default:
                            tabBean.h5Page = "sinasports://match.list?id=" + tabBean.leagueId;
                            break;
                    }
                    break;
                case "trank":
                    switch (tabBean.leagueId){
                        case "nba":
                            tabBean.h5Page = "sinasports://player.trank.nba?id=" + tabBean.leagueId +
                                    "&type=" + tabBean.type +
                                    "&group=" + tabBean.dataFrom;
                            break;
                        case "cba_1":
                            tabBean.h5Page = "sinasports://player.trank.cba?id=" + tabBean.leagueId +
                                    "&type=" + tabBean.type +
                                    "&group=" + tabBean.dataFrom;
                            break;
                        default:
                            tabBean.h5Page = "sinasports://player.trank?id=" + tabBean.leagueId +
                                    "&type=" + tabBean.type +
                                    "&group=" + tabBean.dataFrom;
                            break;
                    }
                    break;
                case "prank":
                    switch (tabBean.leagueId){
                        case "nba":
                        // "cba_1" shares the nba prank route.
                        case "cba_1":
                            tabBean.h5Page = "sinasports://player.prank.nba?id=" + tabBean.leagueId +
                                    "&type=" + tabBean.type +
                                    "&group=" + tabBean.dataFrom;
                            break;
                        default:
                            tabBean.h5Page = "sinasports://player.prank?id=" + tabBean.leagueId +
                                    "&type=" + tabBean.type +
                                    "&group=" + tabBean.dataFrom;
                            break;
                    }
                    break;
                case "data":
                    tabBean.h5Page = "sinasports://league.data?id=" + tabBean.leagueId +
                            "&type=" + tabBean.type +
                            "&group=" + tabBean.dataFrom;
                    break;
                case "news":
                case "video":
                    // The whole feed URL is encoded so its own ? and = stay inside the api
                    // parameter; paramId "123" becomes
                    // api=http%3A%2F%2Ffeed.example%2Fapi%2Fnews%2Fget_feed%3Fid%3D123. The
                    // one-argument encode uses the platform default charset.
                    tabBean.h5Page = "sinasports://feed?api=" + URLEncoder.encode("http://feed.example/api/news/get_feed" +
                            "?id=" + tabBean.paramId);
                    break;
            }
        }
        return tabBean;
    }

    /**
     * Only id is compared and it must be non-empty on both sides, so two distinct tabs with empty
     * ids are never equal, and title and the other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MatchChannelTabBean.class != o.getClass()) return false;
        MatchChannelTabBean that = (MatchChannelTabBean) o;
        // 频道的id用来判断频道相等，频道栏目的id能用来判断频道栏目是否相等
        return  !(id == null || "".equals(id)) && !(that.id == null || "".equals(that.id))
                && id.equals(that.id);
    }

    @Override
    public int hashCode() {

        // Equals 31 + id.hashCode(), which stays consistent with equals because equal tabs share
        // the same id.
        return Arrays.hashCode(new String[]{id});
    }

    @Override
    @NonNull
    public String toString() {
        return "MatchChannelTabBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
