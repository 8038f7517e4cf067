/*
 * Main menu hub. Each button either replaces this activity with the input or calculation screen,
 * or opens a dialog for settings, info, sharing or a store page. On creation it may stack the
 * first-start settings dialog and the menu info dialog. It also counts its own creations in
 * preferences to show a promotion dialog every thirtieth time. Back asks before quitting instead
 * of leaving.
 */
package com.syvera.abitur_note;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.syvera.abitur_note.DialogInfo.InfoDialogType;

import java.util.List;

public class ActivityMenu extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_menu);
		SharedPreferences prefsData=getSharedPreferences(_C.prefsAbiturNote,Context.MODE_PRIVATE);
		
		findViewById(R.id.btnMenuInput).setOnClickListener(new OnClickListener()		    // input            
		{	
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(ActivityMenu.this,ActivityInput.class));
				// finish removes the menu from the back stack, and the target screens start the
				// menu again themselves when back is pressed.
				finish();
			}
		});
		findViewById(R.id.btnMenuCalculation).setOnClickListener(new OnClickListener()	// schnitt berechnen
		{	
			@Override
			public void onClick(View v)
			{
				// The calculation screen drops courses without any semester grade, so this scan
				// shows a toast instead of opening it when no course has one. The loop stops at
				// the first match.
				boolean booEntryExists=false;
				DatabaseHandler database=new DatabaseHandler(ActivityMenu.this);
				database.open();
				List<Course> listCourses=database.getAllCourses();
		        for(int i=0;i<listCourses.size();i++)
		        {
		        	if(!listCourses.get(i).getData()[1].isEmpty() || !listCourses.get(i).getData()[2].isEmpty() || !listCourses.get(i).getData()[3].isEmpty() || !listCourses.get(i).getData()[4].isEmpty())
		        	{
		        		booEntryExists=true;
		        		break;
		        	}
		        }
		        database.close();
		        if(booEntryExists)
		        {
		        	startActivity(new Intent(ActivityMenu.this,ActivityCalculation.class));
					finish();
		        }
		        else
		        	_C.showToastRedBold(getApplicationContext(),R.string.toast_insert_grades_first);
			}
		});
		findViewById(R.id.btnMenuSettings).setOnClickListener(new OnClickListener()	// einstellungen           
		{	
			@Override
			public void onClick(View v)
			{
				new DialogSettings(ActivityMenu.this).show();
			}
		});
		findViewById(R.id.btnMenuInfo).setOnClickListener(new OnClickListener()		// infos           
		{	
			@Override
			public void onClick(View v)
			{
				new DialogInfo(ActivityMenu.this,InfoDialogType.REACTIVATION).show();
			}
		});
		findViewById(R.id.btnMenuShare).setOnClickListener(new OnClickListener()		// teilen
		{	
			@Override
			public void onClick(View v)
			{
				new DialogShare(ActivityMenu.this).show();
			}
		});
		findViewById(R.id.btnMenuTutorRadar).setOnClickListener(new OnClickListener()	// Tutor Radar        
		{	
			@Override
			public void onClick(View v)
			{
				// Opens the store listing through an ACTION_VIEW intent on a market: URI.
				ActivityMenu.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.tutor_radar.tutor_radar_school")));
			}
		});
		
        // Both this dialog and the info dialog below can be shown in the same pass, the later one
        // on top.
        if(prefsData.getBoolean(_C.prefsSettingsFirstStart,true)) // first start of app: show Settings
        	new DialogSettings(this).show();
		if(prefsData.getInt(_C.prefsInfoMenu,0)!=1) // show infos for Menu
			new DialogInfo(this,InfoDialogType.MENU).show();
		else
		{
			// The counter is read before the increment below, so the promotion shows when the
			// stored value is 2, 32, 62 and so on, that is on the 3rd, 33rd and 63rd creation. It
			// shows only when the menu info preference holds 1.
			if(prefsData.getInt(_C.prefsAdTutorRadar,0)%30==2)
				showDialogTutorRadar();
		}
		prefsData.edit().putInt(_C.prefsAdTutorRadar,prefsData.getInt(_C.prefsAdTutorRadar,0)+1).apply();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The menu key shows the promotion directly, and returning false keeps any options menu
		// from appearing.
		showDialogTutorRadar();
		return false;
	}

	@Override
	public void onBackPressed() // ask quit
	{
		new DialogQuit(this).show();
	}
	
	private void showDialogTutorRadar() // dialog: show TutorRadar ad
	{
		// The dialog is not cancelable by back or by an outside touch, so only its cancel button
		// closes it. The store button opens the listing but leaves the dialog open.
		final Dialog dialogAdSlantris=new Dialog(this);
		dialogAdSlantris.setCancelable(false);
		dialogAdSlantris.setCanceledOnTouchOutside(false);
		dialogAdSlantris.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogAdSlantris.setContentView(R.layout.dialog_ad_tutor_radar);
		dialogAdSlantris.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		dialogAdSlantris.findViewById(R.id.btnDialogTutorRadarPlayStore).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ActivityMenu.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.tutor_radar.tutor_radar_school")));
			}
		});
		dialogAdSlantris.findViewById(R.id.btnDialogTutorRadarCancel).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogAdSlantris.dismiss();
			}
		});
		dialogAdSlantris.show();
	}
}
