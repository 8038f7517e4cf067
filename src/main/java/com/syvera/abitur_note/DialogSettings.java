/*
 * Shows a settings dialog with two seek bars that are loaded from the SharedPreferences file
 * _C.prefsAbiturNote. Each bar has a label that mirrors its position while it is dragged. Save
 * writes both values and clears the first-start flag. While the flag is still true (it defaults to
 * true when missing), the back key cannot cancel the dialog and the cancel button is hidden, so
 * Save is the only way out.
 */
package com.syvera.abitur_note;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

/**
 * Edits two counts in _C.prefsAbiturNote: prefsNumDouble (bar 0 to 5, default 2) and prefsNumExams
 * (4 or 5, default 5).
 */
public class DialogSettings extends Dialog{
    public DialogSettings(final Activity activity) {
        super(activity);
        final SharedPreferences prefsData = activity.getSharedPreferences(_C.prefsAbiturNote, Context.MODE_PRIVATE);
        // Cancelable only once the first-start flag has been stored as false, which only the Save
        // handler below does.
        setCancelable(!prefsData.getBoolean(_C.prefsSettingsFirstStart, true));
        setCanceledOnTouchOutside(false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_settings);
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        final SeekBar barDialogSettingsDouble = (SeekBar) findViewById(R.id.barDialogSettingsDouble);
        final TextView lblDialogSettingsDouble = (TextView) findViewById(R.id.lblDialogSettingsDouble);
        final SeekBar barDialogSettingsExams = (SeekBar) findViewById(R.id.barDialogSettingsExams);
        final TextView lblDialogSettingsExams = (TextView) findViewById(R.id.lblDialogSettingsExams);

        // The label and the bar both read the stored count and fall back to
        // _C.iStandardNumCourseDouble when nothing is stored.
        lblDialogSettingsDouble.setText(String.valueOf(prefsData.getInt(_C.prefsNumDouble, _C.iStandardNumCourseDouble)));
        barDialogSettingsDouble.setProgress(prefsData.getInt(_C.prefsNumDouble, _C.iStandardNumCourseDouble));
        barDialogSettingsDouble.setMax(_C.iMaxNumCourseDouble);
        barDialogSettingsDouble.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int iProgress, boolean b) {
                // The label shows the raw bar position, because for this bar the position is the
                // count itself.
                lblDialogSettingsDouble.setText(String.valueOf(iProgress));
            }
        });

        lblDialogSettingsExams.setText(String.valueOf(prefsData.getInt(_C.prefsNumExams, _C.iStandardNumExams)));
        // This bar has only two positions, 0 and 1, which map to exam counts by adding 4. For
        // example, a stored 5 gives progress 1, and a stored 4 gives progress 0.
        barDialogSettingsExams.setMax(1);
        barDialogSettingsExams.setProgress(prefsData.getInt(_C.prefsNumExams, _C.iStandardNumExams) - 4);
        barDialogSettingsExams.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int iProgress, boolean b) {
                // The offset of 4 is added back so the label shows the count (4 or 5) rather than
                // the bar position.
                lblDialogSettingsExams.setText(String.valueOf(iProgress + 4));
            }
        });

        // On a first start the cancel button is removed from the layout, so the user must save
        // before continuing.
        if (prefsData.getBoolean(_C.prefsSettingsFirstStart, true)){
            findViewById(R.id.btnDialogSettingsCancel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnDialogSettingsCancel).setVisibility(View.VISIBLE);
            findViewById(R.id.btnDialogSettingsCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        findViewById(R.id.btnDialogSettingsSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value goes through its own editor and is applied asynchronously. Anything
                // that reads the preferences right after dismissal still sees the new values,
                // because apply updates the in-memory copy at once.
                prefsData.edit().putBoolean(_C.prefsSettingsFirstStart, false).apply();
                prefsData.edit().putInt(_C.prefsNumDouble, barDialogSettingsDouble.getProgress()).apply();
                // The inverse of the offset applied at load time, so progress 1 is saved as 5
                // exams.
                prefsData.edit().putInt(_C.prefsNumExams, barDialogSettingsExams.getProgress() + 4).apply();
                dismiss();
            }
        });
    }
}
