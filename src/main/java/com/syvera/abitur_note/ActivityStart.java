/*
 * Splash screen. When the course table is empty it seeds it with _C.iMinCourses blank
 * single-weight courses, then after 2000 ms replaces itself with the menu.
 */
package com.syvera.abitur_note;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

public class ActivityStart extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_start);
		
	    DatabaseHandler database=new DatabaseHandler(this);
	    database.open();
		if(database.getAllCourses().size()==0)
		{
			for(int i=0;i<_C.iMinCourses;i++)
			{
				Course course=new Course();
				course.setDouble(false);
				database.saveCourse(course);
			}
		}
		database.close();
		
		Handler handler=new Handler();
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				startActivity(new Intent(ActivityStart.this,ActivityMenu.class));
				finish();
			}
		},2000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return false;
	}

	/**
	 * Left empty so back does nothing during the delay; the posted runnable still opens the menu.
	 */
	@Override
	public void onBackPressed()
	{
	}
}
