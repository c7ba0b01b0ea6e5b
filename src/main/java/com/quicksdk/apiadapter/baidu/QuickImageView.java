/*
 * Wraps click listeners on an ImageView so that, when auto-login is configured, a tap on the view
 * whose id is the "bd_iv_notice_close" resource starts the Baidu login before the original
 * listener runs. A static flag records that any instance was built or given a listener, and
 * UserAdapter.noticeLoadingDialogClosed reads it to decide whether to start the login itself.
 */
package com.quicksdk.apiadapter.baidu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.quicksdk.utility.AppConfig;

public class QuickImageView extends ImageView {

	/**
	 * Static, so it is shared by every instance; nothing here sets it back to false.
	 */
	private static boolean created = false;

	public QuickImageView(Context context) {
		super(context);
		Log.d("quicksdk", "QuickImageView");
		created = true;
	}

	public QuickImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d("quicksdk", "QuickImageView");
		created = true;
	}

	public QuickImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.d("quicksdk", "QuickImageView");
		created = true;
	}

	public static boolean isCreate() {
		return created;
	}

	@Override
	public void setOnClickListener(final OnClickListener l) {
		Log.d("quicksdk", "设置公告监听器");
		created = true;
		// The wrapper always calls the caller's listener afterwards, so its normal behaviour is
		// kept.
		OnClickListener o = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// getIdentifier returns 0 when the resource is missing, which no real view id
				// matches, so no login is started then.
				int randomid = getContext()
						.getResources()
						.getIdentifier("bd_iv_notice_close", "id",
								getContext().getPackageName());
				if (getId() == randomid
						&& "true".equals(AppConfig.getInstance()
								.getConfigValue("isAutoLogin"))) {
					UserAdapter.getInstance().baiduLogin();
				}
				l.onClick(v);
			}
		};
		super.setOnClickListener(o);
	}
}
