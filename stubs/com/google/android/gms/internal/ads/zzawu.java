package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here). */
public class zzawu implements zzbcu {
    public int version;
    public zzawq params;
    public zzbah x;
    public zzbah y;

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
