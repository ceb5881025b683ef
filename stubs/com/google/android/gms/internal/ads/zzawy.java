package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): an elliptic curve as a key proto names it. */
public enum zzawy {
    NIST_P256, NIST_P384, NIST_P521
}
