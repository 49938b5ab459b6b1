package com.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Integrity check of the running APK: it passes only when the SHA-1 digest of every certificate
 * the package is signed with equals RELEASE_CERT_SHA1. The release certificate's digest is not
 * part of this tree, so no build passes the check; a failure to read the signature fails it too.
 */
public class SignCheck {

    private static final String RELEASE_CERT_SHA1 = "";

    public static boolean check(Context context) {
        if (context == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return false;
            }
            for (Signature signature : info.signatures) {
                if (!RELEASE_CERT_SHA1.equals(sha1(signature.toByteArray()))) {
                    return false;
                }
            }
            return !RELEASE_CERT_SHA1.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    private static String sha1(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
