/*
 * Shows five review choices and, on a tap, starts the screen for that choice with its table name
 * and title, after setting the shared "activity" preference to "review". Rows and tables are
 * matched by position alone: the name list is built in the same order as the tables array, so the
 * two must change together.
 */
package com.syroren.drivingregulations.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nooshindroid.listener.RecyclerItemClickListener;
import com.syroren.drivingregulations.ApplicationClass;
import com.syroren.drivingregulations.PTAManager;
import com.syroren.drivingregulations.R;
import com.syroren.drivingregulations.adapter.AmoozeshListAdapter;

import java.util.ArrayList;

/**
 * Lists what can be reviewed and opens the marked items of the tapped choice in review mode.
 */
public class ReviewActivity extends AppCompatActivity {

    /**
     * The table behind each row, in list order.
     */
    final String[] tables = {"azmoon", "tablo", "teory", "amali", "govahiname"};
    /**
     * Row names, filled in onCreate in the order of tables and read back on a tap to pass the
     * tapped row's title.
     */
    ArrayList<String> MyArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        PTAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));

        TextView title = findViewById(R.id.title);
        title.setText(R.string.review);
        title.setTypeface(ApplicationClass.typefaceBold);

        for (int name : new int[]{R.string.main_azmoon, R.string.tablo_azmoon, R.string.teory_amoozesh,
                R.string.amali_amoozesh, R.string.govahiname}) {
            MyArrayList.add(getString(name));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // One span makes the grid a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(new AmoozeshListAdapter(this, MyArrayList));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getBaseContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the exams and 1 the signs; positions 2 to 4 all share the study
                // list screen, which tells them apart only by the table extra, so position 3, for
                // example, sends "amali".
                Class<?> screen = position == 0 ? AzmoonActivity.class
                        : position == 1 ? TabloReadActivity.class : AmoozeshListActivity.class;
                Intent intent = new Intent(getBaseContext(), screen);
                intent.putExtra("table", tables[position]);
                intent.putExtra("title", MyArrayList.get(position));
                // Written before startActivity, so the value is already in the preferences when
                // the next screen starts; apply() updates the in-memory copy at once.
                ApplicationClass.prefs.edit().putString("activity", "review").apply();
                startActivity(intent);
            }
        }));
    }

    public void back(View view) {
        onBackPressed();
    }
}
