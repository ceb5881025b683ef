package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): a hybrid-encryption primitive. */
public interface zzauf {
}
