/*
 * Reads and updates the app's SQLite tables "tablo", "azmoon" and "result", one row or one count
 * per call. Counting methods return the size of a query, and the fetch methods run a matching
 * query again and move to row i. Callers therefore loop i from 0 to count-1 and depend on both
 * queries listing rows in the same order. updateReview sets the review flag, which the review=1
 * queries read back; updateResult writes result rows by id, and GetResult reads them by position.
 */
package com.syroren.drivingregulations.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syroren.drivingregulations.ApplicationClass;

/**
 * Each method opens the database file under ApplicationClass.DIR_APP again, closes it before it
 * returns, and reads columns by position, so changing a table's column order breaks these reads.
 */
public class DatabaseManager
{
    private static final String ID = "id";
    /**
     * Column holding the review flag; the review queries select the rows where it equals 1.
     */
    private static final String FAV = "review";
    SQLiteDatabase database;


    /**
     * Grouping by category gives one cursor row per category, so categories A, A, B count as 2.
     * Get_group repeats the grouping to fetch the i-th category.
     */
    public int CountGroup(String table)
    {
        int cResult;
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        String gQuery = "SELECT * FROM " + table + " group by category";
        Cursor gCur = database.rawQuery(gQuery, null);
        cResult = gCur.getCount();
        gCur.close();
        database.close();
        return cResult;
    }

    /**
     * Grouping by id merges rows only when ids repeat, so with unique ids this is the table's row
     * count.
     */
    public int Count (String table)
    {
        int cResult;
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        String gQuery = "SELECT * FROM " + table + " group by " + ID ;
        Cursor gCur = database.rawQuery(gQuery, null);
        cResult = gCur.getCount();
        gCur.close();
        database.close();
        return cResult;
    }

    public DatabaseItems Get_group(int i, String table)
    {
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        // Ordering by id keeps group positions the same across calls; the category column is equal
        // within a group, so whichever row a group keeps yields the right name.
        Cursor cursor = database.rawQuery("select * from " + table + " group by category order by id", null);
        DatabaseItems items = new DatabaseItems();
        cursor.moveToPosition(i);

        // tablo keeps category in column 2 and azmoon in column 1; for any other table
        // Category_Items stays null.
        if (table.equals("tablo"))
        {
            items.Category_Items = cursor.getString(2);
        }
        else if (table.equals("azmoon"))
        {
            items.Category_Items = cursor.getString(1);
        }
        cursor.close();
        database.close();

        return items;
    }


    /**
     * Returns the i-th tablo row of one category: its name, image file name and review flag. i
     * stays below Count_Name_Group for the same category, which uses an identical where clause.
     */
    public DatabaseItems Show_Data_Tablo(int i, String group)
    {
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        Cursor cursor = database.rawQuery("select * from " + "tablo" + " where category = ?", new String[]{String.valueOf(group)});
        DatabaseItems items = new DatabaseItems();
        cursor.moveToPosition(i);

        items.Name_Items = cursor.getString(1);
        items.Image_Items = cursor.getString(3);
        items.Review_Items = cursor.getInt(4);
        cursor.close();
        database.close();

        return items;
    }

    /**
     * Same positional fetch for azmoon: the question and four options from columns 2 to 6, the
     * answer as an int from column 7 and the image name from column 9.
     */
    public DatabaseItems Show_Data_Azmoon(int i, String group)
    {
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        Cursor cursor = database.rawQuery("select * from " + "azmoon" + " where category = ?", new String[]{String.valueOf(group)});
        DatabaseItems items = new DatabaseItems();
        cursor.moveToPosition(i);

        items.Id_Items = cursor.getInt(0);

        items.Question_Items = cursor.getString(2);
        items.Option1_Items = cursor.getString(3);
        items.Option2_Items = cursor.getString(4);
        items.Option3_Items = cursor.getString(5);
        items.Option4_Items = cursor.getString(6);
        items.Answer_Items = cursor.getInt(7);
        items.Image_Items = cursor.getString(9);
        cursor.close();
        database.close();

        return items;
    }

    /**
     * Gives the loop bound for Show_Data_Tablo or Show_Data_Azmoon when called with the same
     * category.
     */
    public int Count_Name_Group (String group, String table)
    {
        int cResult;
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        String gQuery = "select * from " + table + " where category = ?";
        Cursor gCur = database.rawQuery(gQuery, new String[]{String.valueOf(group)});
        cResult = gCur.getCount();
        gCur.close();
        database.close();
        return cResult;
    }

    /**
     * Sets the review column of the row with this id, for example 1 to add it to the review lists
     * and 0 to remove it; if no id matches, nothing changes.
     */
    public void updateReview(String table, int id, int meqdar)
    {
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        ContentValues ucv = new ContentValues();
        ucv.put(FAV, meqdar);
        database.update(table, ucv, ID + " = " + id, null);
        database.close();
    }

