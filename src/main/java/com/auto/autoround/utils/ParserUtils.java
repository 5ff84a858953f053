/*
 * Turns JSON response strings into beans, lists and maps. Most methods follow one pattern. They
 * parse the text with org.json and read status.statusCode. Only when that equals "OK" do they take
 * one named field and serialize it again with toString() so fastjson can bind it to a bean class.
 * Any missing key, wrong JSON type or unparsable text is caught, logged under TAG at info level
 * and turned into null or false, so callers cannot tell a non-OK status from a malformed body.
 * isTimeOut also reacts to a LOCKED status by showing a dialog whose confirm button logs the user
 * out.
 */
package com.auto.autoround.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.auto.autoround.UserLoginActivity;
import com.auto.autoround.alipay.OrderInfo;
import com.auto.autoround.bean.AutoBrandBean;
import com.auto.autoround.bean.AutoOrderBean;
import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.bean.AutoSeriesBean;
import com.auto.autoround.bean.BrandAndSeriesBean;
import com.auto.autoround.bean.BrandBean;
import com.auto.autoround.bean.CityBean;
import com.auto.autoround.bean.ConsigneeBean;
import com.auto.autoround.bean.CustomBean;
import com.auto.autoround.bean.OrderBean;
import com.auto.autoround.bean.Paybean;
import com.auto.autoround.bean.SearchBean;
import com.auto.autoround.bean.SearchResultBean;
import com.auto.autoround.bean.ShopBean;
import com.auto.autoround.bean.UserInfoBean;
import com.auto.autoround.widget.CustomDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能简述:解析工具类
 */
public class ParserUtils {
	public static String TAG = "ParserUtils";
	/**
	 * Resolved once, when the class loads. Together with APP_DIR it forms the folder that
	 * isTimeOut deletes after the lock dialog is confirmed.
	 */
	private static String SDPATH = Environment.getExternalStorageDirectory()
			.toString();
	private static String APP_DIR = "/autoround/";

	/**
	 * 状态判断
	 */
	public static boolean isOK(String json) {
		// True only for an exact, case-sensitive "OK". For example, {"status":{"statusCode":"ok"}}
		// gives false, and so does a body with no status object, because getJSONObject throws into
		// the catch.
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				return true;
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}

