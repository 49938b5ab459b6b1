// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core;

/**
 * A config the SDK got is not valid JSON.
 */
public class ConfigParseException extends RuntimeException {

    public ConfigParseException(String message) {
        super(message);
    }
}
