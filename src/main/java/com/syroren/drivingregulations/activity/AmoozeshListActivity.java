/*
 * Lists the entries of one database table, either all of them or only the favourites, and opens
 * AmoozeshActivity for the tapped entry. Four parallel arrays hold each row's category, question
 * text, id and favourite flag at the same index as its label in MyArrayList, which the adapter
 * displays. onResume rebuilds the adapter and the arrays on every return, picking the mode from
 * the stored "activity" preference, so a favourite toggled in the detail screen shows up here. The
 * click listener set in onCreate only reads the arrays, which are first filled in onResume.
 */
package com.syroren.drivingregulations.activity;

import android.content.Context;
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

public class AmoozeshListActivity extends AppCompatActivity {

    DatabaseManager dbManager = new DatabaseManager();
    DatabaseItems items = new DatabaseItems();
    AmoozeshListAdapter adapter;
    private RecyclerView recyclerView;
    ArrayList<String> MyArrayList = new ArrayList<>();
    /**
     * For the row at position p, Group[p] is its category label (also MyArrayList's entry p),
     * Name[p] its question text, Id[p] its row id and Fave[p] its favourite flag. Each CreateList
     * method reallocates all four to one length.
     */
    public String[] Group;
    public String[] Name;
    public int[] Id;
    public int[] Fave;
    public SharedPreferences sp;
    String Title, table;
    String activityName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);

        PTAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));


        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(winParams);
        View decorView = window.getDecorView();
        // Lay the content out behind the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        sp = getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);

        Title = getIntent().getStringExtra("title");
        table = getIntent().getStringExtra("table");
        TextView title = findViewById(R.id.title);
        title.setText(Title);
        title.setTypeface(ApplicationClass.typefaceBold);

        recyclerView = findViewById(R.id.recyclerview);

        // The tapped position indexes the arrays directly. The category goes out as "name" and the
        // question as "content", which AmoozeshActivity shows as heading and body.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getBaseContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent myIntent = new Intent(getBaseContext(),
                                AmoozeshActivity.class);
                        myIntent.putExtra("name", Group[position]);
                        myIntent.putExtra("content", Name[position]);
                        myIntent.putExtra("table", table);
                        myIntent.putExtra("ID", Id[position]);
                        myIntent.putExtra("Fave", Fave[position]);
                        startActivity(myIntent);
                    }
                }));
    }

    public void CreateList_Azmoon() {

        // The adapter shares this list, so it must be emptied first; otherwise every resume would
        // append the rows again.
        MyArrayList.clear();
        // Rows are fetched by index 0 to Tedad-1 through Get_name. A count of 0 leaves empty
        // arrays and an empty list.
        int Tedad = dbManager.Count(table);
        Group = new String[Tedad];
        Name = new String[Tedad];
        Id = new int[Tedad];
        Fave = new int[Tedad];

        for (int i = 0; i < Tedad; i++) {
            items = dbManager.Get_name(i, table);

            Group[i] = items.Category_Items;
            MyArrayList.add(Group[i]);
            Name[i] = items.Question_Items;
            Id[i] = items.Id_Items;
            Fave[i] = items.Review_Items;
        }
        // The adapter must already exist here, so onResume creates it before calling this method.
        adapter.notifyDataSetChanged();

    }

    public void CreateList_Review() {

        MyArrayList.clear();
        // This mode counts and fetches only favourite rows. With 3 favourites the arrays have
        // length 3, and positions 0 to 2 map to the first, second and third favourite row from
        // Get_name_fave.
        int Tedad = dbManager.ReviewCount(table);
        Group = new String[Tedad];
        Name = new String[Tedad];
        Id = new int[Tedad];
        Fave = new int[Tedad];

        for (int i = 0; i < Tedad; i++) {
            items = dbManager.Get_name_fave(i, table);

            Group[i] = items.Category_Items;
            MyArrayList.add(Group[i]);
            Name[i] = items.Question_Items;
            Id[i] = items.Id_Items;
            Fave[i] = items.Review_Items;
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {

            // A new adapter is built over the same MyArrayList on each resume, and a grid with
            // span count 1 lays the items out as a single column.
            adapter = new AmoozeshListAdapter(this, MyArrayList);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            recyclerView.setAdapter(adapter);
            activityName = ApplicationClass.prefs.getString("activity", "list");
            // Any stored value other than "review", including the default "list", loads the whole
            // table.
            if(activityName.equals("review")){
                CreateList_Review();
            }else {
                CreateList_Azmoon();
            }
        super.onResume();
    }

    public void back (View view){
        // Routes the layout's back control through onBackPressed, which only defers to the
        // superclass.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
