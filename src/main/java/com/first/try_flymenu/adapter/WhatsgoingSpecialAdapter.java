/*
 * Binds an array of WhatsGoingBean entries to list rows, each showing a title and an icon on an
 * alternating translucent background, and makes each row open a category screen. getView inflates
 * the layout only when no recycled row is given and caches its child views in a WhatsGoingHolder
 * kept as the row's tag, so later binds only refresh data. A tap hides the fragment in the content
 * frame and adds a GetCategory fragment over it on the back stack. The context must be an
 * Activity, because inflation casts it.
 */
package com.first.try_flymenu.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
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
import com.first.try_flymenu.ReponsiveList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WhatsgoingSpecialAdapter extends ArrayAdapter<WhatsGoingBean> {
	
	Context context;
	int layoutResourceId;
	WhatsGoingBean data[] = null;
	ImageLoader imageLoad;
	DisplayImageOptions imgoptions;
	FragmentManager fmnew;
	FragmentTransaction fragmentTransaction;
	// alternating row background colours
	private int[] colors = new int[] {0x30000000,0x308B8989};
	
	/**
	 * The layout must contain the three view ids looked up in getView, and fmnew must manage the
	 * fragment held in content_frame.
	 */
	public WhatsgoingSpecialAdapter(Context context, int layoutResourceId, WhatsGoingBean[] data,ImageLoader imgLoad,DisplayImageOptions imgOption,FragmentManager fmnew) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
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
		
		// A null convertView means there is no recycled row, so the layout is inflated against
		// parent without attaching it, letting the list add the row itself.
		if(row == null)
		{
			
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			
			holder = new WhatsGoingHolder();
			holder.imgIcon = (ImageView)row.findViewById(R.id.img_whats_goingon);
			holder.txtTitle = (TextView)row.findViewById(R.id.txt_name_whats_goingon);
			holder.lvrow = (LinearLayout)row.findViewById(R.id.layout_whatsgoing_row);
			row.setTag(holder);
		}
		else
		{
			holder = (WhatsGoingHolder)row.getTag();
		}
		// The colour is set on every bind because a recycled row keeps its old background; for
		// example, position 0 gets 0x30000000 and position 3 gets 0x308B8989.
		int colorPos = position % colors.length;
		row.setBackgroundColor(colors[colorPos]);
		final WhatsGoingBean weather = data[position];
		holder.txtTitle.setText(weather.title);
		
		// The icon must be non-null because equals on null throws; an empty URL shows the bundled
		// drawable, and any other URL is loaded through the shared ImageLoader.
		if(weather.icon.equals("")){
			holder.imgIcon.setImageResource(R.drawable.services_new);
		}else{
			imageLoad.displayImage(weather.icon, holder.imgIcon,imgoptions);
		}	
		// The listener is reattached on every bind so that a recycled row opens its current entry;
		// weather.ID must parse as an int or the tap throws NumberFormatException.
		holder.lvrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// hide the current content and open the category on top of it
				FragmentTransaction transaction = fmnew.beginTransaction();
	    		// Hiding keeps the list fragment and its state alive under the new one; removing
	    		// it would rebuild the list on return.
	    		transaction.hide(fmnew.findFragmentById(R.id.content_frame));
	    		transaction.add(R.id.content_frame, new GetCategory(context,2,imageLoad,imgoptions,Integer.parseInt(weather.ID),weather.title,fragmentTransaction),"UpdateDetail");
	    		// Both the hide and the add are recorded under one back-stack entry, so Back
	    		// undoes them together.
	    		transaction.addToBackStack("UpdateDetail");
	    		transaction.commit();
				
			}
			
			private void switchFragment(Fragment newContent) {
		        if (context == null)
		            return;
		               
		        if (context instanceof ReponsiveList) {
		        	ReponsiveList ra = (ReponsiveList) context;
		            ra.switchContent(newContent);
		        }
		    }
		});
		
		return row;
	}
	
	class WhatsGoingHolder
	{
		ImageView imgIcon;
		TextView txtTitle;
		LinearLayout lvrow;
	}
}
