/*
 * Wraps a Course and draws its data strings as a row of slightly tilted notes on a canvas, each
 * with a pin and, in calculation mode, a highlight. Entry 0 of the data is the course name, drawn
 * two sixths of the screen wide. Entries 1 to 4 are grades, drawn one sixth wide each and paired
 * with selections 0 to 3. draw records each note's unrotated bounds in four arrays, which callers
 * read through getXMin, getXMax, getYMin and getYMax for hit-testing. The selection methods change
 * the Course's own boolean array and persist it with Course.saveCourse.
 */
package com.syvera.abitur_note;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class DrawCourse {
    private Paint paint;
    private Course course;
    private float[] fAngle;
    /**
     * The per-note arrays hold five entries, so draw assumes the data array has at most five
     * strings.
     */
    private int[] iEndX = new int[5];
    private int[] iStartX = new int[5];
    private int[] iEndY = new int[5];
    private int[] iStartY = new int[5];

    public DrawCourse(Course course){
        this.course = course;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // Each tilt is 3 minus a random value in [0, 6), which gives degrees in (-3, 3]. The
        // angles are fixed per instance, so the notes keep the same tilt on every redraw.
        fAngle = new float[] { (float) (3d-(Math.random()*6d)), (float) (3d-(Math.random()*6d)), (float) (3d-(Math.random()*6d)), (float) (3d-(Math.random()*6d)), (float) (3d-(Math.random()*6d))};
    }

    public void setName(String sName){
        course.getData()[0] = sName;
    }

    public void setText(int index, String text){
        course.getData()[index] = text;
    }

    /**
     * Works as select-all or clear-all. If any selection is true, the first four are cleared and
     * saved. If the loop reaches index 3 with none set, every grade with non-empty text is
     * selected. For example, {false, true, false, false} is cleared at ic=1, while all-false with
     * grades "2" and "" in slots 1 and 2 selects only slot 0. This needs at least four selections
     * for the select branch to run.
     */
    public void setSelected(Context context){
        for (int ic=0; ic<course.getSelections().length; ic++){
            if (course.getSelections()[ic]) {
                for (int icc=0; icc<4; icc++)
                    course.getSelections()[icc] = false;
                Course.saveCourse(context, course);
                return;
            } else if (ic==3){
                for (int icc=0; icc<4; icc++){
                    if (!course.getData()[icc+1].isEmpty())
                        course.getSelections()[icc] = true;
                }
                Course.saveCourse(context, course);
            }
        }
    }

    /**
     * Toggles one grade. Its text sits at iIndex+1 because entry 0 is the name, and empty grades
     * cannot be toggled.
     */
    public void setSelected(Context context, int iIndex){
        if (!course.getData()[iIndex+1].isEmpty()) {
            course.getSelections()[iIndex] = !course.getSelections()[iIndex];
            Course.saveCourse(context, course);
        }
    }

    public String getCourseName(){
        return course.getData()[0];
    }

    public Course getCourse(){
        return course;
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

    public String[] getData(){
        return course.getData();
    }

    public float[] getAngle(){
        return fAngle;
    }

    public boolean[] getSelections(){
        return course.getSelections();
    }

    public void draw(Canvas canvas, int iScreenWidth, int iScrollScreen, int iOffset, Drawable drawableNote, Drawable drawableGradeSelection, Drawable drawablePin, boolean booCalculation){
        paint.setTextSize(_C.fNoteTextSize);
        // For example, a width of 600 gives iSquare 100, so the name spans 0 to 200 and the grades
        // span 200–300, 300–400, 400–500 and 500–600.
        int iSquare = iScreenWidth / 6;
        int iStartX = 0;
        int iEndX = iSquare * 2;
        int iHeight = _C.iNoteHeight;

        for (int i=0; i < course.getData().length; i++) {
            canvas.save();
            canvas.rotate(fAngle[i], (iStartX + iEndX) / 2, iHeight / 2 + iOffset);

            drawableNote.setBounds(iStartX, iOffset, iEndX, iOffset + iHeight);
            drawableNote.draw(canvas);

            // The highlight needs calculation mode, a selected grade and non-empty grade text.
            // Entry 0, the name, is never highlighted.
            if (i>0 && booCalculation && course.getSelections()[i-1] && !course.getData()[i].isEmpty()) {
                drawableGradeSelection.setBounds(iStartX, iOffset, iEndX, iOffset + iHeight);
                drawableGradeSelection.draw(canvas);
            }

            // The pin is a square with a side of width/20, placed at a fifth of the note height.
            // It is shifted by angle*width/320 against the tilt. For example, a width of 640 with
            // an angle of 3 moves it 6 px left.
            drawablePin.setBounds((int) ((iStartX + iEndX) / 2 - iScreenWidth / 40 - (fAngle[i] * iScreenWidth / 320f)), iHeight / 5 + iOffset - iScreenWidth / 40, (int) ((iStartX + iEndX) / 2 + iScreenWidth / 40 - (fAngle[i] * iScreenWidth / 320f)), iHeight / 5 + iOffset + iScreenWidth / 40);
            drawablePin.draw(canvas);

            canvas.drawText(course.getData()[i], (iStartX + iEndX) / 2 , iOffset + (iHeight*.66f), paint);
            canvas.restore();

            // The recorded bounds ignore the rotation, so hit-testing uses the untilted rectangle.
            this.iEndX[i] = iEndX;
            this.iStartX[i] = iStartX;
            iEndY[i] = iOffset + iHeight;
            iStartY[i] = iOffset;

            iStartX = iEndX;
            iEndX += iSquare;
        }
    }
}
