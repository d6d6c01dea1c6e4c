/*
 * Runs a timed 30-question quiz in which each question shows a sign image from the assets and four
 * names, one of them correct. onCreate picks 31 distinct row numbers. LoadQuestions then reads
 * every name in the background and builds per-question arrays of image, correct name, three
 * distinct wrong names and row id. Back on the UI thread it shows question 1 and starts a
 * 20-minute countdown. Tapping an option scores it, stores a review flag in the database and
 * reveals the next button, which advances the quiz or, after question 30, stops the timer and
 * shows a pass or fail dialog; running out of time locks the options and offers home or restart.
 */
package com.syroren.drivingregulations.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syroren.drivingregulations.ApplicationClass;
import com.syroren.drivingregulations.PTAManager;
import com.syroren.drivingregulations.R;
import com.syroren.drivingregulations.database.DatabaseItems;
import com.syroren.drivingregulations.database.DatabaseManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class TabloAzmoonActivity extends AppCompatActivity {

    ImageView btnNext;
    TextView Option1, Option2, Option3, Option4, time, Question_number;
    ImageView timee, imgQues;
    LinearLayout lay_imgQ;
    DatabaseManager dbManager = new DatabaseManager();
    DatabaseItems items = new DatabaseItems();
    String Title, result, result2, result3;
    /**
     * Countdown in milliseconds: 20 * 60 * 1000 = 1,200,000, which the timer lowers by 1000 per
     * tick, giving 1200 ticks before it reaches zero.
     */
    long Time = 20 * 60 * 1000;
    // Runs the countdown ticks; cleared when the result shows or the screen is destroyed
    Handler handler = new Handler();
    /**
     * One-based position of the shown question, running 1 to 30; it indexes the per-question
     * arrays directly, so slot 0 of each array stays unused.
     */
    int QuestionNumber = 1;
    int random, random1;
    /**
     * answer is the slot (1 to 4) that holds the correct name for the current question; wrong
     * counts mistaken taps, and right is derived from it only in Result.
     */
    int answer, random_option, wrong, right;
    int UserAnswer;
    /**
     * Parallel arrays of length 31, filled for indexes 1 to 30 by CreateList_Tablo and read with
     * QuestionNumber as the index.
     */
    private String[] CorrectAnswer, Opt2, Opt3, Opt4, Quest;
    private int[] ID;
    /**
     * Row numbers chosen by CreateRandom; element 0 is drawn but never used, because
     * CreateList_Tablo reads elements 1 to 30.
     */
    ArrayList<Integer> numbers = new ArrayList<>();
    /**
     * Names of every row, filled in the background task. Option removes each correct name from
     * it, so the list shrinks by up to one per question.
     */
    ArrayList<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabloazmoon);
        PTAManager.getInstance(this).showPTAManagerInterstitialAd();
        PTAManager.getInstance(this).showPTAManagerBannerAd(this.findViewById(R.id.Banner));
        //full screen
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(winParams);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Title = getIntent().getStringExtra("title");
        TextView title = this.findViewById(R.id.title);
        title.setText(Title);
        title.setTypeface(ApplicationClass.typefaceBold);
        Option1 = this.findViewById(R.id.option1);
        Option2 = this.findViewById(R.id.option2);
        Option3 = this.findViewById(R.id.option3);
        Option4 = this.findViewById(R.id.option4);
        Question_number = this.findViewById(R.id.Question_number);
        Option1.setTypeface(ApplicationClass.typefaceMedium);
        Option2.setTypeface(ApplicationClass.typefaceMedium);
        Option3.setTypeface(ApplicationClass.typefaceMedium);
        Option4.setTypeface(ApplicationClass.typefaceMedium);
        Question_number.setTypeface(ApplicationClass.typefaceMedium);
        time = this.findViewById(R.id.time);
        time.setTypeface(ApplicationClass.typefaceMedium);
        timee = this.findViewById(R.id.timee);
        btnNext = this.findViewById(R.id.btn_next);
        imgQues = this.findViewById(R.id.img_ques);
        lay_imgQ = this.findViewById(R.id.lay_imgQ);
        CreateRandom();
        new LoadQuestions().execute();
        // Go to the next question
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap made on question 30 is the one that leads to the result, so the
                // interstitial is requested just before the result dialog.
                if (QuestionNumber == 30) {
                    PTAManager.getInstance(getApplicationContext()).showPTAManagerInterstitialAd();
                }
                QuestionNumber++;
                Question_number.setText(String.valueOf(QuestionNumber));

                // Values 2 to 30 load the next question; the value 31, reached from the last
                // question, ends the quiz instead.
                if (QuestionNumber < 31) {
                    btnNext.setVisibility(View.INVISIBLE);
                    btnNext.setEnabled(false);
                    setEnable();
                    InputStream is = null;
                    Bitmap bitmap = null;
                    AssetManager assetManager = getAssets();
                    try {
                        is = assetManager.open("img_tablo/" + Quest[QuestionNumber]);
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imgQues.setImageBitmap(bitmap);
                    Create_Question();
                } else {
                    // Removing the pending tick stops the countdown, so End_Time cannot open its
                    // dialog over the result.
                    handler.removeCallbacksAndMessages(null);
                    Toast.makeText(TabloAzmoonActivity.this, getResources().getString(R.string.end), Toast.LENGTH_SHORT).show();
                    btnNext.setVisibility(View.INVISIBLE);
                    Question_number.setVisibility(View.INVISIBLE);
                    Result();
                }
            }
        });
    }


    // Pick 31 distinct random question numbers
    private void CreateRandom() {
        boolean tekrari = false;
        Random rand = new Random();
        int rowCount = dbManager.Count("tablo");
        // nextInt(rowCount - 1) + 1 yields 1 to rowCount - 1; for example, rowCount 100 gives 1 to
        // 99. Collecting 31 distinct values needs rowCount of at least 32, or the loop below never
        // ends.
        random = rand.nextInt(rowCount - 1) + 1;
        numbers.add(random);
        while (numbers.size() < 31) {
            tekrari = false;
            random = rand.nextInt(rowCount - 1) + 1;
            // Check for duplicate numbers
            for (int i = 0; i <= (numbers.size() - 1); i++) {
                if (numbers.get(i) == random) {
                    tekrari = true;
                }
            }
            // Add not repetitive number to the list
            if (!tekrari) {
                numbers.add(random);
            }
        }
    }

    // Create answer list for each question
    public void CreateList_Tablo() {
        Quest = new String[31];
        CorrectAnswer = new String[31];
        Opt2 = new String[31];
        Opt3 = new String[31];
        Opt4 = new String[31];
        ID = new int[31];

        // Starts at 1 so that index i matches QuestionNumber i; numbers.get(i) supplies the row
        // for that question.
        for (int i = 1; i < 31; i++) {
            items = dbManager.Tablo_Azmoon(numbers.get(i));
            CorrectAnswer[i] = items.Name_Items;
            Quest[i] = items.Image_Items;
            ID[i] = items.Id_Items;

            // Runs after the background task has filled names, which Option draws its wrong
            // answers from.
            Option(i, CorrectAnswer[i]);
        }
    }

    // Pick three distinct wrong options for a question
    public void Option(int index, String correctName) {
        ArrayList<String> wrongNames = new ArrayList<>();
        boolean tekrari1 = false;
        Random rand1 = new Random();

        // Removes the first entry equal to the correct name, so that entry cannot be chosen as a
        // wrong option. The removal is permanent, so names shrinks as the quiz is built and later
        // questions never offer an earlier correct name.
        names.remove(correctName);
        // The index is drawn from 1 to size - 1, so names[0] is never offered, and names needs at
        // least two entries for nextInt to accept the bound.
        wrongNames.add(names.get((random1 = rand1.nextInt(names.size() - 1) + 1)));

        // Repeats until three different names are collected, which requires at least three
        // distinct names at indexes 1 and above.
        while (wrongNames.size() < 3) {
            tekrari1 = false;
            random1 = rand1.nextInt(names.size() - 1) + 1;
            // Check for duplicate options
            for (int i = 0; i <= (wrongNames.size() - 1); i++) {
                if (wrongNames.get(i).equals(names.get(random1))) {
                    tekrari1 = true;
                }
            }
            // Add not repetitive option to the list
            if (!tekrari1) {
                wrongNames.add(names.get(random1));
            }
        }
        Opt2[index] = wrongNames.get(0);
        Opt3[index] = wrongNames.get(1);
        Opt4[index] = wrongNames.get(2);
    }

    // Create a random number to display questions with 4 options
    private void Create_Question() {
        int min = 1;
        int max = 4;
        Random rand = new Random();
        // Yields 1 to 4 inclusive; the chosen slot gets the correct name, and the three wrong
        // names fill the other slots.
        random_option = rand.nextInt(max - min + 1) + min;

        if (random_option == 1) {
            answer = 1;
            Option1.setText(CorrectAnswer[QuestionNumber]);
            Option2.setText(Opt2[QuestionNumber]);
            Option3.setText(Opt3[QuestionNumber]);
            Option4.setText(Opt4[QuestionNumber]);
        } else if (random_option == 2) {
            answer = 2;
            Option2.setText(CorrectAnswer[QuestionNumber]);
            Option1.setText(Opt2[QuestionNumber]);
            Option3.setText(Opt3[QuestionNumber]);
            Option4.setText(Opt4[QuestionNumber]);
        } else if (random_option == 3) {
            answer = 3;
            Option3.setText(CorrectAnswer[QuestionNumber]);
            Option1.setText(Opt2[QuestionNumber]);
            Option2.setText(Opt3[QuestionNumber]);
            Option4.setText(Opt4[QuestionNumber]);
        } else if (random_option == 4) {
            answer = 4;
            Option4.setText(CorrectAnswer[QuestionNumber]);
            Option1.setText(Opt2[QuestionNumber]);
            Option3.setText(Opt3[QuestionNumber]);
            Option2.setText(Opt4[QuestionNumber]);
        }
    }

    // Show test result

    public void Result() {

        // The next button stays hidden until an option is tapped, and options lock after one tap,
        // so each of the 30 questions adds at most one to wrong.
        right = 30 - wrong;

        final Dialog dialog = new Dialog(TabloAzmoonActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_result);
        dialog.show();

        TextView txt_res = dialog.findViewById(R.id.txt_result);
        TextView txt_res2 = dialog.findViewById(R.id.txt_result2);
        TextView txt_res3 = dialog.findViewById(R.id.txt_result3);
        TextView title = dialog.findViewById(R.id.title);
        txt_res.setTypeface(ApplicationClass.typefaceMedium);
        txt_res2.setTypeface(ApplicationClass.typefaceMedium);
        txt_res3.setTypeface(ApplicationClass.typefaceMedium);
        title.setTypeface(ApplicationClass.typefaceMedium);

        ImageView btn_home = dialog.findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_home = new Intent(TabloAzmoonActivity.this, HomeActivity.class);
                startActivity(intent_home);
                // Finishes the earlier home screen held in HomeActivity.home as well as this quiz,
                // leaving only the newly started home screen.
                HomeActivity.home.finish();
                finish();
            }
        });

        //create result
        if (wrong >= 4) {
            result = wrong + " " + getResources().getString(R.string.result);
            result2 = getResources().getString(R.string.reject);
            result3 = right + " " + getResources().getString(R.string.result3);

        } else if (wrong < 4) {
            result = wrong + " " + getResources().getString(R.string.result);
            result2 = getResources().getString(R.string.accept);
            result3 = right + " " + getResources().getString(R.string.result3);
        }

        txt_res.setText(result);
        txt_res2.setText(result2);
        txt_res3.setText(result3);
    }


    // Handle a tap on one of the options
    public void onClick_txt(View v) {

        // Each case records which slot was tapped and compares it with answer; on a miss it also
        // colours the correct slot and counts the mistake.
        switch (v.getId()) {
            case R.id.option1: {
                UserAnswer = 1;

                if (1 == answer) {
                    Option1.setBackgroundResource(R.drawable.corect);
                } else {
                    Option1.setBackgroundResource(R.drawable.wrong);
                    Show_true_answer();
                    wrong = wrong + 1;
                }

            }
            break;

            case R.id.option2: {
                UserAnswer = 2;

                if (2 == answer) {
                    Option2.setBackgroundResource(R.drawable.corect);
                } else {
                    Option2.setBackgroundResource(R.drawable.wrong);
                    Show_true_answer();
                    wrong = wrong + 1;
                }

            }
            break;

            case R.id.option3: {
                UserAnswer = 3;

                if (3 == answer) {
                    Option3.setBackgroundResource(R.drawable.corect);
                } else {
                    Option3.setBackgroundResource(R.drawable.wrong);
                    Show_true_answer();
                    wrong = wrong + 1;
                }

            }
            break;

            case R.id.option4: {
                UserAnswer = 4;

                if (4 == answer) {
                    Option4.setBackgroundResource(R.drawable.corect);
                } else {
                    Option4.setBackgroundResource(R.drawable.wrong);
                    Show_true_answer();
                    wrong = wrong + 1;
                }

            }
            break;
        }
        // setReview reads UserAnswer and the current question's ID, so it must run after the
        // switch has set UserAnswer.
        setReview();
        // Locking the options stops a second tap on the same question from adding to wrong again.
        setdisEnable();
        // Show next button
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setEnabled(true);

    }

    /**
     * Colours the slot numbered answer as correct, so that after a miss both the tapped and the
     * right option are marked.
     */
    private void Show_true_answer() {
        if (answer == 1) {
            Option1.setBackgroundResource(R.drawable.corect);
        } else if (answer == 2) {
            Option2.setBackgroundResource(R.drawable.corect);
        } else if (answer == 3) {
            Option3.setBackgroundResource(R.drawable.corect);
        } else if (answer == 4) {
            Option4.setBackgroundResource(R.drawable.corect);
        }
    }

    // Disable option buttons
    public void setdisEnable() {
        Option1.setEnabled(false);
        Option2.setEnabled(false);
        Option3.setEnabled(false);
        Option4.setEnabled(false);
    }

    // Enable option buttons
    public void setEnable() {
        Option1.setEnabled(true);
        Option2.setEnabled(true);
        Option3.setEnabled(true);
        Option4.setEnabled(true);
        // Resets the colours left from the previous answer before the next question's options are
        // shown.
        Option1.setBackgroundResource(R.drawable.option_back);
        Option2.setBackgroundResource(R.drawable.option_back);
        Option3.setBackgroundResource(R.drawable.option_back);
        Option4.setBackgroundResource(R.drawable.option_back);
    }

    // Save incorrect answers for review
    private void setReview() {
        if (UserAnswer == answer) {
            // Flag 0 is written for a correct answer and flag 1 for a wrong one, against the
            // question's row id in the tablo table.
            dbManager.updateReview("tablo", ID[QuestionNumber], 0);
        } else {
            dbManager.updateReview("tablo", ID[QuestionNumber], 1);
            Toast.makeText(TabloAzmoonActivity.this, getResources().getString(R.string.toast_review), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick, so the timer cannot call End_Time or touch views after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void back(View v) {
        super.onBackPressed();
    }

    // When time is over
    public void End_Time() {

        final Dialog dialog = new Dialog(TabloAzmoonActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_end_time);
        // The dialog is shown only if the activity is not finishing, but its views are still
        // looked up and wired because setContentView has already run.
        if (!TabloAzmoonActivity.this.isFinishing()) {
            dialog.show();
        }

        TextView title = dialog.findViewById(R.id.title);
        title.setTypeface(ApplicationClass.typefaceMedium);

        ImageView btn_home = dialog.findViewById(R.id.btn_home);
        ImageView restart = dialog.findViewById(R.id.btn_restart);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_home = new Intent(TabloAzmoonActivity.this, HomeActivity.class);
                startActivity(intent_home);
                finish();
                HomeActivity.home.finish();
            }
        });
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same title extra, so the new quiz shows the same heading but draws a
                // fresh random set of questions.
                Intent intent = new Intent(TabloAzmoonActivity.this, TabloAzmoonActivity.class).putExtra("title", Title);
                startActivity(intent);
                TabloAzmoonActivity.this.finish();
            }
        });
    }

    /**
     * Self-rescheduling one-second tick. At Time == 0 it stops posting and locks the quiz. The
     * result and onDestroy remove a pending tick.
     */
    private void myTimer() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Time starts as a multiple of 1000 and falls by exactly 1000 per tick, so the
                // equality check is reached and no further tick is posted after it.
                if (Time == 0) {
                    time.setText("00 : 00");
                    End_Time();
                    // Options are locked and the next button hidden, so the quiz can only be left
                    // through the time-up dialog.
                    setdisEnable();
                    btnNext.setVisibility(View.INVISIBLE);
                    btnNext.setEnabled(false);
                } else {
                    Time = Time - 1000;
                    time.setText(formatTime(Time));
                    myTimer();
                }
            }
        }, 1000);
    }

    /**
     * Builds the string as seconds, then minutes. For example, 65000 ms gives seconds 65, minutes
     * 1, seconds 5, returning "05 : 01". The English locale keeps the digits ASCII.
     */
    public String formatTime(long zaman) {
        long seconds = zaman / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format(Locale.ENGLISH, "%02d", seconds) + " : " + String.format(Locale.ENGLISH, "%02d", minutes);
    }

    // Background tasks
    private class LoadQuestions extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog = new ProgressDialog(TabloAzmoonActivity.this);
        String message = TabloAzmoonActivity.this.getResources().getString(R.string.wait);
        SpannableString spannableString = new SpannableString(message);
        /**
         * The font file must exist in assets. This field runs when LoadQuestions is constructed on
         * the UI thread, before onPreExecute.
         */
        CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), "IRANSansMobile(FaNum)_Medium.ttf"));

        @Override
        protected void onPreExecute() {
            // The span covers the whole message so the entire waiting text uses the loaded font.
            spannableString.setSpan(typefaceSpan, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.dialog.setMessage(spannableString);
            this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.dialog.setIndeterminate(true);
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        @Override
        protected Void doInBackground(final Void... args) {

            // Requests rows 0 through rowCount - 2, so names ends with rowCount - 1 entries, which
            // Option later picks from.
            int rowCount = dbManager.Count("tablo");

            for (int i = 0; i < (rowCount - 1); i++) {
                items = dbManager.Tablo_Azmoon(i);
                names.add(items.Name_Items);
            }
            // Runs on the background thread after names is complete, because Option, called from
            // it, removes from and draws on that list.
            CreateList_Tablo();
            return null;

        }

        @Override
        protected void onPostExecute(final Void unused) {

            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }

            InputStream is = null;
            Bitmap bitmap = null;
            AssetManager assetManager = getAssets();
            try {
                is = assetManager.open("img_tablo/" + Quest[QuestionNumber]);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            imgQues.setImageBitmap(bitmap);
            Create_Question();
            // The next button stays hidden until an option is tapped in onClick_txt.
            btnNext.setVisibility(View.INVISIBLE);
            btnNext.setEnabled(false);
            Question_number.setText(String.valueOf(QuestionNumber));
            // The countdown starts only after the questions are ready, so loading time is not
            // charged against the 20 minutes.
            myTimer();
        }

    }

}
