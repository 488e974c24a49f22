/*
 * Builds lists of recent months, counting back from the current time in the default time zone, and
 * formats timestamps as dates. Each list method steps a Calendar back one month per entry; the
 * month-number lists are reversed to run oldest first, while the formatted lists stay newest
 * first.
 */
package com.nc.any800.utils;

import com.lannoren.android.utilities.Trace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CalendarUtil {

	public static List<Float> getLatestMonth(int count){
		List<Float> result=new ArrayList<Float>();
		Calendar calendar=Calendar.getInstance();
		for(int i=0;i<count;i++){
			// Calendar months are zero-based, hence +1; e.g. count 4 in March yields 12, 1, 2, 3
			// after the reverse.
			int month=calendar.get(Calendar.MONTH)+1;
			result.add((float) month);
			calendar.add(Calendar.MONTH, -1);
		}
		Collections.reverse(result);
		return result;
	}
	
	public static List<String> getLatestMonthDescription(int count){
		List<String> result=new ArrayList<String>();
		Calendar calendar=Calendar.getInstance();
		for(int i=0;i<count;i++){
			int month=calendar.get(Calendar.MONTH)+1;
			result.add(month+"月");
			calendar.add(Calendar.MONTH, -1);
		}
		Collections.reverse(result);
		return result;
	}
	
	public static List<String> getLatestRealMonthes(int count) {
		List<String> results = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < count; i++) {
			results.add(formatYYYYM(calendar.getTimeInMillis()));
			calendar.add(Calendar.MONTH, -1);
		}
		return results;
	}

	public static List<String> getLatestDisplayedMonthes(int count) {
		List<String> results = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < count; i++) {
			// Uses "M" so single-digit months have no leading zero, unlike the "MM" in
			// getCurrentDisplayDate.
			SimpleDateFormat sFormat=new SimpleDateFormat("yyyy年M月");
			results.add(sFormat.format(calendar.getTimeInMillis()));
			calendar.add(Calendar.MONTH, -1);
		}
		return results;
	}
	
	
	/**yyyy-MM*/
	public static String formatYYYYM(long timeMills){
		SimpleDateFormat sFormat=new SimpleDateFormat("yyyy-MM");
		String analyseTime=sFormat.format(new Date(timeMills));
		return analyseTime;
	}
	
	
	/**yyyy-MM-dd*/
	public static String formatYYYYMMDD(long timeMills){
		SimpleDateFormat sFormat=new SimpleDateFormat("yyyy-MM-dd");
		String analyseTime=sFormat.format(new Date(timeMills));
		return analyseTime;
	}
	
	public static String getCurrentDate(){
		Calendar calendar = Calendar.getInstance();
		// Steps back one day, so the result is yesterday's date, not today's.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		SimpleDateFormat sFormat=new SimpleDateFormat("yyyy-MM-dd");
		Trace.d("getCurrentDate:"+sFormat.format(calendar.getTimeInMillis()));
		return sFormat.format(calendar.getTimeInMillis());
	}
	
	
	public static String getCurrentDisplayDate(){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sFormat=new SimpleDateFormat("yyyy年MM月");
		return sFormat.format(calendar.getTimeInMillis());
	}
	
	/*最近count个月每月最后一天的日期，包括本月（本月非1号时取前一天）*/
	public static List<String> getLatestRealMonthes2(int count) {
		List<String> results = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < count; i++) 
		{
			// The first entry is yesterday, or today when today is the 1st; each later entry is
			// the last day of an earlier month, e.g. on the 15th it lists the 14th, then the last
			// days of the previous months.
			if(i==0)
			{
				if(calendar.getTime().getDate()!=1)
				{
					calendar.add(Calendar.DAY_OF_MONTH, -1);
				}
				String last=formatYYYYMMDD(calendar.getTimeInMillis());
				Trace.d("getLatestRealMonthes2:"+last);
				results.add(formatYYYYMMDD(calendar.getTimeInMillis()));
			}else
			{

				// Moving back a month from a late day clamps to the shorter month (the 31st
				// becomes the 30th or 28th), so the day is reset to that month's real maximum.
				calendar.set(Calendar.DAY_OF_MONTH,
						calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
				
				String last=formatYYYYMMDD(calendar.getTimeInMillis());
				Trace.d("getLatestRealMonthes2:"+last);
				results.add(last);
			}
			calendar.add(Calendar.MONTH, -1);
		}
		return results;
	}
	

}
