// Stand-in for android-wheel (adapters.ArrayWheelAdapter): wheel items from an array, shown by their toString.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() { return items.length; }

    @Override
    protected CharSequence getItemText(int index) {
        return index >= 0 && index < items.length && items[index] != null ? items[index].toString() : "";
    }
}
