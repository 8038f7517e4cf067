/*
 * Shows a two-button confirmation dialog: the left button only closes it, and the right button
 * closes it and then finishes the activity that was passed in.
 */
package com.syvera.abitur_note;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class DialogQuit extends Dialog{
    public DialogQuit(final Activity activity) {
        super(activity);
        setCancelable(true);
        // The back key can dismiss the dialog, but a tap outside it cannot.
        setCanceledOnTouchOutside(false);
        // The title feature has to be requested before setContentView, because Android rejects
        // feature requests once content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_button_two);
        // The dialog spans the full window width, and its height follows the layout.
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        TextView lblDialogButtonTwo = (TextView)findViewById(R.id.lblDialogButtonTwo);
        lblDialogButtonTwo.setText(activity.getString(R.string.info_quit));

        Button btnDialogButtonTwoLeft = (Button)findViewById(R.id.btnDialogButtonTwoLeft);
        btnDialogButtonTwoLeft.setText(activity.getString(R.string.action_cancel));
        btnDialogButtonTwoLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnDialogButtonTwoRight = (Button)findViewById(R.id.btnDialogButtonTwoRight);
        btnDialogButtonTwoRight.setText(activity.getString(R.string.action_quit));
        btnDialogButtonTwoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, and only then does the owning activity end.
                dismiss();
                activity.finish();
            }
        });
    }
}
