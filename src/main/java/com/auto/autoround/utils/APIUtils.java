/*
 * Holds the server addresses the app calls; most endpoints are DOMAIN plus a fixed path, grouped
 * by feature such as account, regions, products, custom orders, cart, consignees, orders, follows,
 * payment and feedback. All are compile-time constants, so Java inlines them into calling classes,
 * and a changed value only reaches callers that are recompiled too.
 */
package com.auto.autoround.utils;

public class APIUtils {
    /**
     * Base address for every DOMAIN-prefixed endpoint below; changing it moves all of them
     * together.
     */
    public static final String DOMAIN = "http://203.0.113.10:8088/arsys";
     /**
      * Same value as DOMAIN but not referenced in this class, so editing one does not update the
      * other.
      */
     public static final String DOMAINS = "http://203.0.113.10:8088/arsys";
    /**
     * Ends with product_id=, so callers append the product ID to build the shared product page
     * link.
     */
    public static final String WX_SHARE ="http://m.shop.example/arsys/web/index.html#/product?product_id=";

     /**
      * Account endpoints (captcha check, login, registration and password handling) live under
      * /businessapp/user, except INIT_DEVICE, which uses /businessapp/userdevice.
      */
     public static final String GET_CHECK_CODE = DOMAIN + "/businessapp/user/checkCaptcha.do"; // 验证码验证
     public static final String LOGIN = DOMAIN + "/businessapp/user/login.do";//登陆
    public static final String GET_REGISTER = DOMAIN + "/businessapp/user/register.do";//注册
    public static final String INIT_DEVICE = DOMAIN + "/businessapp/userdevice/initNewUserDevice.do";
    public static final String GET_MOBILE_CODE = DOMAIN + "/businessapp/user/sendCaptcha.do";//获取验证码
    public static final String UPDATE_PWD = DOMAIN + "/businessapp/user/updatePwd.do";//修改密码
    public static final String SEND_SECURITY = DOMAIN + "/businessapp/user/sendSecurity.do";//忘记密码获取验证码
    public static final String SELECT_PIC = DOMAIN + "/businessapp/user/selectUserBusinessshopPic.do";//查询店铺图片
    public static final String UPDATE_PIC = DOMAIN + "/businessapp/user/updateUserBusinessshopPic.do";//修改店铺图片

    /**
     * Payment info lives under the order path, while WXPAY and NOTIFY below sit under /payment
     * without /businessapp.
     */
    public static final String GET_PAYINFO = DOMAIN + "/businessapp/order/getPayinfo.do";

    // 省市区
    public static final String GET_PROVINCES = DOMAIN + "/city/listProvinces.do";
    /**
     * Region lookups sit directly under /city, outside /businessapp.
     */
    public static final String GET_CITY = DOMAIN + "/city/listCitys.do";
    public static final String GET_DISTRICTS = DOMAIN + "/city/listDistricts.do";

    /**
     * Product catalogue lookups under /businessapp/hub; the path text must match the server
     * character for character, including listSeriesBySereies.
     */
    public static final String GET_MODELS = DOMAIN + "/businessapp/hub/product/listProducts.do";//得到产品型号
    public static final String GET_BRANDS = DOMAIN + "/businessapp/hub/brand/listBrandAndSeries.do";//得到品牌
    public static final String GET_SERIES = DOMAIN + "/businessapp/hub/series/listSeriesBySereies.do";//得到系列

