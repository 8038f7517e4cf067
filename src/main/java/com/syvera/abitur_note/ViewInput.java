/*
 * Draws a scrollable list of course rows, each with five tappable cells, and opens a drop-down
 * list of course names or grades at the tapped cell. Every touch goes through onTouchEvent.
 * ACTION_DOWN decides whether the gesture belongs to the drop-down or to the screen, ACTION_MOVE
 * updates the matching scroll offset, and ACTION_UP treats a short drag as a tap and passes it to
 * selectButtonPanels or selectDropDownPanel. onDraw paints the rows and records the y-range of
 * each drop-down entry it draws, and selectDropDownPanel hit-tests against those ranges, so a pick
 * depends on a prior draw. initialize must run before any touch or draw, because it creates the
 * list, paint, drawables and position arrays.
 */
package com.syvera.abitur_note;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ViewInput extends View implements View.OnTouchListener {

    /**
     * Chosen in selectButtonPanels: column 0 shows the course list and every other column shows
     * the grade list.
     */
    public enum DropDownType {Courses, Grades}

    // private values
    private Activity activity;
    /**
     * Rows in display order; the index is the row number stored in iPreviousRow and multiplied
     * into the row's y position in onDraw.
     */
    private List<DrawCourse> listDrawCourses;
    private Paint paint;
    private Drawable drawableNote;
    private Drawable drawableGradeSelection;
    private Drawable drawablePinSingle;
    private Drawable drawablePinDouble;
    private Drawable drawableNoteDropDown;
    private Drawable drawableScreenShadowTop;
    private Drawable drawableScreenShadowBottom;
    private Drawable drawableDropDownShadowTop;
    private Drawable drawableDropDownShadowBottom;
    /**
     * Finger y minus the screen offset at ACTION_DOWN, so iScrollScreen = current y - this value
     * keeps the rows under the finger and a new drag continues from the last offset.
     */
    private float fMoveScreenStartY;
    /**
     * y at ACTION_DOWN of a screen gesture, or -1 when the gesture belongs to the drop-down; it is
     * both the owner flag and the start point for measuring whether ACTION_UP was a tap.
     */
    private float fTempMoveScreenStartY;
    /**
     * Pixel offset added to every row's y; onTouchEvent keeps it at zero or below.
     */
    private int iScrollScreen = 0;
    private float fMoveDropDownStartY;
    /**
     * Same role as fTempMoveScreenStartY, for the drop-down: -1 means the gesture belongs to the
     * screen.
     */
    private float fTempMoveDropDownStartY;
    /**
     * Pixel offset of the drop-down entries, zero or below; onDraw clamps it to the shown list's
     * length.
     */
    private int iScrollDropDown = 0;
    private boolean booDropDown = false;
    /**
     * True when the tapped row lies within the stored number of double courses; onDraw then hides
     * the first course entry.
     */
    private boolean booDropDownCourseDouble = false;
    private DropDownType enumDropDownType;
    /**
     * Hit box of the open drop-down; it starts at the bottom edge of the tapped cell, and onDraw
     * may move the y bounds when the list opens upward.
     */
    private int iDropDownStartX;
    private int iDropDownStartY;
    private int iDropDownEndX;
    private int iDropDownEndY;
    /**
     * y-ranges of the entries as last drawn, indexed by the entry's position in the shown list,
     * not by the visible slot.
     */
    private int[] iDropDownPanelStartY;
    private int[] iDropDownPanelEndY;
    /**
     * Index of the first entry drawn, set by onDraw; selectDropDownPanel adds the slot number to
     * it to find the entry.
     */
    private int iDropDownPanelIndex;
    private SharedPreferences prefsData;
    /**
     * Row and column of the cell whose drop-down was opened, or -1 for none; tapping the same cell
     * again closes the drop-down instead of reopening it.
     */
    private int iPreviousRow = -1;
    private int iPreviousCol = -1;

    /*
     * constructor methods
     */
    public ViewInput(Context context) {
        // Each constructor only forwards to View; all fields stay unset until initialize is
        // called.
        super(context);
    }

    public ViewInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * load the resources
     */
    public void initialize(Activity activity_link) {

        // get a link to the activity
        activity = activity_link;

        // get the preferences
        prefsData = getContext().getSharedPreferences(_C.prefsAbiturNote, Context.MODE_PRIVATE);

        // load the drawable
        drawableNote = getContext().getResources().getDrawable(R.drawable.note);
        // The note and grade-selection drawables are handed to every DrawCourse.draw call; the pin
        // drawable passed is chosen per row by whether the course is double.
        drawableGradeSelection = getContext().getResources().getDrawable(R.drawable.grade_selection);
        drawablePinSingle = getContext().getResources().getDrawable(R.drawable.pin_green);
        drawablePinDouble = getContext().getResources().getDrawable(R.drawable.pin_blue);
        drawableNoteDropDown = getContext().getResources().getDrawable(R.drawable.note_dropdown);

        // The four shadow drawables are painted only while a list is scrolled away from one of its
        // ends.
        drawableScreenShadowTop = getContext().getResources().getDrawable(R.drawable.scroll_screen_shadow_top);
        drawableScreenShadowBottom = getContext().getResources().getDrawable(R.drawable.scroll_screen_shadow_bottom);
        drawableDropDownShadowTop = getContext().getResources().getDrawable(R.drawable.scroll_dropdown_shadow_top);
        drawableDropDownShadowBottom = getContext().getResources().getDrawable(R.drawable.scroll_dropdown_shadow_bottom);

        // initialize control variables
        listDrawCourses = new ArrayList<>();

        // Both arrays are indexed by entry position in whichever list is shown, so they take the
        // longer list's length; with 12 courses and 16 grades, both hold 16 slots.
        if (_C.sDropDownCourses.length > _C.sDropDownGrades.length) {
            iDropDownPanelStartY = new int[_C.sDropDownCourses.length];
            iDropDownPanelEndY = new int[_C.sDropDownCourses.length];
        } else {
            iDropDownPanelStartY = new int[_C.sDropDownGrades.length];
            iDropDownPanelEndY = new int[_C.sDropDownGrades.length];
        }

        // One Paint is shared by lines, circles and text; onDraw sets its colour, size and
        // alignment before each use.
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * add course method
     */
    public void addCourse(DrawCourse buttonPanels) {
        // Appends at the end, so the new row is drawn last; the caller must invalidate to show it.
        listDrawCourses.add(buttonPanels);
    }

    /**
     * remove course method
     */
    public void removeCourse(int index) {
        // Removes by position, and later rows shift up one index, so any stored row index must be
        // reset afterwards.
        listDrawCourses.remove(index);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the event unconsumed when this view is used as a listener; the
        // real handling is in onTouchEvent.
        return false;
    }

    /**
     * the main method for touch detection
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touch action handling
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // A press inside the open drop-down box starts a drop-down drag; fTempMoveScreenStartY
            // = -1 keeps the screen from scrolling during it.
            float fActionDownX = event.getX();
            float fActionDownY = event.getY();

            // a dropdown is shown
            if (booDropDown) {
                // selection of the dropDown panels
                if (fActionDownX > iDropDownStartX && fActionDownX < iDropDownEndX && fActionDownY > iDropDownStartY && fActionDownY < iDropDownEndY) {
                    // Stored relative to the current offset, so the list does not jump when a new
                    // drag starts.
                    fMoveDropDownStartY = event.getY() - iScrollDropDown;
                    fTempMoveDropDownStartY = event.getY();
                    fTempMoveScreenStartY = -1;
                }
                // remove the dropDown menu
                else {
                    // A press outside closes the drop-down and starts a screen gesture in the same
                    // touch. The selected cell is kept, so if this touch ends as a tap on that
                    // same cell, selectButtonPanels clears the selection instead of reopening it.
                    booDropDown = false;
                    iScrollDropDown = 0;

                    fTempMoveScreenStartY = event.getY();
                    fTempMoveDropDownStartY = -1;
                    fMoveScreenStartY = event.getY() - iScrollScreen;

                    invalidate();
                }
            }
            // no dropdown is shown, so no cell owns one
            else {
                // With nothing open, no cell owns a drop-down, so the next tap on any cell opens
                // one.
                iScrollDropDown = 0;
                iPreviousRow = -1;
                iPreviousCol = -1;

                fTempMoveScreenStartY = event.getY();
                fTempMoveDropDownStartY = -1;
                fMoveScreenStartY = event.getY() - iScrollScreen;
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // on the DropDown panel
            if (fTempMoveDropDownStartY > -1) {
                // Unclamped here; onDraw bounds it against the list length before drawing.
                iScrollDropDown = (int) (event.getY() - fMoveDropDownStartY);
            }

            // on the screen
            if (fTempMoveScreenStartY > -1) {
                iScrollScreen = (int) (event.getY() - fMoveScreenStartY);
            }

            // screen scrolling limitation
            if (listDrawCourses.size() <= 10) {
                // With ten rows or fewer, the rows never scroll. Otherwise the offset stays
                // between 0 and getHeight() minus the total row height; for example, a height of
                // 1000 with 100-pixel rows and 14 rows allows -400 to 0.
                iScrollScreen = 0;
            } else if (iScrollScreen > 0) {
                iScrollScreen = 0;
            } else if (iScrollScreen < getHeight() - _C.iNoteHeight * listDrawCourses.size()) {
                iScrollScreen = getHeight() - _C.iNoteHeight * listDrawCourses.size();
            }

            // Redraws on every move, so both lists follow the finger.
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {


            // get the last position
            float fActionUpX = event.getX();
            // A release counts as a tap only when the finger moved less than getHeight() / 100
            // (integer division), for example under 16 pixels on a 1600-pixel view; longer drags
            // only scroll.
            float fActionUpY = event.getY();

            // on the DropDown panel
            if (fTempMoveDropDownStartY > -1) {
                // selection of the dropDown panels
                if (Math.abs(event.getY() - fTempMoveDropDownStartY) < getHeight() / 100 && booDropDown && fActionUpX > iDropDownStartX && fActionUpX < iDropDownEndX && fActionUpY > iDropDownStartY && fActionUpY < iDropDownEndY) {
                    // The drop-down must still be open and the release must fall inside its box; x
                    // is checked only here, not in selectDropDownPanel.
                    selectDropDownPanel(fActionUpX, fActionUpY);
                }
            } else if (fTempMoveScreenStartY > -1) {
                // selection of the button panels
                if (Math.abs(event.getY() - fTempMoveScreenStartY) < getHeight() / 100) {
                    // A short screen gesture is a tap on a cell, which opens, switches or closes a
                    // drop-down.
                    selectButtonPanels(fActionUpX, fActionUpY);
                }
            }

        }

        // Returning true for every event keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }

    /**
     * handle a selection in the dropdown panels
     */
    public void selectDropDownPanel(float xPosition, float yPosition) {
        // Only the iDropDownPanelNum visible slots are tested, starting at iDropDownPanelIndex and
        // using the ranges from the last draw, so a pick maps to what the user saw.
        for (int iSelect = 0; iSelect < _C.iDropDownPanelNum; iSelect++) {
            if (yPosition > iDropDownPanelStartY[iDropDownPanelIndex + iSelect] && yPosition < iDropDownPanelEndY[iDropDownPanelIndex + iSelect]) {
                // Course column: entry 0 deletes the row, the last entry opens a rename dialog,
                // and any other entry is a course name applied at once.
                if (iPreviousCol == 0) {
                    if (iDropDownPanelIndex + iSelect == 0) { // delete a row
                        // Deletion waits for confirmation; cancel only dismisses, and nothing
                        // changes until the right button is pressed.
                        final Dialog dialogRemove = new Dialog(activity);
                        dialogRemove.setCancelable(true);
                        dialogRemove.setCanceledOnTouchOutside(false);
                        dialogRemove.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogRemove.setContentView(R.layout.dialog_button_two);
                        dialogRemove.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        TextView lblDialogInput = (TextView) dialogRemove.findViewById(R.id.lblDialogButtonTwo);
                        lblDialogInput.setText("Wirklich entfernen?");

                        Button btnDialogButtonTwoLeft = (Button) dialogRemove.findViewById(R.id.btnDialogButtonTwoLeft);
                        btnDialogButtonTwoLeft.setText(getContext().getString(R.string.action_cancel));
                        btnDialogButtonTwoLeft.setOnClickListener(new Button.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogRemove.dismiss();
                            }
                        });

                        Button btnDialogButtonTwoRight = (Button) dialogRemove.findViewById(R.id.btnDialogButtonTwoRight);
                        btnDialogButtonTwoRight.setText(getContext().getString(R.string.action_delete));
                        btnDialogButtonTwoRight.setOnClickListener(new Button.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // remove the selected course
                                Course.deleteCourse(getContext(), listDrawCourses.get(iPreviousRow).getCourse());
                                // iPreviousRow is read when the button is clicked, not when the
                                // dialog was built; the selection is reset right after, because
                                // the indices have shifted.
                                removeCourse(iPreviousRow);
                                iPreviousRow = -1;
                                iPreviousCol = -1;

                                // After the delete, a new blank course is saved and appended when
                                // fewer than _C.iMinCourses rows remain, or when the last row's
                                // name is not "1x" ignoring case.
                                dialogRemove.dismiss();

                                // insert an additional course if needed
                                if (listDrawCourses.size() < _C.iMinCourses || !listDrawCourses.get(listDrawCourses.size() - 1).getCourseName().equalsIgnoreCase("1x")) {
                                    Course course = new Course();
                                    Course.saveCourse(getContext(), course);
                                    addCourse(new DrawCourse(course));
                                }

                                // screen scrolling limitation
                                if (10 == listDrawCourses.size()) {
                                    // Re-clamps the offset for the shorter list. With exactly ten
                                    // rows it returns to zero; otherwise it is raised to the new
                                    // lower bound if the removed row left it out of range.
                                    iScrollScreen = 0;
                                } else if (iScrollScreen < getHeight() - _C.iNoteHeight * listDrawCourses.size()) {
                                    iScrollScreen = getHeight() - _C.iNoteHeight * listDrawCourses.size();
                                }

                                invalidate();
                            }
                        });

                        dialogRemove.show();
                    }
                    // select the new course - instantly done
                    else if (iDropDownPanelIndex + iSelect != _C.sDropDownCourses.length - 1) {
                        // The chosen name is written into the selected cell and saved before the
                        // duplicate check, so a duplicate is still stored.
                        listDrawCourses.get(iPreviousRow).setText(iPreviousCol, _C.sDropDownCourses[iDropDownPanelIndex + iSelect]);
                        Course.saveCourse(getContext(), listDrawCourses.get(iPreviousRow).getCourse());

                        // Duplicates only raise a toast; the loop stops at the first other row
                        // with the same name, ignoring case, and the change is not undone.
                        for (int icc = 0; icc < listDrawCourses.size(); icc++) {
                            if (_C.sDropDownCourses[iDropDownPanelIndex + iSelect].equalsIgnoreCase(listDrawCourses.get(icc).getCourseName())) {
                                if (icc != iPreviousRow) {
                                    _C.showToastRedBold(getContext(), R.string.toast_already_exists);
                                    break;
                                }
                            }
                        }

                        // insert an additional course
                        if (listDrawCourses.size() - 1 == iPreviousRow) {
                            // Filling the last row saves and appends a new blank course after it,
                            // so the list grows as rows are filled.
                            Course course = new Course();
                            Course.saveCourse(getContext(), course);
                            addCourse(new DrawCourse(course));
                        }

                        // The selection is cleared here; the drop-down itself is closed by the
                        // shared step after the branches.
                        iPreviousRow = -1;
                        iPreviousCol = -1;
                    } else { // rename a course
                        // The rename dialog is opened by the last entry of the course list.
                        final Dialog dialogInput = new Dialog(activity);
                        dialogInput.setCancelable(true);
                        dialogInput.setCanceledOnTouchOutside(false);
                        dialogInput.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogInput.setContentView(R.layout.dialog_input);
                        dialogInput.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        TextView lblDialogInput = (TextView) dialogInput.findViewById(R.id.lblDialogInput);
                        lblDialogInput.setText("Neue Kursbezeichnung");
                        final EditText inpDialogInput = (EditText) dialogInput.findViewById(R.id.inpDialogInput);

                        dialogInput.findViewById(R.id.btnDialogInputCancel).setOnClickListener(new Button.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogInput.dismiss();
                            }
                        });
                        dialogInput.findViewById(R.id.btnDialogInputInsert).setOnClickListener(new Button.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empty input is ignored and the dialog stays open; the non-empty
                                // check also makes substring(0, 1) below safe to call.
                                if (!inpDialogInput.getText().toString().isEmpty()) {
                                    String course_name = inpDialogInput.getText().toString();
                                    // Only the first character is upper-cased, e.g. "chemie"
                                    // becomes "Chemie"; the rest is kept as typed.
                                    course_name = course_name.substring(0, 1).toUpperCase() + course_name.substring(1, course_name.length());
                                    listDrawCourses.get(iPreviousRow).setName(course_name);
                                    Course.saveCourse(getContext(), listDrawCourses.get(iPreviousRow).getCourse());

                                    // check for duplicate course names
                                    for (int ic = 0; ic < listDrawCourses.size(); ic++) {
                                        // The same duplicate rule applies as for list picks: a
                                        // toast only, after the name is already saved.
                                        if (course_name.equalsIgnoreCase(listDrawCourses.get(ic).getCourseName())) {
                                            if (ic != iPreviousRow) {
                                                _C.showToastRedBold(getContext(), R.string.toast_already_exists);
                                                break;
                                            }
                                        }
                                    }

                                    // insert an additional course
                                    if (listDrawCourses.size() - 1 == iPreviousRow) {
                                        Course course = new Course();
                                        Course.saveCourse(getContext(), course);
                                        addCourse(new DrawCourse(course));
                                    }

                                    // This runs after the drop-down has closed, so it resets the
                                    // selection and redraws by itself.
                                    iPreviousRow = -1;
                                    iPreviousCol = -1;

                                    invalidate();
                                    dialogInput.dismiss();
                                }
                            }
                        });

                        dialogInput.show();
                    }
                } else { // select the new grade
                    // Grade columns write the entry text into the tapped column and save it;
                    // grades get no duplicate check and add no row.
                    listDrawCourses.get(iPreviousRow).setText(iPreviousCol, _C.sDropDownGrades[iDropDownPanelIndex + iSelect]);
                    Course.saveCourse(getContext(), listDrawCourses.get(iPreviousRow).getCourse());
                }

                // The drop-down closes on any hit, even when a dialog has just opened; the dialog
                // handlers finish that change later.
                booDropDown = false;
                invalidate();
            }
        }

    }

    /**
     * handle a selection of the button panels
     */
    public void selectButtonPanels(float xPosition, float yPosition) {
        for (int iCourse = 0; iCourse < listDrawCourses.size(); iCourse++) {
            // Each row exposes five cell rectangles per column; the scan does not break, so every
            // cell containing the point is handled.
            for (int iColumn = 0; iColumn < 5; iColumn++) {
                if (xPosition > listDrawCourses.get(iCourse).getXMin()[iColumn] && xPosition < listDrawCourses.get(iCourse).getXMax()[iColumn]) {
                    if (yPosition > listDrawCourses.get(iCourse).getYMin()[iColumn] && yPosition < listDrawCourses.get(iCourse).getYMax()[iColumn]) {
                        // A tap on the cell that opened the current drop-down closes it and clears
                        // the selection.
                        if (iCourse == iPreviousRow && iColumn == iPreviousCol) {
                            booDropDown = false;
                            iPreviousRow = -1;
                            iPreviousCol = -1;
                        } else {
                            booDropDown = true;
                            iDropDownStartX = listDrawCourses.get(iCourse).getXMin()[iColumn];
                            iDropDownEndX = listDrawCourses.get(iCourse).getXMax()[iColumn];
                            iDropDownStartY = listDrawCourses.get(iCourse).getYMax()[iColumn];
                            // The box is as wide as the cell and iDropDownPanelNum entries tall,
                            // starting at the cell's bottom edge.
                            iDropDownEndY = iDropDownStartY + _C.iDropDownNoteHeight * _C.iDropDownPanelNum;
                            if (iColumn == 0) {
                                enumDropDownType = DropDownType.Courses;
                            } else {
                                enumDropDownType = DropDownType.Grades;
                            }

                            // Rows before the stored count of double courses (default
                            // _C.iStandardNumCourseDouble) are treated as double.
                            if (iCourse < prefsData.getInt(_C.prefsNumDouble, _C.iStandardNumCourseDouble)) {
                                booDropDownCourseDouble = true;
                            } else {
                                booDropDownCourseDouble = false;
                            }

                            iPreviousRow = iCourse;
                            iPreviousCol = iColumn;
                        }

                        // Redraws so onDraw can lay out the new drop-down and fill the entry
                        // ranges needed for the next pick.
                        invalidate();
                    }
                }
            }
        }

    }

    /**
     * draw the canvas contents
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // set the initial variable for the note height
        if (_C.iNoteHeight == 0) {
            // The sizes are computed once, on the first draw, from the view height; for a
            // 1600-pixel view this gives 160-pixel rows, text size 48, 112-pixel drop-down entries
            // and drop-down text size 46.4.
            _C.iNoteHeight = (int) (getHeight() * 0.1);
            _C.fNoteTextSize = (float) (getHeight() * 0.03);
            _C.iDropDownNoteHeight = (int) (getHeight() * 0.07);
            _C.fDropDownTextSize = (float) (getHeight() * 0.029);
        }

        // draw the lines of the upper row
        paint.setColor(Color.BLUE);
        // Two ruled lines per row, with at least 20, spaced getHeight() / 10 / 1.7 apart (about 94
        // pixels at 1600), and scrolled with the rows.
        int lines = listDrawCourses.size() * 2;
        if (lines < 20) {
            lines = 20;
        }

        for (int ic = 0; ic < lines; ic++) {
            canvas.drawLine(0, iScrollScreen + getHeight() / 10 * ic / 1.7f, getWidth(), iScrollScreen + getHeight() / 10 * ic / 1.7f, paint);
        }

        paint.setColor(Color.DKGRAY);
        // draw holes for the folder
        canvas.drawCircle(getWidth() / (9), iScrollScreen + getHeight() * 0.52f, getWidth() / (19), paint);
        canvas.drawCircle(getWidth() / (9), iScrollScreen + getHeight(), getWidth() / (19), paint);

        paint.setColor(Color.BLACK);
        // draw the contents of every single course
        for (int i = 0; i < listDrawCourses.size(); i++) {
            // Row i starts at iScrollScreen + getHeight() / 10 * i; double courses get the double
            // pin drawable and the others the single one.
            if (listDrawCourses.get(i).getCourse().getDouble()) {
                listDrawCourses.get(i).draw(canvas, getWidth(), iScrollScreen, iScrollScreen + getHeight() / 10 * i, drawableNote, drawableGradeSelection, drawablePinDouble, false);
            } else {
                listDrawCourses.get(i).draw(canvas, getWidth(), iScrollScreen, iScrollScreen + getHeight() / 10 * i, drawableNote, drawableGradeSelection, drawablePinSingle, false);
            }
        }

        if (booDropDown) {
            // iNumOfGrades becomes the length of whichever list the drop-down shows, and sGrades
            // that list.
            int iNumOfGrades = 0;
            String[] sGrades = new String[iNumOfGrades];

            // calculate the scrolling limitation
            if (enumDropDownType == DropDownType.Courses) {
                iNumOfGrades = _C.sDropDownCourses.length;
                sGrades = _C.sDropDownCourses;
            } else if (enumDropDownType == DropDownType.Grades) {
                iNumOfGrades = _C.sDropDownGrades.length;
                sGrades = _C.sDropDownGrades;
            }

            // The offset is clamped between 0 and -(entries - visible slots) * entry height; for
            // 16 entries, 5 slots and 112-pixel entries, the limit is -1232.
            if (iScrollDropDown > 0) {
                iScrollDropDown = 0;
            } else if (iScrollDropDown < -(iNumOfGrades - _C.iDropDownPanelNum) * _C.iDropDownNoteHeight) {
                iScrollDropDown = -(iNumOfGrades - _C.iDropDownPanelNum) * _C.iDropDownNoteHeight;
            }

            // get the first field to draw
            int iStartField = -iScrollDropDown / _C.iDropDownNoteHeight;
            // The top entry is -offset / entry height, e.g. an offset of -250 with 112-pixel
            // entries gives entry 2.
            if (iStartField < 0) {
                iStartField = 0;
            }

            int iDrawStart = iDropDownStartY;
            int iDrawEnd;

            // fix for the first field when double course
            if (booDropDownCourseDouble && enumDropDownType == DropDownType.Courses) {
                // On double-course rows the course list starts one entry later, which hides entry
                // 0, the delete entry in selectDropDownPanel.
                iStartField++;

                // fix the showing interval when necessary
                if (iNumOfGrades - 1 - iStartField < _C.iDropDownPanelNum) {
                    // If fewer than iDropDownPanelNum entries would follow the shifted start, it
                    // steps back one; with 12 entries, 5 slots and start 7, 12 - 1 - 7 = 4 < 5
                    // gives 6.
                    iStartField--;
                }
            }

            // Stored so selectDropDownPanel can map visible slots back to list entries.
            iDropDownPanelIndex = iStartField;

            // check for the amount of space to show the dropDown panel
            if (iDropDownStartY + _C.iDropDownNoteHeight * 7 < getHeight()) {
                // draw the dropDown panel
                for (int ic = iStartField; ic < iNumOfGrades; ic++) {
                    // The list opens downward when seven entry heights fit below the cell's bottom
                    // edge; each entry starts where the previous one ended.
                    iDrawEnd = iDrawStart + _C.iDropDownNoteHeight;
                    // fix starting position for non rounded scrolling
                    if (ic == iStartField) {
                        // The top entry is shortened by the remainder of the offset; -250 % 112 =
                        // -26, so it is drawn 86 pixels tall and the entries below stay aligned.
                        if (iScrollDropDown % _C.iDropDownNoteHeight != 0) {
                            iDrawEnd += iScrollDropDown % _C.iDropDownNoteHeight;
                        }
                    }

                    // Entries ending before the box bottom are drawn whole; the first to cross it
                    // is cut at iDropDownEndY and the loop stops.
                    if (iDrawEnd < iDropDownEndY) {
                        // rotation of the dropDown panel
                        canvas.save();
                        // The tilt comes from one row's angle array, picked by (iDropDownStartY +
                        // iDropDownStartX) modulo the row count, at index ic % 5. It pivots on the
                        // entry's centre, so an entry keeps the same tilt while the same cell
                        // stays open.
                        canvas.rotate(listDrawCourses.get(((iDropDownStartY + iDropDownStartX) % listDrawCourses.size())).getAngle()[ic % 5], (iDropDownStartX + iDropDownEndX) / 2, (iDrawStart + iDrawEnd) / 2);

                        // draw the background
                        drawableNoteDropDown.setBounds(iDropDownStartX, iDrawStart - (int) (_C.iDropDownNoteHeight * 0.1), iDropDownEndX, iDrawEnd + (int) (_C.iDropDownNoteHeight * 0.1));
                        // The background reaches 10% of an entry height above and below the entry,
                        // so neighbouring notes overlap.
                        drawableNoteDropDown.draw(canvas);
                        // draw the text
                        paint.setTextSize(_C.fDropDownTextSize * (iDrawEnd - iDrawStart) / _C.iDropDownNoteHeight);
                        // Text size scales with the drawn height, so a cut entry gets a smaller
                        // label, e.g. 86 / 112 of the full size.
                        paint.setTextAlign(Paint.Align.CENTER);
                        // prevent to draw an half piece of a dropDown panel
                        if ((iDrawEnd - iDrawStart) / 2 >= _C.iDropDownNoteHeight / 10) {
                            // The label is drawn only when half the visible height is at least a
                            // tenth of a full entry, with its baseline at 70% of the visible
                            // height.
                            canvas.drawText(sGrades[ic], (iDropDownStartX + iDropDownEndX) / 2, iDrawStart + (iDrawEnd - iDrawStart) * 0.7f, paint);
                        }

                        // reset rotation of the dropDown panel
                        canvas.restore();

                        // save the start and end position of the dropDown panel fields
                        iDropDownPanelStartY[ic] = iDrawStart;
                        // These ranges are what selectDropDownPanel tests on the next tap.
                        iDropDownPanelEndY[ic] = iDrawEnd;

                        iDrawStart = iDrawEnd;
                    } else {
                        // The cut entry ends exactly at the box bottom; it is drawn and recorded
                        // like the others, but with a strict size test for its label.
                        iDrawEnd = iDropDownEndY;

                        // rotation of the dropDown panel
                        canvas.save();
                        canvas.rotate(listDrawCourses.get(((iDropDownStartY + iDropDownStartX) % listDrawCourses.size())).getAngle()[ic % 5], (iDropDownStartX + iDropDownEndX) / 2, (iDrawStart + iDrawEnd) / 2);

                        // draw the background
                        drawableNoteDropDown.setBounds(iDropDownStartX, iDrawStart - (int) (_C.iDropDownNoteHeight * 0.1), iDropDownEndX, iDrawEnd + (int) (_C.iDropDownNoteHeight * 0.1));
                        drawableNoteDropDown.draw(canvas);
                        // draw the text
                        paint.setTextSize(_C.fDropDownTextSize * (iDrawEnd - iDrawStart) / _C.iDropDownNoteHeight);
                        paint.setTextAlign(Paint.Align.CENTER);
                        // prevent to draw an half piece of a dropDown panel
                        if ((iDrawEnd - iDrawStart) / 2 > _C.iDropDownNoteHeight / 10) {
                            canvas.drawText(sGrades[ic], (iDropDownStartX + iDropDownEndX) / 2, iDrawStart + (iDrawEnd - iDrawStart) * 0.7f, paint);
                        }

                        // reset rotation of the dropDown panel
                        canvas.restore();

                        // save the start and end position of the dropDown panel fields
                        iDropDownPanelStartY[ic] = iDrawStart;
                        iDropDownPanelEndY[ic] = iDrawEnd;

                        break;
                    }
                }
            } else {
                // Upward case: the list is drawn above the tapped cell, starting iNoteHeight plus
                // iDropDownPanelNum entry heights above the cell's bottom edge and ending at
                // iDropDownStartY - iNoteHeight.
                iDrawStart = iDropDownStartY - (_C.iNoteHeight + _C.iDropDownNoteHeight * _C.iDropDownPanelNum);

                // draw the dropDown panel
                for (int ic = iStartField; ic < iNumOfGrades; ic++) {
                    // Entry sizing, clipping, drawing and recording follow the downward case, with
                    // iDropDownStartY - iNoteHeight as the bottom limit.
                    iDrawEnd = iDrawStart + _C.iDropDownNoteHeight;
                    // fix size for non rounded scrolling
                    if (ic == iStartField) {
                        if (iScrollDropDown % _C.iDropDownNoteHeight != 0) {
                            iDrawEnd += iScrollDropDown % _C.iDropDownNoteHeight;
                        }
                    }

                    if (iDrawEnd < iDropDownStartY - _C.iNoteHeight) {
                        // rotation of the dropDown panel
                        canvas.save();
                        canvas.rotate(listDrawCourses.get(((iDropDownStartY + iDropDownStartX) % listDrawCourses.size())).getAngle()[ic % 5], (iDropDownStartX + iDropDownEndX) / 2, (iDrawStart + iDrawEnd) / 2);

                        // draw the background
                        drawableNoteDropDown.setBounds(iDropDownStartX, iDrawStart - (int) (_C.iDropDownNoteHeight * 0.1), iDropDownEndX, iDrawEnd + (int) (_C.iDropDownNoteHeight * 0.1));
                        drawableNoteDropDown.draw(canvas);
                        // draw the text
                        paint.setTextSize(_C.fDropDownTextSize * (iDrawEnd - iDrawStart) / _C.iDropDownNoteHeight);
                        paint.setTextAlign(Paint.Align.CENTER);
                        // prevent to draw an half piece of a dropDown panel
                        if ((iDrawEnd - iDrawStart) / 2 >= _C.iDropDownNoteHeight / 10) {
                            canvas.drawText(sGrades[ic], (iDropDownStartX + iDropDownEndX) / 2, iDrawStart + (iDrawEnd - iDrawStart) * 0.7f, paint);
                        }

                        // reset rotation of the dropDown panel
                        canvas.restore();

                        // save the start and end position of the dropDown panel fields
                        iDropDownPanelStartY[ic] = iDrawStart;
                        iDropDownPanelEndY[ic] = iDrawEnd;

                        iDrawStart = iDrawEnd;
                    } else {
                        iDrawEnd = iDropDownStartY - _C.iNoteHeight;

                        // rotation of the dropDown panel
                        canvas.save();
                        canvas.rotate(listDrawCourses.get(((iDropDownStartY + iDropDownStartX) % listDrawCourses.size())).getAngle()[ic % 5], (iDropDownStartX + iDropDownEndX) / 2, (iDrawStart + iDrawEnd) / 2);

                        // draw the background
                        drawableNoteDropDown.setBounds(iDropDownStartX, iDrawStart - (int) (_C.iDropDownNoteHeight * 0.1), iDropDownEndX, iDrawEnd + (int) (_C.iDropDownNoteHeight * 0.1));
                        drawableNoteDropDown.draw(canvas);
                        // draw the text
                        paint.setTextSize(_C.fDropDownTextSize * (iDrawEnd - iDrawStart) / _C.iDropDownNoteHeight);
                        paint.setTextAlign(Paint.Align.CENTER);
                        // prevent to draw an half piece of a dropDown panel
                        if ((iDrawEnd - iDrawStart) / 2 > _C.iDropDownNoteHeight / 10) {
                            canvas.drawText(sGrades[ic], (iDropDownStartX + iDropDownEndX) / 2, iDrawStart + (iDrawEnd - iDrawStart) * 0.7f, paint);
                        }

                        // reset rotation of the dropDown panel
                        canvas.restore();

                        // save the start and end position of the dropDown panel fields
                        iDropDownPanelStartY[ic] = iDrawStart;
                        iDropDownPanelEndY[ic] = iDrawEnd;

                        break;
                    }

                }

                // The hit box is moved to the entries just drawn above the cell, so onTouchEvent
                // tests the upward position on later touches.
                iDropDownStartY = iDropDownPanelStartY[iStartField];
                iDropDownEndY = iDropDownPanelEndY[iStartField + _C.iDropDownPanelNum - 1];
            }

            // set the dropDown shadow
            if (iScrollDropDown < 0) {
                // Top shadow while the list is scrolled past its first entry; the bottom shadow
                // below shows while the offset is above the full list's lower bound, that is,
                // while entries remain hidden below.
                drawableDropDownShadowTop.setBounds(iDropDownStartX, iDropDownStartY - (int) (_C.iDropDownNoteHeight * 0.15), iDropDownEndX, iDropDownStartY + (int) (_C.iDropDownNoteHeight * 1.15));
                drawableDropDownShadowTop.draw(canvas);
            }
            if ((enumDropDownType == DropDownType.Courses && iScrollDropDown > (_C.iDropDownPanelNum - _C.sDropDownCourses.length) * _C.iDropDownNoteHeight) ||
                    (enumDropDownType == DropDownType.Grades && iScrollDropDown > (_C.iDropDownPanelNum - _C.sDropDownGrades.length) * _C.iDropDownNoteHeight)) {
                drawableDropDownShadowBottom.setBounds(iDropDownStartX, iDropDownEndY - (int) (_C.iDropDownNoteHeight * 1.15), iDropDownEndX, iDropDownEndY + (int) (_C.iDropDownNoteHeight * 0.15));
                drawableDropDownShadowBottom.draw(canvas);
            }

        }

        // set the screen shadow
        if (iScrollScreen < 0) {
            // Top screen shadow while rows are scrolled above the top edge.
            drawableScreenShadowTop.setBounds(0, 0, getWidth(), _C.iNoteHeight);
            drawableScreenShadowTop.draw(canvas);
        }
        // Bottom shadow while the offset is above the lower bound, meaning rows remain hidden
        // below the view; with a short list this bound is positive, so no shadow is drawn.
        if (iScrollScreen > getHeight() - _C.iNoteHeight * listDrawCourses.size()) {
            drawableScreenShadowBottom.setBounds(0, getHeight() - _C.iNoteHeight, getWidth(), getHeight());
            drawableScreenShadowBottom.draw(canvas);
        }
    }

}
