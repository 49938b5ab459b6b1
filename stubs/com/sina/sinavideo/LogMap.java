// Stand-in for the SWIG proxy of the native player-log library's string map (the library is native
// code that no registry serves): a handle over a native map, freed by delete().
package com.sina.sinavideo;

public class LogMap {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected LogMap(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(LogMap obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                dacJNI.delete_LogMap(swigCPtr);
            }
            swigCPtr = 0;
        }
    }
}
