// Stand-in for android-wheel (adapters.AbstractWheelTextAdapter): shows each wheel item as a line of text.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;

    protected AbstractWheelTextAdapter(Context context) { this.context = context; }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // Text size is fixed at 18 sp here, whereas the library's is settable and 24 sp by
        // default.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setSingleLine();
        tv.setText(getItemText(index));
        return tv;
    }
}
