/*
 * Orders SortModel items by sort letter with the same rule as PinyinComparator.compareLetters, so
 * "#" entries come last.
 */
package com.nc.any800.utils;

import com.lannoren.android.dto.SortModel;

import java.util.Comparator;

/** 按首字母排序 SortModel，"#" 排在最后 */
public class PinyinComparatorForSortMode implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }
}
