/*
 * Pairs a tab's display name with its api string in public fields.
 */
package cn.com.galvevio.sports.config;

public class SuperGroupPersonalTabBean {
    public String name;//存放所有tab中的name，跟api位置对应起来

    public String api;//存放所有tab中的 api
}
