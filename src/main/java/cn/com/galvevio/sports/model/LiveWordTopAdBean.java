package cn.com.galvevio.sports.model;

public class LiveWordTopAdBean {
//	pic_url	广告图片url
//	target_url	跳转url
//	switch	是否暂停，取值为true（正常显示）或false（暂停显示）
	public String pic_url;
	public String target_url;
	/**
	 * Holds the switch value; switch is a Java keyword, hence the name.
	 */
	public String switchAd;
}
