package cn.com.galvevio.sports.common;

/**
 *
 * 空接口，辅助定义泛型参数
 *
 */
public interface GenericMarker<T> {
}
