package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here). */
public class zzgr {
}
