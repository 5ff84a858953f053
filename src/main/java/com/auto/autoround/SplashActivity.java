/*
 * Chooses the startup path from the stored is_frist_open flag. On first open it shows four guide
 * images in a ViewPager; reaching the last page clears the flag, and tapping that image or swiping
 * past it calls toIndex. Otherwise it shows the splash layout, requests start data into paramBean
 * and calls toIndex after one second. toIndex opens the login or main screen according to the
 * saved login state, passes paramBean along and finishes this activity. Two seconds after start,
 * the push registration id, if any, is sent to the server together with the device id.
 */
package com.auto.autoround;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.utils.SharedUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 描述： 闪屏界面
 */
public class SplashActivity extends BaseActivity {

    /**
     * Read from preferences in initView with a default of true, so initModel must run after
     * initView.
     */
    private boolean is_first_open;

    private RelativeLayout layout_splash;
    private FrameLayout layout_load;
    private AutoParamBean paramBean;
    private ViewPager viewPager_pager;
    /**
     * True when the last gesture moved or settled the pager, and false right after a drag starts;
     * onChanged uses it to tell a swipe past the last page apart from a normal page change.
     */
    private boolean misScrolled;
    private List<View> views;
    private PushAgent mPushAgent;


    public final int INDEX_DATA = 1;//首页
    public final int CATEGORY = 2;//分类


