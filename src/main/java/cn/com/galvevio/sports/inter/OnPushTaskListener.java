/*
 * Callback interface carrying a single Boolean result.
 */
package cn.com.galvevio.sports.inter;

public interface OnPushTaskListener {

	public void onPostExecuteResult(Boolean result);
}
