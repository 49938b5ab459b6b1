/*
 * Parses push responses using only the base parser's behaviour, adding no fields.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.http.BaseParser;

/**
 * 推送功能parser
 */

public class SagaPushParser extends BaseParser {

    @Override
    public void parse(String data) {

        super.parse(data);
    }

}
