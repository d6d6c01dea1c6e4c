/*
 * Runs a series of DatabaseManager calls on one shared manager and asserts after each one that its
 * database is closed.
 */
package com.syroren.drivingregulations.database;

import static org.junit.Assert.assertFalse;

import com.syroren.drivingregulations.AppTest;

import org.junit.Test;

public class DatabaseManagerTest extends AppTest {

    @Test
    public void everyCallClosesTheDatabaseItOpened() {
        DatabaseManager db = new DatabaseManager();
        // Sample table names, titles and indexes; only the connection state afterwards is checked,
        // not the results.
        Runnable[] calls = {() -> db.CountGroup("azmoon"), () -> db.Count("tablo"), () -> db.Get_group(0, "tablo"),
                () -> db.Show_Data_Tablo(0, "تابلوهای اخباری"), () -> db.Show_Data_Azmoon(0, "آزمون ۱"),
                () -> db.Count_Name_Group("آزمون ۱", "azmoon"), () -> db.updateReview("teory", 1, 1),
                () -> db.ReviewCount("teory"), () -> db.DisplayReview("teory", 0), () -> db.DisplayReviewAmoozesh(0, "teory"),
                () -> db.Get_name(0, "teory"), () -> db.Get_name_fave(0, "teory"), () -> db.Tablo_Azmoon(1),
                () -> db.updateResult(1, "accept"), () -> db.GetResult(0)};
        for (int call = 0; call < calls.length; call++) {
            calls[call].run();
            // The array index in the message names which call left the database open.
            assertFalse("call " + call, db.database.isOpen());
        }
    }
}
