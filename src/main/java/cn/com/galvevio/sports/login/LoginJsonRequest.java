/*
 * Thin subclass of ParserRequest fixed to BaseParser; both constructors pass their arguments
 * straight through, the one with a body for POST and the other for GET.
 */
package cn.com.galvevio.sports.login;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;

/**
 * Request of the login and token services whose JSON answer is read by a parser: GET with the
 * parameters in the url, or POST with a form body.
 */
public class LoginJsonRequest extends ParserRequest<BaseParser> {

    public LoginJsonRequest(String url, BaseParser parser, ParserCallback callback) {
        super(url, parser, callback);
    }

    public LoginJsonRequest(String url, String body, BaseParser parser, ParserCallback callback) {
        super(url, body, parser, callback);
    }
}
