/*
 * A started service that handles a Getui push payload and stops itself after each start. If the
 * home screen already exists, the "getuiData" string is posted on EventBus as a GeTuiDataEvent.
 * Otherwise SplashActivity is started in a new task. It carries the incoming extras plus an
 * isFromManyGeTui flag. Binding is not supported, since onBind returns null.
 */
package com.galvovex.wuzhou.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.talrolor.city.AppManager;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.Logger;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.welcome.ui.SplashActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import org.greenrobot.eventbus.EventBus;

public class ReceiveGeTuiData extends Service {
   	private String pushData;
	private static final String TAG = "ReceiveGeTuiData";
	private ReaderApplication app;
	private Intent launchIntent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The analytics hook receives the raw start arguments before any handling.
		PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
		Logger.e(TAG, "onStartCommand-isAppOnForeground: "  + AppManager.getInstance().isAppOnForeground());
		if (intent != null){
			app= (ReaderApplication)getApplicationContext();

			if (app.isExistsHome){// App开启状态，若isExistsHome为true，说明首页已经存在了
				pushData= intent.getExtras().getString("getuiData");
				//通过事件把推送数据交给首页处理
				EventBus.getDefault().post(new EventMessages.GeTuiDataEvent(pushData));
				Logger.e(TAG, TAG + "-onStartCommand-跳转到相应的页面");
			}else {
				//App为关闭状态下，isExistsHome为false，先启动应用
				launchIntent= new Intent(ReceiveGeTuiData.this, SplashActivity.class);
				if(pushData!=null){
					pushData= intent.getExtras().getString("getuiData");
				}
				// The flag is put on the incoming intent before its extras are copied, so the
				// splash screen receives it with the rest of the payload.
				intent.putExtra("isFromManyGeTui", true);
				Bundle data= intent.getExtras();
				launchIntent.putExtras(data);
				// A new task is needed because the activity is started from a service rather than
				// from an activity.
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(launchIntent);
				Logger.e(TAG, TAG + "-onStartCommand-启动应用");
			}
		}
		// The service stops on every path, including a null intent, so it lives only as long as
		// one start.
		stopSelf();
		//参数一：  Intent intent：此次启动服务时传递过来的Intent对象  //参数二：  int flags：对此次服务的特殊说明
			// 参数三：  int startId：来标记此次服务的唯一ID
		return super.onStartCommand(intent, flags, startId);
	}

	
}
