/*
 * Builds a brightness-change report with the from and to values and an lme flag, under event code
 * 11.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

public class VDLogPlayerChangeLuminance extends VDLogPlayerCommon {
	private long m_lme;
	private long m_lfv;
	private long m_ltv;

	public static final String lme = "lme";
	public static final String lfv = "lfv";
	public static final String ltv = "ltv";

	/** 设置屏幕亮度 */
	public VDLogPlayerChangeLuminance() {
		super(11);
	}

	@Override
	protected void buildUri(StringBuilder sb) {
		setArg(sb, lme, m_lme);
		setArg(sb, lfv, m_lfv);
		setArg(sb, ltv, m_ltv);
	}

	public void changeLuminance(long lfv, long ltv) {
		m_lfv = lfv;
		m_ltv = ltv;
		// lme is 1 only when brightness rises, otherwise 0.
		m_lme = (m_ltv > m_lfv) ? 1 : 0;
	}
}
