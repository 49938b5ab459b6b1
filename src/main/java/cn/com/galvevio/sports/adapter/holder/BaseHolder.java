package cn.com.galvevio.sports.adapter.holder;

/**
 * holder父类
 */
public class BaseHolder {

}
