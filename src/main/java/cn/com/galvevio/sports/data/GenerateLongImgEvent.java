package cn.com.galvevio.sports.data;

/**
 * Posted from the share panel to make a long image; it is a LongImgRequest.
 */
public class GenerateLongImgEvent extends LongImgRequest {
}
