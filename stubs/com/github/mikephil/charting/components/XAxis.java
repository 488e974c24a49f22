// Stand-in for MPAndroidChart 3.0.x (components.XAxis): the horizontal axis and where its labels go.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Only two placements exist here; the library also has BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition p) { position = p; }

    public XAxisPosition getPosition() { return position; }

    public void setAvoidFirstLastClipping(boolean b) { avoidFirstLastClipping = b; }

    public boolean isAvoidFirstLastClippingEnabled() { return avoidFirstLastClipping; }

    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }

    public float getLabelRotationAngle() { return labelRotationAngle; }
}
