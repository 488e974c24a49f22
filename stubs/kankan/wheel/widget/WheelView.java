// Stand-in for android-wheel (kankan.wheel.widget.WheelView): a picker that shows the items around the current one,
// the current one in the middle between two lines; dragging turns it item by item, telling the listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Items are laid out as children of a LinearLayout, whereas the library's WheelView is a plain
 * View.
 */
public class WheelView extends LinearLayout {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private WheelViewAdapter adapter;
    private int currentItem, visibleItems = 5;
    private float lastY, dragged;

    public WheelView(Context context) { this(context, null); }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(2f);
    }

    /**
     * Item height is fixed at 40 dp here, whereas the library measures it from the item views.
     */
    private int itemHeight() { return (int) (40 * getResources().getDisplayMetrics().density); }

    private int count() { return adapter == null ? 0 : adapter.getItemsCount(); }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() { return adapter; }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public int getCurrentItem() { return currentItem; }

    /** Makes index (kept within the items) the current item and tells the changing listeners. */
    public void setCurrentItem(int index) {
        if (count() == 0) return;
        // An out-of-range index is clamped here, whereas the library ignores it when the wheel is
        // not cyclic.
        index = Math.max(0, Math.min(index, count() - 1));
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, index);
    }

    public void addChangingListener(OnWheelChangedListener l) { changingListeners.add(l); }

    public void addScrollingListener(OnWheelScrollListener l) { scrollingListeners.add(l); }

    private void rebuild() {
        removeAllViews();
        int first = currentItem - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            View v = i >= 0 && i < count() ? adapter.getItem(i, null, this) : new View(getContext());
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight()));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View middle = getChildAt(visibleItems / 2);
        if (middle != null) {
            canvas.drawLine(0, middle.getTop(), getWidth(), middle.getTop(), linePaint);
            canvas.drawLine(0, middle.getBottom(), getWidth(), middle.getBottom(), linePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) { return true; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) l.onScrollingStarted(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    // Dragging down brings the earlier items into the middle.
                    setCurrentItem(currentItem - steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps by at most one item with no fling or animation, unlike the
                // library, which flings and scrolls smoothly.
                if (Math.abs(dragged) > itemHeight() / 2) setCurrentItem(currentItem - (int) Math.signum(dragged));
                dragged = 0;
                for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) l.onScrollingFinished(this);
                return true;
            default:
                return true;
        }
    }
}
