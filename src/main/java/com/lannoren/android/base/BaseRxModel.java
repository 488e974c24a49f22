/*
 * Default model whose getData and saveData both return null, leaving subclasses to override the
 * calls they actually support.
 */
package com.lannoren.android.base;

import com.lannoren.base.BaseModel;

import io.reactivex.Observable;

/**
 * Model 通常也是对数据的操作, 但是具体情况需要具体对待.
 * Model 也可以是单纯的基本数据接口, 具体视情况而定
 */
public abstract class BaseRxModel implements BaseModel {

    @Override
    public Observable getData() {
        return null;
    }

    @Override
    public Observable saveData() {
        return null;
    }

}
