// Stand-in for MPAndroidChart 3.0.x (components.ComponentBase): what axis, legend and description share: on/off, text size and colour.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor = 0xFF000000;

    public void setEnabled(boolean b) { enabled = b; }

    public boolean isEnabled() { return enabled; }

    public void setTextSize(float size) { textSize = size; }

    public float getTextSize() { return textSize; }

    public void setTextColor(int c) { textColor = c; }

    public int getTextColor() { return textColor; }
}
