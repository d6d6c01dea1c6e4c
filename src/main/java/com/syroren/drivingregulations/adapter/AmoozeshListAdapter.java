/*
 * Shows one RecyclerView row per string in the given list, in the app's medium typeface.
 * onCreateViewHolder inflates item_adapter and the viewholder looks up its views once.
 * onBindViewHolder then fills the text and sizes the row from HomeActivity.width and height, so
 * those must already hold the wanted size when rows are bound.
 */
package com.syroren.drivingregulations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syroren.drivingregulations.ApplicationClass;
import com.syroren.drivingregulations.R;
import com.syroren.drivingregulations.activity.HomeActivity;

import java.util.ArrayList;

public class AmoozeshListAdapter extends RecyclerView.Adapter<AmoozeshListAdapter.viewholder>
{

    Context context;

    /**
     * Kept by reference, so later edits to the list reach the screen only after the adapter is
     * notified.
     */
    ArrayList<String> NamesList;

    public AmoozeshListAdapter(Context ctx, ArrayList<String> namesList)
    {
        context = ctx;
        NamesList = namesList;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int position)
    {
        holder.textViewName.setText(NamesList.get(position));
        holder.textViewName.setTypeface(ApplicationClass.typefaceMedium);

        // Every bind replaces the row's layout params with the same fixed width and height, so
        // rows keep one size whatever their text length.
        holder.row.setLayoutParams(new FrameLayout.LayoutParams(HomeActivity.width, HomeActivity.height));

    }

    @Override
    public int getItemCount()
    {
        return NamesList.size();
    }

    public class viewholder extends RecyclerView.ViewHolder
    {

        ImageView img_res;
        RelativeLayout row;
        TextView textViewName;


        public viewholder(View itemView)
        {
            super(itemView);

            textViewName = itemView.findViewById(R.id.textName);

            img_res = itemView.findViewById(R.id.img_res);

            row = itemView.findViewById(R.id.row);

        }
    }

}
