/*
 * Describes the nesting of a match-detail response as annotated fields. result holds a status,
 * which carries an int code and a msg string, and a data field typed as MatchItem. No parsing
 * logic appears here; the structure lies only in the field declarations.
 */
package cn.com.galvevio.sports.parser.interact;

import cn.com.galvevio.sports.parser.MatchItem;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.obneren.parser.JsonReaderParser;

/**
 * 该类描述：详情赛事信息相关的解析Bean
 */
@JsonReaderClass
public class MatchItemParser extends JsonReaderParser<MatchItemParser> {

    @JsonReaderField
    public InteractLiveResult result;

    /**
     * Unlike the other nested classes, this one has no parse method; its two fields carry only the
     * annotations.
     */
    @JsonReaderClass
    public static class BaseStatusBean {

        @JsonReaderField
        public int code;

        @JsonReaderField
        public String msg;
    }

    @JsonReaderClass
    public static class InteractLiveResult {

        @JsonReaderField
        public BaseStatusBean  status;

        @JsonReaderField
        public MatchItem   data;
    }

}
