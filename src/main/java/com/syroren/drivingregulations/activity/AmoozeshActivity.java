/*
 * Shows one entry and lets the user toggle its favourite flag; the heading, body text, table name,
 * row id and flag all arrive as intent extras. The field fave mirrors the stored flag. It starts
 * from the Fave extra, and each tap writes the opposite value through DatabaseManager.updateReview
 * before flipping the icon and the field.
 */
package com.syroren.drivingregulations.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syroren.drivingregulations.ApplicationClass;
import com.syroren.drivingregulations.PTAManager;
import com.syroren.drivingregulations.R;
import com.syroren.drivingregulations.database.DatabaseManager;

public class AmoozeshActivity extends AppCompatActivity {

    DatabaseManager dbManager = new DatabaseManager();
    TextView title, content;
    ImageView btnFave;
    String table_name;
    int id, fave;
    String activityName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amoozesh);

        // The banner call looks up the Banner view, so both ad calls must follow setContentView.
        PTAManager.getInstance(this).showPTAManagerInterstitialAd();
        PTAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));

        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // AND with the inverted mask clears only FLAG_TRANSLUCENT_STATUS and leaves every other
        // window flag as it was.
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(winParams);
        View decorView = window.getDecorView();
        // Lay the content out behind the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        content = findViewById(R.id.content);
        btnFave = findViewById(R.id.btn_fave);

        title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("name"));
        title.setTypeface(ApplicationClass.typefaceBold);

        content.setText(getIntent().getStringExtra("content"));
        content.setTypeface(ApplicationClass.typefaceMedium);

        table_name = getIntent().getStringExtra("table");
        // Missing ID or Fave extras fall back to 0, so an entry opened without Fave shows as not
        // favourite.
        id = getIntent().getIntExtra("ID", 0);
        fave = getIntent().getIntExtra("Fave", 0);

        activityName = ApplicationClass.prefs.getString("activity", "list");

        // Any nonzero flag counts as favourite for the initial icon.
        if(fave == 0){
            btnFave.setImageResource(R.drawable.favoff);
        }else {
            btnFave.setImageResource(R.drawable.favon);
        }

        btnFave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state comes from the field, not a fresh database read. Starting at fave 0, a
                // tap writes 1, shows the toast and sets favon; the next tap writes 0 and sets
                // favoff. Taps keep alternating this way.
                if(fave == 0){
                    dbManager.updateReview(table_name, id, 1);
                    Toast.makeText(AmoozeshActivity.this, getResources().getString(R.string.toast_review), Toast.LENGTH_SHORT).show();
                    btnFave.setImageResource(R.drawable.favon);
                    fave = 1;
                }else {
                    dbManager.updateReview(table_name, id, 0);
                    btnFave.setImageResource(R.drawable.favoff);
                    fave = 0;
                }
            }
        });
    }

    /**
     * Click handler named in the layout for the back control; it goes straight to the superclass
     * back handling.
     */
    public void back (View view){
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
