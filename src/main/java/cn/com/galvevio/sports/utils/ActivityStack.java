/*
 * Keeps at most the five latest registered activities in a synchronized first-in list, finishing
 * and dropping the oldest when a sixth arrives; popActivity removes one given activity, and each
 * call logs the new size.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedList;

public class ActivityStack {
    private final static int SIZE = 5;


    private final static LinkedList<Activity> stack = new LinkedList<>();

    public synchronized static void putActivity(Activity activity){
        // Runs before the add, so the list never holds more than SIZE entries.
        if (stack.size() == SIZE) {
            stack.peekFirst().finish();
            stack.pop();
        }
        stack.addLast(activity);
        Log.d("activity stack","" + stack.size());
    }

    public  synchronized static void popActivity(Activity activity){
        if (stack.size() > 0) {
            stack.remove(activity);
        }
        Log.d("activity stack","" + stack.size());
    }
}
