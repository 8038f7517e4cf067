/*
 * Builds the grade calculation screen. It reads the stored final exams from preferences and every
 * course from the database. Only courses with at least one semester grade are handed to the
 * calculation view, which then computes the result once. The database is opened only for this
 * load, and back returns to the menu.
 */
package com.syvera.abitur_note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;

import com.syvera.abitur_note.DialogInfo.InfoDialogType;

import java.util.List;

public class ActivityCalculation extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_calculation);
		SharedPreferences prefsData=getSharedPreferences(_C.prefsAbiturNote,Context.MODE_PRIVATE);
		
		DatabaseHandler database=new DatabaseHandler(this);
		database.open();
		ViewCalculation viewCalculation=(ViewCalculation)findViewById(R.id.viewCalculation);
		viewCalculation.setFinalExams(DrawExams.loadFinalExams(prefsData));
		List<Course> listCourses=database.getAllCourses();
        for(int i=0;i<listCourses.size();i++)
        {
        	// Indices 1 to 4 of the data array are the four semester grades. A course whose four
        	// grades are all empty strings is left out, the same test the menu applies before
        	// opening this screen.
        	if(!listCourses.get(i).getData()[1].isEmpty() || !listCourses.get(i).getData()[2].isEmpty() || !listCourses.get(i).getData()[3].isEmpty() || !listCourses.get(i).getData()[4].isEmpty())
        		viewCalculation.addCourse(new DrawCourse(listCourses.get(i)));
        }
        viewCalculation.calculateResult();
        database.close();
        if(prefsData.getInt(_C.prefsInfoCalculation,0)!=1)
			new DialogInfo(this,InfoDialogType.CALCULATION).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return false;
	}
	
	@Override
	public void onBackPressed()
	{
		startActivity(new Intent(this,ActivityMenu.class));
		finish();
	}
}
