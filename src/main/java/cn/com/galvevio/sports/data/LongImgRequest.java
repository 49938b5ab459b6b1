package cn.com.galvevio.sports.data;

/**
 * Asks the page on screen to make a long image of its content.
 */
public class LongImgRequest {
}
