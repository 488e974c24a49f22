// Stand-in for android-wheel (adapters.WheelViewAdapter): the items of a wheel and the view of each.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
