/*
 * Runtime, type-level description of a page: a required content layout resource id, plus title and
 * right-button text that both default to an empty string.
 */
package com.lannoren.annotation.autolayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在页面类上: 页面的内容布局, 标题栏标题与右侧按钮文字. 标题为空时标题栏隐藏.
 * 生成的布局代码见 com.lannoren.android.di (BaseAutoActivity, BaseAutoFragment).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoLayout {

    int layout();

    String title() default "";

    String title_right() default "";
}
