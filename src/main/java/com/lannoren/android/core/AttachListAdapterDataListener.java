/*
 * Single-method callback that hands a list of T to its receiver.
 */
package com.lannoren.android.core;

import java.util.List;

public interface AttachListAdapterDataListener<T> {
    void setList(List<T> data);
}
