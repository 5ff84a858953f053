/*
 * Collects search filters (a brand picked from a dialog, a PCD text, a minimum and maximum ET
 * value and further text fields) and passes them as string extras to SearchReusltActivity. On
 * creation the brand list is requested from the server with the device IMEI. A successful response
 * fills brandList, and a failure sets brandFailed so that the next tap on the brand row retries.
 * The brand row opens BrandDialog only once brandList is non-empty, and picking an item stores its
 * id in brandId and shows its name. When either ET field loses focus, a hint is updated to
 * describe the chosen range.
 */
package com.auto.autoround;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.bean.AutoBrandBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 *
 * 描述：搜索
 *
 */
public class SearchActivity extends BaseActivity {

    /** 品牌 */
    @ViewInject(click = "selectBrand", id = R.id.ac_serach_brand)
    RelativeLayout rlBrand;
    @ViewInject(id = R.id.ac_serach_tv_brand)
    TextView tvBrand;
    @ViewInject(id = R.id.ac_serach_iv_isopen)
    ImageView ivBrand;
    @ViewInject(id = R.id.ac_serach_et_pcd)
    EditText etPcd;
    /** 双ET值 */
    @ViewInject(id = R.id.ac_min_et)
    EditText etMinEt;
    @ViewInject(id = R.id.ac_max_et)
    EditText etMaxEt;
    @ViewInject(id = R.id.ac_serach_et_j)
    EditText etJ;
    /** 搜索按钮 */
    @ViewInject(click = "serach", id = R.id.ac_serach_bt)
    Button btSearch;

    /** ET范围提示 */
    @ViewInject(id = R.id.et_hint)
    TextView et_hint;

    /**
     * Filled by the success callback of the brand request and null until then; selectBrand treats
     * null the same as an empty list.
     */
    private List<AutoBrandBean> brandList;
    /**
     * Set only by a failed request and cleared by selectBrand just before it retries, so each
     * failure allows one retry from a tap.
     */
    private boolean brandFailed;// 品牌数据加载失败
    /**
     * Created once in setListener and reused for every show; its content view and adapter are
     * built on the first show.
     */
    private BrandDialog dialog;

