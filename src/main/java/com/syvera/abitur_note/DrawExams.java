/*
 * Holds the labels of up to five final exams and draws them as a row of tilted notes across the
 * screen width. The number of notes and their width come from the stored prefsNumExams count. The
 * static methods save and load the labels in SharedPreferences, under _C.prefsExamResult with the
 * index appended. draw records each note's unrotated bounds for hit-testing, as the course drawing
 * does.
 */
package com.syvera.abitur_note;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class DrawExams {
    /**
     * These are the placeholder labels, used when nothing is stored or when an exam entry is
     * cleared.
     */
    private static final String[] sInitialData = {"1.P", "2.P", "3.P", "4.P", "5.P"};
    private String[] sExams = {"1.P", "2.P", "3.P", "4.P", "5.P"};
    private int[] iEndX = new int[_C.iMaxNumExams];
    private int[] iStartX = new int[_C.iMaxNumExams];
    private int[] iEndY = new int[_C.iMaxNumExams];
    private int[] iStartY = new int[_C.iMaxNumExams];
    private float[] fAngle;
    private Paint paint = new Paint();

    /**
     * commit writes synchronously, so the labels are on disk when this returns.
     */
    public static void saveFinalExams(SharedPreferences prefsData, String[] finalsData) {
        SharedPreferences.Editor prefsEditor = prefsData.edit();

        for (int i = 0; i < finalsData.length; i++) {
            prefsEditor.putString(_C.prefsExamResult + String.valueOf(i), finalsData[i]);
        }

        prefsEditor.commit();
    }

    /**
     * Indexes sInitialData for its defaults, so _C.iMaxNumExams must not exceed five.
     */
    public static String[] loadFinalExams(SharedPreferences prefsData) {
        String[] finals = new String[_C.iMaxNumExams];

        for (int ic = 0; ic < finals.length; ic++) {
            finals[ic] = prefsData.getString(_C.prefsExamResult +String.valueOf(ic), sInitialData[ic]);
        }
        return finals;
    }

    public DrawExams(){
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        fAngle = new float[] { (float) (3d-(Math.random()*6d)), (float) (3d-(Math.random()*6d)), (float) (3d-(Math.random()*6d)), (float) (3d-(Math.random()*6d)), (float) (3d-(Math.random()*6d))};
    }

    /**
     * The array is kept by reference, so the caller's later changes to it appear in the next draw.
     */
    public void setAllExams(String[] sExams){
        this.sExams = sExams;
    }

    /**
     * An empty string restores the placeholder for that slot, so a slot never draws blank.
     */
    public void setExam(int iIndex, String sData){
        if (sData.isEmpty())
            sExams[iIndex] = sInitialData[iIndex];
        else
            sExams[iIndex] = sData;
    }

    public String[] getData(){
        return sExams;
    }

    public int[] getXMax(){
        return iEndX;
    }

    public int[] getXMin(){
        return iStartX;
    }

    public int[] getYMax(){
        return iEndY;
    }

    public int[] getYMin(){
        return iStartY;
    }

    public void draw(Canvas canvas, int iScreenWidth, int iScrollScreen, Drawable drawableNote, Drawable drawablePinExam, SharedPreferences prefsData){
        paint.setTextSize(_C.fNoteTextSize);
        // The width is split evenly by the stored count. For example, 600 px gives notes 120 wide
        // for 5 exams and 150 wide for 4.
        int iSquare = iScreenWidth / prefsData.getInt(_C.prefsNumExams, _C.iStandardNumExams);
        int iStartX = 0;
        int iEndX = iSquare;
        int iHeight = _C.iNoteHeight;

        // The count is read from preferences on each pass, and it must stay at or below five
        // because fAngle and the bound arrays have five entries.
        for (int i=0; i<prefsData.getInt(_C.prefsNumExams, _C.iStandardNumExams); i++) {
            canvas.save();
            canvas.rotate(fAngle[i], (iStartX + iEndX) / 2, iHeight / 2 + iScrollScreen);

            drawableNote.setBounds(iStartX, iScrollScreen, iEndX, iHeight + iScrollScreen);
            drawableNote.draw(canvas);

            canvas.drawText(sExams[i], (iStartX + iEndX) / 2 , (int)(iHeight*.66) + iScrollScreen, paint);

            drawablePinExam.setBounds((int) ((iStartX + iEndX) / 2 - iScreenWidth / 40 - (fAngle[i] * iScreenWidth / 320f)), iHeight / 5 + iScrollScreen - iScreenWidth / 40, (int) ((iStartX + iEndX) / 2 + iScreenWidth / 40 - (fAngle[i] * iScreenWidth / 320f)), iHeight / 5 + iScrollScreen + iScreenWidth / 40);
            drawablePinExam.draw(canvas);

            canvas.restore();

            this.iEndX[i] = iEndX;
            this.iStartX[i] = iStartX;
            iEndY[i] = iHeight + iScrollScreen;
            iStartY[i] = iScrollScreen;

            iStartX = iEndX;
            iEndX += iSquare;
        }
    }
}
