/*
 * Checks the study lists and the review screen: toggling an entry's review mark and seeing it
 * kept, and each study table opening its own entries. It also checks that review opens only marked
 * exam questions, signs and entries, that empty choices are handled, that drawer entries show full
 * lists again after review, and that the back control closes each screen.
 */
package com.syroren.drivingregulations.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syroren.drivingregulations.AppTest;
import com.syroren.drivingregulations.R;
import com.syroren.drivingregulations.database.DatabaseItems;
import com.syroren.drivingregulations.database.DatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StudyAndReviewTest extends AppTest {

    @Test
    public void studyEntryTogglesItsReviewMarkAndTheListKeepsIt() {
        drawer(R.id.teory_amoozesh);
        // Kept as a controller so the list can be paused and resumed later.
        ActivityController<AmoozeshListActivity> list = Robolectric.buildActivity(AmoozeshListActivity.class, started()).setup();
        assertEquals(home.getString(R.string.teory_amoozesh), text(list.get(), R.id.title));
        // The theory table ships with four entries.
        assertEquals(4, rows(list.get()).getAdapter().getItemCount());

        tapRow(list.get(), 1);
        AmoozeshActivity entry = follow(AmoozeshActivity.class);
        assertEquals("سرعت مطمئنه", text(entry, R.id.title));
        assertTrue(text(entry, R.id.content).startsWith("سرعت مطمئنه سرعتی است"));
        // favoff and favon are the unmarked and marked states of the fave button.
        assertEquals(R.drawable.favoff, mark(entry));

        entry.findViewById(R.id.btn_fave).performClick();
        assertEquals(R.drawable.favon, mark(entry));
        // One tap marks the entry, shows a toast and stores the mark in the teory table.
        assertEquals(home.getString(R.string.toast_review), ShadowToast.getTextOfLatestToast());
        assertEquals(1, marked("teory"));

        // Pausing and resuming the list, then opening the row again, shows that the mark is read
        // back from the database.
        list.pause().resume();
        tapRow(list.get(), 1);
        AmoozeshActivity again = follow(AmoozeshActivity.class);
        assertEquals(R.drawable.favon, mark(again));
        again.findViewById(R.id.btn_fave).performClick();
        assertEquals(R.drawable.favoff, mark(again));
        // A second tap clears the mark again.
        assertEquals(0, marked("teory"));
    }

    @Test
    public void eachStudyEntryOpensItsOwnTable() {
        int[] entries = {R.id.amali_amoozesh, R.id.govahiname};
        String[] firstTitles = {"آماده شدن برای حرکت", "گواهینامه پایه سوم"};
        for (int i = 0; i < entries.length; i++) {
            drawer(entries[i]);
            // Row 0 of each list must open the first entry of that list's own table.
            tapRow(follow(AmoozeshListActivity.class), 0);
            assertEquals(firstTitles[i], text(follow(AmoozeshActivity.class), R.id.title));
        }
    }

    @Test
    public void reviewOpensOnlyTheMarkedItems() {
        drawer(R.id.main);
        tapRow(follow(AzmoonListActivity.class), 1);
        AzmoonActivity exam = follow(AzmoonActivity.class);
        // A wrong answer in group 1 marks that question for review, so it is the one the review
        // exam must show.
        tap(exam, exam.CorrectAnswer % 4 + 1);
        String markedQuestion = text(exam, R.id.question);
        DatabaseManager db = new DatabaseManager();
        // Two signs and one govahiname entry are marked directly in the database.
        db.updateReview("tablo", 20, 1);
        db.updateReview("tablo", 40, 1);
        db.updateReview("govahiname", 2, 1);

        ReviewActivity review = openReview();
        tapRow(review, 0);
        AzmoonActivity reviewExam = follow(AzmoonActivity.class);
        assertEquals(markedQuestion, text(reviewExam, R.id.question));
        // In review mode the timer row is hidden, and the time text stays empty after two seconds.
        assertEquals(View.GONE, reviewExam.findViewById(R.id.timee).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", text(reviewExam, R.id.time));
        tap(reviewExam, reviewExam.CorrectAnswer);
        // A right answer in review clears the mark, as in a normal exam.
        assertEquals(0, marked("azmoon"));

        tapRow(review, 1);
        TabloReadActivity signs = follow(TabloReadActivity.class);
        // DisplayReview gives the marked signs in display order, so index 0 is the first one
        // shown.
        DatabaseItems sign = db.DisplayReview("tablo", 0);
        assertEquals(sign.Category_Items, text(signs, R.id.title));
        assertEquals(sign.Name_Items, text(signs, R.id.name));
        // Each marked sign is titled with its own category.
        signs.findViewById(R.id.btn_next).performClick();
        assertEquals(db.DisplayReview("tablo", 1).Category_Items, text(signs, R.id.title));
        signs.findViewById(R.id.btn_prev).performClick();
        assertEquals(sign.Category_Items, text(signs, R.id.title));

        // Row 4 reaches govahiname, whose list holds only the one marked entry.
        tapRow(review, 4);
        ActivityController<AmoozeshListActivity> list = Robolectric.buildActivity(AmoozeshListActivity.class, started()).setup();
        assertEquals(1, rows(list.get()).getAdapter().getItemCount());
        tapRow(list.get(), 0);
        AmoozeshActivity entry = follow(AmoozeshActivity.class);
        assertEquals("گواهینامه پایه دوم", text(entry, R.id.title));
        entry.findViewById(R.id.btn_fave).performClick();
        list.pause().resume();
        // Unmarking the entry and resuming the list leaves it empty, so the list reloads its
        // marked items on resume.
        assertEquals(0, rows(list.get()).getAdapter().getItemCount());
    }

    @Test
    public void emptyReviewSaysSoAndCloses() {
        ReviewActivity review = openReview();
        Class<?>[] screens = {AzmoonActivity.class, TabloReadActivity.class};
        for (int choice = 0; choice < 2; choice++) {
            tapRow(review, choice);
            // With nothing marked, the exam and sign screens finish at once with a toast; the
            // study list instead opens empty.
            assertTrue(follow(screens[choice].asSubclass(Activity.class)).isFinishing());
            assertEquals(home.getString(R.string.nothing_to_review), ShadowToast.getTextOfLatestToast());
        }
        tapRow(review, 2);
        assertEquals(0, rows(follow(AmoozeshListActivity.class)).getAdapter().getItemCount());
    }

    @Test
    public void drawerEntriesOpenFullListsAgainAfterReview() {
        // One theory entry is marked, so the review list shows exactly one row, against four from
        // the drawer.
        new DatabaseManager().updateReview("teory", 1, 1);
        tapRow(openReview(), 2);
        assertEquals(1, rows(follow(AmoozeshListActivity.class)).getAdapter().getItemCount());

        // After review, each drawer entry must again show its full list, the first sign category
        // and a timed exam.
        drawer(R.id.teory_amoozesh);
        assertEquals(4, rows(follow(AmoozeshListActivity.class)).getAdapter().getItemCount());
        drawer(R.id.tablo_amoozesh);
        tapRow(follow(TabloListActivity.class), 0);
        assertEquals("تابلوهای انتظامی", text(follow(TabloReadActivity.class), R.id.title));
        drawer(R.id.main);
        tapRow(follow(AzmoonListActivity.class), 0);
        assertEquals(View.VISIBLE, follow(AzmoonActivity.class).findViewById(R.id.timee).getVisibility());
    }

    @Test
    public void backControlClosesTheScreen() {
        int[] entries = {R.id.main, R.id.tablo_amoozesh, R.id.teory_amoozesh, R.id.review};
        Class<?>[] screens = {AzmoonListActivity.class, TabloListActivity.class, AmoozeshListActivity.class,
                ReviewActivity.class};
        for (int i = 0; i < entries.length; i++) {
            drawer(entries[i]);
            Activity screen = follow(screens[i].asSubclass(Activity.class));
            // Each screen's back control finishes it.
            screen.findViewById(R.id.back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    ReviewActivity openReview() {
        drawer(R.id.review);
        ReviewActivity review = follow(ReviewActivity.class);
        assertEquals(home.getString(R.string.review), text(review, R.id.title));
        // Five review choices, one per table.
        assertEquals(5, rows(review).getAdapter().getItemCount());
        return review;
    }

    static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.recyclerview);
    }

    static int mark(AmoozeshActivity entry) {
        // Reads which drawable resource the fave button was given.
        return shadowOf(((ImageView) entry.findViewById(R.id.btn_fave)).getDrawable()).getCreatedFromResId();
    }
}
