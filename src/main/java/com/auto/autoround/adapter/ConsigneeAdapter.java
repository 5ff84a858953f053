/*
 * Lists consignee addresses with name, phone, address and a default marker, plus an edit button on
 * each row. Pressing the button starts AddConsigneeActivity for a result, carrying the row's bean
 * and position. The owning activity receives the outcome in onActivityResult with request code 1.
 */
package com.auto.autoround.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.auto.autoround.AddConsigneeActivity;
import com.auto.autoround.R;
import com.auto.autoround.bean.ConsigneeBean;

import java.util.List;

public class ConsigneeAdapter extends BaseAdapter {

	private List<ConsigneeBean> list;
	/**
	 * Held as an Activity rather than a plain Context because the edit button needs
	 * startActivityForResult.
	 */
	private Activity context;

	public ConsigneeAdapter(Activity context,List<ConsigneeBean> list) {
		this.list = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.consignee_item, null);
			viewHolder.compile = (Button) convertView.findViewById(R.id.compile);
			viewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
			viewHolder.user_address = (TextView) convertView.findViewById(R.id.user_address);
			viewHolder.default_address = (TextView) convertView.findViewById(R.id.default_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture the bean of this bind.
		final ConsigneeBean consigneeBean = list.get(position);
		viewHolder.user_name.setText(consigneeBean.getAddressee());
		viewHolder.user_phone.setText(consigneeBean.getReceiptPhone());
		viewHolder.user_address.setText(consigneeBean.getDetailAddress());
		// Only the string "1" marks the default address; any other value, including null, hides
		// the marker.
		if ("1".equals(consigneeBean.getIsDefault())) {
			viewHolder.default_address.setVisibility(View.VISIBLE);
		} else {
			viewHolder.default_address.setVisibility(View.GONE);
		}
 		
		// The listener is replaced on every bind, so a recycled row's button always refers to its
		// current bean and position.
		viewHolder.compile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 Intent intent = new Intent(context, AddConsigneeActivity.class);
				 // is_delete is sent as the int 1 and position as a String, so the receiving
				 // activity must read them with matching types.
				 intent.putExtra("is_delete", 1);
				 intent.putExtra("consigneeBean", consigneeBean);
				 intent.putExtra("position", position+"");
				 context.startActivityForResult(intent,1);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		Button compile;
		TextView user_name;
		TextView user_phone;
		TextView user_address;
		TextView default_address;
	}

	public void setList(List<ConsigneeBean> list) {
		this.list = list;
	}

	
}
