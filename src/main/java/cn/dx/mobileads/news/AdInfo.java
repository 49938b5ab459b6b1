/*
 * Holds the settings and running counters of one ad as a mutable bean, mostly plain fields with
 * getters and setters. Values that arrive as text or as codes are converted on the way in. Display
 * time and count fall back to 3 and 10000 when the text is empty or not a number. Dates go through
 * the shared AdUtil.DATE_FORMAT and keep their old value when parsing fails. Enum fields are
 * picked by ordinal or by code and stay unchanged when nothing matches. The nested AdTime entries
 * describe hourly delivery slots, and getCurrentAdTime picks the slot that covers the current
 * hour.
 */
package cn.dx.mobileads.news;

import cn.dx.mobileads.news.util.AdUtil;
import cn.dx.mobileads.news.util.NewsLog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdInfo {

	/** 广告的唯一ID */
	private String adId = null;

	/** 广告类型 */
	private AdType adType = AdType.IMAGE;

	/** 广告文字 */
	private String adWord = null;

	/** 广告文字ID */
	private String adWordId = null;

	/** 开始时间 */
	private Date beginTime = null;

	/** 结束时间 */
	private Date endTime = null;

	/** 链接URL */
	private String url = null;

	/** 广告链接 */
	private String adUrl = null;

	/** 展示时间 */
	private int displayTime = 3;

	/** 展示次数 */
	private int displayNum = 10000;

	/** 图片Url */
	private String imageUrl = null;

	/** adUrlType:广告链接类型 */
	private AdUrlType adUrlType = AdUrlType.HTML5;

	/** 允许联网状态 */
	private AllowNetStatus allowNetStatus = AllowNetStatus.All;

	/** 缓存文件名 */
	private String fileName = null;

	/** 展示计数 */
	private int currentDisplayCount = 0;

	/** 点击计数 */
	private int currentClickCount = 0;

	/** 关闭计数 */
	private int currentCloseCount = 0;

	/** 超时计数 */
	private int currentTimeoutCount = 0;

	/** 关闭显示按钮的类型 */
	private CloseType closeType;

	/** 排列顺序 */
	private int sortNum;

	/** 点击次数 */
	private int dayClickNum;

	/** 是否显示 */
	private int visible;

	/** 广告位ID */
	private String posId;

	/** 广告位描述 */
	private String desc = null;

	/** tokenid */
	private String tokenId;

	/** 投放时段数据 */
	private List<AdTime> adTimes = null;

	/** 下载包名 */
	private String downloadPackageName = null;

	/** 下载Activity */
	private String downloadActivity = null;

	/** 下载版本号 */
	private int downloadVersion = 0;

	/**
	 * Prints every field, with the slot list expanded through AdTime.toString; dates appear in
	 * Date's own text form here, not in the AdUtil.DATE_FORMAT pattern used by the string getters.
	 */
	@Override
	public String toString() {
		return "AdInfo{" + "visible=" + visible + ", adid='" + adId + '\''
				+ ", adTimes=" + adTimes + ", adType=" + adType + ", adurl='"
				+ adUrl + '\'' + ", adUrlType=" + adUrlType + ", adword='"
				+ adWord + '\'' + ", adwordid='" + adWordId + '\''
				+ ", allownetwork=" + allowNetStatus + ", begintime="
				+ beginTime + ", currentClickCount=" + currentClickCount
				+ ", currentCloseCount=" + currentCloseCount
				+ ", currentDisplayCount=" + currentDisplayCount
				+ ", currentTimeoutCount=" + currentTimeoutCount
				+ ", dayclicknum=" + dayClickNum + ", desc='" + desc + '\''
				+ ", displaynum=" + displayNum + ", displaytime="
				+ displayTime + ", downloadActivity='" + downloadActivity
				+ '\'' + ", downloadPackagename='" + downloadPackageName
				+ '\'' + ", downloadVersion=" + downloadVersion + ", endtime="
				+ endTime + ", filename='" + fileName + '\'' + ", imageUrl='"
				+ imageUrl + '\'' + ", posid='" + posId
				+ '\'' + ", showclosebuttontype=" + closeType + ", sortnum="
				+ sortNum + ", tokenid='" + tokenId + '\'' + ", url='" + url
				+ '\'' + '}';
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adid) {
		this.adId = adid;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adurl) {
		this.adUrl = adurl;
	}

	public String getAdWord() {
		return adWord;
	}

	public void setAdWord(String adword) {
		this.adWord = adword;
	}

	public String getAdWordId() {
		return adWordId;
	}

	public void setAdWordId(String adwordid) {
		this.adWordId = adwordid;
	}

	public int getDisplayTime() {
		return displayTime;
	}

	/**
	 * Bad input resets the field to 3 rather than keeping the previous value, e.g. "5" gives 5 but
	 * "abc" or null gives 3.
	 */
	public void setDisplayTime(String time) {
		this.displayTime = parseIntOrDefault(time, 3);
	}

	public int getDisplayNum() {
		return displayNum;
	}

	public void setDisplayNum(int displaynum) {
		this.displayNum = displaynum;
	}

	/**
	 * Same parsing as setDisplayTime but with 10000 as the fallback, so "" or "x" sets 10000 even
	 * if an earlier call stored another number.
	 */
	public void setDisplayNum(String num) {
		this.displayNum = parseIntOrDefault(num, 10000);
	}

	/**
	 * Null and empty text skip parsing; anything Integer.parseInt rejects, such as " 7" with a
	 * space or "2147483648" which overflows int, is caught and leaves the default.
	 */
	private int parseIntOrDefault(String value, int defaultValue) {
		int result = defaultValue;
		if (value != null) {
			try {
				if (!"".equals(value)) {
					result = Integer.parseInt(value);
				}
			} catch (Exception e) {
				// 解析失败时使用默认值
			}
		}
		return result;
	}

	public Date getEndTime() {
		return endTime;
	}

	/**
	 * endTime stays null until a setEndTime call parses successfully, so call this only after
	 * that.
	 */
	public String getEndTimeString() {
		return AdUtil.DATE_FORMAT.format(endTime);
	}

	/**
	 * On a ParseException the error is logged and endTime keeps whatever it held before, null if
	 * never set.
	 */
	public void setEndTime(String time) {
		try {
			endTime = AdUtil.DATE_FORMAT.parse(time);
		} catch (ParseException e) {
			NewsLog.log("ad endtime error", e);
		}
	}

	/**
	 * Same rule as setEndTime: a parse failure is logged and the previous beginTime is kept.
	 */
	public void setBeginTime(String time) {
		try {
			beginTime = AdUtil.DATE_FORMAT.parse(time);
		} catch (ParseException e) {
			NewsLog.log("ad begintime error", e);
		}
	}

	public Date getBeginTime() {
		return beginTime;
	}

	/**
	 * beginTime is null until setBeginTime succeeds, so this getter needs a prior successful
	 * parse.
	 */
	public String getBeginTimeString() {
		return AdUtil.DATE_FORMAT.format(beginTime);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrlValue) {
		imageUrl = imageUrlValue;
	}

	public AdType getAdType() {
		return adType;
	}

	public void setAdType(AdType type) {
		this.adType = type;
	}

	/**
	 * Maps by declaration order: 0 TEXT, 1 IMAGE, 2 VIDEO, 3 HTML5; any other number leaves adType
	 * unchanged, IMAGE by default.
	 */
	public void setAdType(int ordinal) {
		for (AdType type : AdType.values()) {
			if (type.ordinal() == ordinal) {
				adType = type;
				return;
			}
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String urlValue) {
		url = urlValue;
	}

	public CloseType getCloseType() {
		return closeType;
	}

	public void setCloseType(CloseType showclosebuttontype) {
		this.closeType = showclosebuttontype;
	}

	/**
	 * Matches the code from CloseType.getValue, not the ordinal: 12 gives FULLSCREENAD_HAND, while
	 * 2 matches nothing and leaves closeType as it was, null if never set.
	 */
	public void setCloseType(int value) {
		for (CloseType type : CloseType.values()) {
			if (type.getValue() == value) {
				closeType = type;
				return;
			}
		}
	}

	/**
	 * @return adUrlType:广告链接类型
	 */
	public AdUrlType getAdUrlType() {
		return adUrlType;
	}

	/**
	 * @param value
	 *            要设置的 adUrlType 序号
	 */
	public void setAdUrlType(String value) {
		// The text is an ordinal of AdUrlType, e.g. "0" gives WEBSITE and "2" gives HTML5; "11"
		// matches no constant and non-numeric text is caught, and both keep the current value.
		// Ordinals are unique, so the loop sets at most one value even without returning early.
		try {
			if (value != null && !"".equals(value)) {
				int index = Integer.parseInt(value);
				for (AdUrlType type : AdUrlType.values()) {
					if (type.ordinal() == index) {
						adUrlType = type;
					}
				}
			}
		} catch (Exception e) {
			// 解析失败时保持原值
		}
	}

	/**
	 * @return sortNum:排列顺序
	 */
	public int getSortNum() {
		return sortNum;
	}

	/**
	 * @param sortnum
	 *            要设置的 sortnum
	 */
	public void setSortNum(int sortnum) {
		this.sortNum = sortnum;
	}

	/**
	 * @return dayClickNum:点击次数
	 */
	public int getDayClickNum() {
		return dayClickNum;
	}

	/**
	 * @param displaynum
	 *            要设置的 dayClickNum
	 */
	public void setDayClickNum(int displaynum) {
		this.dayClickNum = displaynum;
	}

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visibleValue) {
		visible = visibleValue;
	}

	public void setPosId(String posid) {
		posId = posid;
	}

	public String getPosId() {
		return posId;
	}

	public void setCurrentCloseCount(int count) {
		currentCloseCount = count;
	}

	public int getCurrentCloseCount() {
		return currentCloseCount;
	}

	public void setCurrentTimeoutCount(int count) {
		currentTimeoutCount = count;
	}

	public int getCurrentTimeoutCount() {
		return currentTimeoutCount;
	}

	public int getCurrentClickCount() {
		return currentClickCount;
	}

	public void setCurrentClickCount(int count) {
		currentClickCount = count;
	}

	public int getCurrentDisplayCount() {
		return currentDisplayCount;
	}

	public void setCurrentDisplayCount(int count) {
		currentDisplayCount = count;
	}

	public void setTokenId(String tokenid) {
		tokenId = tokenid;
	}

	public String getTokenId() {
		return tokenId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String filename) {
		this.fileName = filename;
	}

	public AllowNetStatus getAllowNetStatus() {
		return allowNetStatus;
	}

	/**
	 * Ordinal 0 is All, 1 GSM and 2 WIFI; other values keep the current status, All by default.
	 */
	public void setAllowNetStatus(int ordinal) {
		for (AllowNetStatus status : AllowNetStatus.values()) {
			if (status.ordinal() == ordinal) {
				allowNetStatus = status;
				return;
			}
		}
	}

	public List<AdTime> getAdTimes() {
		return adTimes;
	}

	/**
	 * Stores the given list itself, so later edits to that list are what getCurrentAdTime sees.
	 */
	public void setAdTimes(List<AdTime> times) {
		this.adTimes = times;
	}

	/**
	 * 返回包含当前小时的投放时段，没有则返回null
	 */
	public AdTime getCurrentAdTime() {
		// A null or empty list gives null at once without reading the clock.
		if (adTimes != null && adTimes.size() > 0) {
			// HOUR_OF_DAY runs 0 to 23 in the device's default time zone.
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			NewsLog.log("当前时间:" + hour);
			for (AdTime time : adTimes) {
				// Both bounds are inclusive and the first match in list order wins: a slot 8..12
				// matches at hour 12. A slot whose start is greater than its end, such as 22..2,
				// matches no hour.
				if (time.getStart() <= hour && time.getEnd() >= hour) {
					return time;
				}
			}
		}
		return null;
	}

	public String getDownloadPackageName() {
		return downloadPackageName;
	}

	public void setDownloadPackageName(String downloadPackagename) {
		downloadPackageName = downloadPackagename;
	}

	public String getDownloadActivity() {
		return downloadActivity;
	}

	public void setDownloadActivity(String activity) {
		downloadActivity = activity;
	}

	public int getDownloadVersion() {
		return downloadVersion;
	}

	public void setDownloadVersion(int version) {
		downloadVersion = version;
	}

	/**
	 * AdTime对象
	 */
	public static class AdTime {

		/** 开始时间 */
		private int start = 0;

		/** 结束时间 */
		private int end = 0;

		/** 允许的展示次数 */
		private int allowDisplayCount = 0;

		/** 允许的点击次数 */
		private int allowClickCount = 0;

		/** 当前展示次数 */
		private int currentDisplayCount = 0;

		/** 当前点击次数 */
		private int currentClickCount = 0;

		/** 开关 */
		private int visible = 0;

		public int getAllowClickCount() {
			return allowClickCount;
		}

		public void setAllowClickCount(int count) {
			this.allowClickCount = count;
		}

		public int getAllowDisplayCount() {
			return allowDisplayCount;
		}

		public void setAllowDisplayCount(int count) {
			allowDisplayCount = count;
		}

		public int getCurrentClickCount() {
			return currentClickCount;
		}

		public void setCurrentClickCount(int count) {
			currentClickCount = count;
		}

		public int getCurrentDisplayCount() {
			return currentDisplayCount;
		}

		public void setCurrentDisplayCount(int count) {
			currentDisplayCount = count;
		}

		public int getVisible() {
			return visible;
		}

		public void setVisible(int visibleValue) {
			visible = visibleValue;
		}

		public int getEnd() {
			return end;
		}

		public void setEnd(int endValue) {
			end = endValue;
		}

		/**
		 * start and end are compared with HOUR_OF_DAY in getCurrentAdTime, so they are meant in
		 * the range 0 to 23.
		 */
		public int getStart() {
			return start;
		}

		public void setStart(int startValue) {
			start = startValue;
		}

		@Override
		public String toString() {
			return "AdTime{" + "allowClickCount=" + allowClickCount + ", start="
					+ start + ", end=" + end + ", allowDisplayCount="
					+ allowDisplayCount + ", currentDisplayCount="
					+ currentDisplayCount + ", currentClickCount="
					+ currentClickCount + ", visible=" + visible + '}';
		}

	}

	public static AdTime newAdTime() {
		return new AdTime();
	}

	/**
	 * setAdType(int) maps numbers to these constants by ordinal, so reordering or inserting
	 * constants changes what each incoming number means.
	 */
	public static enum AdType {

		/** 文字广告 */
		TEXT,

		/** 图片广告 */
		IMAGE,

		/** 视频广告 */
		VIDEO,

		/**
		 * HTML5类型广告*
		 */
		HTML5;

	}

	/**
	 * 关闭按钮的类型
	 * 1： 启动广告
	 * 11：全屏 自动关闭
	 * 12：全屏 手动关闭
	 * 13：全屏 通用方式关闭
	 * 21: Banner 轮播 能关闭
	 * 22：Banner 轮播 不能关闭
	 * 23：Banner 轮播 不限制关闭
	 */
	public static enum CloseType {

		/** 1： 启动广告 */
		FLASHAD_STARTINGUP(1),

		/** 11：全屏 自动关闭 */
		FULLSCREENAD_AUTO(11),

		/** 12：全屏 手动关闭 */
		FULLSCREENAD_HAND(12),

		/** 13：全屏 通用方式关闭 */
		FULLSCREENAD_COMM(13),

		/** 21: Banner 轮播 能关闭 */
		BANNERAD_CAN(21),

		/** 22：Banner 轮播 不能关闭 */
		BANNERAD_CANNOT(22),

		/** 23：Banner 轮播 不限制关闭 */
		BANNERAD_UNLIMITED(23),;

		/**
		 * The numeric code that setCloseType(int) matches against; the order of constants does not
		 * affect the mapping.
		 */
		private int value;

		CloseType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}

	/**
	 * 允许联网状态
	 */
	public static enum AllowNetStatus {

		/** 全部网络 */
		All,

		/** 移动网络 */
		GSM,

		/** WIFI网络 */
		WIFI,;

	}

	/**
	 * 广告数据中广告链接的链接类型
	 */
	public static enum AdUrlType {

		/** 访问网站 */
		WEBSITE,

		/** CPA广告下载 */
		CPADOWNLOAD,

		/** HTML5形式 */
		HTML5,

		/** 视频 */
		VIDEO,

		/** 拨打电话号码 */
		CALL,

		/** 地图 */
		MAP,

		/** 关键字搜索用 */
		SEARCH,

		/** 应用市场 */
		MARKET,

		/** 微博浏览器方式打开 */
		WEIBOBROWSER,

		/** 文件下载 */
		DOWNLOAD,

		/** 微博 */
		WEIBO;

	}
}
