// Stand-in for MPAndroidChart 3.0.x (charts.LineChart): draws each series as a line through its points, with circles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawData(Canvas c) {
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            if (set.getEntryCount() == 0) continue;
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Points are always joined by straight lines here; the library can also draw cubic
                // or stepped lines.
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            paint.reset();
            paint.setAntiAlias(true);
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                float bottom = viewPort.getContentRect().bottom;
                fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX()), bottom);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                c.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            c.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                paint.setColor(set.getCircleColor());
                c.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()), paint);
                paint.setColor(set.getCircleHoleColor());
                c.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()) / 2f, paint);
            }
            // Only a vertical line marks the selection, while the library by default also draws a
            // horizontal one through the point.
            if (highlighted != null && highlighted.getDataSetIndex() == s && set.isHighlightEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getHighLightColor());
                paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
                paint.setPathEffect(set.getDashPathEffectHighlight());
                float hx = px(highlighted.getX());
                c.drawLine(hx, viewPort.getContentRect().top, hx, viewPort.getContentRect().bottom, paint);
                paint.setPathEffect(null);
            }
        }
    }
}
