/*
 * Both constructors set no state here; the String argument is discarded.
 */
package cn.com.galvevio.sports.client;

public class WrodLiveParser extends BaseResult {

    public WrodLiveParser() {
    }

    public WrodLiveParser(String result) {
    }
}
