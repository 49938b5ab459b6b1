/*
 * Plain holder of video metadata strings with no behaviour, used as CellGeneralBean.video_info.
 */
package cn.com.galvevio.sports.feed.cellholder;

public class CellVideoInfoBean {

    public String video_id;
    public String image;
    public String video_length;
    public String play_times;



}
