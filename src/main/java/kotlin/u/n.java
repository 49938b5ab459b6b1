/*
 * Passes each call's ints unchanged to the same-named static method of superclass p and returns
 * that result, including p's h and j values.
 */
package kotlin.u;

public final class n extends p {
    public static int a(int first, int second, int third) {
        return p.a(first, second, third);
    }

    public static int b(int first, int second) {
        return p.b(first, second);
    }

    public static int a(int first, int second) {
        return p.a(first, second);
    }

    public static h c(int first, int second) {
        return p.c(first, second);
    }

    public static j d(int first, int second) {
        return p.d(first, second);
    }
}
