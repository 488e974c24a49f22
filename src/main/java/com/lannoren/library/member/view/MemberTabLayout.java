/*
 * A three-tab header with search, amount and credit tabs, where amount and credit act as direction
 * toggles. A tap goes through onClick to changeDrawableState, which recolors the labels, swaps the
 * arrow icons and flips or resets the two direction flags. The listener is then told which tab was
 * picked, along with the flag's new value. setOnTabSelected has to be called before the first tap,
 * since onClick calls the listener without a check.
 */
package com.lannoren.library.member.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannoren.library.prepayment.R;

public class MemberTabLayout extends FrameLayout implements View.OnClickListener {
    private OnTabSelectedListener listener;
    private FrameLayout searchLayout, creditLayout, amountLayout;
    private TextView amountText, creditText, searchText;
    /**
     * Instance initializers run after the super constructor returns, so getResources() is already
     * usable here, before init is called.
     */
    private Drawable searchDrawable = getResources().getDrawable(R.drawable.list_icon_search),
            arrawDrawableDown =
            getResources().getDrawable(R.drawable.ic_arrowdropdown),
            arrawDrawableDownClick = getResources().getDrawable(R.drawable
                    .list_icon_arrowdropdown_highlight),
            arrawDrawableUp = getResources().getDrawable(R.drawable.list_icon_arrowup),
            arrawDrawableUpClick = getResources().getDrawable(R.drawable.list_icon_arrowup_highlight);
    /**
     * Direction flags. Tapping either sort tab resets the other flag to false, so at most one of
     * them can be true.
     */
    private boolean isAmountDown = false, isCreditDown = false;
    private View mView;

    public void setOnTabSelected(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public MemberTabLayout(Context context) {
        super(context);
        init(context);
    }

    public MemberTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MemberTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout
                .member_tab_layout, this, true);
        creditLayout = (FrameLayout) mView.findViewById(R.id.creditLayout);
        searchLayout = (FrameLayout) mView.findViewById(R.id.searchLayout);
        amountLayout = (FrameLayout) mView.findViewById(R.id.amountLayout);
        creditText = (TextView) mView.findViewById(R.id.creditText);
        amountText = (TextView) mView.findViewById(R.id.amountText);
        searchText = (TextView) mView.findViewById(R.id.searchText);
        // setCompoundDrawables draws each drawable at its own bounds, so every arrow is given a
        // box from 1 to 25 (24 pixels square) before its first use.
        arrawDrawableDown.setBounds(1, 1, 25, 25);
        arrawDrawableDownClick.setBounds(1, 1, 25, 25);
        arrawDrawableUp.setBounds(1, 1, 25, 25);
        arrawDrawableUpClick.setBounds(1, 1, 25, 25);
        amountText.setCompoundDrawables(null, null, arrawDrawableDown, null);
        creditText.setCompoundDrawables(null, null, arrawDrawableDown, null);
        creditLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        amountLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ids come from the three views registered in init. A click from any other view
        // matches no branch and does nothing.
        if (v.getId() == R.id.searchLayout) {
            changeDrawableState(0);
            listener.onSearchSelected();
        } else if (v.getId() == R.id.amountLayout) {
            changeDrawableState(1);
            // The flag passed is the value after the toggle in changeDrawableState: the first
            // amount tap sends true, the second false and the third true.
            listener.onAmountSelected(isAmountDown);
        } else if (v.getId() == R.id.creditLayout) {
            changeDrawableState(2);
            listener.onCreditSelected(isCreditDown);
        }
    }

    private void changeDrawableState(int pos) {
        changeTextState(pos);
        if (pos == 1) {
            // The icon is picked from the flag before it flips. For example, a false flag shows
            // the highlighted down arrow and becomes true; the next tap shows the highlighted up
            // arrow and goes back to false.
            amountText.setCompoundDrawables(null, null, isAmountDown ?
                    arrawDrawableUpClick : arrawDrawableDownClick, null);
            isAmountDown = !isAmountDown;
            creditText.setCompoundDrawables(null, null, arrawDrawableDown, null);
            isCreditDown = false;
        } else if (pos == 2) {
            amountText.setCompoundDrawables(null, null, arrawDrawableDown, null);
            isAmountDown = false;
            creditText.setCompoundDrawables(null, null, isCreditDown ?
                    arrawDrawableUpClick : arrawDrawableDownClick, null);
            isCreditDown = !isCreditDown;
        } else {
            // Search tab (pos 0): both arrows return to the plain down icon and both flags are
            // cleared, so the next amount or credit tap starts again by sending true.
            amountText.setCompoundDrawables(null, null, arrawDrawableDown, null);
            creditText.setCompoundDrawables(null, null, arrawDrawableDown, null);
            isAmountDown = false;
            isCreditDown = false;
        }
    }

    private void changeTextState(int pos) {
        // The selected sort tab gets the first color and the other label gets the second. For pos
        // 0 neither label is selected, and searchText's color is never changed here.
        creditText.setTextColor(pos == 2 ? 0xfffc6a21 : 0xff232323);
        amountText.setTextColor(pos == 1 ? 0xfffc6a21 : 0xff232323);
    }

    public interface OnTabSelectedListener {
        void onAmountSelected(boolean isDown);

        void onCreditSelected(boolean isDown);

        void onSearchSelected();
    }
}
