/*
 * Reads one author's profile from a response whose data object is keyed by author uid. The entry
 * for the uid given to the constructor becomes authorInfo.
 */
package cn.com.galvevio.sports.parser;

import com.base.log.Config;
import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class AuthorInfoParser extends BaseParser {

    public AuthorInfoParser(String uid){
        this.uid = uid;
    }

    public String uid;

    public AuthorInfo authorInfo;

    @Override
    public void parse(String data) {
        super.parse(data);
        if(getObj() != null) {
            Config.d(data);
            JSONObject obj = getObj();
            parserData(obj.optJSONObject("data"));
        }else{
            setCode(-1);
        }
    }

    private void parserData(JSONObject json){
        // A missing data object sets -1 and leaves authorInfo null. A data object without this uid
        // still creates an AuthorInfo, which keeps its defaults because parserInfo returns early
        // on null.
        if(json == null){
            setCode(-1);
            return;
        }
        authorInfo = new AuthorInfo();
        authorInfo.parserInfo(json.optJSONObject(uid));
    }

    public AuthorInfo getAuthorInfo(){
        return authorInfo;
    }
}
