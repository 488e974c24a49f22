package com.lannoren.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在页面类上: 页面的 Presenter 由 presenter 指定的类创建, 构造参数为页面本身 (它实现对应的 Contract.View).
 * 生成的注入代码见 com.lannoren.android.di (BaseAutoInjectActivity, HnDIModule).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoWire {

    Class<?> presenter();
}
