/*
 * Draws a menu entry as a pinned paper note: the note image tilted by a small random angle, two
 * randomly chosen pins, and the view's text centred on it. The angle and pins are picked once in
 * initialize, so each view looks the same on every redraw, while separate instances can differ.
 */
package com.syvera.abitur_note;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ViewMenuNote extends TextView {
	
	private Paint paint;
	private float fAngleNote;
	private Drawable drawableNote;
	private Drawable drawablePin1;
	private Drawable drawablePin2;
	
	public ViewMenuNote(Context context) {
		super(context);
		initialize();
	}
	public ViewMenuNote(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	public ViewMenuNote(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	
	// INITIALIZATION
	private void initialize() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		
		// The tilt in degrees lies in (-2, 2] because Math.random() returns values in [0, 1).
		fAngleNote = (float)(2 - Math.random() * 4);
		drawableNote = getContext().getResources().getDrawable(R.drawable.note_menu);
		// The index falls in 0 to length - 1; the two pins are picked independently and may be the
		// same.
		int iPinIndex = (int)(Math.random() * _C.idDrawablePin.length);
		drawablePin1 = getContext().getResources().getDrawable(_C.idDrawablePin[iPinIndex]);
		iPinIndex = (int)(Math.random() * _C.idDrawablePin.length);
		drawablePin2 = getContext().getResources().getDrawable(_C.idDrawablePin[iPinIndex]);
	}
	
	
	// DRAW
	public void onDraw(Canvas canvas) {
		
		// Everything is rotated around the view centre, and restore at the end undoes the
		// rotation.
		canvas.save();
		canvas.rotate(fAngleNote, getWidth() / 2, getHeight() / 2);
		
		drawableNote.setBounds(
				(int)(getWidth()*0.1), 
				(int)(getHeight()*0.2), 
				(int)(getWidth()*0.9), 
				(int)(getHeight()*0.8)
			);
		drawableNote.draw(canvas);
		
		// Pins sit at 30% of the height, a quarter of the width in from each side, with a radius
		// of 5% of the width, so they scale with the view.
		int iPinRadius = (int)(getWidth()*0.05);
		int iPinPositionY = (int)(getHeight()*0.3);
		int iPinPositionXL = (int)(getWidth()*0.25);
		int iPinPositionXR = (int)(getWidth()*0.75);
		
		drawablePin1.setBounds(
			iPinPositionXL - iPinRadius, 
			iPinPositionY - iPinRadius, 
			iPinPositionXL + iPinRadius,
			iPinPositionY + iPinRadius
		);
		drawablePin1.draw(canvas);
		drawablePin2.setBounds(
			iPinPositionXR - iPinRadius, 
			iPinPositionY - iPinRadius, 
			iPinPositionXR + iPinRadius,
			iPinPositionY + iPinRadius
		);
		drawablePin2.draw(canvas);
		
		// Text size and baseline follow the view height; the text is read on every draw.
		paint.setTextSize(getHeight() * 0.21f);
		
		canvas.drawText(
				getText().toString(), 
				getWidth() * 0.5f, 
				getHeight() * 0.57f, 
				paint
			);
		canvas.restore();
	}
}
