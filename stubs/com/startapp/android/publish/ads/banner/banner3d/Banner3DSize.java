package com.startapp.android.publish.ads.banner.banner3d;

/** Stand-in for the StartApp ad SDK's (not served) 3D banner size, which TiltSensorManager ignores. */
public class Banner3DSize {
}
