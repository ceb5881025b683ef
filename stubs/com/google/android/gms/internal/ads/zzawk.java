package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): an EC point format as a key proto names it. */
public enum zzawk {
    UNCOMPRESSED, COMPRESSED
}
