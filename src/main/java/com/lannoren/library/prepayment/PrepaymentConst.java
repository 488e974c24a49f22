/*
 * Holds the string codes '1' to '6' for prepayment operation types.
 */
package com.lannoren.library.prepayment;

public class PrepaymentConst {

    public static class PrepaymentType {
        public static final String TYPE_RECHARGE = "1";
        public static final String TYPE_SETTLE = "2";
        public static final String TYPE_RETURN = "3";
        public static final String TYPE_CANCEL = "4";
        public static final String TYPE_GIVE = "5";
        public static final String TYPE_IMPORT = "6";
    }
}
