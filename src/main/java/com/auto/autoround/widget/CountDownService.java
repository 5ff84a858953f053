/*
 * Starts a background thread per start command that broadcasts "countdown.run" with the remaining
 * interval about once a second, then one "countdown.stop". onDestroy clears the shared volatile
 * flag, which ends every running loop early.
 */
package com.auto.autoround.widget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CountDownService extends Service {

	private volatile boolean threadEnable = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		final int start = intent.getIntExtra("interval", 0);
		Thread thread = new Thread(new Runnable() {
			// Each start counts down its own interval.
			private int interval = start;

			@Override
			public void run() {
				while (threadEnable && interval > 0) 
				{

					Intent intent = new Intent();
					intent.putExtra("interval", interval);
					intent.setAction("countdown.run");
					sendBroadcast(intent);
					try 
					{
						Thread.sleep(1000);
					} catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
					// E.g. 2500 broadcasts 2500, 1500 and 500, then stops with -500.
					interval = interval -1000;
				}
				Intent intent = new Intent();
				intent.setAction("countdown.stop");
				intent.putExtra("interval", interval);
				sendBroadcast(intent);
			}
		});
		thread.start();
		// If the process is killed the service is not restarted, so a countdown is not resumed.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		this.threadEnable = false;
	}

}
