package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): ECIES KEM parameters: l() curve, m() hash, n() HKDF salt. */
public class zzaww {
    public zzawy curve;
    public zzaxa hash;
    public zzbah salt;

    public zzawy l() {
        return curve;
    }

    public zzaxa m() {
        return hash;
    }

    public zzbah n() {
        return salt;
    }
}
