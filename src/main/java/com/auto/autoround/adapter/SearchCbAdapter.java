/*
 * Shows SearchBean items as rows with a name and a check mark, single-choice when flag is 0 and
 * multi-choice for any other value, including the default -1 from the one-argument constructor. In
 * single-choice mode the selected row is kept in checkPosition and getView writes each bean's
 * is_selected from it; in multi-choice mode the beans' own is_selected flags are the state and
 * taps toggle them directly. getList lets callers read the selections back from the beans.
 */
package com.auto.autoround.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.autoround.R;
import com.auto.autoround.bean.SearchBean;

import java.util.List;

public class SearchCbAdapter extends BaseAdapter {
	private List<SearchBean> list;
	private int flag = -1;
	/**
	 * Selected row in single-choice mode, with -1 meaning none; setCheckPosition changes it from
	 * outside and it shows on the next redraw.
	 */
	private int checkPosition  = -1;
	@Override
	public int getCount() {
		return list.size();
	}
	
	public SearchCbAdapter(List<SearchBean> list) {
		super();
		this.list = list;
	}
	//flag=0 时为单选，其他情况为多选
	public SearchCbAdapter(List<SearchBean> list,int flag) {
		super();
		this.list = list;
		this.flag = flag;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_checkbox_item, null);
			viewHolder.search_name=(TextView) convertView.findViewById(R.id.search_name);
			viewHolder.is_checked=(ImageView) convertView.findViewById(R.id.is_checked);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
	   final SearchBean model = list.get(position);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the selected row again clears it, tapping another row moves the
				// selection, and the full redraw removes the old row's mark.
				if(flag==0){
					if(checkPosition==position){
						checkPosition=-1;
					}else{
						checkPosition=position;
					}
					SearchCbAdapter.this.notifyDataSetChanged();
				}else{
					// Multi-choice toggles only this bean and updates this row's image directly,
					// without a redraw.
					if(!list.get(position).isIs_selected()){
						list.get(position).setIs_selected(true);
						viewHolder.is_checked.setImageResource(R.drawable.search_ck);
					}else{
						list.get(position).setIs_selected(false);
						viewHolder.is_checked.setImageBitmap(null);
					}
				}
			}
		});
		if(flag!=0){
			if(model.isIs_selected()){
				viewHolder.is_checked.setImageResource(R.drawable.search_ck);
			}else{
				viewHolder.is_checked.setImageBitmap(null);
			}
		}else{
			// is_selected is rewritten here from checkPosition, so a bean reflects the
			// single-choice selection only after its row has been bound; beans never bound keep
			// their earlier value.
			if(checkPosition==position){
				viewHolder.is_checked.setImageResource(R.drawable.search_ck);
				list.get(position).setIs_selected(true);
			}else{
				viewHolder.is_checked.setImageBitmap(null);
				list.get(position).setIs_selected(false);
			}
		}
		viewHolder.search_name.setText(model.getSearchName());
		return convertView;
	}

	class ViewHolder {
		TextView search_name;
		ImageView is_checked;
   }

	public void setList(List<SearchBean> list) {
		this.list = list;
	}

	/**
	 * Returns the live list, whose is_selected flags carry the current selections.
	 */
	public List<SearchBean> getList() {
		return list;
	}

	public void setCheckPosition(int checkPosition) {
		this.checkPosition = checkPosition;
	}
}
