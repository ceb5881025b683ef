package com.google.android.gms.internal.ads;

import java.util.Map;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): holds the listener that a(zzfb) gives out. */
public class zzfb {
    public interface Listener {
        void a(zzfb source, Map map);
    }

    public final Listener listener;

    public zzfb(Listener listener) {
        this.listener = listener;
    }

    public static Listener a(zzfb holder) {
        return holder.listener;
    }
}
