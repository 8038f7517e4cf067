/*
 * Shows the grade input screen with every stored course. First it rewrites each course's
 * double-weight flag so that exactly the first N courses in id order are double, with N taken from
 * preferences. Only courses whose flag changes are written back. The info dialog appears until its
 * preference holds 1.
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

public class ActivityInput extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_input);
		SharedPreferences prefsData=getSharedPreferences(_C.prefsAbiturNote,Context.MODE_PRIVATE);
		
		DatabaseHandler database=new DatabaseHandler(this);
		database.open();
		ViewInput viewInput=(ViewInput)findViewById(R.id.viewInput);
		viewInput.initialize(this);
		List<Course> listCourses=database.getAllCourses();
        for(int i=0;i<listCourses.size();i++)
        {
        	// Example with N=2 and five courses: indices 0 and 1 become double and indices 2 to 4
        	// single. Because the list is sorted by ascending id, the oldest courses get the
        	// double weight.
        	if(i<prefsData.getInt(_C.prefsNumDouble,_C.iStandardNumCourseDouble))
        	{
        		if(!listCourses.get(i).getDouble())
        		{
        			listCourses.get(i).setDouble(true);
        			Course.saveCourse(this,listCourses.get(i));
        		}
        	}
        	else
        	{
        		if(listCourses.get(i).getDouble())
        		{
        			listCourses.get(i).setDouble(false);
        			Course.saveCourse(this,listCourses.get(i));
        		}
        	}
        	viewInput.addCourse(new DrawCourse(listCourses.get(i)));
        }
        database.close();
        if(prefsData.getInt(_C.prefsInfoInput,0)!=1)
			new DialogInfo(this,InfoDialogType.INPUT).show();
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
