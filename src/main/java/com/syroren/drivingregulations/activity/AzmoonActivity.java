package com.syroren.drivingregulations.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.Locale;

/**
 * Runs one timed quiz over a group's questions when opened from the list, or replays questions
 * marked for review without a timer; "activity" in prefs chooses the mode.
 */
public class AzmoonActivity extends AppCompatActivity {
    TextView Option1;//Binding text_view elements
    TextView Option2;//Binding text_view elements
    TextView Option3;//Binding text_view elements
    TextView Option4;//Binding text_view elements
    TextView Question;//Binding question text_view elements
    TextView Question_number;
    TextView time;//binding timer test_view element
    ImageView btnNext;//Binding button elements
    ImageView imgQues;//Binding image_view elements
    ImageView timee;//Binding image_view elements
    LinearLayout lay_imgQ;//Binding layout elements
    TextView title;//binding text_view elementes
    /**
     * Option number 1 to 4 that is right for the question on screen; refreshed from Answer each
     * time a question is shown.
     */
    int CorrectAnswer = 0;
    /**
     * Option number 1 to 4 the user last tapped; compared with CorrectAnswer in setReview.
     */
    int UserAnswer = 0;
    /**
     * Zero-based index into the question arrays; the screen shows QuestionNumber + 1.
     */
    int QuestionNumber = 0;
    /**
     * 1200000 ms is 20 minutes; myTimer takes 1000 off per tick, so it reaches exactly 0 after
     * 1200 ticks.
     */
    long Time = 1200000;//Remaining exam time in milliseconds
    /* Runs the countdown ticks; cleared when the result shows or the screen is destroyed */
    Handler handler = new Handler();

    DatabaseManager dbManager = new DatabaseManager();//instance of database Manager class
    DatabaseItems items = new DatabaseItems();//instance of database Items class

    /* Items of database*/
    private int Id[];
    private String Quest[];
    private String Opt1[];
    private String Opt2[];
    private String Opt3[];
    private String Opt4[];
    private int Answer[];
    private String ImageAddress[];

    int ID;

    String group;

    /**
     * Number of questions loaded; all question arrays have this length and the last index shown is
     * count - 1.
     */
    int count;

    int right;
    /**
     * Counts wrong taps only; right is derived later as count - wrong, so a question never
     * answered counts as right.
     */
    int wrong;

    String result;

    String result2;

    String result3;

