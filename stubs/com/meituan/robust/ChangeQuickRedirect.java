// Stand-in for the Robust hot-patch runtime (not on Maven Central): what a loaded patch offers for
// one patched class. No patch is ever loaded here.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] params);

    Object accessDispatch(String methodName, Object[] params);
}
