package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): a content hash entry, a its hash, c its index. */
public class zzgy {
    public long a;
    public int c;
}
