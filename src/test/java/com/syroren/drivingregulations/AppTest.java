package com.syroren.drivingregulations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syroren.drivingregulations.activity.AzmoonListActivity;
import com.syroren.drivingregulations.activity.HomeActivity;
import com.syroren.drivingregulations.database.DatabaseManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Starts the app from its launcher on the shipped database and walks it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Answer options count from 1, so option n is at index n - 1.
     */
    protected static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    protected HomeActivity home;

    @Before
    public void startFromLauncher() {
        // The database folder is a real one of this machine and outlives a test.
        new File(ApplicationClass.DIR_APP + "database.db").delete();
        // A new process, unlike this test's class loader, starts without the exam list.
        AzmoonListActivity.AzmoonList_Activity = null;
        // setup drives the launcher through create, start and resume, so the database copy and the
        // drawer setup have both run.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        // Runs only the tasks already due; delayed ones such as timer ticks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a drawer entry of the home screen. */
    protected void drawer(int entry) {
        home.findViewById(entry).performClick();
        idle();
    }

    /** Starts the screen that the last tap asked for, after checking that it is the one expected. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        // Fails on a screen other than the one expected, rather than building a screen the app
        // never asked for.
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent of the last activity that the app started, taken off the list. */
    protected static Intent started() {
        // Each call removes the intent it returns, so two calls in a row see two different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A single tap on the row at position of a list. */
    protected static void tapRow(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Rows that are not laid out yet are not found by position, so pending layout runs first.
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // One pixel inside the top-left corner, so the touch lands on this row and not on a
        // neighbour.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down is far below the long-press delay, so this counts as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps answer option 1 to 4 of an exam or the sign quiz. */
    protected static void tap(Activity quiz, int option) {
        quiz.findViewById(OPTIONS[option - 1]).performClick();
    }

    protected static void next(Activity quiz) {
        quiz.findViewById(R.id.btn_next).performClick();
        idle();
    }

    protected static int background(Activity quiz, int option) {
        // The drawable resource the option's background was created from, which shows whether it
        // is plain, right or wrong.
        return shadowOf(quiz.findViewById(OPTIONS[option - 1]).getBackground()).getCreatedFromResId();
    }

    protected static int marked(String table) {
        // How many rows of the table are marked for review right now.
        return new DatabaseManager().ReviewCount(table);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        // The latest dialog, even if it has since closed, so callers check isShowing themselves.
        return ShadowDialog.getLatestDialog();
    }
}
