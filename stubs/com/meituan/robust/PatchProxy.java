// Stand-in for the Robust hot-patch runtime (not on Maven Central): hands a call to the patch
// installed for the class, if there is one. With no patch (redirect null) the app's own body runs.
package com.meituan.robust;

public class PatchProxy {

    public static boolean isSupport(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                    int methodNumber, Class[] paramsClass, Class returnType) {
        return redirect != null && redirect.isSupport(methodKey(current, isStatic, methodNumber), params);
    }

    public static Object accessDispatch(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                        int methodNumber, Class[] paramsClass, Class returnType) {
        return redirect == null ? null : redirect.accessDispatch(methodKey(current, isStatic, methodNumber), params);
    }

    private static String methodKey(Object current, boolean isStatic, int methodNumber) {
        return (isStatic ? "static" : String.valueOf(current == null ? null : current.getClass().getName())) + ":" + methodNumber;
    }
}
