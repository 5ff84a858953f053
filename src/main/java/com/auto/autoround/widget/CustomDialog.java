/*
 * Dialog with an optional title, content text, progress bar and confirm/cancel buttons, all driven
 * by a Builder. Builder collects settings and create() makes the dialog with a reference to that
 * Builder; onCreate then reads them back through it. In progress mode the dialog passes its
 * inflated ProgressBar back to the Builder, so Builder.setProgress updates the dialog shown.
 */
package com.auto.autoround.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.auto.autoround.R;

public class CustomDialog extends Dialog {
	private LinearLayout layout_dialog_title;
	private TextView textView_title;
	
	private LinearLayout layout_dialog_content;					
	private TextView textView_content;
	
	private LinearLayout layout_dialog_button;
	private Button  button_true,button_cancel;
	/**
	 * The Builder that created this dialog; every setting in onCreate is read from it.
	 */
	public Builder options;
	
	private OnConfirmLisenter onConfirmLisenter;				
	private OnCancelLisenter onCancelLisenter;
	private ProgressBar bar;
	/**
	 * Values for Builder.setModel; PROGRESS makes initData add a progress bar below the content.
	 */
	public static int NORMAL=0,PROGRESS=1;
	
	public interface OnConfirmLisenter{
		public void onClick(CustomDialog dialog, View view);
	}
	
	public interface OnCancelLisenter{
		public void onClick(CustomDialog dialog, View view);
	}
	
