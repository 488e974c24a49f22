/*
 * Member list result with public result and total fields; getResultList returns result as it is.
 */
package com.lannoren.android.bean.ext;

import java.util.List;

public class DTODummingMembers extends DTOBaseObject{

    public List<MemberInfo> result;
    public int total;

    public List<MemberInfo> getResultList() {return this.result;}

    /**
     * Non-static inner class, so each MemberInfo is tied to an enclosing DTODummingMembers
     * instance; only isSelected has a setter, and the other fields are read-only here.
     */
    public class MemberInfo {
        private String customerPhone;
        private double creditAmount;
        private String customerName;
        private long id;
        private boolean isSelected;

        public String getCustomerPhone() { return customerPhone; }
        public double getCreditAmount() { return creditAmount; }
        public String getCustomerName() { return customerName; }
        public long getId() { return id; }


        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }
}
