package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): key validators. */
public class zzazq {
    public static void a(int version, int maxVersion) throws GeneralSecurityException {
        if (version < 0 || version > maxVersion) {
            throw new GeneralSecurityException("key has version " + version + "; only versions 0.." + maxVersion + " are supported");
        }
    }
}
