package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): a key manager. */
public interface zzaug {
    int d();

    Object b(zzbcu key) throws GeneralSecurityException;

    Object c(zzbah serializedKey) throws GeneralSecurityException;

    zzaxi a(zzbah keyFormat) throws GeneralSecurityException;

    zzbcu a(zzbcu keyFormat) throws GeneralSecurityException;

    zzbcu b(zzbah keyFormat) throws GeneralSecurityException;
}
