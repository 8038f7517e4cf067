/*
 * Shows a dialog offering two ways to recommend the app. The left button sends a plain-text
 * message through the system share chooser. The right button opens the app's Facebook page, trying
 * two deep-link forms for the Facebook app before falling back to the page URL. A toast asking for
 * a like appears only if an activity was actually started.
 */
package com.syvera.abitur_note;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class DialogShare extends Dialog{
    public DialogShare(final Activity activity){
        super(activity);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_button_two);
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        TextView lblDialogButtonTwo = (TextView)findViewById(R.id.lblDialogButtonTwo);
        lblDialogButtonTwo.setText(activity.getString(R.string.info_share));

        Button btnDialogButtonTwoLeft = (Button)findViewById(R.id.btnDialogButtonTwoLeft);
        btnDialogButtonTwoLeft.setText(activity.getString(R.string.action_message));
        btnDialogButtonTwoLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with the text/plain type lets any app that accepts shared text
                // receive the message. Because the installed package name is appended to the store
                // link, the link follows the app's package id.
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");
                waIntent.putExtra(Intent.EXTRA_TEXT, "Mit dieser App kannst du deinen Abi Schnitt berechnen!\n\nplay.google.com/store/apps/details?id=" +getContext().getPackageName());
                // createChooser makes the picker appear every time, even when the user has a
                // default sharing app.
                activity.startActivity(Intent.createChooser(waIntent, "Teilen..."));
            }
        });

        Button btnDialogButtonTwoRight = (Button)findViewById(R.id.btnDialogButtonTwoRight);
        btnDialogButtonTwoRight.setText(activity.getString(R.string.action_facebook));
        // queryIntentActivities with MATCH_DEFAULT_ONLY counts the activities able to handle an
        // implicit intent, so a size of zero means nothing on the device can open that URI.
        btnDialogButtonTwoRight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                //Intent novo, supostamente facebook
                Intent intentFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" +activity.getString(R.string.app_facebook_page)));

                //Verificação se existe ou não uma aplicação instalada que responda há dita intencao
                if (activity.getPackageManager().queryIntentActivities(intentFacebook, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
                    //Não existe app facebook, criando assim um novo intent
                    intentFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" +activity.getString(R.string.app_facebook_id)));

                    // The second deep link uses the numeric page id. If that also has no handler,
                    // the plain page URL is left for a browser.
                    if (activity.getPackageManager().queryIntentActivities(intentFacebook, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
                        //Não há nenhum facebook, entao vamos ao browser mobile
                        intentFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.app_facebook_page)));
                    }
                }

                // startActivity throws if nothing resolves the intent. The exception is swallowed
                // here, so the tap then does nothing and the toast on the following line is
                // skipped.
                try {
                    activity.startActivity(intentFacebook);
                    _C.showToastGreenBold(activity.getApplicationContext(), R.string.toast_please_like_us);
                } catch (Exception e) {
                    //Android não está preparado para gerenciar a intencao criada
                }
            }
        });
    }
}
