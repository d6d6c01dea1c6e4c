/*
 * Lists the sign groups of the tablo table in a single-column RecyclerView and opens
 * TabloReadActivity for the tapped group, passing its name under the "name" extra. onCreate builds
 * the adapter over an empty list, fills that list from the database through CreateList_Tablo and
 * records "list" as the last activity in the shared preferences.
 */
package com.syroren.drivingregulations.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syroren.drivingregulations.ApplicationClass;
import com.syroren.drivingregulations.PTAManager;
import com.syroren.drivingregulations.R;
import com.syroren.drivingregulations.adapter.AmoozeshListAdapter;
import com.syroren.drivingregulations.database.DatabaseItems;
import com.syroren.drivingregulations.database.DatabaseManager;
import com.nooshindroid.listener.RecyclerItemClickListener;

import java.util.ArrayList;

// List of sign groups
public class TabloListActivity extends AppCompatActivity {
    /**
     * Holds the group names in display order, so a list position taken from a tap indexes it
     * directly.
     */
    public String[] Group;
    DatabaseManager dbManager = new DatabaseManager();
    DatabaseItems items = new DatabaseItems();
    String Title;
    private RecyclerView recyclerView;
    AmoozeshListAdapter adapter;
    public SharedPreferences sp;
    private ProgressDialog mdialog;
    ArrayList<String> MyArrayList = new ArrayList<>();
    /**
     * One intent is reused for every tap; each tap overwrites its "name" extra before starting the
     * activity.
     */
    Intent myIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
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

        recyclerView = findViewById(R.id.recyclerview);
        adapter = new AmoozeshListAdapter(this, MyArrayList);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        myIntent = new Intent(getBaseContext(),
                TabloReadActivity.class);
        // Must run after the adapter is set, since it fills MyArrayList and then notifies the
        // adapter; zero groups leave the list empty.
        CreateList_Tablo();
        //save last activity
        ApplicationClass.prefs.edit().putString("activity", "list").apply();

        recyclerView.setVisibility(View.VISIBLE);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getBaseContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos matches the index in Group because both Group and MyArrayList are filled in
                // the same order.
                myIntent.putExtra("name", Group[pos]);
                startActivity(myIntent);
            }
        }));

    }

    //Create the group list from the database
    public void CreateList_Tablo() {

        // Groups are fetched by index 0 to tedad - 1, and Group is sized to that count.
        int tedad = dbManager.CountGroup("tablo");
        Group = new String[tedad];

        for (int i = 0; i < tedad; i++) {
            items = dbManager.Get_group(i, "tablo");
            Group[i] = items.Category_Items;
            MyArrayList.add(Group[i]);

        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
