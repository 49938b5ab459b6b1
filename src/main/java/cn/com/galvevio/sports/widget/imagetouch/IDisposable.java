/*
 * Contract for objects that release their resources through dispose.
 */
package cn.com.galvevio.sports.widget.imagetouch;

public interface IDisposable
{
    void dispose();
}
