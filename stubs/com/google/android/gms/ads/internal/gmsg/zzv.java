package com.google.android.gms.ads.internal.gmsg;

import java.util.Map;

/** Stand-in for an obfuscated interface of Google's mobile ads SDK (not served here): a handler of an ad's messages. */
public interface zzv<T> {
    void zza(T target, Map<String, String> message);
}
