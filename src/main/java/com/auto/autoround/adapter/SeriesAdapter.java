/*
 * Displays an array of names in the city_item layout through one of two text views picked by flag:
 * 0 shows brand_info and hides search_text, any other value does the reverse. The flag is fixed at
 * construction, and getCarNames returns the same array so callers can map a clicked position back
 * to its name.
 */
package com.auto.autoround.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.auto.autoround.R;

public class SeriesAdapter extends BaseAdapter {

	private String []carNames;
	private int flag;
	
	public SeriesAdapter(String[] carNames, int flag) {
		super();
		this.carNames = carNames;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return carNames.length;
	}

	@Override
	public Object getItem(int position) {
		return carNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, null);		
			viewHolder.brand_info=(TextView) convertView.findViewById(R.id.city_info); 
			viewHolder.search_text=(TextView) convertView.findViewById(R.id.search_text);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		String carName=carNames[position];
		// Both visibilities are set on every bind so the row shows exactly one of the two views
		// whatever the layout's defaults are.
		if(flag==0){
			viewHolder.brand_info.setVisibility(View.VISIBLE);
			viewHolder.search_text.setVisibility(View.GONE);

			viewHolder.brand_info.setText(carName);
		}else{
			viewHolder.brand_info.setVisibility(View.GONE);
			viewHolder.search_text.setVisibility(View.VISIBLE);

			viewHolder.search_text.setText(carName);
		}
		return convertView;
	}

	class ViewHolder
	{
		TextView brand_info;
		TextView search_text;
	}
	/**
	 * Returns the backing array itself, so positions here match getItem and the rows.
	 */
	public String[] getCarNames() {
		return carNames;
	}
	
}
