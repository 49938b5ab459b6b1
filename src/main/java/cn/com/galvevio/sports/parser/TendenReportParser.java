/*
 * Reads a report response into a TendencReportBean. data.report supplies the title, summary,
 * picture and article url, and data.matchInfo supplies both teams' flags, names and scores plus
 * the livecast id.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.bean.TendencReportBean;

import org.json.JSONObject;

public class TendenReportParser extends BaseParser {
    private TendencReportBean reportBean;

    @Override
    public void parse(String jsonStr) {
        super.parse(jsonStr);
        // parseJson runs whatever code the base parse set.
        parseJson(getObj());
    }

    private void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            // A missing root object is the only case here that sets an error code.
            setCode(-3);
            return;
        }
        JSONObject dataJo = jsonObject.optJSONObject("data");
        // A missing data or report object returns silently. getReportBean then yields whatever was
        // last assigned, which is null on a fresh parser.
        if (dataJo == null) return;

        JSONObject reportJo = dataJo.optJSONObject("report");
        if (reportJo == null) return;
        reportBean=new TendencReportBean();
        reportBean.title=reportJo.optString("title");
        reportBean.des=reportJo.optString("summary");
        reportBean.imageUrl=reportJo.optString("extraPic");
        reportBean.articleUrl=reportJo.optString("url");
        JSONObject matchInfoJson = dataJo.optJSONObject("matchInfo");
        // Without matchInfo the bean keeps only its report fields. optString gives "" for any key
        // that is absent.
        if (matchInfoJson == null) return;
        reportBean.flag1=matchInfoJson.optString("Flag1");
        reportBean.flag2=matchInfoJson.optString("Flag2");
        reportBean.team1=matchInfoJson.optString("Team1");
        reportBean.team2=matchInfoJson.optString("Team2");
        reportBean.score1=matchInfoJson.optString("Score1");
        reportBean.score2=matchInfoJson.optString("Score2");
        reportBean.liveCastId=matchInfoJson.optString("livecast_id");
    }

    public TendencReportBean getReportBean(){
        return reportBean;
    }
}
