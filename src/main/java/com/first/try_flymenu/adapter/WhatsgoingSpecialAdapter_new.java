/*
 * Binds an array of WhatsGoingBean entries to list rows showing a title and an icon on alternating
 * translucent backgrounds, with no tap handling. getView inflates a row only when none is recycled
 * and caches its views in a WhatsGoingHolder stored as the row's tag. The context must be an
 * Activity for inflation.
 */
package com.first.try_flymenu.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.first.ogoing.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WhatsgoingSpecialAdapter_new extends ArrayAdapter<WhatsGoingBean>{
	
	Context context;
	int layoutResourceId;
	WhatsGoingBean data[] = null;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	FragmentManager fmnew;
	FragmentTransaction fragmentTransaction;
	// alternating row background colours
	private int[] colors = new int[] {0x30000000,0x308B8989};
	public WhatsgoingSpecialAdapter_new(Context context, int resource,
			WhatsGoingBean[] data, ImageLoader imgLoad,DisplayImageOptions imgOption,FragmentManager fmnew) {
		super(context, resource, data);
		this.layoutResourceId = resource;
		this.context = context;
		this.data = data;
		this.imageLoad=imgLoad;
		this.imgoptions = imgOption;
		this.fmnew = fmnew;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		WhatsGoingHolder holder = null;
		
		// The layout must provide img_whats_goingon and text1, otherwise binding throws
		// NullPointerException.
		if(row == null)
		{
			
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			
			holder = new WhatsGoingHolder();
			holder.imgIcon = (ImageView)row.findViewById(R.id.img_whats_goingon);
			holder.txtTitle = (TextView)row.findViewById(R.id.text1);
			row.setTag(holder);
		}
		else
		{
			holder = (WhatsGoingHolder)row.getTag();
		}
		// Two colours alternate by position parity and are reapplied on every bind to overwrite a
		// recycled row's old colour.
		int colorPos = position % colors.length;
		row.setBackgroundColor(colors[colorPos]);
		final WhatsGoingBean weather = data[position];
		holder.txtTitle.setText(weather.title);
		
		// An empty icon URL uses the bundled drawable; a null icon would throw.
		if(weather.icon.equals("")){
			holder.imgIcon.setImageResource(R.drawable.services_new);
		}else{
			imageLoad.displayImage(weather.icon, holder.imgIcon,imgoptions);
		}	
		
		return row;
	}
	
	class WhatsGoingHolder
	{
		ImageView imgIcon;
		TextView txtTitle;
		LinearLayout lvrow;
	}

}
