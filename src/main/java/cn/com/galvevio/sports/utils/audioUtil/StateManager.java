/*
 * Base for helpers that report start and finish: holds one StateCallback whose onGoing and onDone
 * receive a caller-chosen tag, plus empty initRes and releaseRes hooks.
 */
package cn.com.galvevio.sports.utils.audioUtil;

public abstract class StateManager {

    protected StateCallback callback;

    public void setCallback(StateCallback callback) {
        this.callback = callback;
    }

    public void initRes() {

    }

    public void releaseRes() {
    }

    public interface StateCallback {
        void onGoing(Object tag);

        void onDone(Object tag);
    }
}
