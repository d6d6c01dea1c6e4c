package com.syroren.drivingregulations.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.syroren.drivingregulations.adapter.AzmoonListAdapter;
import com.syroren.drivingregulations.database.DatabaseItems;
import com.syroren.drivingregulations.database.DatabaseManager;
import com.nooshindroid.listener.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * Lists the exam groups and opens AzmoonActivity for the tapped one in timed mode.
 */
public class AzmoonListActivity extends AppCompatActivity {
    DatabaseManager dbManager = new DatabaseManager();//instance of database Manager class
    DatabaseItems items = new DatabaseItems();//instance of database Items class

    private RecyclerView recyclerView;//Set recycler view variable
    AzmoonListAdapter adapter;//Set adapter of recycler view

    public String Group[];
    /**
     * Static handle to this screen so AzmoonActivity can close it when going home.
     */
    public static Activity AzmoonList_Activity;
    ArrayList<String> MyArrayList = new ArrayList<>();//Create arrayList

    /**
     * Result name per group, read as a drawable name by getImgAddress; indexed like Group.
     */
    public String RES[];
    String Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        PTAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));//Set banner for activity

        Window w = getWindow();//Clear translucent status bar and lay out behind the system bars
        final WindowManager.LayoutParams winParams = w.getAttributes();
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        w.setAttributes(winParams);
        View decorView = w.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        AzmoonList_Activity = this;

        Title = getIntent().getStringExtra("title");

        TextView title = findViewById(R.id.title);
        title.setText(Title);
        title.setTypeface(ApplicationClass.typefaceBold);

        recyclerView = findViewById(R.id.recyclerview);//Create instance from recycler view
        adapter = new AzmoonListAdapter(this, MyArrayList);//instance adapter of recycler view
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));//Set LayoutManager for adapter
        recyclerView.setAdapter(adapter);//Set adapter for instance RecyclerView

        CreateList_Azmoon();//Call method
        // Must run after CreateList_Azmoon, since RES is sized from MyArrayList.
        getResult();

        /* Set click for recycler view items*/
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getBaseContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent myIntent2 = new Intent(getBaseContext(), AzmoonActivity.class);//Create instance from Intent and set the activity that you will go
                myIntent2.putExtra("name", Group[position]);
                // Group ID is position + 1, so it assumes stored group IDs start at 1 and follow
                // list order.
                myIntent2.putExtra("ID", (position + 1));
                startActivity(myIntent2);//Start activity
                // Sets the mode AzmoonActivity reads, so it opens as a timed list run rather than
                // review.
                ApplicationClass.prefs.edit().putString("activity", "list").apply();
            }
        }));
    }

    /**
     * Fills Group and the adapter's list with the f-th group name for each index up to CountGroup.
     */
    public void CreateList_Azmoon() {
        int tedad = dbManager.CountGroup("azmoon");//Call method
        Group = new String[tedad];//Set array string for length of tedad
        for (int f = 0; f < tedad; f++) {
            items = dbManager.Get_group(f, "azmoon");//Get item for string array
            Group[f] = items.Category_Items;
            MyArrayList.add(Group[f]);//Add item for ArrayList
        }
        adapter.notifyDataSetChanged();//Notify adapter that data has changed
    }

    public void getResult() {

        DatabaseItems items_R = new DatabaseItems();

        // One entry per listed group; row f of GetResult is taken to belong to the f-th group.
        RES = new String[MyArrayList.size()];
        for (int f = 0; f < MyArrayList.size(); f++) {
            items_R = dbManager.GetResult(f);//Get item for string array
            RES[f] = items_R.Result_Items;
        }
    }

    public int getImgAddress(int pos) {
        // getIdentifier returns 0 when no drawable has that name; a null RES entry, which it
        // would throw on, gives 0 too.
        return RES[pos] == null ? 0 : getResources().getIdentifier(RES[pos], "drawable", getPackageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void back(View view) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
