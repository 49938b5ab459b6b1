/*
 * Declares a SubActivity subclass that adds nothing to it.
 */
package cn.com.galvevio.sports.app;

public class WorldCupSubActivity extends SubActivity {

}
