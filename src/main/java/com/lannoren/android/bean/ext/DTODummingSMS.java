/*
 * History result whose items format their insertTime string into a day-of-month label and a
 * year.month label for display.
 */
package com.lannoren.android.bean.ext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DTODummingSMS extends DTOBaseObject{

    public List<HistoryItem> result;
    private int total;

    public int getTotal() { return total; }
    public List<HistoryItem> getResultList() { return result; }

    public class HistoryItem {

        public String insertTime;
        public int num;

        public String getDay() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            try {
                // Parsing reads a yyyy-MM-dd prefix; a ParseException is caught and its stack
                // trace printed, the calendar then keeps the current time, and the day shown is
                // today's.
                c.setTime(sdf.parse(this.insertTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return String.format("%d", c.get(Calendar.DAY_OF_MONTH));
        }

        public String getMonth() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(sdf.parse(this.insertTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Calendar.MONTH is zero-based, hence the + 1; %2d pads with a space, so month 3
            // prints as " 3".
            return String.format("%4d.%2d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        }
    }
}
