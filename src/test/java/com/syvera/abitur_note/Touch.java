package com.syvera.abitur_note;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

/** Draws a laid-out view and sends it a user's taps and drags. */
class Touch {

    /** Draws the view as the screen would and returns the texts it drew. */
    static List<String> draw(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadowCanvas = Shadows.shadowOf(canvas);
        List<String> listTexts = new ArrayList<>();
        for (int i = 0; i < shadowCanvas.getTextHistoryCount(); i++)
            listTexts.add(shadowCanvas.getDrawnTextEvent(i).text);
        return listTexts;
    }

    private static void send(View view, int iAction, float fX, float fY) {
        long lTime = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(lTime, lTime, iAction, fX, fY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The screen is drawn anew before each touch, as it is after every change. */
    static void tap(View view, float fX, float fY) {
        draw(view);
        send(view, MotionEvent.ACTION_DOWN, fX, fY);
        send(view, MotionEvent.ACTION_UP, fX, fY);
    }

    static void drag(View view, float fX, float fFromY, float fToY) {
        draw(view);
        send(view, MotionEvent.ACTION_DOWN, fX, fFromY);
        send(view, MotionEvent.ACTION_MOVE, fX, fToY);
        send(view, MotionEvent.ACTION_UP, fX, fToY);
    }
}
