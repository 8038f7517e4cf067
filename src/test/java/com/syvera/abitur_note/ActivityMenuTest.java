/*
 * Robolectric tests for the menu and the dialogs it opens. Which dialogs appear when the menu
 * starts depends on the first-start flag and the info flags in the app's preferences.
 * startMenuAfterFirstStart sets both, so only dialogs a test opens itself appear. The shown helper
 * picks visible dialogs of a given class out of all the dialogs ShadowDialog recorded. nextStarted
 * reads the intents the activity launched.
 */
package com.syvera.abitur_note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMenuTest {

    /**
     * The app's own preferences file, used both to set up start conditions and to check what the
     * dialogs saved.
     */
    private final SharedPreferences prefsData = RuntimeEnvironment.getApplication().getSharedPreferences(_C.prefsAbiturNote, Context.MODE_PRIVATE);

    private ActivityMenu startMenu() {
        return Robolectric.buildActivity(ActivityMenu.class).setup().get();
    }

    /**
     * Without the menu info flag, an info dialog would also appear on start.
     */
    private ActivityMenu startMenuAfterFirstStart() {
        prefsData.edit().putBoolean(_C.prefsSettingsFirstStart, false).putInt(_C.prefsInfoMenu, 1).commit();
        return startMenu();
    }

    private void click(Dialog dialog, int idButton) {
        dialog.findViewById(idButton).performClick();
    }

    private <T extends Dialog> T shown(Class<T> classDialog) {
        // Keeps the last recorded dialog that matches and is still showing, so a closed earlier
        // instance is skipped; it stays null when none matches.
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (classDialog.isInstance(dialog) && dialog.isShowing()) found = classDialog.cast(dialog);
        return found;
    }

    private Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next started activity
        // in turn.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsSettingsAndMenuInfoUntilTicked() {
        ActivityMenu activity = startMenu();
        // All six menu entries are ViewMenuNote views, and the input entry draws its label as
        // text.
        for (int idNote : new int[]{R.id.btnMenuInput, R.id.btnMenuCalculation, R.id.btnMenuSettings, R.id.btnMenuInfo, R.id.btnMenuShare, R.id.btnMenuTutorRadar})
            assertTrue(activity.findViewById(idNote) instanceof ViewMenuNote);
        assertTrue(Touch.draw(activity.findViewById(R.id.btnMenuInput)).contains("Noteneingabe"));

        // On a first start the settings dialog cannot be cancelled and hides its cancel button,
        // and the menu info dialog shows as well.
        DialogSettings dialogSettings = shown(DialogSettings.class);
        assertFalse(shadowOf(dialogSettings).isCancelable());
        assertEquals(View.GONE, dialogSettings.findViewById(R.id.btnDialogSettingsCancel).getVisibility());
        DialogInfo dialogInfo = shown(DialogInfo.class);
        assertTrue(((TextView) dialogInfo.findViewById(R.id.lblDialogInfo)).getText().toString().startsWith("Abitur Note"));
        ((CheckBox) dialogInfo.findViewById(R.id.cbxDialogInfo)).setChecked(true);
        // Ticking the checkbox alone stores the flag, before the dialog is closed.
        assertEquals(1, prefsData.getInt(_C.prefsInfoMenu, 0));

        // Clears the recorded dialogs. Settings were never saved, so they appear again on the next
        // start, but the ticked info does not.
        ShadowDialog.reset();
        startMenu();
        assertNotNull(shown(DialogSettings.class));
        assertNull(shown(DialogInfo.class));
    }

    @Test
    public void settingsSaveStoresBarsAndCancelChangesNothing() {
        startMenu();
        DialogSettings dialogSettings = shown(DialogSettings.class);
        ((SeekBar) dialogSettings.findViewById(R.id.barDialogSettingsDouble)).setProgress(4);
        ((SeekBar) dialogSettings.findViewById(R.id.barDialogSettingsExams)).setProgress(0);
        // Both labels read 4: the double bar shows its progress, and the exams bar at progress 0
        // shows 4. Progress 1 gives 5 further down.
        assertEquals("4", ((TextView) dialogSettings.findViewById(R.id.lblDialogSettingsDouble)).getText().toString());
        assertEquals("4", ((TextView) dialogSettings.findViewById(R.id.lblDialogSettingsExams)).getText().toString());
        // Saving stores both values and clears the first-start flag.
        click(dialogSettings, R.id.btnDialogSettingsSave);
        assertFalse(dialogSettings.isShowing());
        assertEquals(4, prefsData.getInt(_C.prefsNumDouble, 2));
        assertEquals(4, prefsData.getInt(_C.prefsNumExams, 5));
        assertFalse(prefsData.getBoolean(_C.prefsSettingsFirstStart, true));

        ActivityMenu activity = startMenu();
        // Opened from the menu entry, the settings dialog can be cancelled; cancel drops the bar
        // change and keeps the saved 4.
        activity.findViewById(R.id.btnMenuSettings).performClick();
        dialogSettings = shown(DialogSettings.class);
        assertTrue(shadowOf(dialogSettings).isCancelable());
        assertEquals(View.VISIBLE, dialogSettings.findViewById(R.id.btnDialogSettingsCancel).getVisibility());
        ((SeekBar) dialogSettings.findViewById(R.id.barDialogSettingsExams)).setProgress(1);
        assertEquals("5", ((TextView) dialogSettings.findViewById(R.id.lblDialogSettingsExams)).getText().toString());
        click(dialogSettings, R.id.btnDialogSettingsCancel);
        assertFalse(dialogSettings.isShowing());
        assertEquals(4, prefsData.getInt(_C.prefsNumExams, 5));
    }

    @Test
    public void screenInfoStopsWhenTickedAndReactivationShowsAllAgain() {
        // Seeds courses, then opens the calculation screen directly; its info dialog carries an
        // image. Ticking and closing it stores the flag, so the next open shows no info.
        Robolectric.buildActivity(ActivityStart.class).setup();
        ActivityCalculation activityCalculation = Robolectric.buildActivity(ActivityCalculation.class).setup().get();
        DialogInfo dialogInfo = shown(DialogInfo.class);
        assertEquals(View.VISIBLE, dialogInfo.findViewById(R.id.imageDialogInfo).getVisibility());
        ((CheckBox) dialogInfo.findViewById(R.id.cbxDialogInfo)).setChecked(true);
        click(dialogInfo, R.id.btnDialogInfo);
        assertEquals(1, prefsData.getInt(_C.prefsInfoCalculation, 0));
        Robolectric.buildActivity(ActivityCalculation.class).setup();
        assertNull(shown(DialogInfo.class));

        // With every info flag set, the menu's info dialog offers to show the infos again; ticking
        // that resets all three flags to 0.
        prefsData.edit().putInt(_C.prefsInfoInput, 1).commit();
        ActivityMenu activity = startMenuAfterFirstStart();
        activity.findViewById(R.id.btnMenuInfo).performClick();
        dialogInfo = shown(DialogInfo.class);
        CheckBox cbxDialogInfo = dialogInfo.findViewById(R.id.cbxDialogInfo);
        assertEquals("Hier markieren um Infos wieder einzublenden!", cbxDialogInfo.getText().toString());
        cbxDialogInfo.setChecked(true);
        assertEquals(0, prefsData.getInt(_C.prefsInfoMenu, 1));
        assertEquals(0, prefsData.getInt(_C.prefsInfoInput, 1));
        assertEquals(0, prefsData.getInt(_C.prefsInfoCalculation, 1));
    }

    @Test
    public void shareSendsStoreLinkOrOpensFacebookPage() {
        ActivityMenu activity = startMenuAfterFirstStart();
        activity.findViewById(R.id.btnMenuShare).performClick();
        DialogShare dialogShare = shown(DialogShare.class);
        assertEquals(activity.getString(R.string.info_share), ((TextView) dialogShare.findViewById(R.id.lblDialogButtonTwo)).getText().toString());

        // The left button sends a chooser that wraps a plain-text share containing the store link.
        // The right button views the configured page and shows a toast.
        click(dialogShare, R.id.btnDialogButtonTwoLeft);
        Intent intentChooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, intentChooser.getAction());
        Intent intentSend = intentChooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intentSend.getAction());
        assertEquals("text/plain", intentSend.getType());
        assertTrue(intentSend.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.syvera.abitur_note"));

        click(dialogShare, R.id.btnDialogButtonTwoRight);
        Intent intentPage = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intentPage.getAction());
        assertEquals(activity.getString(R.string.app_facebook_page), intentPage.getDataString());
        assertEquals(activity.getString(R.string.toast_please_like_us), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotionOpensStorePageOnThirdStartAndMenuKey() {
        // The promotion dialog appears on the third menu start of this test, not on the second or
        // fourth. The options menu key opens it at any time, and the menu button opens the store
        // directly.
        String sStore = "market://details?id=com.tutor_radar.tutor_radar_school";
        ActivityMenu activity = startMenuAfterFirstStart();
        activity.findViewById(R.id.btnMenuTutorRadar).performClick();
        assertEquals(sStore, nextStarted(activity).getDataString());
        startMenu();
        assertNull(ShadowDialog.getLatestDialog());

        activity = startMenu();
        Dialog dialogAd = ShadowDialog.getLatestDialog();
        assertTrue(dialogAd.isShowing());
        click(dialogAd, R.id.btnDialogTutorRadarPlayStore);
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(sStore, intent.getDataString());
        click(dialogAd, R.id.btnDialogTutorRadarCancel);
        assertFalse(dialogAd.isShowing());

        ShadowDialog.reset();
        activity = startMenu();
        assertNull(ShadowDialog.getLatestDialog());
        activity.openOptionsMenu();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksBeforeQuitting() {
        ActivityMenu activity = startMenuAfterFirstStart();
        // Back only asks first: the left button closes the dialog and keeps the menu, the right
        // one finishes it.
        activity.onBackPressed();
        DialogQuit dialogQuit = shown(DialogQuit.class);
        click(dialogQuit, R.id.btnDialogButtonTwoLeft);
        assertFalse(dialogQuit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(shown(DialogQuit.class), R.id.btnDialogButtonTwoRight);
        assertTrue(activity.isFinishing());
    }
}
