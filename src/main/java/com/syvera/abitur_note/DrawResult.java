/*
 * Draws a single tilted note spanning the full screen width, with a pin and a result text that
 * setResult replaces. The tilt is chosen once per instance, in the same way as the course and exam
 * notes.
 */
package com.syvera.abitur_note;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class DrawResult {
    private Paint paint;
    private float fAngle;
    /**
     * A placeholder prompt shown until the first setResult call.
     */
    private String sResult = "Noten ausw\u00e4hlen!";

    public DrawResult(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        fAngle = (float) (3d-(Math.random()*6d));
    }

    public void setResult(String sResult){
        this.sResult = sResult;
    }

    public void draw(Canvas canvas, int iScreenWidth, int iScrollScreen, Drawable drawableNote, Drawable drawablePinExam){
        paint.setTextSize(_C.fNoteTextSize);
        int iHeight = _C.iNoteHeight;

            canvas.save();
            // The note rotates about the screen's horizontal centre, at the note's vertical
            // middle.
            canvas.rotate(fAngle, iScreenWidth / 2, iHeight / 2 + iScrollScreen);

            drawableNote.setBounds(0, iScrollScreen, iScreenWidth, iHeight + iScrollScreen);
            drawableNote.draw(canvas);

            canvas.drawText(sResult, iScreenWidth / 2 , (int)(iHeight*.66) + iScrollScreen, paint);

            // The pin uses the same size and tilt compensation as the course notes, centred on the
            // full width.
            drawablePinExam.setBounds((int) (iScreenWidth / 2 - iScreenWidth / 40 - (fAngle * iScreenWidth / 320f)), iHeight / 5 + iScrollScreen - iScreenWidth / 40, (int) (iScreenWidth / 2 + iScreenWidth / 40 - (fAngle * iScreenWidth / 320f)), iHeight / 5 + iScrollScreen + iScreenWidth / 40);
            drawablePinExam.draw(canvas);

            canvas.restore();
    }
}
