/*
 * Wraps a SQLiteDatabase got through DataBaseHelper and offers insert, update, delete and query
 * helpers over several tables. Callers construct it, call createDatabase, then open with a mode,
 * and close when done. Every data method uses the mDb field that open sets, so calling one before
 * open throws NullPointerException. Most methods log an SQLException and rethrow it. getsetting
 * also brings the settings schema up to version 13 before it returns its cursor.
 */
package hk.lorvodex.copyandpaste;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;

public class DataAdapter {

	protected static final String TAG = "DataAdapter";

	private final Context mContext;
	private SQLiteDatabase mDb;
	private DataBaseHelper mDbHelper;

	public DataAdapter(Context context) {
		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext);
	}
	
	/**
	 * An IOException from the helper is logged and turned into an Error, which catch (Exception)
	 * blocks in callers do not catch. Returning this allows chains such as new
	 * DataAdapter(c).createDatabase().open("write").
	 */
	public DataAdapter createDatabase() throws SQLException {
		try {
			mDbHelper.createDataBase();
		} catch (IOException mIOException) {
			Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}


	/**
	 * Only the exact string "write" gives a writable database; any other value opens it for
	 * reading, and a null mode throws NullPointerException.
	 */
	public DataAdapter open(String mode) throws SQLException {
		try {
			mDbHelper.openDataBase();
			mDbHelper.close();
			if (mode.equals("write"))mDb = mDbHelper.getWritableDatabase();
			else mDb = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>"+ mSQLException.toString());
			throw mSQLException;
		}
		return this;
	}


	/**
	 * Closes through the helper without clearing mDb, so open must be called again before further
	 * data calls.
	 */
	public void close() {
		mDbHelper.close();
	}

	
	/**
	 * Inserts one tbl_record row and returns the new row ID, or -1 when SQLiteDatabase.insert
	 * fails.
	 */
	public long save(String path,String title,String date) {
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("path", path);
			initialValues.put("title", title);
			initialValues.put("date", date);
			return mDb.insert("tbl_record", null, initialValues);
		}
		catch(SQLException mSQLException){
			Log.e(TAG, "getBookIndex >>"+ mSQLException.toString());
			throw mSQLException;
		}
	}	
	
	
	/**
	 * Inserts initialValues into whatever table name is given and returns the row ID, or -1 on
	 * failure.
	 */
	public long addnew(String tablename,ContentValues initialValues) {
		try{	
			return mDb.insert(tablename, null, initialValues);
		}
		catch(SQLException mSQLException){
			Log.e(TAG, "addnew >>"+ mSQLException.toString());
			throw mSQLException;
		}
	}	
	
	/**
	 * whereClause is the whole WHERE clause, for example "pkey=5". Returns the number of rows
	 * changed; a null clause updates every row.
	 */
	public long updaterow(String tbl,String whereClause,ContentValues initialValues) {
		try{	
			return mDb.update(tbl, initialValues,whereClause, null);
		}
		catch(SQLException mSQLException){
			Log.e(TAG, "updaterow >>"+ mSQLException.toString());
			throw mSQLException;
		}
	}	
	
	
	/**
	 * Inserts one tbl_log row; a null blocked value is stored as SQL NULL.
	 */
	public long addlog(String phone_number,String callername,String date,Integer blocked) {
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("phone_number", phone_number);			
			initialValues.put("callername",callername);
			initialValues.put("date", date);
			initialValues.put("blocked",blocked);
	 
			return mDb.insert("tbl_log", null, initialValues);
		}
		catch(SQLException mSQLException){
			Log.e(TAG, "addlog >>"+ mSQLException.toString());
			throw mSQLException;
		}
	}	
	
	
	/**
	 * Updates rather than inserts: it changes phone_number and remark on the tbl_block row whose
	 * pkey matches and returns the count changed, 0 when none matches. A null pkey builds
	 * "pkey=null", which matches no row.
	 */
	public long save_block(Integer pkey,String phone_number,String remark) {
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("phone_number", phone_number);			
			initialValues.put("remark", remark);		
			return mDb.update("tbl_block", initialValues,"pkey="+pkey, null);
		}
		catch(SQLException mSQLException){
			Log.e(TAG, "save_block >>"+ mSQLException.toString());
			throw mSQLException;
		}
	}	
	

	/**
	 * Inserts into tbl_log like addlog but leaves callername and blocked unset.
	 */
	public long save_to_call_log(String phone_number,String date) {
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put("phone_number", phone_number);	
			initialValues.put("date", date);	
			return mDb.insert("tbl_log", null, initialValues);
		}
		catch(SQLException mSQLException){
			Log.e(TAG, "addlog >>"+ mSQLException.toString());
			throw mSQLException;
		}
	}
	



		//********************start of Query********************
		public Cursor getall() {
			try{
				// Every tbl_record row, highest pkey first; the caller owns the cursor and must
				// close it.
				String sql = "SELECT * FROM tbl_record order by pkey desc";
				Cursor mCur = mDb.rawQuery(sql, null);
				return mCur;
			}
			catch(SQLException mSQLException){
				Log.e(TAG, "getBookChapter >>"+ mSQLException.toString());
				throw mSQLException;
			}
		}
		

		

		public Cursor getalllog() {
			try{
				// "limit 0,20" skips no rows and returns at most 20, newest pkey first.
				String sql = "SELECT * FROM tbl_log order by pkey desc limit 0,20";
				Cursor mCur = mDb.rawQuery(sql, null);
				return mCur;
			}
			catch(SQLException mSQLException){
				Log.e(TAG, "getalllog >>"+ mSQLException.toString());
				throw mSQLException;
			}
		}
		
		public Cursor getlog(String pkey) {
			try{
				String sql = "SELECT * FROM tbl_log where pkey=?";
				// pkey is bound as an argument, so its text never becomes part of the SQL.
				Cursor mCur = mDb.rawQuery(sql, new String[]{pkey});
				return mCur;
			}
			catch(SQLException mSQLException){
				Log.e(TAG, "getalllog >>"+ mSQLException.toString());
				throw mSQLException;
			}
		}
		
		

	
		//********************start of upgrade functions
		public void upgrade10() {
			Log.d(TAG, "upgrade10");
			try{
				// Each step has its own catch-all, so the insert of version 1 still runs when the
				// ALTER fails, for example because the version column already exists.
				try{
					String sql = "ALTER table tbl_setting ADD COLUMN version NUMERIC; ";
					mDb.execSQL(sql);
				}	
				catch(Exception e){
					Log.d(TAG, "upgrade1 error="+e.toString());
				}
				try{	
					ContentValues initialValues = new ContentValues();
					initialValues.put("version", 1);			
					// Inserts a new row rather than updating, so each run adds one more
					// tbl_setting row holding version 1.
					mDb.insert("tbl_setting", null, initialValues);
				}	
				catch(Exception e){
					Log.d(TAG, "upgrade1 error="+e.toString());
				}				
			}
			catch(SQLException mSQLException){
				Log.e(TAG, "upgrade10 >>"+ mSQLException.toString());
				throw mSQLException;
			}
		}	
		
		public void upgrade11() {
			Log.d(TAG, "upgrade11");
			try{
				try{
					// A failed ALTER, such as when callername already exists, is logged and
					// ignored.
					String sql = "ALTER table tbl_log ADD COLUMN callername TEXT; ";
					mDb.execSQL(sql);
				}	
				catch(Exception e){
					Log.d(TAG, "upgrade1 error="+e.toString());
				}
			}
			catch(SQLException mSQLException){
				Log.e(TAG, "upgrade11 >>"+ mSQLException.toString());
				throw mSQLException;
			}
		}			
		
		

		public void upgrade12() {
			Log.d(TAG, "upgrade12");
		
				try{
					String sql = "ALTER table tbl_setting ADD COLUMN numoftimes NUMERIC";
					mDb.execSQL(sql);
				}	
				catch(Exception e){
					Log.d(TAG, "upgrade12 error="+e.toString());
				}
				try{	
					ContentValues initialValues = new ContentValues();
					initialValues.put("numoftimes", 0);			
					// The clause 1=1 matches every row, so every settings row gets numoftimes 0
					// and any earlier value is overwritten.
					mDb.update("tbl_setting", initialValues,"1=1", null);
				}	
				catch(Exception e){
					Log.d(TAG, "upgrade12 default value error="+e.toString());
				}				

		}	
		
		
		public void upgrade13() {
			Log.d(TAG, "upgrade13");
		
				try{
					String sql = "ALTER table tbl_setting ADD COLUMN notification NUMERIC";
					mDb.execSQL(sql);
				}	
				catch(Exception e){
					Log.d(TAG, "upgrade13 error="+e.toString());
				}
				try{	
					ContentValues initialValues = new ContentValues();
					initialValues.put("notification", 1);			
					// Sets notification to 1 on every settings row, overwriting earlier values.
					mDb.update("tbl_setting", initialValues,"1=1", null);
				}	
				catch(Exception e){
					Log.d(TAG, "upgrade13 default value error="+e.toString());
				}				

		}	
		
		
		/**
		 * Writes version into every tbl_setting row; a failure is logged only.
		 */
		public void update_version(int version) {
			Log.d(TAG, "update_version");
			try{
				try{	
					ContentValues initialValues = new ContentValues();
					initialValues.put("version", version);			
					mDb.update("tbl_setting", initialValues,"1=1", null);
				}	
				catch(Exception e){
					Log.d(TAG, "update_version error="+e.toString());
				}				
			}
			catch(SQLException mSQLException){
				Log.e(TAG, "update_version >>"+ mSQLException.toString());
				throw mSQLException;
			}
		}	
	
		
	
		//********************end upgrade function
		
		public Cursor getsetting() {
			try{
				String sql = "SELECT * FROM tbl_setting";
				Log.d(TAG,"getsetting="+sql);
				Cursor mCur = mDb.rawQuery(sql, null);
				boolean change=false;
				 //---get the top 1 row---
				 Integer version=0;
				 // version stays 0 when the table is empty or lacks a version column, because
				 // getColumnIndex then returns -1 and getInt throws inside the catch. With 0, all
				 // four upgrades below run.
				 if (mCur.moveToFirst()) {
					 try{
						 version=mCur.getInt(mCur.getColumnIndex("version"));
					 }
					 catch(Exception e){
						 Log.d(TAG,"getsetting error="+e.toString()); 
					 }
				 }  
				
				// These checks are separate ifs, not else-ifs: a stored 11 runs upgrade12 and
				// upgrade13 only, and a stored 13 or higher runs none.
				if (version<10){
					upgrade10();
					change=true;
				}
				if (version<11){
					upgrade11();
					change=true;
				}			
				if (version<12){
					upgrade12();
					change=true;
				}	
				if (version<13){
					upgrade13();
					change=true;
				}
				// After any upgrade the version becomes 13, the old cursor and database are
				// closed, and the query runs again on a writable database. mDb stays writable
				// afterwards even when open was called for reading.
				if (change){
					Log.d(TAG,"reopen row");
					this.update_version(13);
					mCur.close();
					mDb.close();
					mDb = mDbHelper.getWritableDatabase();
					mCur = mDb.rawQuery(sql, null);
				}

				
				return mCur;
			}
			catch(SQLException mSQLException){
				Log.e(TAG, "getsetting >>"+ mSQLException.toString());
				throw mSQLException;
			}
		}
		
		
		/**
		 * Runs the given SQL text as is, with no bound arguments; the caller builds the whole
		 * query and closes the cursor.
		 */
		public Cursor getrecord(String sql) {
			try{
				Log.d(TAG,"getrecord="+sql); 
				Cursor mCur = mDb.rawQuery(sql, null);

				
				return mCur;
			}
			catch(SQLException mSQLException){
				Log.e(TAG, "getrecord >>"+ mSQLException.toString());
				throw mSQLException;
			}
		}
		

		/**
		 * whereClause is the WHERE clause, for example "pkey=3". Returns true when at least one
		 * row was removed; a null clause deletes every row.
		 */
		public boolean deleterecord(String tableName,String whereClause) {
			  try{
				    return mDb.delete(tableName, whereClause, null) > 0;
			  }
				catch(SQLException mSQLException){
					Log.e(TAG, "deleterecord >>"+ mSQLException.toString());
					throw mSQLException;
				}
		}
		
		
		/**
		 * Inserts a new tbl_setting row with terms 1 instead of updating an existing row.
		 */
		public long agree() {
			Log.d(TAG,"agree="); 
			try{	
				ContentValues initialValues = new ContentValues();
				initialValues.put("terms", 1);	
				return mDb.insert("tbl_setting", null, initialValues);
			}
			catch(SQLException mSQLException){
				Log.e(TAG, "agree >>"+ mSQLException.toString());
				throw mSQLException;
			}
		}
		

	    /**
	     * Returns false when insert gives -1 or any exception is thrown; nothing is rethrown.
	     */
	    public boolean SaveEmployee(String name, String email)
	    {
	        try
	        {
	            ContentValues values = new ContentValues();
	            values.put("Name", name);
	            values.put("Email", email);

	            if (mDb.insert("Employees", null, values) == -1) return false;
	            Log.d("SaveEmployee", "informationsaved");
	            return true;

	        }
	        catch (Exception ex)
	        {
	            Log.d("SaveEmployee", ex.toString());
	            return false;
	        }
	    }

    	/**
    	 * col is the whole SET part, such as "x=1", joined into the SQL text. Only the Z_SETTING
    	 * row with Z_PK '1' changes.
    	 */
    	public void UpdateSetting(String col) {
			try{
				String sql = "UPDATE Z_SETTING SET "+col+" WHERE Z_PK='1'";
				mDb.execSQL(sql);
			}
			catch(SQLException mSQLException){
				Log.e(TAG, "getBookChapter >>"+ mSQLException.toString());
				throw mSQLException;
			}
		}

}
