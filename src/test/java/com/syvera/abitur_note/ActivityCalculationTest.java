/*
 * Robolectric tests for the calculation screen. Each test builds ActivityStart to seed the course
 * table, then stores semester points with setCourse and opens ActivityCalculation through
 * startCalculation. The tests read the texts that ViewCalculation draws and send it taps and drags
 * through Touch. The screen is laid out in rows _C.iNoteHeight tall: row 0 holds the result, row 1
 * the exams, and the course rows follow from row 2. The tap helpers use activity and
 * viewCalculation, so startCalculation must run before any of them. courses() and cellX come from
 * ActivityInputTest.
 */
package com.syvera.abitur_note;

import static com.syvera.abitur_note.ActivityInputTest.cellX;
import static com.syvera.abitur_note.ActivityInputTest.courses;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityCalculationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file the app reads, so writes here set up what the screens see.
     */
    private final SharedPreferences prefsData = context.getSharedPreferences(_C.prefsAbiturNote, Context.MODE_PRIVATE);
    /**
     * Null until startCalculation runs; each call replaces both fields with a new activity and its
     * view.
     */
    private ActivityCalculation activity;
    private ViewCalculation viewCalculation;

    @Before
    public void seedCourses() {
        Robolectric.buildActivity(ActivityStart.class).setup();
        // Marks the first start as done and the menu and calculation info as seen, so no settings
        // or info dialog covers the screens under test.
        prefsData.edit().putBoolean(_C.prefsSettingsFirstStart, false).putInt(_C.prefsInfoMenu, 1).putInt(_C.prefsInfoCalculation, 1).commit();
    }

    /**
     * Changes the stored row at index iCourse of the id-ordered list and saves it back. Data slot
     * 0 is the name and slot 1 the first semester's points.
     */
    private void setCourse(int iCourse, boolean booDouble, String sSemester1) {
        Course course = courses().get(iCourse);
        course.setDouble(booDouble);
        course.getData()[1] = sSemester1;
        Course.saveCourse(context, course);
    }

    private List<String> startCalculation() {
        // A new activity is built on each call, so it reads the current stored courses and exams.
        // Index 0 of the returned list is the result text.
        activity = Robolectric.buildActivity(ActivityCalculation.class).setup().get();
        viewCalculation = activity.findViewById(R.id.viewCalculation);
        return Touch.draw(viewCalculation);
    }

    /** The texts drawn after a tap on the row (0 result, 1 exams, 2 and on courses) and column. */
    private List<String> tap(int iRow, float fColumnX) {
        // Taps the vertical middle of the row, for example 2.5 note heights down for row 2, the
        // first course.
        Touch.tap(viewCalculation, fColumnX, _C.iNoteHeight * (iRow + 0.5f));
        return Touch.draw(viewCalculation);
    }

    private float examX(int iExam) {
        // Splits the width into five equal exam columns and takes a column's centre. With a width
        // of 500, exam 1 lies at 100 × 1.5 = 150.
        return viewCalculation.getWidth() / 5f * (iExam + 0.5f);
    }

    /** Opens the exam's dropdown and taps its slot: 0 is the empty entry, 1 is 15, 4 is 12. */
    private List<String> chooseExam(int iExam, int iSlot) {
        tap(1, examX(iExam));
        // The dropdown starts right under the exam row, at two note heights, and each slot is
        // iDropDownNoteHeight tall. Slot 4 is therefore hit at 2 × iNoteHeight + 4.5 ×
        // iDropDownNoteHeight.
        Touch.tap(viewCalculation, examX(iExam), _C.iNoteHeight * 2 + _C.iDropDownNoteHeight * (iSlot + 0.5f));
        return Touch.draw(viewCalculation);
    }

    @Test
    public void calculationOpensOnlyOnceACourseHasPoints() {
        // With no points stored anywhere, the menu only shows a toast, starts nothing and stays
        // open.
        ActivityMenu activityMenu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        activityMenu.findViewById(R.id.btnMenuCalculation).performClick();
        assertEquals(context.getString(R.string.toast_insert_grades_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activityMenu).getNextStartedActivity());
        assertFalse(activityMenu.isFinishing());

        // Points in a single course, course 5, are enough to unlock the screen.
        setCourse(5, false, "7");
        activityMenu.findViewById(R.id.btnMenuCalculation).performClick();
        Intent intent = shadowOf(activityMenu).getNextStartedActivity();
        assertEquals(ActivityCalculation.class.getName(), intent.getComponent().getClassName());
        assertTrue(activityMenu.isFinishing());
    }

    @Test
    public void tappedPointsAndNamesChooseWhatCounts() {
        setCourse(0, true, "12");
        setCourse(1, false, "9");
        List<String> listTexts = startCalculation();
        // result, five exams and two courses of five notes each
        assertEquals(16, listTexts.size());
        assertEquals("Abiturnote: 2.0 (11.0 Pkt)", listTexts.get(0));

        // Tapping course 1's first semester cell deselects it, leaving only the 12 points of
        // course 0, so the result rises to 12.0.
        assertEquals("Abiturnote: 1.6 (12.0 Pkt)", tap(3, cellX(viewCalculation, 1)).get(0));
        assertFalse(courses().get(1).getSelections()[0]);
        // Tapping course 0's name toggles its first selection off; with nothing selected, the
        // result asks for a choice. A second tap selects it again.
        assertEquals("Noten auswählen!", tap(2, cellX(viewCalculation, 0)).get(0));
        assertFalse(courses().get(0).getSelections()[0]);
        assertEquals("Abiturnote: 1.6 (12.0 Pkt)", tap(2, cellX(viewCalculation, 0)).get(0));
        assertTrue(courses().get(0).getSelections()[0]);
    }

    private String resultFor(int iNumExams, String... sExams) {
        // Stores the exam count and the five exam texts, then returns the freshly drawn result
        // line.
        prefsData.edit().putInt(_C.prefsNumExams, iNumExams).commit();
        DrawExams.saveFinalExams(prefsData, sExams);
        return startCalculation().get(0);
    }

    @Test
    public void gradeTablesPassMarksAndExamCounts() {
        // Pass boundaries of both grade tables: the top value gives 1.0, and two points apart
        // around the threshold the grade drops from 3.9 to 6.0.
        assertEquals(1f, _C.getGrade900(900), 0f);
        assertEquals(3.9f, _C.getGrade900(301), 0f);
        assertEquals(6f, _C.getGrade900(299), 0f);
        assertEquals(1f, _C.getGrade840(840), 0f);
        assertEquals(3.9f, _C.getGrade840(281), 0f);
        assertEquals(6f, _C.getGrade840(279), 0f);

        // The "n.P" texts are the unchosen placeholders, so no result can be computed.
        assertEquals("Noten auswählen!", resultFor(5, "1.P", "2.P", "3.P", "4.P", "5.P"));
        assertEquals("Abiturnote: 4.0 (5.0 Pkt)", resultFor(5, "5", "5", "5", "5", "5"));
        // With five exams, a single 4 fails. With four exams, the fifth value is ignored, whether
        // it is 0 or 15.
        assertEquals("Nicht bestanden!", resultFor(5, "5", "5", "5", "5", "4"));
        assertEquals("Abiturnote: 4.0 (5.0 Pkt)", resultFor(4, "5", "5", "5", "5", "0"));
        assertEquals("Nicht bestanden!", resultFor(4, "5", "5", "5", "4", "15"));
        assertEquals("Abiturnote: 1.6 (12.0 Pkt)", resultFor(5, "15", "15", "15", "15", "0"));
        // Reopening with nothing changed gives the same result, so the saved exams are read back
        // rather than reset.
        List<String> listTexts = startCalculation();
        assertEquals("Abiturnote: 1.6 (12.0 Pkt)", listTexts.get(0));
        prefsData.edit().putInt(_C.prefsNumExams, 4).commit();
        listTexts = startCalculation();
        assertEquals("Abiturnote: 1.0 (15.0 Pkt)", listTexts.get(0));
        // four exam notes, no fifth
        assertEquals(5, listTexts.size());
    }

    @Test
    public void chosenExamsCountFourTimesAndAreKept() {
        // Course 2 is given 10 points so that the chosen exams have a course to be combined with.
        setCourse(2, false, "10");
        startCalculation();
        // Slot 1 is 15; the chosen value is saved at once under that exam's own key.
        assertEquals("Abiturnote: 1.0 (14.0 Pkt)", chooseExam(0, 1).get(0));
        assertEquals("15", prefsData.getString("prefsExamResult0", ""));
        // the chosen exam's dropdown opens again, and a tap on another exam moves it there
        assertTrue(tap(1, examX(0)).contains("14"));
        // Slot 4 of exam 1 is 12, which lowers the result to 13.1.
        assertEquals("Abiturnote: 1.3 (13.1 Pkt)", chooseExam(1, 4).get(0));
        assertEquals("12", prefsData.getString("prefsExamResult1", ""));

        // Slot 0 clears exam 0 back to its placeholder, both on screen (text index 1) and in
        // storage.
        List<String> listTexts = chooseExam(0, 0);
        assertEquals("1.P", listTexts.get(1));
        assertEquals("1.P", prefsData.getString("prefsExamResult0", ""));
        // Text index 2 is exam 1, which keeps its 12 across a new activity.
        assertEquals("12", startCalculation().get(2));
    }

    @Test
    public void afterScrollingATapSelectsTheCourseItHits() {
        for (int i = 0; i < 10; i++)
            setCourse(i, false, "10");
        startCalculation();
        // Dragging up by two note heights scrolls the content by two rows, so course 1, drawn in
        // row 3, now sits in screen row 1.
        Touch.drag(viewCalculation, 10, _C.iNoteHeight * 6, _C.iNoteHeight * 4);
        // course 1 now stands in the second screen row, where the exams stood before
        List<String> listTexts = tap(1, cellX(viewCalculation, 1));
        // Course 1 is deselected and course 0 is untouched. No "15" is drawn, so no exam dropdown
        // opened.
        assertFalse(courses().get(1).getSelections()[0]);
        assertTrue(courses().get(0).getSelections()[0]);
        assertFalse(listTexts.contains("15"));

        // dragged back to show the exams in part: their dropdown opens right under them
        Touch.drag(viewCalculation, 10, _C.iNoteHeight * 4, _C.iNoteHeight * 6 - 20);
        Touch.tap(viewCalculation, examX(0), _C.iNoteHeight + 10);
        Touch.tap(viewCalculation, examX(0), _C.iNoteHeight * 2 - 20 + _C.iDropDownNoteHeight * 1.5f);
        assertEquals("15", prefsData.getString("prefsExamResult0", ""));
    }

    @Test
    public void backReopensTheMenu() {
        setCourse(0, false, "10");
        startCalculation();
        // Back is expected to start the menu again and finish this screen.
        activity.onBackPressed();
        assertEquals(ActivityMenu.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
