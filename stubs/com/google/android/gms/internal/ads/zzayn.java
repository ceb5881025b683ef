package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): the data-encapsulation helper of hybrid encryption. */
public interface zzayn {
}
