/*
 * Keeps two stores of global logging fields in step: a LogGlobalInfo that the constructor tries to
 * build and leaves null if that fails, and a VDLogGlobalInfo that it always assigns. Each setter
 * writes its value to both stores. For the first store it wraps the value in a LogString or maps a
 * known word to an enum constant. Each getter reads from LogGlobalInfo when it exists and
 * otherwise from VDLogGlobalInfo. One LogString per field is kept so the previous one can be
 * deleted when a new value replaces it.
 */
package com.sina.sinavideo.coreplayer.bip;

import android.util.Log;

import com.sina.sinavideo.LogGlobalInfo;
import com.sina.sinavideo.LogGlobalInfo.ape_enum;
import com.sina.sinavideo.LogGlobalInfo.dv_enum;
import com.sina.sinavideo.LogGlobalInfo.os_enum;
import com.sina.sinavideo.LogString;
import com.sina.sinavideo.coreplayer.bip.dac.VDLogGlobalInfo;

public class LogGlobalInfoWrapper {
	/**
	 * Default that a getter returns only when both stores are null. After construction
	 * vdLogGlobalInfo is always assigned, so the fallback store normally supplies the answer
	 * instead.
	 */
	private String nullString = "";
	private LogGlobalInfo sLogGlobalInfo;
	private VDLogGlobalInfo vdLogGlobalInfo;
	/**
	 * The LogString last handed to sLogGlobalInfo for each field, held so the next setter for that
	 * field can delete it. Each stays null until its setter runs while sLogGlobalInfo exists.
	 */
	private LogString logStringUid = null, logStringDid = null,
			logStringImei = null, logStringImsi = null, logStringMac = null,
			logStringApp = null, logStringAppv = null, logStringAsi = null,
			logStringGusr = null;

	public LogGlobalInfoWrapper() {
		// Catching Throwable rather than Exception also covers Errors, so the wrapper is still
		// built. sLogGlobalInfo then stays null and every getter and setter works through
		// vdLogGlobalInfo alone.
		try {
			sLogGlobalInfo = new LogGlobalInfo();
		} catch (Throwable e) {
			Log.e("LogGlobalInfoWrapper", "LogGlobalInfoWrapper 20");
		}
		vdLogGlobalInfo = new VDLogGlobalInfo();
	}

	/**
	 * Returns null when building LogGlobalInfo failed in the constructor.
	 */
	public LogGlobalInfo get() {
		return sLogGlobalInfo;
	}

	public String getApp() {
		String app = "";
		// When LogGlobalInfo exists, its value is returned as is, even if empty, and
		// VDLogGlobalInfo is never consulted. For example, after setApp("x") both stores hold "x",
		// but only LogGlobalInfo's copy is read back.
		if (sLogGlobalInfo != null) {
			app = sLogGlobalInfo.getApp().get();
			return app;
		}
		if (vdLogGlobalInfo != null) {
			app = vdLogGlobalInfo.getApp();
		}
		return app;
	}

	public String getAppv() {
		String apppv = nullString;
		if (sLogGlobalInfo != null) {
			apppv = sLogGlobalInfo.getAppv().get();
			return apppv;
		}
		if (vdLogGlobalInfo != null) {
			apppv = vdLogGlobalInfo.getAppv();
		}
		return apppv;
	}

	public String getAsi() {
		String asi = nullString;
		if (sLogGlobalInfo != null) {
			asi = sLogGlobalInfo.getAsi().get();
			return asi;
		}
		if (vdLogGlobalInfo != null) {
			asi = vdLogGlobalInfo.getAsi();
		}
		return asi;
	}

	public String getDid() {
		String did = nullString;
		if (sLogGlobalInfo != null) {
			did = sLogGlobalInfo.getDid().get();
			return did;
		}
		if (vdLogGlobalInfo != null) {
			did = vdLogGlobalInfo.getDid();
		}
		return did;
	}

	public String getGusr() {
		String gusr = nullString;
		if (sLogGlobalInfo != null) {
			gusr = sLogGlobalInfo.getGusr().get();
			return gusr;
		}
		if (vdLogGlobalInfo != null) {
			gusr = vdLogGlobalInfo.getGusr();
		}
		return gusr;
	}

	public String getImei() {
		String imei = nullString;
		if (sLogGlobalInfo != null) {
			imei = sLogGlobalInfo.getImei().get();
			return imei;
		}
		if (vdLogGlobalInfo != null) {
			imei = vdLogGlobalInfo.getImei();
		}
		return imei;
	}

	public String getImsi() {
		String imsi = nullString;
		if (sLogGlobalInfo != null) {
			imsi = sLogGlobalInfo.getImsi().get();
			return imsi;
		}
		if (vdLogGlobalInfo != null) {
			imsi = vdLogGlobalInfo.getImsi();
		}
		return imsi;
	}

	public String getMac() {
		String mac = nullString;
		if (sLogGlobalInfo != null) {
			mac = sLogGlobalInfo.getMac().get();
			return mac;
		}
		if (vdLogGlobalInfo != null) {
			mac = vdLogGlobalInfo.getMac();
		}
		return mac;
	}

	public VDLogGlobalInfo getVd() {
		return vdLogGlobalInfo;
	}

	// enum
	public void setApe(String apestr) {
		// Matching is exact and case-sensitive, and calling equals on the literal keeps a null
		// argument from throwing. "native" gives ape_native, while "Native", null or any other
		// string gives ape_unknow. VDLogGlobalInfo receives the raw string unchanged.
		if (sLogGlobalInfo != null) {
			if ("flash".equals(apestr))
				sLogGlobalInfo.setApe(ape_enum.ape_flash);
			else if ("native".equals(apestr))
				sLogGlobalInfo.setApe(ape_enum.ape_native);
			else if ("browser".equals(apestr))
				sLogGlobalInfo.setApe(ape_enum.ape_browser);
			else
				sLogGlobalInfo.setApe(ape_enum.ape_unknow);
		}
		if (vdLogGlobalInfo != null) {
			vdLogGlobalInfo.setApe(apestr);
		}
	}

