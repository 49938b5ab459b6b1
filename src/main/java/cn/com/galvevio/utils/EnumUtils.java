/*
 * Maps an int back to the enum constant that carries it, by a linear search over the constants'
 * getValue.
 */
package cn.com.galvevio.utils;

/**
 * Enums that travel as int values.
 */
public class EnumUtils {

    /**
     * Implemented by enums whose constants each carry an int value, which getMyEnum compares
     * against.
     */
    public interface EnumInterface {
        int getValue();

        <T> T getEnum(int val);

        <T extends Enum<T>> T getDefaultValue();
    }

    /** The constant of {@code type} whose value is {@code val}; {@code defaultValue} when none. */
    public static <E extends Enum<E> & EnumInterface> E getMyEnum(Class<E> type, int val, E defaultValue) {
        // Constants are visited in declaration order and the first match returns, so a duplicate
        // value resolves to the earlier constant.
        for (E e : type.getEnumConstants()) {
            if (e.getValue() == val) {
                return e;
            }
        }
        return defaultValue;
    }
}
