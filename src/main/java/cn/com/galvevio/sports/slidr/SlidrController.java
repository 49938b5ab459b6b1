package cn.com.galvevio.sports.slidr;

/**
 * What Slidr.attach hands back: lock and unlock the slide of the attached activity.
 */
public interface SlidrController extends SlidrInterface {
}
