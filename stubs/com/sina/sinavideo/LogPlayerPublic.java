// Stand-in for the SWIG proxy of the native player-log library's public record (the library is
// native code that no registry serves): the base of the LogPlayer* records, a handle over a native
// object, freed by delete().
package com.sina.sinavideo;

public class LogPlayerPublic {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected LogPlayerPublic(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(LogPlayerPublic obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                dacJNI.delete_LogPlayerPublic(swigCPtr);
            }
            swigCPtr = 0;
        }
    }
}
