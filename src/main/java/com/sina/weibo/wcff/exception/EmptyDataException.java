package com.sina.weibo.wcff.exception;

/**
 * 空数据异常
 */
public class EmptyDataException extends Exception{

}
