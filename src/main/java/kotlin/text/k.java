/*
 * Static entry points that pass their arguments, unchanged and in order, to a static method of l,
 * t or StringsKt__StringsKt and return its result. No state is kept, so calls may come in any
 * order; how the int mask and Object arguments are read is decided wholly by the callee.
 */
package kotlin.text;

import java.io.IOException;
import java.util.List;

public final class k extends v {
    /**
     * Any IOException the callee throws while appending reaches the caller unchanged.
     */
    public static <T> void a(Appendable appendable, T element, kotlin.jvm.b.l<? super T, ? extends CharSequence> transform)
            throws IOException {
        l.a(appendable, element, transform);
    }

    public static boolean b(String str, String suffix, boolean flag, int mask, Object defaults) {
        return t.b(str, suffix, flag, mask, defaults);
    }

    public static boolean a(String str, String other, boolean flag, int mask, Object defaults) {
        return t.a(str, other, flag, mask, defaults);
    }

    /**
     * These two overloads differ only in a char or String second argument, which picks the callee
     * overload.
     */
    public static int a(CharSequence charSequence, char c, int index, boolean flag, int mask, Object defaults) {
        return StringsKt__StringsKt.a(charSequence, c, index, flag, mask, defaults);
    }

    public static int a(CharSequence charSequence, String str, int index, boolean flag, int mask, Object defaults) {
        return StringsKt__StringsKt.a(charSequence, str, index, flag, mask, defaults);
    }

    public static String a(String str, char c, String otherStr, int mask, Object defaults) {
        return StringsKt__StringsKt.a(str, c, otherStr, mask, defaults);
    }

    public static List a(CharSequence charSequence, String[] strArr, boolean flag, int count, int mask, Object defaults) {
        return StringsKt__StringsKt.a(charSequence, strArr, flag, count, mask, defaults);
    }
}
