/*
 * Draws a scrolling sheet of note rows and turns taps on it into a computed final grade. Row 0
 * shows the result text from DrawResult, row 1 the exam columns from DrawExams, and each later row
 * one DrawCourse, all shifted by the shared offset iScrollScreen. onTouchEvent records where a
 * gesture starts and scrolls on move. On a short-travel release it dispatches to
 * selectButtonPanels, selectFinalExams or selectDropDownPanel, which update selections, then call
 * calculateResult and invalidate. onDraw also lays out the open grade dropdown and stores each
 * visible panel's y-range, which selectDropDownPanel reads, so a tap is matched against the last
 * drawn frame.
 */
package com.syvera.abitur_note;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewCalculation extends View implements View.OnTouchListener {

	
	// DATA
	private SharedPreferences prefsData;
	
	// DRAWABLES
	private Drawable drawableNote;
	private Drawable drawableGradeSelection;
	private Drawable drawablePinSingle;
	private Drawable drawablePinDouble;
	private Drawable drawablePinExam;
	private Drawable drawableNoteDropDown;
	private Drawable drawableScreenShadowTop;
	private Drawable drawableScreenShadowBottom;
	private Drawable drawableDropDownShadowTop;
	private Drawable drawableDropDownShadowBottom;
	
	// TOUCH DYNAMICS
	private int iScrollScreen = 0;
	/**
	 * Dropdown scroll offset in pixels; onDraw clamps it to at most 0, just as onTouchEvent keeps
	 * iScrollScreen at or below 0, so scrolling content up makes both negative.
	 */
	private int iScrollDropDown = 0;
	
	private boolean booDropDown;
	private int iDropDownExamIndex;
	/**
	 * First grade index shown at the top of the dropdown, set by onDraw from iScrollDropDown and
	 * used by selectDropDownPanel as the base index.
	 */
	private int iDropDownPanelIndex;
	private int iDropDownStartX;
	private int iDropDownEndX;
	private int iDropDownStartY;
	private int iDropDownEndY;
	/**
	 * Per-grade y-range of each dropdown panel as last drawn, indexed like _C.sDropDownGrades;
	 * each frame refreshes only the entries from iDropDownPanelIndex down to the last visible
	 * panel.
	 */
	private int[] iDropDownPanelStartY;
	private int[] iDropDownPanelEndY;
	
	/**
	 * Exam column whose dropdown is open, or -1; selectFinalExams closes the dropdown when the
	 * same column is tapped again.
	 */
	private int iPreviousExamIndex;
	
	/**
	 * The temp values hold the touch y at ACTION_DOWN, or -1 for whichever of screen or dropdown
	 * is not being dragged. The fMove values hold down-y minus the current offset, so move-y minus
	 * them restores the offset plus the drag.
	 */
	private float fTempMoveScreenStartY;
	private float fTempMoveDropDownStartY;
	private float fMoveScreenStartY;
	private float fMoveDropDownStartY;
	
	// ENTITIES 
	private List<DrawCourse> listDrawCourses;
	private DrawResult drawResult;
	private DrawExams drawExams;
	
	// PAINT
	private Paint paint;
	
	
	// CONSTRUCTORS
	public ViewCalculation(Context context) {
		super(context);
		initialize();
	}
	public ViewCalculation(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	public ViewCalculation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	
	// INITIALIZATION
	private void initialize() {
		// Every constructor calls this, so preferences, drawables and lists exist before any touch
		// or draw.
		prefsData = getContext().getSharedPreferences(_C.prefsAbiturNote, Context.MODE_PRIVATE);
		drawableNote = getContext().getResources().getDrawable(R.drawable.note);
		drawableGradeSelection = getContext().getResources().getDrawable(R.drawable.grade_selection);
		drawablePinSingle = getContext().getResources().getDrawable(R.drawable.pin_green);
		drawablePinDouble = getContext().getResources().getDrawable(R.drawable.pin_blue);
		drawablePinExam = getContext().getResources().getDrawable(R.drawable.pin_red);
		drawableNoteDropDown = getContext().getResources().getDrawable(R.drawable.note_dropdown);
		drawableScreenShadowTop = getContext().getResources().getDrawable(R.drawable.scroll_screen_shadow_top);
		drawableScreenShadowBottom = getContext().getResources().getDrawable(R.drawable.scroll_screen_shadow_bottom);
		drawableDropDownShadowTop = getContext().getResources().getDrawable(R.drawable.scroll_dropdown_shadow_top);
		drawableDropDownShadowBottom = getContext().getResources().getDrawable(R.drawable.scroll_dropdown_shadow_bottom);
		listDrawCourses = new ArrayList<DrawCourse>();
		drawResult = new DrawResult();
		drawExams = new DrawExams();
		booDropDown = false;
		// Panel bounds arrays hold one slot per dropdown grade, not one per visible panel.
		iDropDownPanelStartY = new int[_C.sDropDownGrades.length];
		iDropDownPanelEndY = new int[_C.sDropDownGrades.length];
		iPreviousExamIndex = -1;
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	
	// CHANGE LISTDRAWCOURSES	
	public void addCourse(DrawCourse buttonPanels) {
		// List order is draw order: course i is drawn in row i + 2.
		listDrawCourses.add(buttonPanels);
	}
	public void removeCourse(int index) {
		listDrawCourses.remove(index);
	}
	public void setFinalExams(String[] sExams) {
		drawExams.setAllExams(sExams);
	}
	
	
	// LISTENERS
	public boolean onTouch( View v, MotionEvent event ) {
		// Nothing is consumed here; all touch handling is in onTouchEvent.
		return false;
	}
	public boolean onTouchEvent(MotionEvent event) {

		// A down inside the open dropdown starts a dropdown drag; anywhere else closes the
		// dropdown and starts a screen drag.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			float fTouchX = event.getX();
			float fTouchY = event.getY();
			
			if(booDropDown) {
				if(fTouchX > iDropDownStartX && fTouchX < iDropDownEndX && fTouchY > iDropDownStartY  && fTouchY < iDropDownEndY) {
					// Subtracting the current offset lets a new drag continue from where the last
					// one stopped instead of jumping back to 0.
					fMoveDropDownStartY = event.getY() - iScrollDropDown;
					fTempMoveDropDownStartY = event.getY();
					fTempMoveScreenStartY = -1;
				}
				else {
					booDropDown = false;
					iScrollDropDown = 0;
					
					fTempMoveScreenStartY = event.getY();
					fTempMoveDropDownStartY = -1;
					fMoveScreenStartY = event.getY() - iScrollScreen;
					
					invalidate();
				}
			}
			else {
				// With no dropdown open, the remembered exam column is cleared so the next tap on
				// any exam column opens it.
				iScrollDropDown = 0;
				iPreviousExamIndex = -1;
				fTempMoveScreenStartY = event.getY();
				fTempMoveDropDownStartY = -1;
				fMoveScreenStartY = event.getY() - iScrollScreen;
			}
		}

		else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			if(fTempMoveDropDownStartY > -1) {
				iScrollDropDown = (int)(event.getY() - fMoveDropDownStartY);
			}
			if(fTempMoveScreenStartY > -1) {
				iScrollScreen = (int)(event.getY() - fMoveScreenStartY);
			}
			// If the courses plus the two header rows fit in 10 rows, the sheet never scrolls.
			// Otherwise the offset is clamped between view height minus content height and 0; e.g.
			// height 1000, note height 100 and 12 courses give content 1400, so the range is -400
			// to 0.
			if(listDrawCourses.size() + 2 <= 10) {
				iScrollScreen = 0;
			}
			else if(iScrollScreen > 0){
				iScrollScreen = 0;
			}
			else if (iScrollScreen < getHeight() - _C.iNoteHeight * (listDrawCourses.size() + 2)) {
				iScrollScreen = getHeight() - _C.iNoteHeight * (listDrawCourses.size() + 2);
			}
			invalidate();
		}
		
		else if(event.getAction() == MotionEvent.ACTION_UP) {
			float fTouchX = event.getX();
			float fTouchY = event.getY();
			if(fTempMoveDropDownStartY > -1) {
				// A release counts as a tap only if it lies within 1% of the view height of the
				// down point; e.g. height 1000 allows less than 10 px. getHeight()/100 is integer
				// division.
				if(Math.abs(event.getY() - fTempMoveDropDownStartY) < getHeight()/100) {
					if(booDropDown && fTouchX > iDropDownStartX && fTouchX < iDropDownEndX && fTouchY > iDropDownStartY  && fTouchY < iDropDownEndY) {
						selectDropDownPanel(fTouchX, fTouchY);
					}
				}
			}
			if(fTempMoveScreenStartY > -1) {
				if(Math.abs(event.getY() - fTempMoveScreenStartY) < getHeight()/100) {
					// Row 0, the result, takes no taps. y is compared with the rows as drawn.
					if(fTouchY - iScrollScreen > _C.iNoteHeight * 2) {
						selectButtonPanels(fTouchX, fTouchY);
					}
					else if(fTouchY - iScrollScreen > _C.iNoteHeight) {
						selectFinalExams(fTouchX, fTouchY);
					}
				}
			}
		}
		return true;
	}
	/**
	 * Tests all five hit boxes of every course against the raw touch y, without removing
	 * iScrollScreen. Column 0 uses the no-index setSelected; columns 1 to 4 pass indexes 0 to 3,
	 * which are the four selections calculateResult reads.
	 */
	public void selectButtonPanels(float fTouchX, float fTouchY) {
		for(int iCourse = 0; iCourse < listDrawCourses.size(); iCourse ++) {
			for(int iColumn = 0; iColumn < 5; iColumn ++) {
				if(fTouchX > listDrawCourses.get(iCourse).getXMin()[iColumn] &&
				   fTouchX < listDrawCourses.get(iCourse).getXMax()[iColumn] &&
				   fTouchY > listDrawCourses.get(iCourse).getYMin()[iColumn] &&
				   fTouchY < listDrawCourses.get(iCourse).getYMax()[iColumn]) {
					if(iColumn == 0) {
						listDrawCourses.get(iCourse).setSelected(getContext());
					}
					else {
						listDrawCourses.get(iCourse).setSelected(getContext(), iColumn - 1);
					}
					calculateResult();
					invalidate();
				}
			}
		}
	}
	/**
	 * Tapping an exam column opens a dropdown of six grade panels under the exam row. It closes
	 * instead when the tapped column is the one whose dropdown is open.
	 */
	public void selectFinalExams(float fTouchX, float fTouchY) {
		// Only x selects the column, since onTouchEvent already placed the tap in the exam row.
		// The dropdown's top is the exam box's bottom edge, and it is iDropDownPanelNum panels
		// tall.
		for(int iColumn = 0; iColumn < _C.iMaxNumExams; iColumn ++) {
			if(fTouchX > drawExams.getXMin()[iColumn] && fTouchX < drawExams.getXMax()[iColumn]) {
				if(iPreviousExamIndex == iColumn) {
					booDropDown = false;
					iPreviousExamIndex = -1;
				}
				else {
					booDropDown = true;
					iDropDownStartX = drawExams.getXMin()[iColumn];
					iDropDownEndX = drawExams.getXMax()[iColumn];
					iDropDownStartY = drawExams.getYMax()[iColumn];
					iDropDownEndY = iDropDownStartY + _C.iDropDownNoteHeight * _C.iDropDownPanelNum;
					iPreviousExamIndex = iColumn;
				}
				invalidate();
			}
		}
	}
	/**
	 * Scans the visible panels from iDropDownPanelIndex against the ranges onDraw stored. A hit
	 * writes that grade into exam column iDropDownExamIndex, saves all exams to preferences,
	 * closes the dropdown and recomputes.
	 */
	public void selectDropDownPanel(float fTouchX, float fTouchY) {
		for(int ic = 0; ic < _C.iDropDownPanelNum; ic ++) {
			if(fTouchY > iDropDownPanelStartY[iDropDownPanelIndex + ic] && fTouchY < iDropDownPanelEndY[iDropDownPanelIndex + ic]) {
				drawExams.setExam(iDropDownExamIndex, _C.sDropDownGrades[iDropDownPanelIndex + ic]);
				DrawExams.saveFinalExams(prefsData, drawExams.getData());
				booDropDown = false;
				calculateResult();
				invalidate();
			}
		}
	}
	
	
	// RESULT
	public void calculateResult() {
		// Weighted sum: a single course counts 1, a double course 2 and an exam 4, for selected
		// semesters and parseable values only. For example, single 10 plus double 12 plus exam 8
		// gives 10 + 24 + 32 = 66 over 7, so 9.4 Pkt.
		int iGrade = 0;
		int iGradeDivider = 0;
		for(int ic = 0; ic < listDrawCourses.size(); ic ++) {
			for(int icc = 0; icc < 4; icc ++) {
				if(listDrawCourses.get(ic).getSelections()[icc]) {					
					// A value that Integer.valueOf rejects is skipped by the empty catch and adds
					// to neither the sum nor the divider.
					try {
						if(listDrawCourses.get(ic).getCourse().getDouble()) {
							// The value for semester icc is at data index icc + 1.
							iGrade = iGrade + Integer.valueOf(listDrawCourses.get(ic).getData()[icc + 1]) * 2;
							iGradeDivider = iGradeDivider + 2;
						}
						else {
							iGrade = iGrade + Integer.valueOf(listDrawCourses.get(ic).getData()[icc + 1]);
							iGradeDivider = iGradeDivider + 1;
						}
					}
					catch(Exception e) {};
				}
			}
		}
		// Only the first prefsNumExams exam entries count, defaulting to _C.iStandardNumExams.
		for(int ic = 0; ic < prefsData.getInt(_C.prefsNumExams, _C.iStandardNumExams); ic ++) {
			try {
				iGrade = iGrade + Integer.valueOf(drawExams.getData()[ic]) * 4;
				iGradeDivider = iGradeDivider + 4;
			}
			catch(Exception e) {};
		}
		// The sum is rescaled by integer division, times 60 over the divider for five exams and
		// times 56 for four; e.g. 66 * 60 / 7 = 565 goes to _C.getGrade900. A converted grade of 6
		// shows failure, and any other exam count leaves the previous text unchanged.
		if(iGradeDivider > 0) {
			if(prefsData.getInt(_C.prefsNumExams, _C.iStandardNumExams) == 5) {
				if(_C.getGrade900(iGrade * 60 / iGradeDivider) == 6) {
					drawResult.setResult("Nicht bestanden!");
				}
				else {
					drawResult.setResult("Abiturnote: " + String.valueOf(_C.getGrade900(iGrade * 60 / iGradeDivider)) + " (" + String.valueOf(_C.roundDouble((double)iGrade / iGradeDivider, 1)) + " Pkt)" );
				}
			}
			else if (prefsData.getInt(_C.prefsNumExams, _C.iStandardNumExams) == 4) {
				if(_C.getGrade840(iGrade * 56 / iGradeDivider) == 6) {
					drawResult.setResult("Nicht bestanden!");
				}
				else {
					drawResult.setResult("Abiturnote: " + String.valueOf(_C.getGrade840(iGrade * 56 / iGradeDivider)) + " (" + String.valueOf(_C.roundDouble((double)iGrade / iGradeDivider, 1)) + " Pkt)" );
				}
			}
		}
		else {
			// If nothing selected is parseable, the prompt text is shown and no division by zero
			// happens.
			drawResult.setResult("Noten ausw\u00e4hlen!");
		}
	}
	
	
	// DRAW
	protected void onDraw(Canvas canvas) {
		
		// Sizes are derived from the drawn height and kept in static fields of _C, which stay
		// shared after this first run; until then touch code sees zero sizes.
		if(_C.iNoteHeight == 0) {
			_C.iNoteHeight = (int)(0.10 * getHeight());
			_C.fNoteTextSize = (float)(0.03 * getHeight());
			_C.iDropDownNoteHeight = (int)(0.07 * getHeight());
			_C.fDropDownTextSize = (float)(0.028 * getHeight());
		}
		
		paint.setColor(Color.BLUE);
		// Ruled lines are spaced iNoteHeight / 1.7 px apart: twice the row count, with at least
		// 20.
		int iMaxNumLine = (listDrawCourses.size() + 2) * 2;
		if(iMaxNumLine < 20) {
			iMaxNumLine = 20;
		}
		for(int ic = 0; ic < iMaxNumLine; ic ++) {
			canvas.drawLine(
					0, 
					iScrollScreen + _C.iNoteHeight * ic / 1.7f, 
					getWidth(), 
					iScrollScreen + _C.iNoteHeight * ic / 1.7f, 
					paint
				);
		}
		
		paint.setColor(Color.DKGRAY);
		// Two dark circles scroll with the sheet, at 52% and 100% of the view height.
		canvas.drawCircle(getWidth()/9, iScrollScreen + getHeight() * 0.52f, getWidth()/19, paint);
		canvas.drawCircle(getWidth()/9, iScrollScreen + getHeight(), getWidth()/19, paint);
		paint.setColor(Color.BLACK);
		
		// Rows stack from the top: the result at the offset, the exams one note lower, and course
		// ic at ic + 2 notes, matching the row tests in onTouchEvent.
		drawResult.draw(canvas, getWidth(), iScrollScreen, drawableNote, drawablePinExam);
		drawExams.draw(canvas, getWidth(), iScrollScreen + _C.iNoteHeight, drawableNote, drawablePinExam, prefsData);
		
		for(int ic = 0; ic < listDrawCourses.size(); ic ++) {
			// Double courses get the blue double pin; the others get the single pin.
			if(listDrawCourses.get(ic).getCourse().getDouble()) {
				listDrawCourses.get(ic).draw(
						canvas, 
						getWidth(), 
						iScrollScreen, 
						iScrollScreen + _C.iNoteHeight * (ic + 2), 
						drawableNote, 
						drawableGradeSelection, 
						drawablePinDouble, 
						true
					);
			}
			else {
				listDrawCourses.get(ic).draw(
						canvas, 
						getWidth(), 
						iScrollScreen, 
						iScrollScreen + _C.iNoteHeight * (ic + 2), 
						drawableNote, 
						drawableGradeSelection, 
						drawablePinSingle, 
						true
					);
			}
		}
		
		// While the dropdown is open its exam index is recomputed each frame from its x bounds;
		// e.g. x from 200 to 300 gives 300 / 100 - 1 = 2.
		if(booDropDown) {
			// exam column derived from the horizontal position of the dropdown
			iDropDownExamIndex = iDropDownEndX / (iDropDownEndX - iDropDownStartX) - 1;
			
			// The offset is clamped so no blank space shows above the first grade and the list
			// can't scroll past the last; e.g. 15 grades, 6 panels and 70 px panels give -630 to
			// 0.
			if(iScrollDropDown > 0) {
				iScrollDropDown = 0;
			}
			else if(iScrollDropDown < -(_C.sDropDownGrades.length - _C.iDropDownPanelNum) * _C.iDropDownNoteHeight) {
				iScrollDropDown = -(_C.sDropDownGrades.length - _C.iDropDownPanelNum) * _C.iDropDownNoteHeight;
			}
			// The first visible grade comes from the offset; e.g. -150 with 70 px panels gives ic
			// 2 and a remainder of -10.
			int ic = -iScrollDropDown / _C.iDropDownNoteHeight;
			if(ic < 0) {
				ic = 0;
			}
			iDropDownPanelIndex = ic;
			
			int iMinY = iDropDownStartY;
			int iMaxY = iDropDownStartY;
			while(ic < _C.sDropDownGrades.length){
				iMinY = iMaxY;
				iMaxY = iMinY + _C.iDropDownNoteHeight;
				// The first panel shrinks by the scroll remainder so it looks partly scrolled out;
				// e.g. a remainder of -10 leaves it 60 px tall.
				if(ic == iDropDownPanelIndex && iScrollDropDown % _C.iDropDownNoteHeight != 0) {
					iMaxY = iMaxY + (iScrollDropDown % _C.iDropDownNoteHeight);
				}
				// A panel that ends above the dropdown bottom is drawn whole; the first one that
				// reaches it is cut off at iDropDownEndY, and the loop then stops.
				if(iMaxY < iDropDownEndY) {
					canvas.save();
					// The tilt uses the angle table of a course picked by the dropdown position
					// modulo the course count, cycling through five angles.
					canvas.rotate(
							listDrawCourses.get((iDropDownStartY + iDropDownStartX) % listDrawCourses.size()).getAngle()[ic % 5],
							(iDropDownStartX + iDropDownEndX) / 2,
							(iMinY + iMaxY) / 2
						);
					// The bounds reach 10% of a panel height past each edge, so neighbouring notes
					// overlap.
					drawableNoteDropDown.setBounds(
							iDropDownStartX, 
							iMinY - (int)(_C.iDropDownNoteHeight * 0.1), 
							iDropDownEndX, 
							iMaxY + (int)(_C.iDropDownNoteHeight * 0.1) 
						);
					drawableNoteDropDown.draw(canvas);
					// Text scales with the panel's current height and is skipped once the panel is
					// below about a fifth of full height.
					paint.setTextSize(_C.fDropDownTextSize * (iMaxY - iMinY) / _C.iDropDownNoteHeight);
					paint.setTextAlign(Paint.Align.CENTER);
					if((iMaxY - iMinY) / 2 >= _C.iDropDownNoteHeight / 10) {
						canvas.drawText(
								_C.sDropDownGrades[ic], 
								(iDropDownStartX + iDropDownEndX) / 2, 
								iMinY +(iMaxY - iMinY) * 0.7f, 
								paint
							);
					}
					canvas.restore();
					
					// selectDropDownPanel tests these ranges on the next tap.
					iDropDownPanelStartY[ic] = iMinY;
					iDropDownPanelEndY[ic] = iMaxY;
				}
				else {
					iMaxY = iDropDownEndY;
					canvas.save();
					canvas.rotate(
							listDrawCourses.get((iDropDownStartY + iDropDownStartX) % listDrawCourses.size()).getAngle()[ic % 5],
							(iDropDownStartX + iDropDownEndX) / 2,
							(iMinY + iMaxY) / 2
						);
					drawableNoteDropDown.setBounds(
						iDropDownStartX, 
						iMinY - (int)(_C.iDropDownNoteHeight * 0.1), 
						iDropDownEndX, 
						iMaxY + (int)(_C.iDropDownNoteHeight * 0.1) 
					);
					drawableNoteDropDown.draw(canvas);
					paint.setTextSize(_C.fDropDownTextSize * (iMaxY - iMinY) / _C.iDropDownNoteHeight);
					paint.setTextAlign(Paint.Align.CENTER);
					if((iMaxY - iMinY) / 2 > _C.iDropDownNoteHeight / 10) {
						canvas.drawText(
								_C.sDropDownGrades[ic], 
								(iDropDownStartX + iDropDownEndX) / 2, 
								iMinY + (iMaxY - iMinY) * 0.7f, 
								paint
							);
					}
					canvas.restore();
					
					iDropDownPanelStartY[ic] = iMinY;
					iDropDownPanelEndY[ic] = iMaxY;
					
					break;
				}
				ic++;
			}
			
			// The top shadow appears once grades are scrolled out above; the bottom one appears
			// while grades remain below the last panel.
			if(iScrollDropDown < 0) {
				drawableDropDownShadowTop.setBounds(
					iDropDownStartX, 
					iDropDownStartY - (int)(_C.iDropDownNoteHeight * 0.15),
					iDropDownEndX, 
					iDropDownStartY + (int)(_C.iDropDownNoteHeight * 1.15)
				);
				drawableDropDownShadowTop.draw(canvas);
			}
			if(iScrollDropDown > (_C.iDropDownPanelNum - _C.sDropDownGrades.length) * _C.iDropDownNoteHeight) {
				drawableDropDownShadowBottom.setBounds(
					iDropDownStartX, 
					iDropDownEndY - (int)(_C.iDropDownNoteHeight * 1.15), 
					iDropDownEndX, 
					iDropDownEndY + (int)(_C.iDropDownNoteHeight * 0.15)
				);
				drawableDropDownShadowBottom.draw(canvas);
			}
		}
		
		// Same rule for the sheet: the top shadow appears once it is scrolled, and the bottom one
		// while content extends past the view bottom.
		if(iScrollScreen < 0) {
			drawableScreenShadowTop.setBounds(0, 0, getWidth(), _C.iNoteHeight);
			drawableScreenShadowTop.draw(canvas);
		}
		if(iScrollScreen > getHeight() - _C.iNoteHeight * (listDrawCourses.size() + 2)) {
			drawableScreenShadowBottom.setBounds(0, getHeight() - _C.iNoteHeight, getWidth(), getHeight());
			drawableScreenShadowBottom.draw(canvas);
		}
	}
}
