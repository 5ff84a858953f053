/*
 * Lets the user choose between no invoice and an invoice title, and returns that choice to the
 * caller as result code 1 with an "invoice" extra. The string 不需开具发票 marks the no-invoice choice
 * in both the incoming and the returned extra. Any other incoming value, including a missing one,
 * preselects the title option and prefills the text field with it.
 */
package com.auto.autoround;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.auto.autoround.utils.Application;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderInvoiceActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(id = R.id.radioGroup1)
	RadioGroup radioGroup1;
	@ViewInject(id = R.id.radio1)
	RadioButton radio1;
	@ViewInject(id = R.id.radio2)
	RadioButton radio2;
	@ViewInject(id = R.id.details_layout)
	LinearLayout details_layout;
	@ViewInject(id = R.id.invoice_t)
	EditText invoice_t;
	private String invoice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_layout);
		Application.getInstance().addActivity(this);
		initView();
		setListener();
	}

	private void initView() {
		showBack();
		setMyTitle("发票信息");
		showRightText("保存");
		invoice = getIntent().getStringExtra("invoice");
		if ("不需开具发票".equals(invoice)) {
			radio1.setChecked(true);
		} else {
			radio2.setChecked(true);
			details_layout.setVisibility(View.VISIBLE);
			invoice_t.setText(invoice);
		}

	}

	private void setListener() {
		findViewById(R.id.right_text).setOnClickListener(this);
		radioGroup1
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Only the title field's visibility changes; its typed text is kept when
						// switching back.
						if (checkedId == R.id.radio1) {
							details_layout.setVisibility(View.GONE);
						} else if (checkedId == R.id.radio2) {
							details_layout.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.right_text:
			save();
			break;
		}
	}

	public void save() {
		// The title option requires non-empty text; the text is not trimmed, so spaces alone pass.
		if (!radio1.isChecked()) {
			if (!"".equals(invoice_t.getText().toString())) {
				Intent intent = new Intent(this, ConfirmOrderActivity.class);
				intent.putExtra("invoice", invoice_t.getText().toString());
				setResult(1, intent);
				finish();
			} else {
				Toast.makeText(this, "发票抬头不能为空", Toast.LENGTH_SHORT).show();
			}
		} else {
			Intent intent = new Intent(this, ConfirmOrderActivity.class);
			intent.putExtra("invoice", "不需开具发票");
			setResult(1, intent);
			finish();
		}
	}

	/**
	 * Finishes without calling setResult, so no invoice extra is sent back.
	 */
	@Override
	public void back(View view) {
		finish();
	}
}
