package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): ECIES parameters: l() KEM, m() DEM, n() point format. */
public class zzawq {
    public zzaww kem;
    public zzawm dem;
    public zzawk pointFormat;

    public zzaww l() {
        return kem;
    }

    public zzawm m() {
        return dem;
    }

    public zzawk n() {
        return pointFormat;
    }
}
