package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): an ECIES public
 * key proto, l() version, m() parameters, n() and o() the point's x and y. There is no protobuf
 * schema here, so c() cannot parse serialized keys.
 */
public class zzawu implements zzbcu {
    public final int version;
    public final zzawq params;
    public final zzbah x;
    public final zzbah y;

    public zzawu(int version, zzawq params, zzbah x, zzbah y) {
        this.version = version;
        this.params = params;
        this.x = x;
        this.y = y;
    }

    public static zzawu c(zzbah serialized) throws zzbbu {
        throw new zzbbu("no protobuf schema for EciesAeadHkdfPublicKey in this stand-in");
    }

    public int l() {
        return version;
    }

    public zzawq m() {
        return params;
    }

    public zzbah n() {
        return x;
    }

    public zzbah o() {
        return y;
    }
}
