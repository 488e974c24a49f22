// Stand-in for MPAndroidChart 3.0.x (components.Legend): the list of series labels with their colour marks.
package com.github.mikephil.charting.components;

/**
 * The settings are only stored: nothing draws a legend, whereas the library draws it beside the
 * chart.
 */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, SQUARE, CIRCLE, LINE }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendPosition { BELOW_CHART_LEFT, BELOW_CHART_CENTER, BELOW_CHART_RIGHT }

    private LegendForm form = LegendForm.SQUARE;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float formSize = 8f, formLineWidth = 3f, xEntrySpace = 6f, yEntrySpace = 0f;
    private boolean wordWrap;

    public void setForm(LegendForm f) { form = f; }

    public LegendForm getForm() { return form; }

    public void setOrientation(LegendOrientation o) { orientation = o; }

    public void setPosition(LegendPosition p) { position = p; }

    public LegendPosition getPosition() { return position; }

    public void setFormSize(float s) { formSize = s; }

    public float getFormSize() { return formSize; }

    public void setFormLineWidth(float w) { formLineWidth = w; }

    public void setXEntrySpace(float s) { xEntrySpace = s; }

    public float getXEntrySpace() { return xEntrySpace; }

    public void setYEntrySpace(float s) { yEntrySpace = s; }

    public void setWordWrapEnabled(boolean b) { wordWrap = b; }
}
