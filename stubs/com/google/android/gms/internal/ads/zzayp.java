package com.google.android.gms.internal.ads;

import java.security.interfaces.ECPublicKey;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): the ECIES-AEAD-HKDF encrypter, kept with its key and parameters. */
public class zzayp implements zzauf {
    public final ECPublicKey publicKey;
    public final byte[] hkdfSalt;
    public final String hkdfHmacAlgo;
    public final zzayw pointFormat;
    public final zzayn demHelper;

    public zzayp(ECPublicKey publicKey, byte[] hkdfSalt, String hkdfHmacAlgo, zzayw pointFormat, zzayn demHelper) {
        this.publicKey = publicKey;
        this.hkdfSalt = hkdfSalt;
        this.hkdfHmacAlgo = hkdfHmacAlgo;
        this.pointFormat = pointFormat;
        this.demHelper = demHelper;
    }
}
