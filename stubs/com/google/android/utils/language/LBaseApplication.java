package com.google.android.utils.language;

import android.app.Application;

/** Stand-in for the language-utils library's base Application (no artifact served): a plain Application. */
public class LBaseApplication extends Application {
}
