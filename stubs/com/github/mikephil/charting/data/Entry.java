package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's Entry (not served by the registries here): a point of a line, with the object it stands for. */
public class Entry {
    public final float x;
    public final float y;
    public final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }
}