	public CustomDialog(Context context,Builder options) {
		super(context, R.style.dialog);
		this.options = options;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.alert_dialog);
		// Order matters: initParam reads the listeners, and initView binds the views that initData
		// and setListener then fill.
		initParam();
		initView();
		initData();
		setListener();
	}
	
	private void initParam() {
		setCancelable(options.isCancelable());
		onConfirmLisenter = options.getOnConfirmLisenter();
		onCancelLisenter = options.getOnCancelLisenter();
		Window dialogWindow = getWindow();
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// A width of 0 means 80% of the display width, e.g. 1080 px gives 864 px.
		if (options.getWidth()==0){
			lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		}else{
			lp.width = options.getWidth();
		}
		dialogWindow.setAttributes(lp);
	}

	private void setListener() {
		// With neither listener set, the whole button row is hidden.
		if(onConfirmLisenter==null&&onCancelLisenter==null){
			layout_dialog_button.setVisibility(View.GONE);
		}
		if(onConfirmLisenter!=null){
			button_true.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onConfirmLisenter.onClick(CustomDialog.this, v);
				}
			});
		}else{
			// A button without a listener is hidden even when a title was given for it.
			button_true.setVisibility(View.GONE);
		}
		
		if(onCancelLisenter!=null){
			// Cancel is made visible explicitly, so its visibility depends only on whether a
			// cancel listener exists.
			button_cancel.setVisibility(View.VISIBLE);
			button_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onCancelLisenter.onClick(CustomDialog.this, v);
				}
			});
		}else{
			button_cancel.setVisibility(View.GONE);
		}
	}

	private void initData() {
		String title = options.getTitle();
		// A null or empty title hides the title row; a null or empty content hides the content
		// text.
		if(title!=null && title.length() != 0){
			layout_dialog_title.setVisibility(View.VISIBLE);
			textView_title.setText(title);
		}else{
			layout_dialog_title.setVisibility(View.GONE);
		}
		String content = options.getContent();
		if(content!=null && content.length() != 0){
			textView_content.setVisibility(View.VISIBLE);
			textView_content.setText(content);
		}else{
			textView_content.setVisibility(View.GONE);
		}
		// The progress view is inflated only here, during onCreate, so Builder.setProgress has no
		// effect until the dialog has been shown.
		if (options.getModel()==PROGRESS){
			View view = getLayoutInflater().inflate(R.layout.alert_progress_dialog, null);
			bar= (ProgressBar) view.findViewById(R.id.progressBar_bar);
			bar.setProgress(0);
			options.setProgressBar(bar);
			layout_dialog_content.addView(view);
		}
		button_true.setText(options.getConfirmTitle());
		button_cancel.setText(options.getCancelTitle());
		
	}

	private void initView() {
		layout_dialog_title = (LinearLayout)findViewById(R.id.dialog_title);
		textView_title = (TextView) findViewById(R.id.textView_title);
		layout_dialog_content= (LinearLayout)findViewById(R.id.dialog_content);
		textView_content = (TextView) findViewById(R.id.textView_content);
		layout_dialog_button = (LinearLayout)findViewById(R.id.dialog_button);
		button_true = (Button) findViewById(R.id.button_true);
		button_cancel = (Button) findViewById(R.id.button_cancel);
	}

	/**
	 * Chained setters, then create() builds and returns the dialog. Before create(), show(),
	 * cancel() and setProgress do nothing.
	 */
	public static class Builder {
		private String confirmTitle;
		private String cancelTitle;
		private String title;
		private String content;
		/**
		 * Dialogs can be dismissed with back unless setCancelable(false) is called.
		 */
		private boolean cancelable = true;
		private int model = NORMAL;
		private OnConfirmLisenter onConfirmLisenter;
		private OnCancelLisenter onCancelLisenter;
		private ProgressBar progressBar;
		private CustomDialog dialog;
		private Context context;
		/**
		 * 0 selects the default width computed in initParam.
		 */
		private int width=0;
		public Builder(Context context){
			this.context = context;
		}
		
		public Builder setModel(int model){
			this.model = model;
			return this;
		}
        public Builder setTitle(String title){
        	this.title = title;
			return this;
		}
        
        public Builder setCancelable(boolean cancelable){
        	this.cancelable = cancelable;
			return this;
		}
        public Builder setProgressBar(ProgressBar progressBar){
        	this.progressBar = progressBar;
			return this;
		}
        public Builder setWidth(int width){
        	this.width = width;
			return this;
		}
        
        public Builder setContent(String content){
        	this.content = content;
			return this;
		}
        
        /**
         * Button title and listener are stored together; passing a null listener hides the button
         * whatever the title.
         */
        public  Builder setOnConfirmLisenter(String title,OnConfirmLisenter onConfirmLisenter){
        	this.confirmTitle = title;
        	this.onConfirmLisenter = onConfirmLisenter;
			return this;
		}
        
        public  Builder setOnCancelLisenter(String title,OnCancelLisenter onCancelLisenter){
        	this.cancelTitle = title;
        	this.onCancelLisenter = onCancelLisenter;
			return this;
		}

		public int getModel() {
			return model;
		}
		
		public String getConfirmTitle() {
			return confirmTitle;
		}
		
		public String getCancelTitle() {
			return cancelTitle;
		}
		
		public int getWidth(){
			return 	width;
		}

		public boolean isCancelable() {
			return cancelable;
		}

		public String getTitle() {
			return title;
		}
		public String getContent() {
			return content;
		}

		public CustomDialog getDialog() {
			return dialog;
		}
		
		public OnConfirmLisenter getOnConfirmLisenter(){
			return onConfirmLisenter;
		}
		
		public OnCancelLisenter getOnCancelLisenter() {
			return onCancelLisenter;
		}
		public void show() {
			if(dialog!=null) dialog.show();
		}
		public void setProgress(int progress) {
			// Ignored when not in PROGRESS mode or before the dialog's onCreate has supplied the
			// bar.
			if (model==PROGRESS && progressBar!=null) progressBar.setProgress(progress);
		}
		
		public CustomDialog create(){
			// Each call makes a new dialog and replaces the stored one, so show() and cancel() act
			// on the latest.
			dialog = new CustomDialog(context, this);
			return dialog;
		}
		
		public void cancel(){
			if(dialog!=null) dialog.cancel();
		}
	}
}
