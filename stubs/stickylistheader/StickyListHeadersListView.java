// Stand-in for the bare-package copy of StickyListHeaders (stickylistheader.StickyListHeadersListView): the served
// se.emilsjolander.stickylistheaders 2.7.0 list view under the package the code imports.
package stickylistheader;

import android.content.Context;
import android.util.AttributeSet;

public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {
    public StickyListHeadersListView(Context context) { super(context); }

    public StickyListHeadersListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
