package cn.com.galvevio.sports.slidr;

/**
 * Handle to one Slidr attachment. lock and unlock toggle whether its position can change.
 */
public interface SlidrInterface {

    /**
     * Lock the current {@link Slidr} position from changing
     */
    void lock();

    /**
     * Unlock the current {@link Slidr} position
     */
    void unlock();
}
