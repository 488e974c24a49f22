// Stand-in for MPAndroidChart 3.0.x (charts.Chart / BarLineChartBase): a View that holds the chart data, axes, legend and
// description, draws the axes, value labels and no-data text, and reports a touched point to the value-selected listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {
    protected T data;
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    /**
     * The legend only holds its settings here: nothing in this chart draws it, whereas the library
     * draws it next to the chart and leaves room for it.
     */
    protected final Legend legend = new Legend();
    protected Description description = new Description();
    protected final ViewPortHandler viewPort = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Highlight highlighted;
    protected float xMin, xMax, yMin, yMax;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true, drawGridBackground = true, drawBorders;
    private OnChartValueSelectedListener selectionListener;

    public Chart(Context context) { super(context); }

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() { return data; }

    /** Drops the data: the chart shows the no-data text again. */
    public void clear() { setData(null); }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public void setDescription(Description d) { description = d; }

    public void setNoDataText(String text) { noDataText = text; }

    public void setNoDataTextColor(int color) { noDataTextColor = color; }

    public void setTouchEnabled(boolean b) { touchEnabled = b; }

    public void setDrawGridBackground(boolean b) { drawGridBackground = b; }

    public void setDrawBorders(boolean b) { drawBorders = b; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }

    public Highlight getHighlighted() { return highlighted; }

    // Drag, scale, zoom and fling are not rebuilt: the chart never moves, so these settings have nothing to switch.
    public void setDragEnabled(boolean b) { }

    public void setScaleEnabled(boolean b) { }

    public void setScaleXEnabled(boolean b) { }

    public void setScaleYEnabled(boolean b) { }

    public void setPinchZoom(boolean b) { }

    public void setDoubleTapToZoomEnabled(boolean b) { }

    public void setHighlightPerDragEnabled(boolean b) { }

    public void setDragDecelerationEnabled(boolean b) { }

    public void setDragDecelerationFrictionCoef(float f) { }

    // The chart is drawn at once, without an animation.
    public void animateX(int durationMillis) { invalidate(); }

    public void animateXY(int durationX, int durationY) { invalidate(); }

    protected boolean hasData() { return data != null && data.getEntryCount() > 0; }

    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    /** Room left of the first and right of the last x, in x units. */
    protected float xSpace() { return 0f; }

    protected abstract void drawData(Canvas c);

    protected float px(float x) {
        RectF r = viewPort.getContentRect();
        return r.left + (x - xMin) / (xMax - xMin) * r.width();
    }

    protected float py(float y) {
        RectF r = viewPort.getContentRect();
        return r.bottom - (y - yMin) / (yMax - yMin) * r.height();
    }

    /** Lays out the content area and the x/y ranges from the data and the axis limits. */
    protected void prepare() {
        // The content area gets fixed 10 dp margins plus room for the x labels and the description
        // only, while the library also reserves room for the y-axis labels and the legend.
        float label = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) + dp(6) : 0;
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float desc = description != null && description.isEnabled() && description.getText() != null
                && description.getText().length() > 0 ? dp(description.getTextSize()) + dp(4) : 0;
        viewPort.getContentRect().set(dp(10), dp(10) + (top ? label : 0),
                getWidth() - dp(10), getHeight() - dp(10) - (top ? 0 : label) - desc);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (IDataSet s : data.getDataSets()) {
            for (int i = 0; i < s.getEntryCount(); i++) {
                Entry e = s.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : minX - xSpace();
        xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : maxX + xSpace();
        if (xMax <= xMin) { xMin -= 0.5f; xMax = xMin + 1f; }
        // Both y ranges come from the left axis alone, so limits set on the right axis are
        // ignored. Without a set minimum the range reaches down to zero, with 15 percent headroom
        // above. The library gives each axis its own range and pads both ends by a share of the
        // data span instead.
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0f, minY);
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : maxY + (maxY - Math.min(0f, minY)) * 0.15f;
        if (yMax <= yMin) yMax = yMin + 1f;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        paint.reset();
        paint.setAntiAlias(true);
        if (!hasData()) {
            if (noDataText != null && noDataText.length() > 0) {
                paint.setColor(noDataTextColor);
                paint.setTextSize(dp(12));
                paint.setTextAlign(Paint.Align.CENTER);
                c.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        prepare();
        RectF r = viewPort.getContentRect();
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(r, paint);
        }
        drawAxes(c, r);
        drawData(c);
        drawValues(c);
        paint.reset();
        paint.setAntiAlias(true);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            c.drawRect(r, paint);
        }
        if (description != null && description.isEnabled() && description.getText() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(description.getText(), getWidth() - dp(10), getHeight() - dp(10), paint);
        }
    }

    protected void drawAxes(Canvas c, RectF r) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (xAxis.isEnabled()) {
            boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
            List<? extends IDataSet> sets = data.getDataSets();
            IDataSet first = sets.get(0);
            for (int i = 0; i < first.getEntryCount(); i++) {
                float x = first.getEntryForIndex(i).getX(), sx = px(x);
                if (x < xMin || x > xMax) continue;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.GRAY);
                    paint.setPathEffect(xAxis.getGridDashPathEffect());
                    c.drawLine(sx, r.top, sx, r.bottom, paint);
                    paint.setPathEffect(null);
                }
                if (xAxis.isDrawLabelsEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(xAxis.getTextColor());
                    paint.setTextSize(dp(xAxis.getTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    String label = xAxis.getFormattedLabel(x);
                    float w = paint.measureText(label) / 2f;
                    if (xAxis.isAvoidFirstLastClippingEnabled()) sx = Math.max(w, Math.min(getWidth() - w, sx));
                    c.save();
                    float ly = top ? r.top - dp(4) : r.bottom + dp(xAxis.getTextSize()) + dp(2);
                    c.rotate(xAxis.getLabelRotationAngle(), sx, ly);
                    c.drawText(label, sx, ly, paint);
                    c.restore();
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
                float y = top ? r.top : r.bottom;
                c.drawLine(r.left, y, r.right, y, paint);
            }
        }
        drawYAxis(c, axisLeft, r.left, Paint.Align.LEFT);
        drawYAxis(c, axisRight, r.right, Paint.Align.RIGHT);
    }

    private void drawYAxis(Canvas c, YAxis axis, float at, Paint.Align align) {
        if (!axis.isEnabled()) return;
        RectF r = viewPort.getContentRect();
        int n = axis.getLabelCount();
        for (int i = 0; i < n; i++) {
            // Labels sit at n evenly spaced values from yMin to yMax, as if forced, where the
            // library rounds unforced labels to even steps.
            float v = yMin + (yMax - yMin) * i / (n - 1), sy = py(v);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
                paint.setPathEffect(axis.getGridDashPathEffect());
                c.drawLine(r.left, sy, r.right, sy, paint);
                paint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextSize(dp(axis.getTextSize()));
                paint.setTextAlign(align);
                // The labels are drawn at the content edge, inside the content area, where the
                // library places them outside by default.
                c.drawText(axis.getFormattedLabel(v), at, sy, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        if (axis.isDrawAxisLineEnabled()) c.drawLine(at, r.top, at, r.bottom, paint);
        if (axis.isDrawZeroLineEnabled() && yMin <= 0 && yMax >= 0) c.drawLine(r.left, py(0), r.right, py(0), paint);
    }

    protected void drawValues(Canvas c) {
        if (!data.isDrawValuesEnabled()) return;
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        List<? extends IDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet set = sets.get(s);
            IValueFormatter f = set.getValueFormatter();
            // Value labels are always dark grey here, while the library takes their colour from
            // the data set.
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                String text = f != null ? f.getFormattedValue(e.getY(), e, s, viewPort) : String.valueOf(e.getY());
                c.drawText(text, px(e.getX()), py(e.getY()) - dp(4), paint);
            }
        }
    }

    /** The point a touch at (x, y) selects: the entry nearest in x; null when there is none. */
    protected Highlight getHighlightByTouch(float x, float y) {
        Highlight best = null;
        float dist = Float.MAX_VALUE;
        List<? extends IDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (int i = 0; i < sets.get(s).getEntryCount(); i++) {
                Entry e = sets.get(s).getEntryForIndex(i);
                float d = Math.abs(px(e.getX()) - x);
                if (d < dist) {
                    dist = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    protected Entry entryFor(Highlight h) {
        IDataSet set = data.getDataSets().get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            prepare();
            Highlight h = viewPort.getContentRect().contains(event.getX(), event.getY())
                    ? getHighlightByTouch(event.getX(), event.getY()) : null;
            highlighted = h;
            if (selectionListener != null) {
                if (h != null) selectionListener.onValueSelected(entryFor(h), h);
                else selectionListener.onNothingSelected();
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() { return super.performClick(); }
}
