/*
 * Stores courses in one SQLite table through SQLiteOpenHelper, which creates the table on first
 * use and drops and recreates it on a version change. Callers construct a handler, call open to
 * get a writable connection, run getAllCourses, saveCourse or deleteCourse, then close. Those
 * three methods use the connection field that open sets. A second path checks for a database file
 * at a computed path and, when it is missing, copies a packaged asset of the same name.
 */
package com.syvera.abitur_note;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper
{
	private static final int DATABASE_VERSION=1;
	private static final String DATABASE_NAME="dbAbiturNote";
	/**
	 * Static, so every construction overwrites it from the latest context.
	 */
	private static String DB_PATH;
	
	private static final String tblCourse="tblCourse";
	private static final String fldId="_id";
	private static final String fldType="type";
	private static final String fldName="name";
	private static final String fldSemester1="semester1";
	private static final String fldSemester2="semester2";
	private static final String fldSemester3="semester3";
	private static final String fldSemester4="semester4";
	private static final String fldSelected1="selected1";
	private static final String fldSelected2="selected2";
	private static final String fldSelected3="selected3";
	private static final String fldSelected4="selected4";
	/**
	 * The type column holds 2 for a double-weight course and 1 otherwise, and the selected columns
	 * hold 1 or 0.
	 */
	private static final String createTblCourse="CREATE TABLE "+tblCourse+"( "+fldId+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
			fldName+" TEXT NOT NULL, "+
			fldType+" INT NOT NULL, "+
			fldSemester1+" TEXT NOT NULL, "+
			fldSemester2+" TEXT NOT NULL, "+
			fldSemester3+" TEXT NOT NULL, "+
			fldSemester4+" TEXT NOT NULL, "+
			fldSelected1+" INT NOT NULL, "+
			fldSelected2+" INT NOT NULL, "+
			fldSelected3+" INT NOT NULL, "+
			fldSelected4+" INT NOT NULL)";
	
	private SQLiteDatabase database;
	private final Context myContext;
	
	public DatabaseHandler(Context context)
	{
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
		DB_PATH=context.getFilesDir().getPath()+"data/"+context.getPackageName()+"/databases/";
		myContext=context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase database)
	{
		database.execSQL(createTblCourse);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion)
	{
		Log.w(DatabaseHandler.class.getName(),"Upgrading database from version "+oldVersion+" to "+newVersion+", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS "+tblCourse);
		onCreate(db);
	}
	
	public void createDataBase()
	{
		boolean dbExist=checkDataBase();
		if(!dbExist)
		{
			// getReadableDatabase runs first so the helper creates its database through onCreate
			// before the asset is copied. An IOException from the copy is swallowed.
			getReadableDatabase();
			try{copyDataBase();}
			catch(IOException e){}
		}
	}
	
	private boolean checkDataBase()
	{
		SQLiteDatabase checkDB=null;
		try
		{
			String myPath=DB_PATH+DATABASE_NAME;
			// A missing or unreadable file throws SQLiteException and leaves checkDB null, which
			// is the false result. An opened handle is closed at once because only its existence
			// matters.
			checkDB=SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READONLY);
		}
		catch(SQLiteException e){}
		if(checkDB!=null)
			checkDB.close();
		return checkDB!=null;
	}
	
	private void copyDataBase() throws IOException
	{
		InputStream myInput=myContext.getAssets().open(DATABASE_NAME);
		String outFileName=DB_PATH+DATABASE_NAME;
		OutputStream myOutput=new FileOutputStream(outFileName);
		byte[] buffer=new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read returns a non-positive count at end of stream.
		while((length=myInput.read(buffer))>0)
			myOutput.write(buffer,0,length);
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}
	
	public void openDataBase() throws SQLException
	{
		String myPath=DB_PATH+DATABASE_NAME;
		// Replaces the connection field with a read-only connection.
		database=SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READONLY);
	}
	
	@Override
	public synchronized void close()
	{
		// Closes the connection set by open or openDataBase, then lets the helper close its own
		// cached one.
		if(database!=null)
			database.close();
		super.close();
	}
	
	public void open() throws SQLException // open database
	{
		database=this.getWritableDatabase();
	}
	
	public List<Course> getAllCourses() // get all courses from database for list
    {
        List<Course> listCourses=new ArrayList<Course>();
        // Sorted by ascending id, so the list follows insertion order and callers can rely on
        // positions, such as the first N courses being double.
        Cursor cursor=database.query(tblCourse,null,null,null,null,null,fldId+" ASC");
        while(cursor.moveToNext())
        {
        	Course course=new Course();
        	course.setId(cursor.getLong(cursor.getColumnIndex(fldId)));
        	// Any type other than 2 reads as single weight. setDouble also renames a course whose
        	// name is still the "1x" or "2x" placeholder to match its weight.
        	if(cursor.getInt(cursor.getColumnIndex(fldType))==2)
        		course.setDouble(true);
        	else
        		course.setDouble(false);
            course.setData(new String[]{cursor.getString(cursor.getColumnIndex(fldName)),
            		                    cursor.getString(cursor.getColumnIndex(fldSemester1)),
                                        cursor.getString(cursor.getColumnIndex(fldSemester2)),
                                        cursor.getString(cursor.getColumnIndex(fldSemester3)),
                                        cursor.getString(cursor.getColumnIndex(fldSemester4))});
            // Only a stored 1 counts as selected.
            course.setSelections(new boolean[]{cursor.getInt(cursor.getColumnIndex(fldSelected1))==1,
            		                           cursor.getInt(cursor.getColumnIndex(fldSelected2))==1,
            		                           cursor.getInt(cursor.getColumnIndex(fldSelected3))==1,
            		                           cursor.getInt(cursor.getColumnIndex(fldSelected4))==1});
            listCourses.add(course);
        }
        cursor.close();
        return listCourses;
    }
	
	public void saveCourse(Course course) // save a course in database
	{
		ContentValues values=new ContentValues();
		values.put(fldType,course.getDouble()?2:1);
		values.put(fldName,course.getData()[0]);
		values.put(fldSemester1,course.getData()[1]);
		values.put(fldSemester2,course.getData()[2]);
		values.put(fldSemester3,course.getData()[3]);
		values.put(fldSemester4,course.getData()[4]);
		values.put(fldSelected1,course.getSelections()[0]?1:0);
		values.put(fldSelected2,course.getSelections()[1]?1:0);
		values.put(fldSelected3,course.getSelections()[2]?1:0);
		values.put(fldSelected4,course.getSelections()[3]?1:0);
		// An id of -1 marks a course that was never stored, so it is inserted and takes the row id
		// SQLite returns. A second save of the same object then updates instead of inserting
		// again. Otherwise the row with the matching id is updated, and nothing changes if no row
		// matches.
		if(course.getId()==-1)
			course.setId(database.insert(tblCourse,null,values));
		else
			database.update(tblCourse,values,fldId+" = "+String.valueOf(course.getId()),null);
	}
	
	public void deleteCourse(long id) // delete a course from database
	{
		// Deleting an id that has no row changes nothing.
		database.delete(tblCourse,fldId+" = "+String.valueOf(id),null);
	}
}
