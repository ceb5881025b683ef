package com.google.android.utils.language;

import android.app.Service;

/** Stand-in for the language-utils library's base Service (no artifact served): a plain Service. */
public abstract class LBaseService extends Service {
}