	public void setApp(String app) {
		// The old LogString is deleted before its replacement is created and installed. For
		// example, setApp("a") then setApp("b") deletes the LogString holding "a", and the field
		// then refers only to the one holding "b".
		if (sLogGlobalInfo != null) {
			if (logStringApp != null)
				logStringApp.delete();
			logStringApp = new LogString(app);
			sLogGlobalInfo.setApp(logStringApp);
		}
		// The plain string goes to VDLogGlobalInfo whether or not LogGlobalInfo exists, so both
		// stores stay in step for the getters' fallback.
		if (vdLogGlobalInfo != null) {
			vdLogGlobalInfo.setApp(app);
		}
	}

	public void setAppv(String appv) {
		if (sLogGlobalInfo != null) {
			if (logStringAppv != null)
				logStringAppv.delete();
			logStringAppv = new LogString(appv);
			sLogGlobalInfo.setAppv(logStringAppv);
		}
		if (vdLogGlobalInfo != null) {
			vdLogGlobalInfo.setAppv(appv);
		}
	}

	public void setAsi(String asi) {
		if (sLogGlobalInfo != null) {
			if (logStringAsi != null)
				logStringAsi.delete();
			logStringAsi = new LogString(asi);
			sLogGlobalInfo.setAsi(logStringAsi);
		}
		if (vdLogGlobalInfo != null) {
			vdLogGlobalInfo.setAsi(asi);
		}
	}

	public void setDid(String did) {
		if (sLogGlobalInfo != null) {
			if (logStringDid != null)
				logStringDid.delete();
			logStringDid = new LogString(did);
			sLogGlobalInfo.setDid(logStringDid);
		}
		if (vdLogGlobalInfo != null) {
			vdLogGlobalInfo.setDid(did);
		}
	}

	// enum
	public void setDv(String dv) {
		if (sLogGlobalInfo != null) {
			// Only the exact string "phone" is recognised; every other value, null included, maps
			// to dv_unknow.
			if ("phone".equals(dv))
				sLogGlobalInfo.setDv(dv_enum.dv_phone);
			else
				sLogGlobalInfo.setDv(dv_enum.dv_unknow);
		}
		if (vdLogGlobalInfo != null) {
			vdLogGlobalInfo.setDv(dv);
		}
	}

	public void setGusr(String gusr) {
		if (sLogGlobalInfo != null) {
			if (logStringGusr != null)
				logStringGusr.delete();
			logStringGusr = new LogString(gusr);
			sLogGlobalInfo.setGusr(logStringGusr);
		}
		if (vdLogGlobalInfo != null) {
			vdLogGlobalInfo.setGusr(gusr);
		}
	}

	public void setImei(String imei) {
		if (sLogGlobalInfo != null) {
			if (logStringImei != null)
				logStringImei.delete();
			logStringImei = new LogString(imei);
			sLogGlobalInfo.setImei(logStringImei);
		}
		if (vdLogGlobalInfo != null) {
			vdLogGlobalInfo.setImei(imei);
		}
	}

	public void setImsi(String imsi) {
		if (sLogGlobalInfo != null) {
			if (logStringImsi != null)
				logStringImsi.delete();
			logStringImsi = new LogString(imsi);
			sLogGlobalInfo.setImsi(logStringImsi);
		}
		if (vdLogGlobalInfo != null) {
			vdLogGlobalInfo.setImsi(imsi);
		}
	}

	public void setMac(String mac) {
		if (sLogGlobalInfo != null) {
			if (logStringMac != null)
				logStringMac.delete();
			logStringMac = new LogString(mac);
			sLogGlobalInfo.setMac(logStringMac);
		}
		if (vdLogGlobalInfo != null) {
			vdLogGlobalInfo.setMac(mac);
		}
	}

	// enum
	public void setOs(String os) {
		if (sLogGlobalInfo != null) {
			// Six lowercase names are recognised: android, ios, windows, winphone, macos and
			// linux. Anything else, such as "Android" or null, becomes os_unknow. The raw string
			// still goes to VDLogGlobalInfo.
			if ("android".equals(os))
				sLogGlobalInfo.setOs(os_enum.os_android);
			else if ("ios".equals(os))
				sLogGlobalInfo.setOs(os_enum.os_ios);
			else if ("windows".equals(os))
				sLogGlobalInfo.setOs(os_enum.os_windows);
			else if ("winphone".equals(os))
				sLogGlobalInfo.setOs(os_enum.os_winphone);
			else if ("macos".equals(os))
				sLogGlobalInfo.setOs(os_enum.os_macos);
			else if ("linux".equals(os))
				sLogGlobalInfo.setOs(os_enum.os_linux);
			else
				sLogGlobalInfo.setOs(os_enum.os_unknow);
		}
		if (vdLogGlobalInfo != null) {
			vdLogGlobalInfo.setOs(os);
		}
	}

	public void setUid(String uid) {
		// Follows the same delete, wrap and set sequence as the other string setters, keeping at
		// most one live LogString for the uid field.
		if (sLogGlobalInfo != null) {
			if (logStringUid != null)
				logStringUid.delete();
			logStringUid = new LogString(uid);
			sLogGlobalInfo.setUid(logStringUid);
		}
		if (vdLogGlobalInfo != null) {
			vdLogGlobalInfo.setUid(uid);
		}
	}
}
