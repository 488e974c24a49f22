/*
 * Binds the detail menu holder's badge view on top of the parent holder's bindings and sends its
 * taps to clickEdit; unbind undoes what the constructor set.
 */
package com.lannoren.android.module.work.overal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.module.home.work.WorkMenuAdapter2$MenuViewHolder_ViewBinding;
import com.lannoren.ndb.android.R;

public class DetailWorkMenuAdapter$DetailMenuViewHolder_ViewBinding<T extends DetailWorkMenuAdapter.DetailMenuViewHolder>
        extends WorkMenuAdapter2$MenuViewHolder_ViewBinding<T> {

    private View mEditView;

    @UiThread
    public DetailWorkMenuAdapter$DetailMenuViewHolder_ViewBinding(final T target, View source) {
        // The parent binding runs first, so inherited holder fields are set before this one adds
        // its own.
        super(target, source);

        View view;
        // findRequiredView fails when the layout has no img_indexed. The same view is stored on
        // the holder and also kept as mEditView, so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.img_indexed, "field 'mMenuIndexed' and method 'clickEdit'");
        target.mMenuIndexed = Utils.castView(view, R.id.img_indexed, "field 'mMenuIndexed'", ImageView .class);
        mEditView = view;
        // Butter Knife's debouncing listener drops a click that comes right after another, so a
        // quick double tap does not toggle the entry twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEdit();
            }
        });
    }

    @Override
    public void unbind() {
        DetailWorkMenuAdapter.DetailMenuViewHolder target = this.target;

        super.unbind();
        target.mMenuIndexed = null;

        mEditView.setOnClickListener(null);
        mEditView = null;
    }
}
