/*
 * Shows the "starting_splash" layout as a full-screen dialog with no title bar that the back and
 * menu keys cannot close, so the code that shows it must also dismiss it.
 */
package com.galnorix.tool;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;

public class WelDialog extends Dialog{

	/**
	 * Kept so onCreate can inflate the layout and look up its id by name.
	 */
	Context context;
	
	public WelDialog(Context context, int theme) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);

		this.context = context;
	}
	
	public WelDialog(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);

		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);							//是否响应返回键或者menu键
		
		
		// The layout is found by name at run time, and its root must be a LinearLayout or the cast
		// throws.
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(context.getResources().getIdentifier("starting_splash", "layout", context.getPackageName()), null);
		
		setContentView(linearLayout);
	
		// Set after the content view so the window fills the whole screen in both directions.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	
	
	@Override
	public void dismiss() {
		
		super.dismiss();
	}
	
}