    String activityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azmoon);

        PTAManager.getInstance(this).showPTAManagerInterstitialAd();//Set Ad for activity
        PTAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));//Set banner for activity

        Window w = getWindow();//Clear translucent status bar and lay out behind the system bars
        final WindowManager.LayoutParams winParams = w.getAttributes();
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        w.setAttributes(winParams);
        View decorView = w.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        Question = findViewById(R.id.question);
        Option1 = findViewById(R.id.option1);
        Option2 = findViewById(R.id.option2);
        Option3 = findViewById(R.id.option3);
        Option4 = findViewById(R.id.option4);
        Question_number = findViewById(R.id.Question_number);
        btnNext = findViewById(R.id.btn_next);
        imgQues = findViewById(R.id.img_ques);
        timee = findViewById(R.id.timee);
        lay_imgQ = findViewById(R.id.lay_imgQ);

        time = findViewById(R.id.time);

        title = findViewById(R.id.title);

        title.setTypeface(ApplicationClass.typefaceBold);
        Question.setTypeface(ApplicationClass.typefaceMedium);
        Option1.setTypeface(ApplicationClass.typefaceMedium);
        Option2.setTypeface(ApplicationClass.typefaceMedium);
        Option3.setTypeface(ApplicationClass.typefaceMedium);
        Option4.setTypeface(ApplicationClass.typefaceMedium);
        Question_number.setTypeface(ApplicationClass.typefaceMedium);
        time.setTypeface(ApplicationClass.typefaceMedium);//Set Font for text view

        // Any value other than "list" or "review" leaves the arrays unset, and the Quest[0] read
        // below then throws.
        activityName = ApplicationClass.prefs.getString("activity", "list");//Get which screen opened this activity from prefs

        if (activityName.equals("list")) {
            group = getIntent().getStringExtra("name");//Get string for group name
            ID = getIntent().getIntExtra("ID", 1);//Get group ID
            CreateList();//Call method
            myTimer();//Call method
            title.setText(group);//Set group for text view
        } else if (activityName.equals("review")) {
            timee.setVisibility(View.GONE);//Set visibility for image view
            CreateList_Review();//Call method
            /* With nothing marked for review there is no question to show */
            if (count == 0) {
                Toast.makeText(this, R.string.nothing_to_review, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        // Index 0 is read without checking count; a group always has rows, and an empty review
        // list has closed the screen above.
        Question.setText(Quest[0]);//Set text for question and option text view
        Option1.setText(Opt1[0]);//Set text for question and option text view
        Option2.setText(Opt2[0]);//Set text for question and option text view
        Option3.setText(Opt3[0]);//Set text for question and option text view
        Option4.setText(Opt4[0]);//Set text for question and option text view

        CorrectAnswer = Answer[0];//Set the first value for variable

        /* Set Visibility and enable clicking*/
        btnNext.setVisibility(View.INVISIBLE);
        btnNext.setEnabled(false);
        /* If the address of the image is not empty , set the image for ImageView */
        if (ImageAddress[0] != null) {
            InputStream is = null;
            Bitmap bitmap = null;
            AssetManager assetManager = getAssets();
            try {
                is = assetManager.open("img_azmoon/" + ImageAddress[0]);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            imgQues.setImageBitmap(bitmap);
            lay_imgQ.setVisibility(View.VISIBLE);
        }
        /* Else, set zero picture elements and layout gone*/
        else {
            imgQues.setImageResource(0);
            lay_imgQ.setVisibility(View.GONE);
        }

        Question_number.setText(String.valueOf(QuestionNumber + 1));//Set question number

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*If the last question is not displayed, display the next question and options for the question*/
                if (QuestionNumber < (count - 1)) {
                    QuestionNumber++;
                    Question_number.setText(String.valueOf(QuestionNumber + 1));
                    btnNext.setVisibility(View.INVISIBLE);//set visibility for button
                    btnNext.setEnabled(false);
                    // Re-enables the options and resets their colours left from the previous
                    // answer.
                    setEnable();
                    Question.setText(Quest[QuestionNumber]);
                    Option1.setText(Opt1[QuestionNumber]);
                    Option2.setText(Opt2[QuestionNumber]);
                    Option3.setText(Opt3[QuestionNumber]);
                    Option4.setText(Opt4[QuestionNumber]);
                    CorrectAnswer = Answer[QuestionNumber];
                    if (ImageAddress[QuestionNumber] != null) {
                        InputStream is = null;
                        Bitmap bitmap = null;
                        AssetManager assetManager = getAssets();
                        try {
                            is = assetManager.open("img_azmoon/" + ImageAddress[QuestionNumber]);
                            bitmap = BitmapFactory.decodeStream(is);
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        imgQues.setImageBitmap(bitmap);
                        lay_imgQ.setVisibility(View.VISIBLE);
                    } else {
                        imgQues.setImageResource(0);
                        lay_imgQ.setVisibility(View.GONE);
                    }

                }
                /* If the last question is displayed :*/
                else {
                    /*Stop the countdown*/
                    handler.removeCallbacksAndMessages(null);
                    /*Display ad*/
                    PTAManager.getInstance(getApplicationContext()).showPTAManagerInterstitialAd();
                    /*set visibility for button*/
                    btnNext.setVisibility(View.INVISIBLE);
                    btnNext.setEnabled(false);
                    /*if the activityName has a value of list, call this method otherwise , don't call this method */
                    if (activityName.equals("list")) {
                        Result();
                    }
                    /*Display end value for question*/
                    Toast.makeText(AzmoonActivity.this, getResources().getString(R.string.end), Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    /**
     * Loads every question of the current group into the parallel arrays, where index f holds the
     * f-th row of that group.
     */
    public void CreateList() {
        /*Get number of questions for this group name*/
        count = dbManager.Count_Name_Group(group, "azmoon");
        /*Create array whit length = count*/
        Quest = new String[count];
        Opt1 = new String[count];
        Opt2 = new String[count];
        Opt3 = new String[count];
        Opt4 = new String[count];
        Answer = new int[count];
        Id = new int[count];
        ImageAddress = new String[count];

        /*Set the value of elements*/
        for (int f = 0; f < count; f++) {
            items = dbManager.Show_Data_Azmoon(f, group);
            Quest[f] = items.Question_Items;
            Opt1[f] = items.Option1_Items;
            Opt2[f] = items.Option2_Items;
            Opt3[f] = items.Option3_Items;
            Opt4[f] = items.Option4_Items;
            Answer[f] = items.Answer_Items;
            Id[f] = items.Id_Items;
            ImageAddress[f] = items.Image_Items;

        }

    }

    /**
     * Same as CreateList but for rows flagged for review, so count can be 0 when nothing is
     * flagged.
     */
    public void CreateList_Review() {
        /*Get number of questions marked for review*/
        count = dbManager.ReviewCount("azmoon");
        /*Create array whit length = count*/
        Quest = new String[count];
        Opt1 = new String[count];
        Opt2 = new String[count];
        Opt3 = new String[count];
        Opt4 = new String[count];
        Answer = new int[count];
        Id = new int[count];
        ImageAddress = new String[count];

        /*Set the value of elements*/
        for (int f = 0; f < count; f++) {
            items = dbManager.DisplayReview("azmoon", f);
            Quest[f] = items.Question_Items;
            Opt1[f] = items.Option1_Items;
            Opt2[f] = items.Option2_Items;
            Opt3[f] = items.Option3_Items;
            Opt4[f] = items.Option4_Items;
            Answer[f] = items.Answer_Items;
            Id[f] = items.Id_Items;
            ImageAddress[f] = items.Image_Items;

        }

    }

    /**
     * Click handler for the four option views; colours the tapped one green or red, reveals the
     * right one on a miss, records the review flag, then locks the options and shows Next.
     */
    public void onClick_txt(View view) {
        switch (view.getId()) {
            /* if we clicked on the option which we selected is answer , color of option is green else color of option is red*/
            case R.id.option1:
                UserAnswer = 1;
                if (1 == CorrectAnswer) {
                    Option1.setBackgroundResource(R.drawable.corect);
                    Option1.setTextColor(getResources().getColor(R.color.white));
                } else {
                    Option1.setBackgroundResource(R.drawable.wrong);
                    Option1.setTextColor(getResources().getColor(R.color.white));
                    Show_true_answer();
                    wrong++;
                }

                break;
            case R.id.option2:
                UserAnswer = 2;
                if (2 == CorrectAnswer) {
                    Option2.setBackgroundResource(R.drawable.corect);
                    Option2.setTextColor(getResources().getColor(R.color.white));
                } else {
                    Option2.setBackgroundResource(R.drawable.wrong);
                    Option2.setTextColor(getResources().getColor(R.color.white));
                    Show_true_answer();
                    wrong++;
                }

                break;
            case R.id.option3:
                UserAnswer = 3;
                if (3 == CorrectAnswer) {
                    Option3.setBackgroundResource(R.drawable.corect);
                    Option3.setTextColor(getResources().getColor(R.color.white));
                } else {
                    Option3.setBackgroundResource(R.drawable.wrong);
                    Option3.setTextColor(getResources().getColor(R.color.white));
                    Show_true_answer();
                    wrong++;
                }

                break;
            case R.id.option4:
                UserAnswer = 4;
                if (4 == CorrectAnswer) {
                    Option4.setBackgroundResource(R.drawable.corect);
                    Option4.setTextColor(getResources().getColor(R.color.white));
                } else {
                    Option4.setBackgroundResource(R.drawable.wrong);
                    Option4.setTextColor(getResources().getColor(R.color.white));
                    Show_true_answer();
                    wrong++;
                }

                break;

        }

        // Must run before the next question loads, because it uses Id[QuestionNumber] of the
        // question just answered.
        setReview();//Call method

        // Locking the options stops a second tap from counting another wrong answer on the same
        // question.
        setdisEnable();//Call method
        btnNext.setEnabled(true);
        btnNext.setVisibility(View.VISIBLE);//Set visibility for button
    }

    /* Method for Showing true answer*/
    private void Show_true_answer() {
        if (CorrectAnswer == 1) {
            Option1.setBackgroundResource(R.drawable.corect);
            Option1.setTextColor(getResources().getColor(R.color.white));

        } else if (CorrectAnswer == 2) {
            Option2.setBackgroundResource(R.drawable.corect);
            Option2.setTextColor(getResources().getColor(R.color.white));

        } else if (CorrectAnswer == 3) {
            Option3.setBackgroundResource(R.drawable.corect);
            Option3.setTextColor(getResources().getColor(R.color.white));

        } else if (CorrectAnswer == 4) {
            Option4.setBackgroundResource(R.drawable.corect);
            Option4.setTextColor(getResources().getColor(R.color.white));

        }
    }

    /* Method for disable elements*/
    public void setdisEnable() {
        Option1.setEnabled(false);
        Option2.setEnabled(false);
        Option3.setEnabled(false);
        Option4.setEnabled(false);
    }

    /* Method for enable elements*/
    public void setEnable() {
        Option1.setEnabled(true);
        Option2.setEnabled(true);
        Option3.setEnabled(true);
        Option4.setEnabled(true);
        /* Set background*/
        Option1.setBackgroundResource(R.drawable.option_back);
        Option1.setTextColor(getResources().getColor(R.color.text));
        Option2.setBackgroundResource(R.drawable.option_back);
        Option2.setTextColor(getResources().getColor(R.color.text));
        Option3.setBackgroundResource(R.drawable.option_back);
        Option3.setTextColor(getResources().getColor(R.color.text));
        Option4.setBackgroundResource(R.drawable.option_back);
        Option4.setTextColor(getResources().getColor(R.color.text));
    }

    /* Method for Set timer */
    private void myTimer() {
        /* Counting the time and updating it*/
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /* if the Time variable counts to zero call this method else update timer element */
                if (Time == 0) {
                    time.setText("00 : 00");
                    End_Time();//Call method
                    setdisEnable();//cal method
                    btnNext.setVisibility(View.INVISIBLE);//Set button visibility
                    btnNext.setEnabled(false);
                } else {
                    Time -= 1000;///Subtract varriable
                    time.setText(formatTime(Time));//Set Time to the disply
                    myTimer();//Schedule the next one-second tick
                }
            }
        }, 1000);

    }//Method for times

    /*Formats milliseconds as two-digit seconds followed by two-digit minutes*/
    public String formatTime(long time) {
        long min, sec;
        long milis = time;
        min = milis / 60000;
        milis = milis % 60000;
        sec = milis / 1000;
        return String.format(Locale.ENGLISH, "%02d", sec) + " : " + String.format(Locale.ENGLISH, "%02d", min);
    }

    /*Method Show Result of exam*/
    public void Result() {
        // With 20 questions and 3 wrong, right is 17 and the result is accept; 4 or more wrong
        // gives reject.
        right = count - wrong;//Get result of exam
        final Dialog dialog = new Dialog(AzmoonActivity.this);//Create dialog
        dialog.setCancelable(false);//If you don't click on the exit button, the dialog will not be canceled
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title bar
        dialog.setContentView(R.layout.dialog_result);//Set dialog layout
        dialog.show();//Show layout
        TextView txt_res = dialog.findViewById(R.id.txt_result);
        TextView txt_res2 = dialog.findViewById(R.id.txt_result2);
        TextView txt_res3 = dialog.findViewById(R.id.txt_result3);
        TextView title = dialog.findViewById(R.id.title);
        txt_res.setTypeface(ApplicationClass.typefaceMedium);
        txt_res2.setTypeface(ApplicationClass.typefaceMedium);
        txt_res3.setTypeface(ApplicationClass.typefaceMedium);
        title.setTypeface(ApplicationClass.typefaceMedium);
        final ImageView btn_home = dialog.findViewById(R.id.btn_home);
        /* set Options for btn_home */
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_home = new Intent(AzmoonActivity.this, HomeActivity.class);
                startActivity(intent_home);//Start other activity
                finish();//end activity
                // These static references are set by the other screens; if they are null this
                // throws.
                HomeActivity.home.finish();
                AzmoonListActivity.AzmoonList_Activity.finish();
            }
        });
        /* if number of wrong less than 4, set this label for TextView else set this set this label for TextView*/
        if (wrong >= 4) {
            result = wrong + " " + getResources().getString(R.string.result);
            result2 = getResources().getString(R.string.reject);
            result3 = right + " " + getResources().getString(R.string.result3);
            dbManager.updateResult(ID, "reject");

        } else if (wrong < 4) {
            result = wrong + " " + getResources().getString(R.string.result);
            result2 = getResources().getString(R.string.accept);
            result3 = right + " " + getResources().getString(R.string.result3);
            dbManager.updateResult(ID, "accept");
        }
        txt_res.setText(result);
        txt_res2.setText(result2);
        txt_res3.setText(result3);
    }

    /* Method for time is over*/
    public void End_Time() {
        final Dialog dialog = new Dialog(AzmoonActivity.this);//Create dialog
        dialog.setCancelable(false);//If you don't click on the exit button, the dialog will not be canceled
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title bar
        dialog.setContentView(R.layout.dialog_end_time);//Set dialog layout
        // Showing a dialog on a finishing activity fails, so it is skipped then; the views below
        // are still looked up on the unshown dialog.
        if (!this.isFinishing()) {
            dialog.show();//Show layout
        }
        TextView title = dialog.findViewById(R.id.title);
        title.setTypeface(ApplicationClass.typefaceMedium);
        final ImageView btn_home = dialog.findViewById(R.id.btn_home);//Create instance from ImageView Class
        final ImageView restart = dialog.findViewById(R.id.btn_restart);//Create instance from ImageView Class
        /* Set Options for btn_home*/
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_home = new Intent(AzmoonActivity.this, HomeActivity.class);
                startActivity(intent_home);//Set Home Page
                finish();//end activity
                HomeActivity.home.finish();
                AzmoonListActivity.AzmoonList_Activity.finish();
            }
        });
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restart passes the same name and ID extras that AzmoonListActivity sends, so the
                // new run loads the same group.
                startActivity(new Intent(AzmoonActivity.this, AzmoonActivity.class).putExtra("name", group).putExtra("ID", ID));
                finish();
            }
        });

    }

    /* Set new Value in Database*/
    private void setReview() {
        /* If the answer is correct set 0 value else set 1 value for variable*/
        if (UserAnswer == CorrectAnswer) {
            dbManager.updateReview("azmoon", Id[QuestionNumber], 0);
        } else {
            dbManager.updateReview("azmoon", Id[QuestionNumber], 1);
            Toast.makeText(AzmoonActivity.this, getResources().getString(R.string.toast_review), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /* Method back for activity*/
    public void back(View view) {
        super.onBackPressed();
    }
}
