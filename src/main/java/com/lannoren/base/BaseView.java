package com.lannoren.base;

/**
 * View 的契约类型, T 为与之配对的 Presenter.
 */
public interface BaseView<T> {
}
