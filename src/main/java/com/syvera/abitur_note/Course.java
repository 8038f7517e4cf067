package com.syvera.abitur_note;

import android.content.Context;

public class Course
{
	static public void saveCourse(Context context,Course course) // static function: save course to database
	{
		DatabaseHandler database=new DatabaseHandler(context);
		database.open();
		database.saveCourse(course);
		database.close();
	}
	
	static public void deleteCourse(Context context,Course course) // static function: delete course from database
	{
		DatabaseHandler database=new DatabaseHandler(context);
		database.open();
		database.deleteCourse(course.getId());
		database.close();
	}
	
	/**
	 * -1 marks a course that was never inserted. DatabaseHandler.saveCourse inserts it and stores
	 * the new id; any other id is updated.
	 */
	private long id=-1;
	private boolean booDouble=false;
	/**
	 * Always five entries: name, then semesters 1 to 4. Other code indexes 0 to 4 directly.
	 */
	private String[] data={"1x","","","",""}; // name, semester1, semester2, semester3, semester4
	/**
	 * One flag per semester, stored as 1 or 0.
	 */
	private boolean[] booSelections={true,true,true,true}; // results for calculation
	
	public Course(){} // class Course: for new course
	
	public Course(long id){this.id=id;} // class Course: real existing course
	
	/**
	 * The arrays are kept by reference, not copied.
	 */
	public Course(long id,boolean booDouble,String[] data,boolean[] booSelections) // class Course: get all course data
	{
		this.id=id;
		this.booDouble=booDouble;
		this.data=data;
		this.booSelections=booSelections;
	}
	
	public void setId(long id){this.id=id;} // set course id
	
	public void setDouble(boolean booDouble) // set as double or single
	{
		this.booDouble=booDouble;
		// Only the default labels "1x" and "2x" (any case) follow the flag, and any other name is
		// left alone. Example: name "1x" with setDouble(true) becomes "2x".
		if(this.data[0].equalsIgnoreCase("1x") || this.data[0].equalsIgnoreCase("2x"))
		{
			if(this.booDouble)
				this.data[0]="2x";
			else
				this.data[0]="1x";
		}
	}
	
	public void setData(String[] data){this.data=data;} // set data
	
	public void setSelections(boolean[] booSelections){this.booSelections=booSelections;} // set selections
	
	public long getId(){return this.id;} // get course id
	
	public boolean getDouble(){return this.booDouble;} // get double or single
	
	public String[] getData(){return this.data;} // get data
	
	public boolean[] getSelections(){return this.booSelections;} // get selections
}
