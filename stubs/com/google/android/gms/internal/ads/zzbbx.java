package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): a lazily parsed protobuf field. */
public class zzbbx {
    public zzbcu value;

    public static void c() {
    }

    public zzbcu b(zzbcu value) {
        zzbcu old = this.value;
        this.value = value;
        return old;
    }
}
