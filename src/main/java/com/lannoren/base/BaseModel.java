/*
 * Model contract returning raw, untyped Observables for loading and saving data.
 */
package com.lannoren.base;

import io.reactivex.Observable;

/**
 * Model 的契约类型: 取数据与存数据.
 */
public interface BaseModel {

    Observable getData();

    Observable saveData();
}
