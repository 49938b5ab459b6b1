/*
 * Its int keys 1 and 2 name the Boolean map entries ListenerManager unpacks before calling
 * refresh.
 */
package cn.com.galvevio.sports.inter;

public interface OnUnicomChangeListener extends BasicListener{
	public static final int UNICOM = 1;
	public static final int ORDER = 2;
	public void refresh(boolean isUnicom, boolean is3G);
}
