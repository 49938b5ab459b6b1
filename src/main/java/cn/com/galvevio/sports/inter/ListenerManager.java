/*
 * Static registry keeping at most one listener per integer type, in two separate sparse arrays
 * created on the first add. Adding under an existing type replaces the earlier listener.
 * onSportsChanged passes the map straight to the SportsListener. onChange acts only for types 1
 * and 2: it unpacks two Boolean entries and casts the listener to OnUnicomChangeListener.
 */
package cn.com.galvevio.sports.inter;

import android.util.SparseArray;

import java.util.Map;

public class ListenerManager {
	//联通
	public static final int	TYPE_UNICOM_MAIN = 1;
	public static final int	TYPE_UNICOM_PLAY = 2;
	
	/**
	 * Type 4 has no case in onChange, so a change sent there through onChange does nothing.
	 */
	public static final int TYPE_REMIND_CHANGE = 4;
	
	private static SparseArray<BasicListener> mListeners;
	
	private static SparseArray<SportsListener> mSportsListeners;
	
	
	public static void addSportsListener(SportsListener listener, int type){
		if(mSportsListeners == null){
			mSportsListeners = new SparseArray<SportsListener>();
		}
		mSportsListeners.put(type, listener);
	}
	
	public static void onSportsChanged(int type, Map<?, ?> args){
		if(mSportsListeners != null){
			SportsListener listener = mSportsListeners.get(type);
			if(listener != null){
				listener.refresh(args);
			}
		}
	}
	
	
	public static void addListener(int type, BasicListener listener){
		if(mListeners == null){
			mListeners = new SparseArray<BasicListener>();
		}
		mListeners.put(type, listener);
	}
	
	public static void onChange(int type, Map<?, ?> args){
		if(mListeners != null){
			BasicListener listener = mListeners.get(type);
			if(listener != null){
				// A listener stored under type 1 or 2 must be an OnUnicomChangeListener, or the
				// cast below fails.
				switch (type) {
				case TYPE_UNICOM_PLAY:
				case TYPE_UNICOM_MAIN:
					// Both map entries, keyed by the int constants 1 and 2, must be present
					// Booleans; a missing one unboxes null and throws.
					boolean isUnicom = (Boolean)args.get(OnUnicomChangeListener.UNICOM);
					boolean isOrder = (Boolean)args.get(OnUnicomChangeListener.ORDER);
					
					((OnUnicomChangeListener)listener).refresh(isUnicom, isOrder);
			
					break;

				default:
					break;
				}
			}
		}
	}
}
