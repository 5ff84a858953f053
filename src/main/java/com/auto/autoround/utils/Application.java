/*
 * Process-wide application object: on startup it records the device ID, gets the push agent with
 * debug mode off and configures the shared image loader. It keeps a static handle to itself and a
 * list of activities that screens add and remove, so exit() can finish whatever is still
 * registered.
 */
package com.auto.autoround.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.auto.autoround.bean.ShopBean;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("deprecation")
public class Application extends android.app.Application {
    public static List<ShopBean> list;
    /**
     * Assigned in onCreate, so getInstance returns null before the process has created the
     * application.
     */
    private static Application instance;
    /**
     * Registered activities; duplicates are kept, and removeActivity drops only the first match.
     */
    private List<Activity> mList = new LinkedList<Activity>();
    public static String deviceId;
    private PushAgent mPushAgent;
	public static Activity activity;
    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 获得IMEI
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the phone-state permission and may be null on devices without telephony;
        // setDeviceId can replace the value later.
        deviceId = tm.getDeviceId();
        instance = this;
        mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.setDebugMode(false);
        initImageLoader(this);
    }

    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mList.remove(activity);
    }

    /**
     * Finishes every non-null registered activity but leaves them in the list; any exception stops
     * the loop and is only printed.
     */
    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备的IMEI
     *
     * @return 设备ID
     */
    public static String getImei() {
        return deviceId;
    }

    public static void setDeviceId(String value) {
        deviceId = value;
    }

    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config;
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "autoround/cache");
        // Three loader threads at priority 3 (5 minus 2), newest request first, and MD5-named
        // files in an unlimited disk cache under autoround/cache.
        config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(cacheDir)).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }
}