    /**
     * The same review=1 clause is repeated in DisplayReview, DisplayReviewAmoozesh and
     * Get_name_fave, so indexes below this count address the same rows.
     */
    public int ReviewCount(String table)
    {
        int Result;
        String gQuery = "SELECT * FROM " + table + " WHERE review=1";
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        Cursor Cur = database.rawQuery(gQuery, null);
        Result = Cur.getCount();
        Cur.close();
        database.close();
        return Result;
    }

    /**
     * The columns read depend on the table, since tablo and azmoon lay out their columns
     * differently.
     */
    public DatabaseItems DisplayReview(String table , int i)
    {
        DatabaseItems items = new DatabaseItems();
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        Cursor cursor = database.rawQuery("SELECT * FROM "+table+" WHERE review=1", null);
        cursor.moveToPosition(i);

        items.Id_Items = cursor.getInt(0);

        if (table.equals("azmoon")) // azmoon
        {
            items.Question_Items = cursor.getString(2);
            items.Option1_Items = cursor.getString(3);
            items.Option2_Items = cursor.getString(4);
            items.Option3_Items = cursor.getString(5);
            items.Option4_Items = cursor.getString(6);
            items.Answer_Items = cursor.getInt(7);
            items.Image_Items = cursor.getString(9);
        }
        else if (table.equals("tablo")) // tablo
        {
            items.Id_Items = cursor.getInt(0);
            items.Name_Items = cursor.getString(1);
            items.Category_Items = cursor.getString(2);
            items.Image_Items = cursor.getString(3);
            items.Review_Items = cursor.getInt(4);
        }
        else
        {
            // Any other table is read with tablo's first four columns, without the review flag.
            items.Id_Items = cursor.getInt(0);
            items.Name_Items = cursor.getString(1);
            items.Category_Items = cursor.getString(2);
            items.Image_Items = cursor.getString(3);
        }
        cursor.close();
        database.close();

        return items;
    }


    public DatabaseItems DisplayReviewAmoozesh(int i , String table)
    {
        DatabaseItems items = new DatabaseItems();
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        Cursor cursor = database.rawQuery("SELECT * FROM "+table+" WHERE review=1", null);
        cursor.moveToPosition(i);

        items.Category_Items = cursor.getString(1);
        items.Question_Items = cursor.getString(2);
        items.Review_Items = cursor.getInt(3);
        cursor.close();
        database.close();

        return items;
    }

    /**
     * Fetches the i-th row in id order; the position matches the count from Count for the same
     * table.
     */
    public DatabaseItems Get_name(int i, String table)
    {
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        Cursor cursor = database.rawQuery("select * from " + table + " group by " + ID + " order by id", null);
        DatabaseItems items = new DatabaseItems();
        cursor.moveToPosition(i);
        items.Id_Items = cursor.getInt(0);
        items.Category_Items = cursor.getString(1);
        items.Question_Items = cursor.getString(2);
        items.Review_Items = cursor.getInt(3);
        cursor.close();
        database.close();
        return items;
    }

    public DatabaseItems Get_name_fave(int i, String table)
    {
        database= SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        Cursor cursor = database.rawQuery("select * from "+table+" WHERE review=1", null);
        DatabaseItems items = new DatabaseItems();
        cursor.moveToPosition(i);
        items.Id_Items = cursor.getInt(0);
        items.Category_Items = cursor.getString(1);
        items.Question_Items = cursor.getString(2);
        items.Review_Items = cursor.getInt(3);
        cursor.close();
        database.close();
        return items;
    }

    /**
     * Looks up a tablo row by id instead of position. The loop keeps the last matching row; with
     * no match, the item has id 0 and a null name and image.
     */
    public DatabaseItems Tablo_Azmoon(int id)
    {
        DatabaseItems items = new DatabaseItems();
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        Cursor cursor = database.rawQuery("select * from " + "tablo" + " where id = '" + id + "'", null);
        while(cursor.moveToNext())
        {
            items.Id_Items = cursor.getInt(0);
            items.Name_Items = cursor.getString(1);
            items.Image_Items = cursor.getString(3);
        }

        cursor.close();
        database.close();

        return items;
    }

    /**
     * position is matched against the id column, while GetResult takes a cursor index, so pairing
     * the two depends on how ids line up with row order.
     */
    public void updateResult(int position, String value)
    {
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);

        ContentValues ucv = new ContentValues();
        ucv.put("result", value);
        database.update("result", ucv, ID + " = " + position, null);
        database.close();
    }
    /**
     * Returns column 2 of the i-th result row; with no order by, rows come in whatever order
     * SQLite returns for a plain select.
     */
    public DatabaseItems GetResult(int i)
    {
        database = SQLiteDatabase.openOrCreateDatabase(ApplicationClass.DIR_APP + "/database.db" , null);
        Cursor cursor = database.rawQuery("select * from result", null);
        DatabaseItems items = new DatabaseItems();
        cursor.moveToPosition(i);
        items.Result_Items = cursor.getString(2);
        cursor.close();
        database.close();

        return items;
    }

}