    /**
     * Id of the brand picked in the dialog, null until a pick; serach counts it as one of the
     * filters.
     */
    private String brandId;
    private ListView mlistview;
    /**
     * Assigned in BrandDialog's constructor, so it refers to this activity only after setListener
     * has run; serach uses it to build the result Intent.
     */
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach);
        Application.getInstance().addActivity(this);
        // initView starts the brand request; setListener then creates the dialog, which also sets
        // mContext.
        initView();
        setListener();
    }

    private void initView() {
        setMyTitle("搜索");
        hideRight();
        showBack();
        sendData();
    }

    // 搜索
    public void serach(View view) {
        String pcd = etPcd.getText().toString();
        String et_min = etMinEt.getText().toString();
        String et_max = etMaxEt.getText().toString();
        String j = etJ.getText().toString();
        String cc = etJ.getText().toString();

        // The order check runs only when both ET fields are filled. For example, min 30 with max
        // 20 shows a toast and stops, while min 30 with an empty max passes.
        if (et_min != null && !"".equals(et_min) && et_max != null
                && !"".equals(et_max)) {
            int min_et = Integer.parseInt(et_min);
            int max_et = Integer.parseInt(et_max);
            if (min_et > max_et) {
                Toast.makeText(this, "最小ET值不能大于最大ET值，请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Rejects a search only when every filter is empty; a chosen brand or any one non-empty
        // field is enough to continue.
        if ((brandId == null || "".equals(brandId))
                && (pcd == null || "".equals(pcd))
                && (et_min == null || "".equals(et_min))
                && (et_max == null || "".equals(et_max))
                && (j == null || "".equals(j))
                && (cc == null || "".equals(cc))) {
            Toast.makeText(this, "至少选择或输入一项", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blank fields are sent as empty strings, and brandId is sent as null when no brand was
        // picked.
        Intent intent = new Intent(mContext, SearchReusltActivity.class);
        intent.putExtra("brandId", brandId);
        intent.putExtra("pcd", pcd);
        intent.putExtra("minETValue", et_min);
        intent.putExtra("maxETValue", et_max);
        intent.putExtra("j", j);
        intent.putExtra("cc", cc);
        startActivity(intent);

    }

	/*
     * 请求网络获取品牌列表以及车系列表
	 */
    private void sendData() {
        // 网络请求
        AjaxParams params = new AjaxParams();
        // The device IMEI identifies the caller for the brand-and-series request.
        params.put("deviceCode", Application.getInstance().getImei());
        FinalHttp fh = new FinalHttp();
        fh.post("http://203.0.113.10:8088/arsys/businessapp/hub/brand/listBrandAndSeries.do", params,
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        // When the parser reports a session timeout, login is called and the same
                        // request is sent again; otherwise the body is parsed into the brand list.
                        boolean timeOut = ParserUtils.isTimeOut(t, SearchActivity.this);
                        if (timeOut) {
                            login(SearchActivity.this);
                            // Each timed-out response triggers another request, so this repeats
                            // for as long as the server keeps reporting a timeout.
                            sendData();//递归
                        } else {
                            brandList = ParserUtils.getBrands(t);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        Log.e("strMsg", "-----" + strMsg);
                        // Tells selectBrand that a new request is needed, rather than one still
                        // being in flight.
                        brandFailed = true;
                        Toast.makeText(SearchActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void setListener() {
        dialog = new BrandDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // The arrow icon beside the brand row points down while the dialog is closed and
                // up while it is shown.
                ivBrand.setImageResource(R.drawable.cate_down);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                ivBrand.setImageResource(R.drawable.cate_up);
            }
        });

        // min_Et焦点事件
        etMinEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean arg1) {
                // Only losing focus updates the hint. Both values give a range such as 10~40, min
                // alone gives a 10-and-above hint, and with no min the hint is hidden even if max
                // is set.
                if (!arg1) {
                    String et_min_et = etMinEt.getText().toString();
                    String et_max_et = etMaxEt.getText().toString();
                    if (et_min_et != null && !"".equals(et_min_et)
                            && et_max_et != null && !"".equals(et_max_et)) {
                        et_hint.setVisibility(View.VISIBLE);
                        et_hint.setText("搜索et值为" + et_min_et + "~" + et_max_et
                                + "之间");
                    } else if (et_min_et != null && !"".equals(et_min_et)) {
                        et_hint.setVisibility(View.VISIBLE);
                        et_hint.setText("搜索et值为" + et_min_et + "以上");
                    } else {
                        et_hint.setVisibility(View.GONE);
                    }
                }
            }
        });

        // max_Et焦点事件
        etMaxEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean arg1) {
                // Mirrors the min listener. With only max set, for example 40, the hint reads 40
                // and below; with min set but max empty, the hint is hidden.
                if (!arg1) {
                    String et_min_et = etMinEt.getText().toString();
                    String et_max_et = etMaxEt.getText().toString();
                    if (et_min_et != null && !"".equals(et_min_et)
                            && et_max_et != null && !"".equals(et_max_et)) {
                        et_hint.setVisibility(View.VISIBLE);
                        et_hint.setText("搜索et值为" + et_min_et + "~" + et_max_et
                                + "之间");
                    } else if (et_max_et != null && !"".equals(et_max_et)) {
                        et_hint.setVisibility(View.VISIBLE);
                        et_hint.setText("搜索et值为" + et_max_et + "以下");
                    } else {
                        et_hint.setVisibility(View.GONE);
                    }

                }

            }
        });

    }

    /**
     * 点击事件，展示品牌列表
     *
     * @param view
     */
    public void selectBrand(View view) {
        // The dialog is shown only once the list has data, so BrandDialog.onCreate always builds
        // its adapter from a non-empty list.
        if (brandList != null && brandList.size() != 0) {
            dialog.show();
        } else {
            // With no data and no recorded failure, a request is taken to be still pending, so
            // only the loading toast is shown.
            if (brandFailed) {// 加载失败后再次请求
                brandFailed = false;
                sendData();
            }
            Toast.makeText(this, "品牌数据加载中……", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Brand picker dialog; it reads and writes the activity's brandList, brandId, tvBrand and
     * mContext directly.
     */
    private class BrandDialog extends Dialog {
        public BrandDialog(Context context) {
            super(context, R.style.Dialog);
            // Sets the activity's mContext as a side effect; serach and the adapter both read it.
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.dialog_search_brand);

            // 找dialog里的控件

            mlistview = (ListView) findViewById(R.id.dialog_brand_listview);
            // onCreate runs on the first show, so the adapter keeps the list object that brandList
            // referred to at that moment.
            SearchAdapter adapter = new SearchAdapter(brandList);
            mlistview.setAdapter(adapter);

            // listview点击事件
            mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {

                    // dismiss is called on the activity's dialog field, which is this same dialog;
                    // the tapped brand's id and name are then recorded.
                    dialog.dismiss();
                    brandId = brandList.get(position).getId();
                    // 给品牌列表文本框赋值
                    tvBrand.setText(brandList.get(position).getHubBrandName());
                    tvBrand.setTextColor(Color.BLACK);
                }
            });

        }

        /**
         * Lists each brand's hub brand name, and item ids are simply positions.
         */
        private class SearchAdapter extends BaseAdapter {
            private List<AutoBrandBean> mBrandList;

            public SearchAdapter(List<AutoBrandBean> brandList) {
                mBrandList = brandList;
            }

            @Override
            public int getCount() {
                return mBrandList.size();
            }

            @Override
            public Object getItem(int position) {
                return mBrandList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // 将当前adapter所管理的listview条目对应的xml文件转换成view对象
                View view = View.inflate(mContext,
                        R.layout.adapter_search_brand_item, null);

                TextView tv = (TextView) view.findViewById(R.id.adapter_brand_tv);

                // 将数据设置给view对象
                tv.setText(mBrandList.get(position)
                        .getHubBrandName());

                return view;
            }

        }
    }
}
