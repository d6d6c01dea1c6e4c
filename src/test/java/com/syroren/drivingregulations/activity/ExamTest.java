/*
 * Drives the exam part from the drawer: the group list and its stored results, and the timed exam
 * with answer colouring and review marks. It also covers the result dialog that passes or rejects
 * and stores its verdict, the time-out dialog, and a right answer clearing a mark. Each test
 * starts on a freshly copied database, so marks and results from one test do not reach another.
 */
package com.syroren.drivingregulations.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syroren.drivingregulations.AppTest;
import com.syroren.drivingregulations.R;
import com.syroren.drivingregulations.database.DatabaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ExamTest extends AppTest {

    @Test
    public void groupListShowsEveryGroupWithNoResultYet() {
        // A group whose result was never stored holds NULL.
        new DatabaseManager().updateResult(2, null);
        // Both rows must then show no result icon: the second holds NULL, and the first holds the
        // shipped value, which GetResult(0) reads as the empty string.
        drawer(R.id.main);
        AzmoonListActivity list = follow(AzmoonListActivity.class);

        assertEquals(home.getString(R.string.main_azmoon), text(list, R.id.title));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("آزمون ۱", text(rows.getChildAt(0), R.id.textName));
        assertEquals("آزمون ۲", text(rows.getChildAt(1), R.id.textName));
        assertNull(((ImageView) rows.getChildAt(0).findViewById(R.id.img_res)).getDrawable());
        assertNull(((ImageView) rows.getChildAt(1).findViewById(R.id.img_res)).getDrawable());
    }

    @Test
    public void examCountsDownColoursAnswersAndMarksWrongOnesForReview() {
        AzmoonActivity exam = openExam(0);
        assertEquals("آزمون ۱", text(exam, R.id.title));
        assertEquals("1", text(exam, R.id.Question_number));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Read with the 00 : 00 shown after 21 minutes below, 59 : 19 one second in means seconds
        // are shown before minutes, here 19 minutes 59 seconds left.
        assertEquals("59 : 19", text(exam, R.id.time));
        // Next stays hidden until the question is answered.
        assertEquals(View.INVISIBLE, exam.findViewById(R.id.btn_next).getVisibility());

        tap(exam, exam.CorrectAnswer);
        assertEquals(R.drawable.corect, background(exam, exam.CorrectAnswer));
        assertEquals(0, marked("azmoon"));
        next(exam);

        int right = exam.CorrectAnswer;
        // Maps each option to a different one in 1 to 4: 1 to 2, 2 to 3, 3 to 4 and 4 wraps to 1,
        // so right = 4 gives wrong = 1.
        int wrong = right % 4 + 1;
        tap(exam, wrong);
        assertEquals(R.drawable.wrong, background(exam, wrong));
        assertEquals(R.drawable.corect, background(exam, right));
        assertEquals(home.getString(R.string.toast_review), ShadowToast.getTextOfLatestToast());
        assertEquals(1, marked("azmoon"));
        // Answering locks the options; option 1 stands for the rest.
        assertFalse(exam.findViewById(OPTIONS[0]).isEnabled());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.btn_next).getVisibility());

        // The fifth question of the first group has a picture.
        while (exam.QuestionNumber < 3) {
            // QuestionNumber counts from 0, so this walks on to questions 3 and 4 and checks that
            // neither has a picture.
            next(exam);
            assertEquals(View.GONE, exam.findViewById(R.id.lay_imgQ).getVisibility());
        }
        next(exam);
        assertEquals("5", text(exam, R.id.Question_number));
        assertTrue(exam.findViewById(OPTIONS[0]).isEnabled());
        // Moving on resets the coloured option to its plain background and unlocks the options.
        assertEquals(R.drawable.option_back, background(exam, wrong));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.lay_imgQ).getVisibility());
        assertNotNull(((ImageView) exam.findViewById(R.id.img_ques)).getDrawable());
    }

    @Test
    public void lastAnswerShowsTheResultWhichTheListThenShows() {
        AzmoonActivity exam = openExam(0);
        answerAll(exam, 3);

        Dialog result = dialog();
        assertTrue(result.isShowing());
        // The first line counts wrong answers and the third counts right ones; three wrong answers
        // still pass.
        assertEquals("3 " + home.getString(R.string.result), text(result, R.id.txt_result));
        assertEquals("3 " + home.getString(R.string.result3), text(result, R.id.txt_result3));
        assertEquals(home.getString(R.string.accept), text(result, R.id.txt_result2));
        // The verdict is stored as a plain word, which the list later turns into its icon.
        assertEquals("accept", new DatabaseManager().GetResult(0).Result_Items);

        result.findViewById(R.id.btn_home).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        // The home button starts a new home screen and closes the exam.
        assertTrue(exam.isFinishing());

        drawer(R.id.main);
        RecyclerView rows = follow(AzmoonListActivity.class).findViewById(R.id.recyclerview);
        ImageView icon = rows.getChildAt(0).findViewById(R.id.img_res);
        assertEquals(R.drawable.accept, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fourWrongAnswersReject() {
        AzmoonActivity exam = openExam(1);
        answerAll(exam, 4);

        // Four wrong answers cross the pass line that three did not.
        assertEquals(home.getString(R.string.reject), text(dialog(), R.id.txt_result2));
        assertEquals("4 " + home.getString(R.string.result), text(dialog(), R.id.txt_result));
        assertEquals("reject", new DatabaseManager().GetResult(1).Result_Items);
        // Results are kept per group: the first group, untouched here, still reads empty.
        assertEquals("", new DatabaseManager().GetResult(0).Result_Items);
    }

    @Test
    public void timeOutOffersHomeOrTheSameGroupAgain() {
        AzmoonActivity exam = openExam(1);
        // Twenty-one minutes outlast the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));

        assertEquals("00 : 00", text(exam, R.id.time));
        assertFalse(exam.findViewById(OPTIONS[0]).isEnabled());
        Dialog timeOut = dialog();
        assertTrue(timeOut.isShowing());
        assertEquals(home.getString(R.string.end_time), text(timeOut, R.id.title));

        timeOut.findViewById(R.id.btn_restart).performClick();
        AzmoonActivity again = follow(AzmoonActivity.class);
        assertEquals("آزمون ۲", text(again, R.id.title));
        // Restart reopens the same group; list row 1 carries ID 2.
        assertEquals(2, again.ID);
        assertTrue(exam.isFinishing());

        timeOut.findViewById(R.id.btn_home).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void rightAnswerClearsAnEarlierReviewMark() {
        AzmoonActivity exam = openExam(0);
        // Marks the row of the first question of group 0, so the right tap below must clear it.
        new DatabaseManager().updateReview("azmoon", 1, 1);

        tap(exam, exam.CorrectAnswer);
        assertEquals(0, marked("azmoon"));
    }

    AzmoonActivity openExam(int group) {
        drawer(R.id.main);
        tapRow(follow(AzmoonListActivity.class), group);
        return follow(AzmoonActivity.class);
    }

    /** Answers every question, the first wrong ones wrongly. */
    static void answerAll(AzmoonActivity exam, int wrong) {
        for (int question = 0; question < exam.count; question++) {
            // The first wrong questions get the option after the right one, and the rest get the
            // right one; after the last next, the result dialog opens.
            tap(exam, question < wrong ? exam.CorrectAnswer % 4 + 1 : exam.CorrectAnswer);
            next(exam);
        }
    }
}
