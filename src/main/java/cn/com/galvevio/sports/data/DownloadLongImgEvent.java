package cn.com.galvevio.sports.data;

/**
 * Asks the long-image page to save the image.
 */
public class DownloadLongImgEvent {
}