    /**
     * Tracks cache results by key; isCacheSuccess requires every value to be true.
     */
    private Map<String, Boolean> cacheMap = new HashMap<String, Boolean>();//用于记录缓存信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        Application.getInstance().addActivity(this);
        // initView must come first because it loads is_first_open and finds the layouts that
        // initModel toggles.
        initView();
        initModel();
    }

    private void initModel() {
        if (is_first_open) {
            layout_splash.setVisibility(View.GONE);
            layout_load.setVisibility(View.VISIBLE);
            initViewPager();
        } else {
            layout_splash.setVisibility(View.VISIBLE);
            layout_load.setVisibility(View.GONE);
            //获取首次进入页面数据
            sendStartData();
            // Navigates after 1000 ms whether or not the start data has arrived; if it has not,
            // paramBean is still null when it is passed on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toIndex();
                }
            }, 1000);
        }
    }

    private void initViewPager() {
        final int[] imgRes = new int[]{R.drawable.load_1,
                R.drawable.load_2, R.drawable.load_3, R.drawable.load_4,};
        views = new ArrayList<View>();
        for (int i = 0; i < imgRes.length; i++) {
            View view = this.getLayoutInflater().inflate(R.layout.splash_item,
                    null);
            ImageView img = (ImageView) view
                    .findViewById(R.id.img);
            img.setImageBitmap(AppUtils.readBitMap(this, imgRes[i]));
            // Only the last guide image gets a click listener.
            if (i == imgRes.length - 1) {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With an empty cacheMap, isCacheSuccess returns true, so the tap goes
                        // straight to toIndex.
                        if (isCacheSuccess()) {
                            toIndex();
                        } else {
                            is_first_open = false;
                        }
                    }
                });
            }
            views.add(view);
        }
        // 设置适配数据
        viewPager_pager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages come from the prebuilt views list, and the View itself is returned as the
                // page key, which isViewFromObject compares with equals.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view.equals(object);
            }
        });
        viewPager_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Reaching the last page writes both flags as false, so the next launch takes the
                // splash path even if the user leaves here.
                if (position == views.size() - 1) {
                    SharedUtils.save(SplashActivity.this, "is_frist_open", false);
                    SharedUtils.save(SplashActivity.this, "is_read", false);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                onChanged(arg0);
            }

        });
    }

    public void onChanged(int state) {
        switch (state) {
            // A drag that changes pages runs DRAGGING (false), SETTLING (true), then IDLE, so
            // nothing happens. A drag on the last page that cannot move runs DRAGGING then IDLE
            // with false, which calls toIndex.
            case ViewPager.SCROLL_STATE_IDLE:
                if (viewPager_pager.getCurrentItem() == viewPager_pager
                        .getAdapter().getCount() - 1 && !misScrolled) {
                    toIndex();
                }
                // Reset to true so that a later IDLE without a fresh drag does not navigate.
                misScrolled = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                misScrolled = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                misScrolled = true;
                break;
        }
    }

    private void initView() {
        layout_splash = (RelativeLayout) findViewById(R.id.layout_splash);
        layout_load = (FrameLayout) findViewById(R.id.layout_load);

        viewPager_pager = (ViewPager) findViewById(R.id.pager);

        // The key is spelled is_frist_open and must match the key written in onPageSelected.
        is_first_open = SharedUtils.getBool(this, "is_frist_open", true);
        // Only the presence of the flag extra matters; its value is not read.
        if (getIntent().hasExtra("flag")) {
            Toast.makeText(
                    this,
                    "注册成功，我们将对店家提交的资料进行人工审核，审核结果将通过短信通知到您，审核通过后即可登录使用，请留意短信！",
                    Toast.LENGTH_SHORT).show();
        }
        //友盟
        MobclickAgent.updateOnlineConfig(this);
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        // After 2000 ms, checks the push registration id and registers the device only when the id
        // is non-null and non-empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getMobileToken()!= null && !"".equals(getMobileToken())){
                    sendData();
                }
            }
        }, 2000);
    }

    /**
     * 联网，向服务器发送设备信息
     */
    private void sendData() {
        AjaxParams params = new AjaxParams();
        params.put("deviceCode", Application.deviceId);
        params.put("deviceType", "android");
        // tokenCode carries the push registration id from getMobileToken.
        params.put("tokenCode", getMobileToken());
        FinalHttp fh = new FinalHttp();
        fh.post("http://203.0.113.10:8088/arsys/businessapp/userdevice/initNewUserDevice.do", params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Log.e("strMsg", "-----" + strMsg);
            }
        });
    }

    /**
     * 联网，获取第一次进入时在的数据
     */
    private void sendStartData() {
        // 1.网络请求
        AjaxParams params = new AjaxParams();
        params.put("deviceCode", Application.deviceId);
        FinalHttp fh = new FinalHttp();
        fh.post("http://203.0.113.10:8088/arsys/businessapp/app/startdata/getStartData.do", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                // 3.解析,并将解析出来的对象返回得到首页数据对象
                paramBean = ParserUtils.getStartData(t);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Log.e("strMsg", "-----" + strMsg);
            }
        });
    }

    /**
     * 描述：获取版本名称
     *
     * @return
     */
    public String getVersionName() {
        // Stays an empty string when the package lookup fails.
        String versionName = "";
        try {
            versionName = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 跳转到主页面
     */
    public void toIndex() {
        // 已跳转或已退出（返回键）时不再跳转
        if (isFinishing()) {
            return;
        }
        // 获取保存产看用户信息的布尔值
        boolean flag = SharedUtils.isLogin(this);// true已经登录，false尚未登录
        if (!flag) {
            Intent intent = new Intent(SplashActivity.this,
                    UserLoginActivity.class);
            // Both branches pass the same paramBean and finish this activity, so it leaves the
            // back stack.
            intent.putExtra("paramBean", paramBean);
            startActivity(intent);
            finish();
        } else {
            // 跳到主页
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("paramBean", paramBean);
            startActivity(intent);
            finish();
        }
    }

    public String getMobileToken() {
        // Callers treat a null or empty id as not yet registered.
        return UmengRegistrar.getRegistrationId(getApplicationContext());
    }
    /**
     * Counts true entries and compares the count with the map size. For example, two entries with
     * one false gives 1 against 2, so false; an empty map gives 0 against 0, so true.
     */
    public boolean isCacheSuccess() {
        int count = 0;
        for (Map.Entry<String, Boolean> entry : cacheMap.entrySet()) {
            if (entry.getValue()) {
                count++;
            }
        }
        if (count == cacheMap.size()) {
            return true;
        }
        return false;
    }
}
