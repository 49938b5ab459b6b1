/*
 * Hands out Volley requests for team pages without queuing them: like/unlike lookups and
 * increments, club experience headers and team sign-in. Each method builds its URL through
 * TeamRequestUrls and pairs it with the parser that reads the response. Callers then add the
 * returned request to a queue or batch. A string join helper is included too.
 */
package cn.com.galvevio.sports.teamplayer.request;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.TeamHostEXPParser;
import cn.com.galvevio.sports.parser.TeamSigninParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.teamplayer.PkParser;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

public class TeamRequestFactory {

    private static class InstanceHolder {
        private static final TeamRequestFactory INSTANCE = new TeamRequestFactory();
    }

    public static TeamRequestFactory getInstance() {
        return TeamRequestFactory.InstanceHolder.INSTANCE;
    }

    private TeamRequestFactory() {
    }

    /**
     * Callback through which loaders deliver one combined result, as FootballRequestLoader does
     * with TeamInfo and PkData.
     */
    public interface ResponseListener<T> {
        void onResponse(T data);
    }

    /**
     * /vi/api/starry/get
     *
     * @param listener listener for result
     */
    public Request<BaseParser> requestPk(String id, String field, ParserCallback listener) {
        // field is the prefix placed before id in oid, such as "ft-" for teams or "fp-" for
        // players.
        String url = TeamRequestUrls.buildStarryGetUrl(id, field);
        return new ParserRequest<>(url, new PkParser(), listener);
    }

    /**
     * /vi/api/starry/increase
     */

    public ParserRequest requestStarryIncrease(String id, String field, String qid, ParserCallback listener) {
        // The oid and qid pairs are form-encoded and passed as the request data rather than in the
        // URL, and a Referer header is set before the request is returned.
        String data = TeamRequestUrls.encodeOidQid(id, field, qid);
        String url = "https://utils.example/vi/api/starry/increase";
        ParserRequest request = new ParserRequest(url, data, new BaseParser(), listener);
        Map<String, String> header = new HashMap<>(1);
        header.put("Referer", "http://utils.example");
        request.setHeader(header);
        return request;
    }

    /**
     * 球队主页的头部信息，包含俱乐部经验
     */
    public Request<BaseParser> requestTeamHostExp(final String teamId
            , final ParserCallback listener) {
        String clientExpUrl = TeamRequestUrls.buildClientExpUrl(teamId);
        return new ParserRequest<>(clientExpUrl, new TeamHostEXPParser(), listener);
    }

    /**
     * 球队页面签到接口
     *
     * @param teamId    teamId
     * @param sportType 球类型
     */
    public ParserRequest requestTeamSignin(String teamId, String sportType, ParserCallback listener) {
        final String signinUrl = TeamRequestUrls.buildSigninHomeTeamUrl(teamId, sportType);
        return new ParserRequest<>(signinUrl, new TeamSigninParser(), listener);

    }

    /**
     * 用分隔符拼接两个字符串，其中一个为空时只返回另一个
     */
    @NonNull
    public String joinNonEmpty(String part1, String part2, String separator) {
        // Blank means null or only whitespace. With separator "-": ("a","b") gives "a-b", ("
        // ","b") gives "b", and ("a",null) gives "a".
        if (part1 == null || part1.trim().isEmpty()) {
            return part2;
        }
        if (part2 == null || part2.trim().isEmpty()) {
            return part1;
        } else {
            return part1 + separator + part2;
        }
    }
}
