/*
 * Listener that receives a new size as an int.
 */
package cn.com.galvevio.sports.inter;

public interface OnDataChangeListener extends BasicListener{
	public void onDataChanged(int size); 
}
