/*
 * Empty view contract typed by a presenter that extends BaseIMPresenter.
 */
package com.nc.any800.base;

public interface BaseIMView<T extends BaseIMPresenter> {
}
