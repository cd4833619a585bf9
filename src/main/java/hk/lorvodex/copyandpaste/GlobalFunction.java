/*
 * Static helpers that map a clip row to and from the columns shared by tbl_clip and tbl_favourite,
 * show a short toast, and describe the device by its manufacturer, model and ANDROID_ID.
 */
package hk.lorvodex.copyandpaste;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import hk.lorvodex.copyandpaste.model.ClipItem;

public class GlobalFunction
{
    // A clip row of tbl_clip or tbl_favourite, read back into a ClipItem
    public static ClipItem deserialize(Cursor cursor)
    {
        ClipItem item = new ClipItem();
        // The cursor has to include all four columns, as "select *" on either clip table does. A
        // missing column gives getColumnIndex -1.
        item.pkey = cursor.getInt(cursor.getColumnIndex("pkey"));
        item.cliptext = cursor.getString(cursor.getColumnIndex("cliptext"));
        // The column is INTEGER but is read as a string, so a stored 0 becomes "0".
        item.cliptype = cursor.getString(cursor.getColumnIndex("cliptype"));
        item.date = cursor.getString(cursor.getColumnIndex("date"));
        return item;
    }

    /**
     * No pkey is put, so an insert of these values gets a new AUTOINCREMENT key.
     */
    public static ContentValues prepareToSerialize(String cliptext, int cliptype, String date)
    {
        ContentValues values = new ContentValues();
        values.put("cliptext", cliptext);
        values.put("cliptype", cliptype);
        values.put("date", date);
        return values;
    }

    public static void ShowMessageBox(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String device_model()
    {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String device_id(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
