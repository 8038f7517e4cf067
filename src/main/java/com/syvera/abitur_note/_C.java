/*
 * Holds static constants and helpers that the rest of the app reads directly: preference key
 * names, course and exam counts, drop-down entries and pin drawables. It also turns a point total
 * into a grade using one of two descending threshold tables, rounds doubles, and shows bold
 * colored toasts. The size fields at the end are non-final and stay zero until assigned.
 */
package com.syvera.abitur_note;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Toast;

public class _C {

    // ##############################
    // CODE: all purposes
    // ##############################

    public static final String prefsAbiturNote = "prefsAbiturNote";
    /**
     * Each info key is paired with a version number, so info content and its version are kept side
     * by side.
     */
    public static final int iInfoVersionMenu = 1;
    public static final String prefsInfoMenu = "prefsInfoMenu";
    public static final int iInfoVersionInput = 1;
    public static final String prefsInfoInput = "prefsInfoInput";
    public static final int iInfoVersionCalculation = 1;
    public static final String prefsInfoCalculation = "prefsInfoCalculation";
    public static final String prefsSettingsFirstStart = "prefsSettingsFirstStart";
    public static final String prefsExamResult = "prefsExamResult";
    public static final String prefsNumExams = "prefsNumExams";
    public static final String prefsNumDouble = "prefsNumDouble";
    public static final String prefsAdTutorRadar = "prefsAdTutorRadar";

    // first threshold that the points exceed decides the grade; exactly the lowest threshold gives 4.0, below it 6.0
    public static float getGrade900(int points) {

        // Thresholds are scanned from highest to lowest, so the first match is the best grade the
        // points reach.
        for (int ic = 0; ic < grade900.length; ic++) {

            if (points > grade900[ic]) {

                // The index maps to the grade in steps of 0.1, and floor keeps one decimal. For
                // example, 810 points fails 900 and 822 but exceeds 804 at index 2, giving 1 + 0.1
                // = 1.1. Points above 900 hit index 0 and fall below 1.0.
                return (float) Math.floor(10 * (1 + (ic - 1) * 0.1f)) / 10;
            }
        }

        // Reached only when the points exceed no threshold, so anything under the last entry,
        // including negative points, yields 6.0.
        if (points == grade900[grade900.length - 1]) return 4f;
        else return 6f;
    }

    /**
     * Uses the same mapping as getGrade900 but with the 840-point table. For example, 760 points
     * first exceeds 750 at index 2, giving 1.1, and exactly 280 gives 4.0.
     */
    public static float getGrade840(int points) {

        for (int ic = 0; ic < grade840.length; ic++) {

            if (points > grade840[ic]) {

                return (float) Math.floor(10 * (1 + (ic - 1) * 0.1f)) / 10;
            }
        }

        if (points == grade840[grade840.length - 1]) return 4f;
        else return 6f;
    }

    public static double roundDouble(double dValue, int iDecimalPlaces) {

        // Scales by 10^places, rounds to the nearest long, then scales back. For example, (2.46,
        // 1) becomes 24.6, rounds to 25, and returns 2.5.
        return Math.round(Math.pow(10d, iDecimalPlaces) * dValue) / Math.pow(10d, iDecimalPlaces);
    }

    public static void showToastGreenBold(Context context, int iStringId) {

        SpannableString spannableString = new SpannableString(context.getString(iStringId));
        // Both spans cover the whole string from 0 to its length, so the entire message is colored
        // and bold.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_green_255)), 0, spannableString.length(), 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
        Toast.makeText(context, spannableString, Toast.LENGTH_LONG).show();
    }

    /**
     * Identical to the green variant except for the color resource.
     */
    public static void showToastRedBold(Context context, int iStringId) {

        SpannableString spannableString = new SpannableString(context.getString(iStringId));
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red_255)), 0, spannableString.length(), 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
        Toast.makeText(context, spannableString, Toast.LENGTH_LONG).show();
    }

    /**
     * There are 31 descending thresholds, one per 0.1 grade step from 0.9 to 3.9 for the
     * index-based formula. The last entry is the exact-4.0 boundary.
     */
    private static final int[] grade900 = {

            900,
            822,
            804,
            786,
            768,
            750,
            732,
            714,
            696,
            678,
            660,
            642,
            624,
            606,
            588,
            570,
            552,
            534,
            516,
            498,
            480,
            462,
            444,
            426,
            408,
            390,
            372,
            354,
            336,
            318,
            300};

    /**
     * This table has the same length and order as grade900, so both tables share one
     * index-to-grade formula.
     */
    private static final int[] grade840 = {

            840,
            767,
            750,
            733,
            716,
            700,
            683,
            666,
            649,
            633,
            616,
            599,
            582,
            565,
            548,
            532,
            515,
            498,
            481,
            464,
            448,
            431,
            414,
            397,
            380,
            364,
            347,
            330,
            313,
            296,
            280};


    // ##### Numbers ##### //

    public static final int iMaxNumCourseDouble = 5;
    /**
     * The standard counts of double and single courses add up to 10, which equals iMinCourses.
     */
    public static final int iStandardNumCourseDouble = 2;
    public static final int iStandardNumCourseSingle = 8;
    public static final int iMaxNumExams = 5;
    public static final int iStandardNumExams = 5;
    public static final int iMinCourses = 10;
    public static final int iDropDownPanelNum = 6;
    /**
     * These values are mutable and shared across the process. Any code may assign them, and they
     * read as 0 until it does.
     */
    public static int iNoteHeight;
    public static int iDropDownNoteHeight;
    public static float fNoteTextSize;
    public static float fDropDownTextSize;

    // ##### Arrays ##### //

    public static final int[] idDrawablePin = {

            R.drawable.pin_blue,
            R.drawable.pin_green,
            R.drawable.pin_purple,
            R.drawable.pin_red,
            R.drawable.pin_turquoise,
            R.drawable.pin_yellow};

    /**
     * Course types reuse pins from idDrawablePin rather than adding new drawables.
     */
    public static final int idDrawablePinDouble = R.drawable.pin_blue;
    public static final int idDrawablePinSingle = R.drawable.pin_green;
    public static final int idDrawablePinExam   = R.drawable.pin_red;

    /**
     * Index 0 is blank, and index i from 1 to 16 holds the text of 16 − i points, so index 1 is
     * "15" and index 16 is "0".
     */
    public static final String[] sDropDownGrades = {

            "",
            "15",
            "14",
            "13",
            "12",
            "11",
            "10",
            "9",
            "8",
            "7",
            "6",
            "5",
            "4",
            "3",
            "2",
            "1",
            "0"};

    /**
     * There are 15 entries. Index 0 and the last index hold the two non-subject entries, and the
     * subjects sit between them.
     */
    public static final String[] sDropDownCourses = {

            "entfernen",
            "Biologie",
            "Chemie",
            "Deutsch",
            "Englisch",
            "Französisch",
            "Geschichte",
            "Kunst",
            "Latein",
            "Mathe",
            "Musik",
            "Physik",
            "Politik",
            "Sport",
            "weiteres"};
}
