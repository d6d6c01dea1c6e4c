/*
 * Covers the sign screens. The thirty-question sign quiz loads on a background thread, colours
 * answers, marks wrong ones for review and shows a result or time-out dialog. The per-category
 * reader pages through signs with the name hidden until it is asked for.
 */
package com.syroren.drivingregulations.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syroren.drivingregulations.AppTest;
import com.syroren.drivingregulations.R;
import com.syroren.drivingregulations.database.DatabaseManager;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

public class SignTest extends AppTest {

    @Test
    public void quizAsksThirtySignsMarksWrongOnesAndShowsTheResult() throws InterruptedException {
        TabloAzmoonActivity quiz = openQuiz();
        assertNotNull(((ImageView) quiz.findViewById(R.id.img_ques)).getDrawable());
        String[] options = new String[4];
        for (int option = 1; option <= 4; option++) {
            options[option - 1] = text(quiz, OPTIONS[option - 1]);
        }
        // The four option texts must all differ, so exactly one of them matches the sign.
        assertEquals(4, new HashSet<>(Arrays.asList(options)).size());
        // numbers is indexed by QuestionNumber, which starts at 1, so index 1 holds the first
        // question's sign.
        String sign = new DatabaseManager().Tablo_Azmoon(quiz.numbers.get(1)).Name_Items;
        // answer is the 1-based option that holds the sign's name.
        assertEquals(sign, options[quiz.answer - 1]);

        // Marked beforehand so that the right tap below can be seen clearing it.
        new DatabaseManager().updateReview("tablo", quiz.numbers.get(1), 1);
        tap(quiz, quiz.answer);
        assertEquals(R.drawable.corect, background(quiz, quiz.answer));
        assertEquals(0, marked("tablo"));
        next(quiz);

        assertEquals("2", text(quiz, R.id.Question_number));
        // Picks a different option: 1 to 2, and so on, with 4 wrapping to 1.
        int wrong = quiz.answer % 4 + 1;
        tap(quiz, wrong);
        assertEquals(R.drawable.wrong, background(quiz, wrong));
        assertEquals(R.drawable.corect, background(quiz, quiz.answer));
        assertEquals(1, marked("tablo"));
        next(quiz);

        // Answers questions 3 to 30 rightly; QuestionNumber passes 30 after the last next.
        while (quiz.QuestionNumber <= 30) {
            tap(quiz, quiz.answer);
            next(quiz);
        }
        Dialog result = dialog();
        assertTrue(result.isShowing());
        assertEquals("1 " + home.getString(R.string.result), text(result, R.id.txt_result));
        // One wrong answer out of thirty gives 1 wrong and 29 right, which is a pass.
        assertEquals("29 " + home.getString(R.string.result3), text(result, R.id.txt_result3));
        assertEquals(home.getString(R.string.accept), text(result, R.id.txt_result2));

        result.findViewById(R.id.btn_home).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void quizTimeOutOffersANewQuizOrHome() throws InterruptedException {
        TabloAzmoonActivity quiz = openQuiz();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));

        assertEquals("00 : 00", text(quiz, R.id.time));
        assertFalse(quiz.findViewById(R.id.option1).isEnabled());
        Dialog timeOut = dialog();
        assertEquals(home.getString(R.string.end_time), text(timeOut, R.id.title));

        timeOut.findViewById(R.id.btn_restart).performClick();
        // Restart starts a fresh sign quiz screen.
        assertEquals(TabloAzmoonActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(quiz.isFinishing());

        // The exam list was never opened on this path.
        timeOut.findViewById(R.id.btn_home).performClick();
        // The home button also closes the home screen this test started from, which it reaches
        // through HomeActivity.home.
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void categoryPagesThroughItsSignsWithTheNameHidden() {
        drawer(R.id.tablo_amoozesh);
        TabloListActivity list = follow(TabloListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Three categories; row 2 is the one paged through below.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("تابلوهای اخباری", text(rows.getChildAt(2), R.id.textName));

        tapRow(list, 2);
        TabloReadActivity read = follow(TabloReadActivity.class);
        assertEquals("تابلوهای اخباری", text(read, R.id.title));
        assertNotNull(((ImageView) read.findViewById(R.id.img_tablo)).getDrawable());
        // The name block starts hidden, and the first sign has no previous one.
        assertEquals(View.GONE, read.findViewById(R.id.lay_1).getVisibility());
        assertEquals(View.INVISIBLE, read.findViewById(R.id.btn_prev).getVisibility());

        // The checkbox swaps the layouts: the name is shown and lay_2 is hidden.
        read.findViewById(R.id.checkbox).performClick();
        assertEquals(View.VISIBLE, read.findViewById(R.id.lay_1).getVisibility());
        assertEquals(View.GONE, read.findViewById(R.id.lay_2).getVisibility());
        assertEquals("پارکینگ", text(read, R.id.name));

        read.findViewById(R.id.btn_next).performClick();
        // Moving to another sign hides the name again.
        assertEquals(View.GONE, read.findViewById(R.id.lay_1).getVisibility());
        assertEquals("بیمارستان", text(read, R.id.name));
        assertEquals(View.VISIBLE, read.findViewById(R.id.btn_prev).getVisibility());

        read.findViewById(R.id.btn_prev).performClick();
        assertEquals("پارکینگ", text(read, R.id.name));

        // From the first sign, twelve steps reach index 12, the last of the category's thirteen
        // signs, where next is hidden.
        for (int sign = 0; sign < 12; sign++) {
            read.findViewById(R.id.btn_next).performClick();
        }
        assertEquals("کمک‌های اولیه", text(read, R.id.name));
        assertEquals(View.INVISIBLE, read.findViewById(R.id.btn_next).getVisibility());
    }

    TabloAzmoonActivity openQuiz() throws InterruptedException {
        drawer(R.id.tablo_azmoon);
        TabloAzmoonActivity quiz = follow(TabloAzmoonActivity.class);
        assertEquals(home.getString(R.string.tablo_azmoon), text(quiz, R.id.title));
        // The signs load on a background thread behind the loading dialog.
        assertTrue(dialog().isShowing());
        // Polls in real time, up to 200 times 50 ms or ten seconds, because the loading thread is
        // a real one; idle runs the UI updates it posted. An empty question number means the load
        // has not finished.
        for (int wait = 0; wait < 200 && text(quiz, R.id.Question_number).isEmpty(); wait++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(dialog().isShowing());
        assertEquals("1", text(quiz, R.id.Question_number));
        return quiz;
    }
}
