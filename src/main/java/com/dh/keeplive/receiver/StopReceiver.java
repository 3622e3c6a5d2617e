/*
 * Listens for a package-specific stop broadcast and, on the first matching intent, unregisters
 * itself and then runs the optional stop callback. Creating a receiver is enough to start
 * listening, since the constructor registers it. stopCallback can be set afterwards because it is
 * read only when the broadcast arrives.
 */
package com.dh.keeplive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import function.ObjectProvider;

import com.belsara.xkllmagent.asr.SqlExecutor;

/**
 * 接收停止保活广播的接收器
 */
public final class StopReceiver extends BroadcastReceiver {

	/**
	 * stopCallback
	 */
	public ObjectProvider stopCallback;

	/**
	 * 关闭的广播action
	 */
	public final String stopAction;
	/**
	 * Context
	 */
	public final Context context;

	/**
	 * 初始化
	 *
	 * @param ctx Context
	 */
	public StopReceiver(Context ctx) {
		this.context = ctx;

		// 注册关闭的广播
		stopAction = SqlExecutor.concat("com.xj.keeplive.flag.stop.", ctx.getPackageName());
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
		ctx.registerReceiver(this, new IntentFilter(stopAction), Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * 接收广播
	 *
	 * @param context Context
	 * @param intent  Intent
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null) {
		} else {
			final String action = intent.getAction();

			if ((action != null) && (action.equals(stopAction))) {

				// Unregistering comes first, so no later stop broadcast reaches this receiver and
				// the callback runs at most once per instance.
				this.context.unregisterReceiver(this);
				if (stopCallback != null) {
					stopCallback.invoke();

				}
			}
		}
	}
}
