package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Stand-in for an obfuscated class of Google's mobile ads SDK (not served here): a protobuf parse failure. */
public class zzbbu extends IOException {
    public zzbbu(String message) {
        super(message);
    }
}
