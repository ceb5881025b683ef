package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): a hash as a key proto names it. */
public enum zzaxa {
    SHA1, SHA256, SHA512
}
