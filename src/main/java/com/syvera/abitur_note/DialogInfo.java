/*
 * Builds the help dialog for the menu, input and calculation screens, plus a fourth variant that
 * turns those three back on. The type picks the text and, for input and calculation, an image. The
 * checkbox listener turns each toggle into 0 or 1 under the matching preference key. The closing
 * button only dismisses.
 */
package com.syvera.abitur_note;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One layout serves all four info types. The checkbox writes keys in _C.prefsAbiturNote, and the
 * activities read those keys before showing this dialog.
 */
public class DialogInfo extends Dialog
{
	/**
	 * Back cancels the dialog but an outside touch does not. requestWindowFeature has to come
	 * before setContentView, and the views are looked up only after the layout is set.
	 */
	public DialogInfo(final Activity activity,final InfoDialogType typeInfo) // class Dialog: helping dialogs on activities with option to deactivate again
	{
		super(activity);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_info);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		TextView lblDialogInfo=(TextView)findViewById(R.id.lblDialogInfo);
		CheckBox cbxDialogInfo=(CheckBox)findViewById(R.id.cbxDialogInfo);
		// Only the menu variant inserts the e-mail string resource into its text, and the image
		// view is made visible only for INPUT and CALCULATION.
		if(typeInfo.equals(InfoDialogType.MENU))
			lblDialogInfo.setText("Abitur Note\n\t\tvon App Sprouting\n\nVerbesserungsvorschläge und App-Wünsche sind willkommen ("+ getContext().getString(R.string.app_email) +")\n\n" +
                                  "Noteneingabe:\nHier alle bestehenden Noten eingeben\n\n" +
                                  "Berechnung:\nNoten auswählen und berechnen\n\n" +
                                  "Einstellungen:\nAnzahl der doppelt gewerteten Fächer (z.B. Leistungskurse) und Anzahl der Abiprüfunngen (inkl. BLL) festlegen");
		else if(typeInfo.equals(InfoDialogType.INPUT))
		{
			lblDialogInfo.setText("Hier können die Noten eingegeben werden.\n\n" +
                                  "Doppelt gewertete Fächer (z.B. Leistungskurse)\n- blauer Pin\n\n" +
                                  "Einfach gewertete Fächer (z.B. Grundkurse)\n- grüner Pin\n\n" +
                                  "Die Eingabe der Noten ist die Vorraussetzung um später in \"Berechnung\" den entsprechenden Notenschnitt zu bestimmen.");
			ImageView imageDialogInfo=(ImageView)findViewById(R.id.imageDialogInfo);
			imageDialogInfo.setImageResource(R.drawable.info_input);
			imageDialogInfo.setVisibility(ImageView.VISIBLE);
		}
		else if(typeInfo.equals(InfoDialogType.CALCULATION))
		{
			lblDialogInfo.setText("Hier können die Noten der Abiprüfungen (inkl. BLL) eingegeben werden.\n\n" +
                                  "Weiterhin müssen die Noten, die für den Schnitt berücksichtigt werden sollen, durch anklicken markiert werden (rote Markierung erscheint). " +
                                  "Prüfungen werden immer einbezogen.");
			ImageView imageDialogInfo=(ImageView)findViewById(R.id.imageDialogInfo);
			imageDialogInfo.setVisibility(ImageView.VISIBLE);
			imageDialogInfo.setImageResource(R.drawable.info_calculation);
		}
		else if(typeInfo.equals(InfoDialogType.REACTIVATION))
		{
			// This variant relabels the checkbox because checking it has the opposite meaning from
			// the other three.
			lblDialogInfo.setText("Infotexte können hier wieder aktiviert werden.\n\nFragen an:\n\n"+activity.getString(R.string.app_email)+"\n\n"+activity.getString(R.string.app_facebook_page));
			cbxDialogInfo.setText("Hier markieren um Infos wieder einzublenden!");
		}
		cbxDialogInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				// For the three screen variants a checked box writes 1, and each screen shows its
				// dialog only while the stored value is not 1. Checking therefore hides the dialog
				// from then on, and unchecking before closing brings it back.
				if(typeInfo.equals(InfoDialogType.MENU))
					activity.getSharedPreferences(_C.prefsAbiturNote,Context.MODE_PRIVATE).edit().putInt(_C.prefsInfoMenu,isChecked?1:0).apply();
				else if(typeInfo.equals(InfoDialogType.INPUT))
					activity.getSharedPreferences(_C.prefsAbiturNote,Context.MODE_PRIVATE).edit().putInt(_C.prefsInfoInput,isChecked?1:0).apply();
				else if(typeInfo.equals(InfoDialogType.CALCULATION))
					activity.getSharedPreferences(_C.prefsAbiturNote,Context.MODE_PRIVATE).edit().putInt(_C.prefsInfoCalculation,isChecked?1:0).apply();
				else if(typeInfo.equals(InfoDialogType.REACTIVATION))
				{
					// Inverted: checking writes 0 to all three keys so every screen shows its
					// dialog again, and unchecking writes 1 to all three, which also hides any
					// still on. Example: menu 1, input 0, calculation 1 becomes all 0 on check and
					// all 1 on uncheck.
					activity.getSharedPreferences(_C.prefsAbiturNote,Context.MODE_PRIVATE).edit().putInt(_C.prefsInfoMenu,isChecked?0:1).apply();
					activity.getSharedPreferences(_C.prefsAbiturNote,Context.MODE_PRIVATE).edit().putInt(_C.prefsInfoInput,isChecked?0:1).apply();
					activity.getSharedPreferences(_C.prefsAbiturNote,Context.MODE_PRIVATE).edit().putInt(_C.prefsInfoCalculation,isChecked?0:1).apply();
				}
			}
		});
		findViewById(R.id.btnDialogInfo).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closing keeps whatever value the checkbox last wrote; nothing is saved here.
				dismiss();
			}
		});
	}
	
	/**
	 * Each constant selects one text and one preference key, or all three keys for REACTIVATION.
	 */
	public enum InfoDialogType{MENU,INPUT,CALCULATION,REACTIVATION} // enum: types of info dialogs
}
