/*
 * Builds a volume-change report with the from and to values and a voe flag, under event code 12.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

public class VDLogPlayerChangeVolume extends VDLogPlayerCommon {
	private long m_voe;
	private long m_vfv;
	private long m_vtv;

	public static final String voe = "voe";
	public static final String vfv = "vfv";
	public static final String vtv = "vtv";

	/** 设置声音大小 */
	public VDLogPlayerChangeVolume() {
		super(12);
	}

	@Override
	protected void buildUri(StringBuilder sb) {
		setArg(sb, voe, m_voe);
		setArg(sb, vfv, m_vfv);
		setArg(sb, vtv, m_vtv);
	}

	public void changeVolume(long vfv, long vtv) {
		m_vfv = vfv;
		m_vtv = vtv;
		// voe is 1 only when volume rises, otherwise 0.
		m_voe = (m_vtv > m_vfv) ? 1 : 0;
	}
}
