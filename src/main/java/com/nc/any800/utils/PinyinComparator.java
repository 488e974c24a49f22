/*
 * Orders contacts by their sort letter, placing "#" after every other value; all other values
 * compare as plain strings.
 */
package com.nc.any800.utils;

import com.nc.any800.model.ContacksModel;

import java.util.Comparator;

/** 按首字母排序联系人，"#" 排在最后 */
public class PinyinComparator implements Comparator<ContacksModel> {
    @Override
    public int compare(ContacksModel o1, ContacksModel o2) {
        return compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }

    static int compareLetters(String a, String b) {
        if ("#".equals(a) && !"#".equals(b)) {
            return 1;
        }
        if ("#".equals(b) && !"#".equals(a)) {
            return -1;
        }
        // String.valueOf turns a null letter into the text "null", so it sorts as that word
        // instead of throwing.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