		return false;
	}

	public static String getBody(String json) {
		String body = null;
		try {
			// Reads body from inside the status object, not from the top level. It does not check
			// statusCode, so the body comes back whatever the status; when body is missing, the
			// exception leaves null.
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			body = status.getString("body");
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return body;
	}

	public static AutoParamBean getStartData(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// getJSONObject throws when startData is missing or is not an object. That lands
				// in the catch and yields null, the same result as a non-OK status.
				JSONObject startData = jsonObject.getJSONObject("startData");
				return JSON.parseObject(startData.toString(),
						AutoParamBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 请求超时
	 */
	public static boolean isTimeOut(String json, final Activity context) {
		// Stays false for every status except TIMEOUT_REQUEST, LOCKED included. A caller that
		// checks only the return value carries on with its normal path while the lock dialog is on
		// screen.
		boolean timeOut = false;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("TIMEOUT_REQUEST".equals(state)) {
				timeOut = true;
			} else if ("LOCKED".equals(state)) {
				// Building and showing the dialog does not block. The method returns right away,
				// and the steps in onClick run later, only when the confirm button is pressed;
				// context must be an Activity because finish is called on it.
				new CustomDialog.Builder(context)
						.setContent("您的帐号被冻结！")
						.setOnConfirmLisenter("确定",
								new CustomDialog.OnConfirmLisenter() {
									@Override
									public void onClick(CustomDialog dialog,
											View which) {
										// Order of steps: the login screen is started before this
										// activity finishes. The credentials are then overwritten
										// with empty strings, which SharedUtils.isLogin reads as
										// logged out even though both keys still exist.
										Intent intent = new Intent(context,
												UserLoginActivity.class);
										context.startActivity(intent);
										context.finish();
										new SharedUtils(context).setUserInfo(
												"", "");
										Application.getInstance().exit();
										// Passes the app folder under external storage, SDPATH
										// plus APP_DIR, to AppUtils.delete.
										AppUtils.delete(new File(SDPATH
												+ APP_DIR));
									}
								}).setCancelable(false).create().show();
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return timeOut;
	}

	public static UserInfoBean getUserInfos(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Binds the userBusinessInfo object to UserInfoBean; a non-OK status or a missing
				// object gives null.
				JSONObject userBusinessInfo = jsonObject
						.getJSONObject("userBusinessInfo");
				return JSON.parseObject(userBusinessInfo.toString(),
						UserInfoBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static String getCode(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// cheapcode is read from the top level, not from status. org.json getString
				// converts a number to text, so a value of 42 comes back as "42"; SharedUtils
				// stores a value under the same key name.
				return jsonObject.getString("cheapcode");
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static List<AutoBrandBean> getBrands(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Same listBrandAndSeries array that getSearchBrands reads, but here each element
				// is bound to AutoBrandBean.
				JSONArray jsonArr = jsonObject
						.getJSONArray("listBrandAndSeries");
				return JSON.parseArray(jsonArr.toString(), AutoBrandBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static List<SearchBean> getSearchBrands(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Same listBrandAndSeries array as getBrands, but bound to SearchBean. The method
				// called is the only thing that picks the bean type.
				JSONArray jsonArr = jsonObject
						.getJSONArray("listBrandAndSeries");
				return JSON.parseArray(jsonArr.toString(), SearchBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 获取车系参数集合
	 */
	public static List<AutoParamBean> getFitCar(String json) {
		List<AutoParamBean> list = null;
		try {
			// Expects a bare JSON array with no status envelope. The text goes through org.json
			// first, so an object or invalid text throws there and list stays null.
			JSONArray jsonArr = new JSONArray(json);
			list = JSON.parseArray(jsonArr.toString(), AutoParamBean.class);

		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}

		return list;
	}

	/**
	 * 获取车系集合
	 */
	public static List<AutoSeriesBean> getSeries(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Reads listSeries into AutoSeriesBean items; a missing key or a non-array value
				// yields null.
				JSONArray jsonArr = jsonObject.getJSONArray("listSeries");
				return JSON
						.parseArray(jsonArr.toString(), AutoSeriesBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 获取车型集合
	 */
	public static List<AutoParamBean> getModels(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// listProducts is read here as AutoParamBean items, while getOrder reads the same
				// key as ShopBean.
				JSONArray jsonArr = jsonObject.getJSONArray("listProducts");
				return JSON.parseArray(jsonArr.toString(),
						AutoParamBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 获取备注列表
	 */
	public static List<AutoParamBean> getAttenList(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// The top-level key data is shared by many methods in this class, each with a
				// different bean type or JSON shape; nothing in the JSON itself picks which one
				// applies.
				JSONArray jsonArr = jsonObject.getJSONArray("data");
				return JSON.parseArray(jsonArr.toString(),
						AutoParamBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 获取购物车列表
	 */
	public static List<ShopBean> getListCarts(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Each element of listCarts becomes a ShopBean; an empty array gives an empty
				// list, not null.
				JSONArray listCarts = jsonObject.getJSONArray("listCarts");
				return JSON.parseArray(listCarts.toString(), ShopBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 获取收货地址列表
	 */
	public static List<ConsigneeBean> getListConsignees(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Reads listUserConsignees as a list, whereas getConsignees reads a single
				// consignee object.
				JSONArray jsonArr = jsonObject
						.getJSONArray("listUserConsignees");
				return JSON.parseArray(jsonArr.toString(),
						ConsigneeBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 获取收货地址
	 */
	public static ConsigneeBean getConsignees(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// consignee must be a JSON object; an array or a missing key goes to the catch and
				// returns null.
				JSONObject consignee = jsonObject.getJSONObject("consignee");

				return JSON.parseObject(consignee.toString(),
						ConsigneeBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 获取完整参数
	 */
	public static SearchResultBean getParams(String json) {
		SearchResultBean result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// No status check here: any text whose top-level data is an object is bound. An error
			// response that still carries a data object therefore also yields a bean.
			JSONObject data = jsonObject.getJSONObject("data");
			result = JSON.parseObject(data.toString(), SearchResultBean.class);
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return result;
	}

	/**
	 * 获取所有品牌
	 */
	public static List<BrandAndSeriesBean> getCarBrands(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// data is bound to BrandAndSeriesBean here and to BrandBean in getBrand. The two
				// methods differ only in the target class.
				JSONArray jsonArr = jsonObject.getJSONArray("data");
				return JSON.parseArray(jsonArr.toString(),
						BrandAndSeriesBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 获取省份列表
	 */
	public static List<CityBean> getProvinces(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Provinces, cities and districts all bind to CityBean; only the array key differs
				// (listProvinces, listCitys, listDistricts).
				JSONArray jsonArr = jsonObject.getJSONArray("listProvinces");
				return JSON.parseArray(jsonArr.toString(), CityBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static List<CityBean> getCitys(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Same shape as getProvinces, read from listCitys.
				JSONArray jsonArr = jsonObject.getJSONArray("listCitys");
				return JSON.parseArray(jsonArr.toString(), CityBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static List<CityBean> getDistricts(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Same shape as getProvinces, read from listDistricts.
				JSONArray jsonArr = jsonObject.getJSONArray("listDistricts");
				return JSON.parseArray(jsonArr.toString(), CityBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 获取订单列表
	 */
	public static List<OrderBean> getOrderList(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Reads listBuyOrders into OrderBean items.
				JSONArray jsonArr = jsonObject.getJSONArray("listBuyOrders");
				return JSON.parseArray(jsonArr.toString(), OrderBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 车型订单详情
	 */
	public static Map<String, Object> getOrder(String json) {
		// The map gets two entries, "list" (List<ShopBean>) and "orderBean" (AutoOrderBean). If
		// listProducts parses but buyOrder is missing, the exception discards the half-filled map
		// and null is returned, so callers get both entries or nothing.
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				JSONArray jsonArr = jsonObject.getJSONArray("listProducts");
				List<ShopBean> list = JSON.parseArray(jsonArr.toString(),
						ShopBean.class);
				result.put("list", list);

				JSONObject buyOrder = jsonObject.getJSONObject("buyOrder");
				AutoOrderBean orderBean = JSON.parseObject(buyOrder.toString(),
						AutoOrderBean.class);
				result.put("orderBean", orderBean);
				return result;
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 改装服务，订单详情
	 */
	public static Map<String, Object> getCustomOrder(String json) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Same all-or-nothing filling as getOrder, with keys "customBean" and "orderBean".
				// A missing buyOrder after a valid buyCustomInfo still returns null.
				JSONObject buyCustomInfo = jsonObject
						.getJSONObject("buyCustomInfo");
				CustomBean customBean = JSON.parseObject(buyCustomInfo.toString(),
						CustomBean.class);
				result.put("customBean", customBean);

				JSONObject buyOrder = jsonObject.getJSONObject("buyOrder");
				AutoOrderBean orderBean = JSON.parseObject(buyOrder.toString(),
						AutoOrderBean.class);
				result.put("orderBean", orderBean);
				return result;
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static OrderInfo getOrderParam(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Binds buyPayinfo to OrderInfo; null when the status is not OK or the object is
				// absent.
				JSONObject buyPayinfo = jsonObject.getJSONObject("buyPayinfo");
				return JSON.parseObject(buyPayinfo.toString(), OrderInfo.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static Paybean getPayInfo(String data) {
		Paybean result = null;
		try {
			// Takes the whole text with no envelope or status check and passes it through org.json
			// first. Only a JSON object is accepted; an array or invalid text leaves result null.
			JSONObject jsonObject = new JSONObject(data);
			result = JSON.parseObject(jsonObject.toString(), Paybean.class);
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return result;
	}

	public static List<AutoParamBean> getOrderDetails(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				JSONArray jsonArr = jsonObject.getJSONArray("productList");
				return JSON.parseArray(jsonArr.toString(),
						AutoParamBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static String[] getPic(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				JSONArray shops = jsonObject.getJSONArray("shops");
				// Sized from shops.length(), so an empty array gives a zero-length array, not
				// null.
				String[] pics = new String[shops.length()];
				for (int i = 0; i < shops.length(); i++) {
					// toString returns string entries as they are and object entries as their JSON
					// text.
					pics[i] = shops.get(i).toString();
				}
				return pics;
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	/**
	 * 获取所有品牌
	 */
	public static List<BrandBean> getBrand(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				JSONArray jsonArr = jsonObject.getJSONArray("data");
				// Reads the same data array as getCarBrands, bound to BrandBean.
				return JSON.parseArray(jsonArr.toString(), BrandBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static List<CustomBean> getCustomList(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				JSONArray jsonArr = jsonObject.getJSONArray("data");
				// data is read as an array here, but as a single object in getCustomDetails.
				return JSON.parseArray(jsonArr.toString(), CustomBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static CustomBean getCustomDetails(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// data must be an object; when a response carries an array there, it ends in the
				// catch and null.
				JSONObject data = jsonObject.getJSONObject("data");
				return JSON.parseObject(data.toString(), CustomBean.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static List<String> getPics(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				JSONArray jsonArr = jsonObject.getJSONArray("data");
				// fastjson binds each element of data to String.
				return JSON.parseArray(jsonArr.toString(), String.class);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static String getCutomInfo(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// Returns data as text whatever its JSON type; an object comes back as its
				// serialized JSON.
				return jsonObject.getString("data");
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static String getKeys(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArr = jsonObject.getJSONArray("data");
			JSONObject jObject = new JSONObject(jsonArr.getString(0));
			Iterator<String> keys = jObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object obj = jObject.get(key);
				if (obj instanceof JSONObject) {
				}
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}

	public static Map<String, Object> getSearchResult(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject status = jsonObject.getJSONObject("status");
			String state = status.getString("statusCode");
			if ("OK".equals(state)) {
				// The map is created only on the OK path, so non-OK responses return null rather
				// than an empty map.
				Map<String, Object> result = new HashMap<String, Object>();
				JSONArray jsonArr = jsonObject.getJSONArray("data");
				List<AutoParamBean> list = JSON.parseArray(jsonArr.toString(),
						AutoParamBean.class);
				result.put("data", list);

				// filter is read after data has been parsed. A missing filter throws and returns
				// null instead of a map that holds only data.
				JSONObject filter = jsonObject.getJSONObject("filter");
				SearchResultBean filterBean = JSON.parseObject(
						filter.toString(), SearchResultBean.class);
				result.put("filter", filterBean);
				return result;
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
		return null;
	}
}
