package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's ComponentBase (not served by the registries here): a part that can be switched off. */
public class ComponentBase {
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
