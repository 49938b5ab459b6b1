/*
 * Decodes the response bytes with the given charset, hands the text to RequestHelperParkTopic,
 * then keeps that helper's result as list and returns itself. A failure while decoding or in the
 * helper propagates through the declared throws.
 */
package cn.com.galvevio.sports.park.topic;

import com.lorlator.trends.bean.NewsDataItemBean;
import com.obneren.AResponseParser;

import java.util.List;

/**
 * The topic list answer: the topics under result.data.pop, read by RequestHelperParkTopic.
 */
public class ParkTopicList implements AResponseParser<ParkTopicList> {

    public List<NewsDataItemBean> list;

    @Override
    public ParkTopicList parse(byte[] data, String charset) throws Exception {
        RequestHelperParkTopic helper = new RequestHelperParkTopic();
        helper.decode(new String(data, charset));
        list = helper.result;
        return this;
    }
}
