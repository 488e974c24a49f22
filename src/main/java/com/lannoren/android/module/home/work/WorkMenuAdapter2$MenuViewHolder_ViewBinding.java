/*
 * Binds the four views of one menu item to a WorkMenuAdapter2.MenuViewHolder and routes debounced
 * taps on the item root to its clickMenu method. The root view is both a field and the click
 * source, so it is kept privately for unbind to detach. unbind nulls the holder's fields and the
 * listener, and can succeed only once.
 */
package com.lannoren.android.module.home.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class WorkMenuAdapter2$MenuViewHolder_ViewBinding<T extends WorkMenuAdapter2.MenuViewHolder> implements Unbinder {
    protected T target;

    private View rootMenuView;

    @UiThread
    public WorkMenuAdapter2$MenuViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing root_menu id in the inflated item fails the bind with an exception, as do the
        // three lookups below.
        view = Utils.findRequiredView(source, R.id.root_menu, "field 'mRoot' and method 'clickMenu'");
        target.mRoot = Utils.castView(view, R.id.root_menu, "field 'mRoot'", FrameLayout.class);
        rootMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenu();
            }
        });
        target.mMenuImg = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'mMenuImg'", ImageView.class);
        target.mMenuStatus = Utils.findRequiredViewAsType(source, R.id.img_menu_status, "field 'mMenuStatus'", ImageView.class);
        target.mMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'mMenuText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRoot = null;
        target.mMenuImg = null;
        target.mMenuStatus = null;
        target.mMenuText = null;

        // The listener captures the holder, which as an inner class also references its adapter,
        // so detaching it lets both be released.
        rootMenuView.setOnClickListener(null);
        rootMenuView = null;

        this.target = null;
    }
}
