package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): protobuf bytes; a() gives them. */
public class zzbah {
    public final byte[] bytes;

    public zzbah(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] a() {
        return bytes;
    }
}
