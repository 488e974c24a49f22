/*
 * Sign-in view type that adds nothing to BaseView.
 */
package com.lannoren.android.injection;

import com.lannoren.base.BaseView;

public interface SignInView extends BaseView{
}
