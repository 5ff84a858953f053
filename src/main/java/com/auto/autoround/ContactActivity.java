/*
 * Shows a customer-service screen whose button starts a direct phone call to a fixed number
 * through ACTION_CALL.
 */
package com.auto.autoround;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import net.tsz.afinal.annotation.view.ViewInject;

public class ContactActivity extends BaseActivity {

	@ViewInject(click="contact_" , id = R.id.contact_)
	Button contact_;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);		
		showBack();
	    setMyTitle("联系客服");
	    hideRight();
	}
	public void contact_(View view){    
	     // ACTION_CALL dials without a confirm step, and Android requires the CALL_PHONE
	     // permission for it.
	     Intent intent = new Intent(Intent.ACTION_CALL,     
	          Uri.parse("tel:01234567890"));  
	          startActivity(intent);    
	}

}
