package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): ECIES DEM parameters; l() is the DEM key template. */
public class zzawm {
    public final zzaxn template;

    public zzawm(zzaxn template) {
        this.template = template;
    }

    public zzaxn l() {
        return template;
    }
}
