/*
 * Robolectric tests for the course input screen. openInput reaches it through the menu, as a user
 * would, and draws it once so that _C holds the note sizes the coordinate helpers use. Rows are a
 * tenth of the view height, shifted by iScrollScreen, which the tests set themselves to match
 * their own drags. A dropdown opens below a cell, or above it when it would reach the bottom. The
 * static courses() and cellX are shared with the other test classes. Every helper that uses
 * viewInput needs openInput to have run first.
 */
package com.syvera.abitur_note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityInputTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefsData = context.getSharedPreferences(_C.prefsAbiturNote, Context.MODE_PRIVATE);
    private ActivityInput activity;
    private ViewInput viewInput;
    /**
     * Pixel offset added to each row top. It must be set by hand to the scroll a test made, since
     * the view's scroll position is not read.
     */
    private int iScrollScreen = 0;

    @Before
    public void seedCourses() {
        Robolectric.buildActivity(ActivityStart.class).setup();
        // Marks the input screen's info as seen so that no info dialog catches the taps.
        prefsData.edit().putInt(_C.prefsInfoInput, 1).commit();
    }

    /** Opens the input screen from the menu's Noteneingabe note, as a user does. */
    private void openInput() {
        // Skips the first-start settings dialog and the menu info, so the click below reaches the
        // menu note.
        prefsData.edit().putBoolean(_C.prefsSettingsFirstStart, false).putInt(_C.prefsInfoMenu, 1).commit();
        ActivityMenu activityMenu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        activityMenu.findViewById(R.id.btnMenuInput).performClick();
        Intent intent = shadowOf(activityMenu).getNextStartedActivity();
        assertTrue(activityMenu.isFinishing());
        // Starts the input screen with the very intent the menu produced.
        activity = Robolectric.buildActivity(ActivityInput.class, intent).setup().get();
        viewInput = activity.findViewById(R.id.viewInput);
        // the first draw sets the note sizes in _C
        Touch.draw(viewInput);
    }

    /** The stored courses in id order, as the screens read them. */
    static List<Course> courses() {
        // Opens and closes the database on each call, so every call sees the rows as they are
        // stored at that moment.
        DatabaseHandler database = new DatabaseHandler(RuntimeEnvironment.getApplication());
        database.open();
        List<Course> listCourses = database.getAllCourses();
        database.close();
        return listCourses;
    }

    /** The x in the middle of a cell of a course row: column 0 is the name, 1 to 4 the semesters. */
    static float cellX(View view, int iColumn) {
        // Divides the width into sixths: the name cell takes the first two, and each semester
        // takes one. With a width of 600, column 0 gives 100, column 1 gives 250 and column 4
        // gives 550.
        return view.getWidth() / 6f * (iColumn == 0 ? 1 : iColumn + 1.5f);
    }

    private float rowTop(int iRow) {
        // Integer division makes each row height / 10 tall; with a height of 1000 and no scroll,
        // row 3 starts at 300.
        return iScrollScreen + viewInput.getHeight() / 10 * iRow;
    }

    private void tapCell(int iRow, int iColumn) {
        Touch.tap(viewInput, cellX(viewInput, iColumn), rowTop(iRow) + _C.iNoteHeight / 2f);
    }

    /** The y of the visible dropdown slot under (or, near the bottom, above) the row's cell. */
    private float slotY(int iRow, int iSlot) {
        // The dropdown shows 7 slots. If they would reach the bottom, the list starts six slots
        // above the row's top instead. For example, with a height of 1000, a note height of 100
        // and slots of 50, row 9 gives 1000 + 350 ≥ 1000, so it starts at 600 and slot 4 lies at
        // 825.
        float fStart = rowTop(iRow) + _C.iNoteHeight;
        if (fStart + _C.iDropDownNoteHeight * 7 >= viewInput.getHeight())
            fStart = rowTop(iRow) - _C.iDropDownNoteHeight * 6;
        return fStart + _C.iDropDownNoteHeight * (iSlot + 0.5f);
    }

    private void choose(int iRow, int iColumn, int iSlot) {
        tapCell(iRow, iColumn);
        Touch.tap(viewInput, cellX(viewInput, iColumn), slotY(iRow, iSlot));
    }

    /** Opens the name list of the row, scrolls it by iEntries entries and taps the slot. */
    private void chooseName(int iRow, int iEntries, int iSlot) {
        tapCell(iRow, 0);
        // Dragging up from slot 5 by iEntries slot heights scrolls the name list down by that many
        // entries before the tap.
        Touch.drag(viewInput, cellX(viewInput, 0), slotY(iRow, 5), slotY(iRow, 5) - _C.iDropDownNoteHeight * iEntries);
        Touch.tap(viewInput, cellX(viewInput, 0), slotY(iRow, iSlot));
    }

    @Test
    public void pointsAreSavedAndTheCellOpensAgain() {
        openInput();
        // In a semester dropdown, slot 4 is 12 and slot 5 is 11; the second choice shows that the
        // same cell opens again and overwrites the value.
        choose(2, 1, 4);
        assertEquals("12", courses().get(2).getData()[1]);
        choose(2, 1, 5);
        assertEquals("11", courses().get(2).getData()[1]);

        // Slot 0 of a single row's name list asks before removing. The left button keeps the row,
        // so all 10 remain and slot 1 names it.
        choose(3, 0, 0);
        Dialog dialogRemove = ShadowDialog.getLatestDialog();
        dialogRemove.findViewById(R.id.btnDialogButtonTwoLeft).performClick();
        assertFalse(dialogRemove.isShowing());
        assertEquals(10, courses().size());
        choose(3, 0, 1);
        assertEquals("Biologie", courses().get(3).getData()[0]);
    }

    @Test
    public void firstNumDoubleCoursesBecomeDouble() {
        // Three double courses are set before the screen opens, and the first three stored rows
        // become double with the "2x" placeholder.
        prefsData.edit().putInt(_C.prefsNumDouble, 3).commit();
        openInput();
        List<Course> listCourses = courses();
        for (int i = 0; i < listCourses.size(); i++) {
            assertEquals(i < 3, listCourses.get(i).getDouble());
            assertEquals(i < 3 ? "2x" : "1x", listCourses.get(i).getData()[0]);
        }
        // a double row's name list starts with Biologie: it has no "entfernen"
        choose(0, 0, 0);
        assertEquals("Biologie", courses().get(0).getData()[0]);
    }

    @Test
    public void namingSavesWarnsOnDuplicatesAndAddsARowAtTheEnd() {
        openInput();
        // After scrolling four entries, slot 5 is Mathe. The first use shows no toast; the second
        // is saved anyway but shows the duplicate warning.
        chooseName(2, 4, 5);
        assertEquals("Mathe", courses().get(2).getData()[0]);
        assertNull(ShadowToast.getLatestToast());
        chooseName(4, 4, 5);
        assertEquals("Mathe", courses().get(4).getData()[0]);
        assertEquals(context.getString(R.string.toast_already_exists), ShadowToast.getTextOfLatestToast());

        // Naming the tenth, last row appends a new blank single row, so the table grows to 11.
        choose(9, 0, 1);
        List<Course> listCourses = courses();
        assertEquals("Biologie", listCourses.get(9).getData()[0]);
        assertEquals(11, listCourses.size());
        assertEquals("1x", listCourses.get(10).getData()[0]);
    }

    @Test
    public void ownNameIsCapitalisedAndEmptyInputChangesNothing() {
        openInput();
        // Scrolling 20 entries and tapping slot 5 opens the text input dialog. Inserting empty
        // text keeps the dialog open and leaves the name unchanged.
        chooseName(2, 20, 5);
        Dialog dialogInput = ShadowDialog.getLatestDialog();
        dialogInput.findViewById(R.id.btnDialogInputInsert).performClick();
        assertTrue(dialogInput.isShowing());
        assertEquals("1x", courses().get(2).getData()[0]);

        ((EditText) dialogInput.findViewById(R.id.inpDialogInput)).setText("informatik");
        dialogInput.findViewById(R.id.btnDialogInputInsert).performClick();
        assertFalse(dialogInput.isShowing());
        assertEquals("Informatik", courses().get(2).getData()[0]);
    }

    @Test
    public void removingAsksAndDeletesTheRowFromTableAndScreen() {
        openInput();
        // The ids are read before removal; the right button confirms the delete.
        long idRemoved = courses().get(2).getId();
        long idNext = courses().get(3).getId();
        choose(2, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogButtonTwoRight).performClick();
        List<Course> listCourses = courses();
        assertEquals(10, listCourses.size());
        for (Course course : listCourses)
            assertNotEquals(idRemoved, course.getId());

        // the row below moved up on the screen
        choose(2, 1, 4);
        for (Course course : courses())
            assertEquals(course.getId() == idNext ? "12" : "", course.getData()[1]);
    }

    @Test
    public void moreThanTenRowsScrollAndAShortTapStillSelects() {
        openInput();
        // Adds the eleventh row, then scrolls by one row. The helper offset is set to one note
        // height to match that drag.
        choose(9, 0, 1);
        Touch.drag(viewInput, 10, rowTop(5), rowTop(4));
        iScrollScreen = -_C.iNoteHeight;
        // the eleventh row now stands where the tenth stood; a tap that moves 2 px is still a tap
        tapCell(10, 1);
        // The release comes 2 px below the press and is still taken as a tap on slot 4, storing 12
        // in the eleventh course rather than the tenth.
        Touch.drag(viewInput, cellX(viewInput, 1), slotY(10, 4), slotY(10, 4) + 2);
        assertEquals("12", courses().get(10).getData()[1]);
        assertEquals("", courses().get(9).getData()[1]);
    }

    @Test
    public void backReopensTheMenu() {
        openInput();
        activity.onBackPressed();
        assertEquals(ActivityMenu.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
