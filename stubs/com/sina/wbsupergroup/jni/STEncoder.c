/*
 * Stand-in for the native library "STEncoder" (libSTEncoder.so) that com.sina.wbsupergroup.jni.STEncoder loads:
 * the super-topic framework's request signer, which is in no file. Its secret signing can't be had, so encode gives
 * the text to sign in Base64, a value that OKHttpNetWorkManager sends as the "st" header. The build compiles it with
 * gcc for the machine it runs on (pom.xml), and the tests find it through java.library.path.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

JNIEXPORT jstring JNICALL Java_com_sina_wbsupergroup_jni_STEncoder_encode(JNIEnv *env, jclass cls, jstring text) {
    const char *in = (*env)->GetStringUTFChars(env, text, NULL);
    size_t length = strlen(in);
    char *out = malloc((length + 2) / 3 * 4 + 1);
    size_t o = 0;
    for (size_t i = 0; i < length; i += 3) {
        unsigned int bits = (unsigned char) in[i] << 16;
        if (i + 1 < length) bits |= (unsigned char) in[i + 1] << 8;
        if (i + 2 < length) bits |= (unsigned char) in[i + 2];
        out[o++] = ALPHABET[bits >> 18 & 63];
        out[o++] = ALPHABET[bits >> 12 & 63];
        out[o++] = i + 1 < length ? ALPHABET[bits >> 6 & 63] : '=';
        out[o++] = i + 2 < length ? ALPHABET[bits & 63] : '=';
    }
    out[o] = '\0';
    (*env)->ReleaseStringUTFChars(env, text, in);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}
