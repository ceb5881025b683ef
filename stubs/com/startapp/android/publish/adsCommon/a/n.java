package com.startapp.android.publish.adsCommon.a;

/** Stand-in for an obfuscated StartApp ad SDK class (not served) that WebViewAdSession only keeps. */
public class n {
}
