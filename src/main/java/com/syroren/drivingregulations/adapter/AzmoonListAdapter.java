/*
 * Lists the given strings in a RecyclerView, pairing each row with an icon that the hosting
 * AzmoonListActivity supplies by position. Rows are inflated from item_adapter and their views are
 * found once in the viewholder. On bind, the text, icon, typeface and the fixed size from
 * HomeActivity.width and height are applied.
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
import com.syroren.drivingregulations.activity.AzmoonListActivity;
import com.syroren.drivingregulations.activity.HomeActivity;

import java.util.ArrayList;

public class AzmoonListAdapter extends RecyclerView.Adapter<AzmoonListAdapter.viewholder>
{

    Context context;

    ArrayList<String> AzmoonsList;

    /**
     * ctx must be an AzmoonListActivity, because onBindViewHolder casts it to fetch icons; any
     * other Context throws ClassCastException at the first bind.
     */
    public AzmoonListAdapter(Context ctx, ArrayList<String> azmoonsList)
    {
        context = ctx;
        AzmoonsList = azmoonsList;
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
        holder.textViewName.setText(AzmoonsList.get(position));
        // The icon id is asked for with the same position as the text, so the activity's images
        // must line up with AzmoonsList index by index.
        holder.img_res.setImageResource(((AzmoonListActivity) context).getImgAddress(position));
        holder.textViewName.setTypeface(ApplicationClass.typefaceMedium);

        holder.row.setLayoutParams(new FrameLayout.LayoutParams(HomeActivity.width, HomeActivity.height));

    }

    @Override
    public int getItemCount()
    {
        return AzmoonsList.size();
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
            // Made visible once per new holder, so every recycled row keeps showing the icon set
            // in onBindViewHolder.
            img_res.setVisibility(View.VISIBLE);
        }
    }

}
