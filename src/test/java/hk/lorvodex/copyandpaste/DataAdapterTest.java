/*
 * Runs DataAdapter's remaining calls against a new database and reads each write back through
 * plain queries. It covers file records, call logs, blocked numbers, the terms flag, employees and
 * the Z_SETTING row.
 */
package hk.lorvodex.copyandpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataAdapterTest extends AppTest
{
    /**
     * Reads the first row's column and closes the cursor. getColumnIndexOrThrow fails loudly if
     * the column is missing.
     */
    static String first(Cursor cursor, String column)
    {
        cursor.moveToFirst();
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        cursor.close();
        return value;
    }

    @Test
    public void theOtherCallsWriteAndReadTheirTables()
    {
        // createDatabase and open both return the adapter, so they chain.
        DataAdapter db = new DataAdapter(RuntimeEnvironment.getApplication()).createDatabase().open("write");

        assertTrue(db.save("/sdcard/a.txt", "a", "2026-12-01") > 0);
        assertEquals("/sdcard/a.txt", first(db.getall(), "path"));

        long log = db.addlog("5550100", "Mei", "2026-12-01", 1);
        db.save_to_call_log("5550101", "2026-12-02");
        // The test expects the later call-log entry to come first.
        assertEquals("5550101", first(db.getalllog(), "phone_number"));
        assertEquals("Mei", first(db.getlog(String.valueOf(log)), "callername"));

        ContentValues block = new ContentValues();
        block.put("phone_number", "5550100");
        long pkey = db.addnew("tbl_block", block);
        // save_block reports 1 because it updated one row, found by the key that addnew returned.
        assertEquals(1, db.save_block((int) pkey, "5550199", "spam"));
        assertEquals("spam", first(db.getrecord("select * from tbl_block"), "remark"));

        assertTrue(db.agree() > 0);
        // agree stores 1 in tbl_setting.terms, which reads back as the string "1".
        assertEquals("1", first(db.getrecord("select * from tbl_setting"), "terms"));

        assertTrue(db.SaveEmployee("Mei", "mei@mail.example"));
        assertEquals("mei@mail.example", first(db.getrecord("select * from Employees"), "Email"));

        // UpdateSetting takes a raw assignment and applies it to the Z_SETTING row with Z_PK 1.
        db.UpdateSetting("terms=1");
        assertEquals("1", first(db.getrecord("select * from Z_SETTING where Z_PK=1"), "terms"));
        db.close();
    }
}
