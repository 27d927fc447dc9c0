/*
 * Filters the stats activity's entries by the period last picked in the period spinner, then opens
 * FillDetailsActivity with the result. Only the view with id button1 leads to filtering.
 * Open-ended periods keep fills dated after a start boundary, and the two closed periods (cases 4
 * and 5) also need a date before an end boundary.
 */
package com.melnofen.fuelstats;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

class PeriodFilterListener implements View.OnClickListener {

	final StatsActivity activity;
	
	PeriodFilterListener(StatsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	// Cleared before the id check, so a click on any other view still empties history.
    	activity.history.clear();
        switch(v.getId()){
        	case (R.id.button1):
        		Intent fillDetailsIntent = new Intent(activity.getApplicationContext(), FillDetailsActivity.class);
        		Calendar before = Calendar.getInstance();
        		Calendar after = Calendar.getInstance();
        		String beforeText = "";
        		String afterText = "";
        		// selectedPeriod holds the spinner position set by PeriodSpinnerListener. Every boundary is
        		// computed from the current time, and a fill must lie strictly after before to be
        		// kept.
        		switch(activity.selectedPeriod){
            	// In month M this is day 1 of month M-2, so fills from the current and the two
            	// previous months are kept; only HOUR_OF_DAY is reset, so minutes and seconds stay
            	// at their current values.
            	case 0 : 
            		before.add(Calendar.MONTH, -2);
            		before.set(Calendar.DAY_OF_MONTH, 1);
            		before.set(Calendar.HOUR_OF_DAY, 0);
            		for(int i = 0; i < activity.entries.size(); i++){
            			if(activity.entries.get(i).getDate()>before.getTimeInMillis()){
            				activity.history.add(activity.entries.get(i));
            			}
            		}
            		beforeText = before.get(Calendar.DAY_OF_MONTH) + "/" +(before.get(Calendar.MONTH)+1) + "/" +(before.get(Calendar.YEAR));
            		break;
            	// Going back a year and forward a month lands in month M+1 of the previous year,
            	// so with day 1 this keeps the last twelve months including the current one.
            	case 1 : 
            		before.add(Calendar.YEAR, -1);
            		before.add(Calendar.MONTH, 1);
            		before.set(Calendar.DAY_OF_MONTH, 1);
            		before.set(Calendar.HOUR_OF_DAY, 0);
            		for(int i = 0; i < activity.entries.size(); i++){
            			if(activity.entries.get(i).getDate()>before.getTimeInMillis()){
            				activity.history.add(activity.entries.get(i));
            			}
            		}
            		beforeText = before.get(Calendar.DAY_OF_MONTH) + "/" +(before.get(Calendar.MONTH)+1) + "/" +(before.get(Calendar.YEAR));
            		break;
            	// Day 1 of the current month at hour 0, which keeps the month so far.
            	case 2 : 
            		before.set(Calendar.DAY_OF_MONTH, 1);
            		before.set(Calendar.HOUR_OF_DAY, 0);
            		for(int i = 0; i < activity.entries.size(); i++){
            			if(activity.entries.get(i).getDate()>before.getTimeInMillis()){
            				activity.history.add(activity.entries.get(i));
            			}
            		}
            		beforeText = before.get(Calendar.DAY_OF_MONTH) + "/" +(before.get(Calendar.MONTH)+1) + "/" +(before.get(Calendar.YEAR));
            		break;
            	// Day 1 of January of the current year at hour 0, which keeps the year so far.
            	case 3 : 
            		before.set(Calendar.DAY_OF_MONTH, 1);
            		before.set(Calendar.HOUR_OF_DAY, 0);
            		before.set(Calendar.MONTH, 0);
            		for(int i = 0; i < activity.entries.size(); i++){
            			if(activity.entries.get(i).getDate()>before.getTimeInMillis()){
            				activity.history.add(activity.entries.get(i));
            			}
            		}
            		beforeText = before.get(Calendar.DAY_OF_MONTH) + "/" +(before.get(Calendar.MONTH)+1) + "/" +(before.get(Calendar.YEAR));
            		break;
            	// The previous calendar month: before is day 1 of last month, and after is found
            	// by moving to day 1 of this month and stepping back one day, so it lands on the
            	// last day of last month at 23 (day 30 when that month has 30 days).
            	case 4 : 
            		before.add(Calendar.MONTH, -1);
            		before.set(Calendar.DAY_OF_MONTH, 1);
            		before.set(Calendar.HOUR_OF_DAY, 0);
            		after.set(Calendar.DAY_OF_MONTH, 1);
            		after.set(Calendar.HOUR_OF_DAY, 23);
            		after.add(Calendar.DAY_OF_MONTH, -1);
            		beforeText = before.get(Calendar.DAY_OF_MONTH) + "/" +(before.get(Calendar.MONTH)+1) + "/" +(before.get(Calendar.YEAR));
            		afterText = after.get(Calendar.DAY_OF_MONTH) + "/" +(after.get(Calendar.MONTH)+1) + "/" +(after.get(Calendar.YEAR));
            		for(int i = 0; i < activity.entries.size(); i++){
            			if(activity.entries.get(i).getDate()>before.getTimeInMillis() && activity.entries.get(i).getDate()<after.getTimeInMillis()){
           					activity.history.add(activity.entries.get(i));
           				}
           			}
            		break;
            	// The previous calendar year: before is 1 January of last year, and stepping back
            	// one day from 1 January of this year makes after 31 December of last year at 23.
            	case 5 : 
            		before.add(Calendar.YEAR, -1);
            		before.set(Calendar.DAY_OF_MONTH, 1);
            		before.set(Calendar.HOUR_OF_DAY, 0);
            		before.set(Calendar.MONTH, 0);
            		after.set(Calendar.DAY_OF_MONTH, 1);
            		after.set(Calendar.MONTH, 0);
            		after.set(Calendar.HOUR_OF_DAY, 23);
            		after.add(Calendar.DAY_OF_MONTH, -1);
            		beforeText = before.get(Calendar.DAY_OF_MONTH) + "/" +(before.get(Calendar.MONTH)+1) + "/" +(before.get(Calendar.YEAR));
            		afterText = after.get(Calendar.DAY_OF_MONTH) + "/" +(after.get(Calendar.MONTH)+1) + "/" +(after.get(Calendar.YEAR));
            		for(int i = 0; i < activity.entries.size(); i++){
            			if(activity.entries.get(i).getDate()>before.getTimeInMillis() && activity.entries.get(i).getDate()<after.getTimeInMillis()){
            				activity.history.add(activity.entries.get(i));
            			}
            		}
            		break;
            	// Any other spinner position copies every entry unfiltered.
            	default : 
            		for(int i = 0; i < activity.entries.size(); i++){
            			activity.history.add(activity.entries.get(i));
            		}
            		break;		
            	}
        		// Only the filtered history is sent to FillDetailsActivity, under the key values.
        		fillDetailsIntent.putExtra("values", activity.history);
        		activity.startActivity(fillDetailsIntent);
        		break;
        }
    }

}
