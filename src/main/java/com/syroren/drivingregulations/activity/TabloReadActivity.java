package com.syroren.drivingregulations.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * Pages through traffic signs one at a time, showing each image with its name hidden until the
 * show button is pressed. Name, ImageAddress and Group are parallel arrays indexed by number, and
 * count is their length.
 */
public class TabloReadActivity extends AppCompatActivity
{

    ImageView btn_Prev;
    ImageView btn_Next;
    ImageView img_tablo;
    ImageView show;
    RelativeLayout name_tablo;
    RelativeLayout show_btn;
    TextView name;
    String CategoryName;
    int count;
    int number = 0;
    String activityName;
    private String Name[];
    private String ImageAddress[];
    private String Group[];
    DatabaseManager dbManager = new DatabaseManager();
    DatabaseItems items = new DatabaseItems();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabloread);

        PTAManager.getInstance(this).showPTAManagerInterstitialAd();

        PTAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));

        /////  This code is for full screen \\\\\

        Window w = this.getWindow();
        WindowManager.LayoutParams winParams = w.getAttributes(); ////  get attributes of activity and store it in winParams object.
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;  ///// removes the flag from winParams.flags.
        w.setAttributes(winParams);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); //// lay the content out behind the status bar
        /////  This code is for full screen \\\\\\\


        TextView title = findViewById(R.id.title);
        name_tablo = findViewById(R.id.lay_1);
        show_btn = findViewById(R.id.lay_2);
        name = findViewById(R.id.name);
        img_tablo = findViewById(R.id.img_tablo);
        btn_Next = findViewById(R.id.btn_next);
        btn_Prev = findViewById(R.id.btn_prev);
        show = findViewById(R.id.checkbox);

        name.setTypeface(ApplicationClass.typefaceMedium);
        activityName = ApplicationClass.prefs.getString("activity", "list"); ////  "review" shows the reviewed signs, otherwise the signs of one category
        // Both branches fill the arrays before reading index 0; an empty review list closes the
        // screen with a note instead.
        if (activityName.equals("review"))
        {
            CreateList_Review();
            if (count == 0)
            {
                Toast.makeText(this, R.string.nothing_to_review, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // In review mode the title shows each sign's own category, taken from Group, because
            // the reviewed signs can come from several categories.
            name.setText(Name[number]);
            title.setText(Group[number]);
            title.setTypeface(ApplicationClass.typefaceBold);
            InputStream is = null;
            Bitmap bitmap = null;
            AssetManager assetManager = getAssets(); ///// getAssets() is a method that give us asset file .
            try
            {
                is = assetManager.open("img_tablo/" + ImageAddress[number]);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // If the open failed, bitmap stays null and the image is left blank instead of the
            // activity stopping.
            img_tablo.setImageBitmap(bitmap);

            // The first sign has nothing before it, so Prev starts hidden and disabled.
            btn_Prev.setEnabled(false);
            btn_Prev.setVisibility(View.INVISIBLE);
        }
        else
        {
            // This must be read before CreateList, which uses CategoryName in its query.
            CategoryName = getIntent().getStringExtra("name"); ////  category name passed in by intent extra
            CreateList();

            title.setText(CategoryName);
            title.setTypeface(ApplicationClass.typefaceBold);
            name.setText(Name[number]);

            InputStream is = null;
            Bitmap bitmap = null;
            AssetManager assetManager = getAssets(); ///// getAssets() is a method that give us asset file .
            try
            {
                is = assetManager.open("img_tablo/" + ImageAddress[number]);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            img_tablo.setImageBitmap(bitmap);

            btn_Prev.setEnabled(false);
            btn_Prev.setVisibility(View.INVISIBLE);
        }

        btn_Next.setOnClickListener(new View.OnClickListener() ///// show the next sign with its name hidden
        {
            @Override
            public void onClick(View v)
            {
                // Every move hides the name again and shows the reveal button, so each sign starts
                // with its name hidden.
                name_tablo.setVisibility(View.GONE);
                show_btn.setVisibility(View.VISIBLE);

                // With count 5, number runs 0 to 4. A press at 4 does not move and hides Next, so
                // the last sign needs one extra press before the button goes away.
                if (number < count - 1)  ///// if number dont reach to maximum
                {
                    number++;
                    name.setText(Name[number]);

                    InputStream is = null;
                    Bitmap bitmap = null;
                    AssetManager assetManager = getAssets(); ///// getAssets() is a method that give us asset file .
                    try
                    {
                        is = assetManager.open("img_tablo/" + ImageAddress[number]);
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    img_tablo.setImageBitmap(bitmap);

                    // After moving forward there is always a sign behind, so Prev comes back.
                    btn_Prev.setEnabled(true);
                    btn_Prev.setVisibility(View.VISIBLE);
                }
                else
                {
                    btn_Next.setEnabled(false);
                    btn_Next.setVisibility(View.INVISIBLE);
                }

                if (activityName.equals("review"))
                {
                    title.setText(Group[number]);
                }
            }
        });

        btn_Prev.setOnClickListener(new View.OnClickListener() ///// show the previous sign with its name hidden
        {
            @Override
            public void onClick(View v)
            {
                name_tablo.setVisibility(View.GONE);
                show_btn.setVisibility(View.VISIBLE);

                // Prev is hidden whenever number is 0, so this branch is reached only if the
                // button is still visible there. It hides the button without moving.
                if (number == 0)  ///// if number reach to minimum
                {
                    btn_Prev.setEnabled(false);
                    btn_Prev.setVisibility(View.INVISIBLE);
                }
                else
                {
                    number--;
                    name.setText(Name[number]);

                    InputStream is = null;
                    Bitmap bitmap = null;
                    AssetManager assetManager = getAssets(); ///// getAssets() is a method that give us asset file .
                    try
                    {
                        is = assetManager.open("img_tablo/" + ImageAddress[number]);
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    img_tablo.setImageBitmap(bitmap);

                    // After moving back there is always a sign ahead, so Next comes back.
                    btn_Next.setEnabled(true);
                    btn_Next.setVisibility(View.VISIBLE);
                }

                if (activityName.equals("review"))
                {
                    title.setText(Group[number]);
                }
            }
        });

        show.setOnClickListener(new View.OnClickListener()  ///// reveal the name of the current sign
        {
            @Override
            public void onClick(View v)
            {
                name_tablo.setVisibility(View.VISIBLE);
                show_btn.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fills Name and ImageAddress for the category in CategoryName, fetching one row per call.
     * Count and rows come from the same "where category = ?" query, so the indexes 0 to count-1
     * line up.
     */
    public void CreateList()
    {
        int i;
        count = dbManager.Count_Name_Group(CategoryName,"tablo");
        Name = new String[count];
        ImageAddress = new String[count];
        for(i=0 ; i < count ; i++)
        {
            items = dbManager.Show_Data_Tablo(i,CategoryName);
            Name[i] = items.Name_Items;
            ImageAddress[i] = items.Image_Items;
        }
    }

    /**
     * Fills the three parallel arrays with the tablo rows marked review=1. Group is filled only
     * here, so it is null in category mode.
     */
    public void CreateList_Review()
    {
        int i;
        count = dbManager.ReviewCount("tablo");
        Name = new String[count];
        Group = new String[count];
        ImageAddress = new String[count];
        for(i=0 ; i < count ; i++)
        {
            items = dbManager.DisplayReview("tablo",i);
            Group[i] = items.Category_Items;
            Name[i] = items.Name_Items;
            ImageAddress[i] = items.Image_Items;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    /**
     * Called from the layout's back control. It behaves like the system back button.
     */
    public void back(View v)
    {
        super.onBackPressed();
    }

}
