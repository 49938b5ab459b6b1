/*
 * Holds one flag, gk_support_https, which starts as true.
 */
package cn.com.galvevio.sports.config.bean;

public class SaxConfigBean  {

    public boolean gk_support_https = true;

}
