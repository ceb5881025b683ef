package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): an elliptic curve, with its JCA name. */
public enum zzayv {
    NIST_P256("secp256r1"), NIST_P384("secp384r1"), NIST_P521("secp521r1");

    public final String jcaName;

    zzayv(String jcaName) {
        this.jcaName = jcaName;
    }
}