    //产品搜索
    public static final String HUBMODEL = DOMAIN + "/businessapp/productsearch/searchProduct.do";//搜索产品
    /**
     * Search endpoints share /businessapp/productsearch, separate from the hub lookups above.
     */
    public static final String HUBBRAND = DOMAIN + "/businessapp/productsearch/selectvishubbrand.do";//查询品牌
    public static final String SELECT_CAR_BRAND = DOMAIN + "/businessapp/productsearch/selectCarBrand.do";//查询品牌和车系
    public static final String GET_SEARCH_PARAMS = DOMAIN + "/businessapp/productsearch/getParams.do";//获得搜索参数
    //定制
    public static final String CUSTOM_LIST = DOMAIN + "/businessapp/buycustom/selectBuyCustominfo.do";//定制记录
    /**
     * SELECT_BRAND targets the custom-order path and is distinct from HUBBRAND and
     * SELECT_CAR_BRAND.
     */
    public static final String SELECT_BRAND = DOMAIN + "/businessapp/buycustom/selectSyscarBrandAndSeries.do";
    public static final String SELECT_INTROPIC = DOMAIN + "/businessapp/buycustom/selectIntroPic.do";
    public static final String CREATE_CUSTOM = DOMAIN + "/businessapp/buycustom/createBuyCustom.do";//新建订制信息
    /**
     * Creating custom info (CREATE_CUSTOM) and turning it into an order (SUBMIT_CUSTOM) are
     * separate server paths.
     */
    public static final String SUBMIT_CUSTOM = DOMAIN + "/businessapp/buycustom/createOrderBuyCustominfo.do";
    public static final String CUSTOM_DETAILS = DOMAIN + "/businessapp/buycustom/selectBuyCustominfodetail.do";
    /**
     * Order-level detail of a custom request, versus CUSTOM_DETAILS for the request itself.
     */
    public static final String CUSTOM_ORDER_DETAILS = DOMAIN + "/businessapp/buycustom/selectBuyCustomInfoOrderDetail.do";
    public static final String CUSTOM_INFO = DOMAIN + "/businessapp/buycustom/updateBuyCustomInfo.do";
    public static final String CANCEL_CUSTOM =DOMAIN + "/businessapp/buycustom/cancelBuyCustominfo.do";

    //购物车
    public static final String ADD_CART = DOMAIN + "/businessapp/cart/addCart.do";//添加购物车
    public static final String LIST_CARTS = DOMAIN + "/businessapp/cart/listCarts.do";//购物车列表
    public static final String UPDATE_CART = DOMAIN + "/businessapp/cart/updateCart.do";//修改
    public static final String DELETE_CART = DOMAIN + "/businessapp/cart/deleteCart.do";//删除

    //配置
    public static final String GET_START_DATA = DOMAIN + "/businessapp/app/startdata/getStartData.do";//获取配置
    //快递
    public static final String LOGISTICS = "http://m.kuaidi100.com/index_all.html?";
    //收货
    public static final String LIST_CONSIGNEES = DOMAIN + "/businessapp/consignee/listUserConsignees.do";
    /**
     * Consignee (delivery address) endpoints; GET_CONSIGNEE's path fetches the default consignee
     * rather than one by ID.
     */
    public static final String ADD_CONSIGNEE = DOMAIN + "/businessapp/consignee/addUserConsignee.do";
    public static final String GET_CONSIGNEE = DOMAIN + "/businessapp/consignee/getDefaultConsignee.do";
    public static final String UPDATE_CONSIGNEE = DOMAIN + "/businessapp/consignee/updateUserConsignee.do";
    public static final String DELETE_CONSIGNEE = DOMAIN + "/businessapp/consignee/deleteUserConsignee.do";
    //订单
    public static final String CREATE_ORDER = DOMAIN + "/businessapp/order/createOrder.do";
    /**
     * LIST_ORDERS (listMyOrders) and LIST_ORDER (listOrders) are different paths, so choose by the
     * server path, not the similar names.
     */
    public static final String LIST_ORDERS = DOMAIN + "/businessapp/order/listMyOrders.do";
    public static final String CONFIRM_ORDER = DOMAIN + "/businessapp/order/confirmOrder.do";//确认收货
    public static final String CANCEL_ORDER = DOMAIN + "/businessapp/order/cancelOrder.do";//取消订单
    public static final String PRODUCT_MODEL = DOMAIN + "/businessapp/order/getProductModel.do";//配置信息

    public static final String LIST_ORDER = DOMAIN + "/businessapp/order/listOrders.do";//订单列表
    public static final String GET_ORDER = DOMAIN + "/businessapp/order/getOrder.do";//查询订单详情
    //关注
    public static final String ADD_FOCUS = DOMAIN + "/businessapp/userfocus/addFocus.do";
    /**
     * Follow endpoints for adding, listing and cancelling share /businessapp/userfocus.
     */
    public static final String FOCUS_LIST = DOMAIN + "/businessapp/userfocus/focusLists.do";
    public static final String CANCEL_FOCUS = DOMAIN + "/businessapp/userfocus/cancelFocus.do";
    //支付
    public static final String WXPAY= DOMAIN + "/payment/wxpayRequest.do";//微信支付
    /**
     * Server address for asynchronous payment results, separate from WXPAY, which starts a WeChat
     * payment request.
     */
    public static final String NOTIFY= DOMAIN + "/payment/notify.do";//异步回调

    //反馈
    public static final String SAVE_FEEDBACK = DOMAIN + "/businessapp/feedback/saveFeedBack.do";
}
