/*
 * Builds the app's schema the first time the database file is opened, by running each statement of
 * SCHEMA in order. The version stays at 1 and onUpgrade does nothing, so an existing file is never
 * altered here.
 */
package hk.lorvodex.copyandpaste;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Creates the app's schema on first use. tbl_setting gets its version, numoftimes and
 * notification columns from DataAdapter's upgrades.
 */
public class DataBaseHelper extends SQLiteOpenHelper
{
    private static final String DB_NAME = "copyandpaste.db";

    /**
     * The statements run in array order, so the INSERT has to come after Z_SETTING's CREATE. The
     * INSERT gives Z_SETTING a single row with Z_PK 1 and a null terms. tbl_setting starts with no
     * rows.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE tbl_clip (pkey INTEGER PRIMARY KEY AUTOINCREMENT, cliptext TEXT, cliptype INTEGER, date TEXT)",
            "CREATE TABLE tbl_favourite (pkey INTEGER PRIMARY KEY AUTOINCREMENT, cliptext TEXT, cliptype INTEGER, date TEXT)",
            "CREATE TABLE tbl_setting (terms NUMERIC)",
            "CREATE TABLE tbl_record (pkey INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, title TEXT, date TEXT)",
            "CREATE TABLE tbl_log (pkey INTEGER PRIMARY KEY AUTOINCREMENT, phone_number TEXT, callername TEXT, date TEXT, blocked INTEGER)",
            "CREATE TABLE tbl_block (pkey INTEGER PRIMARY KEY AUTOINCREMENT, phone_number TEXT, remark TEXT)",
            "CREATE TABLE Employees (Name TEXT, Email TEXT)",
            "CREATE TABLE Z_SETTING (Z_PK INTEGER PRIMARY KEY, terms NUMERIC)",
            "INSERT INTO Z_SETTING (Z_PK) VALUES (1)"
    };

    public DataBaseHelper(Context context)
    {
        // SQLiteOpenHelper calls onUpgrade only when this version number rises above the one
        // stored in the file.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // SQLiteOpenHelper runs onCreate inside a transaction, so one failing statement rolls back
        // the whole schema.
        for (String sql : SCHEMA) db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    // Opening the database the first time runs onCreate
    public void createDataBase() throws IOException
    {
        getWritableDatabase();
    }

    public SQLiteDatabase openDataBase() throws SQLException
    {
        // getReadableDatabase normally returns a writable database. It falls back to read-only
        // only when the file cannot be written.
        return getReadableDatabase();
    }
}
