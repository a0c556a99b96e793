/*
 * Declares the Retrofit endpoints that Client resolves against its base URL. Most methods return
 * RxJava Observables of ApiResponse or ApiEmptyResponse, and the super/littleBee ones return
 * NewApiResponse. refreshToken, userAutoOut and getIMServerAddress return Call so they can run
 * synchronously, as TokenAuthenticator does with refreshToken. login, refreshToken and
 * verificationCode all post form fields to oauth/oauth/token and differ by grant_type.
 * HeaderInterceptor picks each call's auth header from these paths. forgetSendSms takes a full URL
 * through @Url. forgetPassword sets its own Authorization header, which the interceptor leaves
 * alone.
 */
package com.galvirix.littlebee.service;

import com.galvirix.littlebee.model.ApplianceOrderInfoBean;
import com.galvirix.littlebee.model.ApplianceOrderPayBean;
import com.galvirix.littlebee.model.ApplianceOrderReceiptBean;
import com.galvirix.littlebee.model.ApplianceOrderTotalBean;
import com.galvirix.littlebee.model.CheckVersionBean;
import com.galvirix.littlebee.model.HomeAdInfo;
import com.galvirix.littlebee.model.IMContactListBean;
import com.galvirix.littlebee.model.IMContactListInfoBean;
import com.galvirix.littlebee.model.IMGroupInfoBean;
import com.galvirix.littlebee.model.IMOffMessageBean;
import com.galvirix.littlebee.model.IMRoomInfoBean;
import com.galvirix.littlebee.model.IMServerAddressBean;
import com.galvirix.littlebee.model.OrganizationResponseBean;
import com.galvirix.littlebee.model.SupermarketGroupOrderBean;
import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.model.SupermarketOrderListBean;
import com.galvirix.littlebee.model.SupermarketPayOrderBean;
import com.galvirix.littlebee.model.SupermarketPaymentAddBean;
import com.galvirix.littlebee.model.SupermarketPaymentInfoBean;
import com.galvirix.littlebee.model.SupermarketPaymentListBean;
import com.galvirix.littlebee.model.SupermarketPaymentsBean;
import com.galvirix.littlebee.model.SupermarketProductBean;
import com.galvirix.littlebee.model.SupermarketVipMemberBean;
import com.galvirix.littlebee.model.UserApplicationBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.model.UserMenuBean;
import com.galvirix.littlebee.model.UserOrganizationBean;
import com.galvirix.littlebee.model.UserTokenBean;
import com.galvirix.littlebee.service.apiservice.requests.ConfigGoodsRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.CreateAuthorizeRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.CreateGroupOrderRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.CreateOrderRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.CreatePaymentRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.EmployeeAuthorizeRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.GroupRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.MessageACKRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.OfflinePayRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.OrderReceiptRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.PushIdRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.QueryGroupOrderRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.QueryOrderListRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.QueryOrderRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.QueryPaymentInfoRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.QueryPaymentListRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.QueryProductRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.QueryStatisticalRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.QueryVipMemberRequestBody;
import com.galvirix.littlebee.service.apiservice.requests.ScannerPayRequestBody;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * <pre>
 * RxJava版service接口
 *  </pre>
 */

public interface Service {

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("oauth/oauth/token")
    Observable<ApiResponse<UserTokenBean>> login(@Field("grant_type") String grant_type,
                                                 @Field("mobile") String mobile,
                                                 @Field("password") String password,
                                                 @Field("scope") String scope,
                                                 @Field("imei") String imei,
                                                 @Field("code") String code,
                                                 @Field("isEncryp") int isEncryp);// 密码是否加密

    /**
     * 刷新token(同步)
     */
    @FormUrlEncoded
    @POST("oauth/oauth/token")
    Call<ApiResponse<UserTokenBean>> refreshToken(@Field("grant_type") String grant_type,
                                                  @Field("refresh_token") String refresh_token);

    /**
     * 用户登录验证码
     */
    @FormUrlEncoded
    @POST("oauth/oauth/token")
    Observable<ApiResponse<UserTokenBean>> verificationCode(@Field("grant_type") String grant_type,
                                                            @Field("mobile") String mobile,
                                                            @Field("code") String code);

    /**
     * 获取验证码图片
     */
    @POST("oauth/verify/{mobile}/code")
    Observable<ApiResponse<String>> requestPictureCode(@Path("mobile") String mobile);

    /**
     * 验证验证码是否正确
     */
    @POST("oauth/verify/{mobile}/{code}/check")
    Observable<ApiResponse<String>> checkPictureCode(@Path("mobile") String mobile,
                                                     @Path("code") String code);


    /**
     * 短信忘记密码发送短信
     */
    @POST("oauth/sms/{mobile}/send")
    Observable<ApiEmptyResponse> sendSms(@Path("mobile") String mobile);

    /**
     * 校验二维码
     */
    @FormUrlEncoded
    @POST("oauth/oauth/qr/code")
    Observable<ApiResponse<String>> checkScannerCode(@Field("code") String code);

    /**
     * 二维码确认
     */
    @FormUrlEncoded
    @POST("oauth/oauth/qr/confirm")
    Observable<ApiEmptyResponse> confirmScannerCode(@Field("code") String code,
                                                    @Field("access_token") String access_token,
                                                    @Field("scope") String scope);

    /**
     * 上传push id
     */
    @POST("app/app/user/pushid")
    Observable<ApiResponse<String>> pushId(@Body PushIdRequestBody requestBody);

    /**
     * 获取顶层组织机构列表
     */
    @GET("app/app/organization/list")
    Observable<ApiResponse<OrganizationResponseBean>> getTopOrganization();

    /**
     * 获取指定组织机构下一层组织机构列表
     */
    @GET("app/app/organization/{organization_id}/list")
    Observable<ApiResponse<OrganizationResponseBean>> getPartOrganization(@Path("organization_id") String organization_id);

    /**
     * 获取首页广告数据
     */
    @GET("app/app/advertisement")
    Observable<ApiResponse<HomeAdInfo>> getHomeAdList();

    /**
     * 获取用户基本信息
     */
    @GET("app/app/user/info")
    Observable<ApiResponse<UserInfoBean>> getUserInfo();

    /**
     * 获取用户所在机构信息
     */
    @GET("app/app/organization/job")
    Observable<ApiResponse<UserOrganizationBean>> getUserOrganization();

    /**
     * 获取用户应用列表
     */
    @GET("app/app/newMenu")
    Observable<ApiResponse<List<UserMenuBean>>> getUserMenu();

    /**
     * menuId is substituted into the path and URL-encoded by Retrofit. Because the path matches
     * none of HeaderInterceptor's Basic or excluded patterns, the call carries the Bearer token,
     * and a 401 response goes through TokenAuthenticator.
     */
    @GET("app/app/menu/{menuId}/application")
    Observable<ApiResponse<List<UserApplicationBean>>> getUserApplication(@Path("menuId") String menuId);

    /**
     * 修改用户登录密码
     */
    @POST("app/app/user/password")
    Observable<ApiEmptyResponse> changePassword(@Body HashMap<String, String> params);

    /**
     * 忘记密码发送修改密码请求
     */
    @POST
    Observable<ApiEmptyResponse> forgetSendSms(@Url String url);
    /**
     * 忘记密码
     */
    @POST("app/app/user/newPassword")
    Observable<ApiEmptyResponse> forgetPassword(@Header("Authorization") String Authorization,@Body HashMap<String, String> params);

    /**
     * 检测apk版本
     */
    @GET("app/app/android/update")
    Observable<ApiResponse<CheckVersionBean>> checkVersion();

    /**
     * 获取超市初始化数据
     */
    @POST("super/littleBee/appInit/{storeCode}")
    Observable<NewApiResponse<SupermarketInitDataBean>> initSupermarketData(@Path("storeCode")String storeCode);

    /**
     * 查询指定的商品
     */
    @POST("super/littleBee/product/query")
    Observable<NewApiResponse<List<SupermarketProductBean>>> querySupermarketProduct(@Body QueryProductRequestBody requestBody);

    /**
     * 查询指定的会员
     */
    @POST("super/littleBee/member/query")
    Observable<NewApiResponse<List<SupermarketVipMemberBean>>> querySupermarketVip(@Body QueryVipMemberRequestBody requestBody);

    /**
     * 创建超市订单
     */
    @POST("super/littleBee/order/create")
    Observable<NewApiResponse<SupermarketPayOrderBean>> createSupermarketOrder(@Body CreateOrderRequestBody requestBody);

    /**
     * 查询超市订单
     */
    @POST("super/littleBee/order/query")
    Observable<NewApiResponse<SupermarketPayOrderBean>> querySupermarketOrder(@Body QueryOrderRequestBody requestBody);

    /**
     * 查询超市订单列表
     */
    @POST("super/littleBee/order/listQuery")
    Observable<NewApiResponse<SupermarketOrderListBean>> querySupermarketOrderList(@Body QueryOrderListRequestBody requestBody);

    /**
     * 查询超市用户统计信息
     */
    @POST("super/littleBee/employee/billSummary/query")
    Observable<NewApiResponse<ApiEmptyResponse>> querySupermarketStatistical(@Body QueryStatisticalRequestBody requestBody);

    /**
     * 授权超市面板
     */
    @POST("super/littleBee/employee/authorize")
    Observable<NewApiResponse<ApiEmptyResponse>> supermarketAuthorize(@Body EmployeeAuthorizeRequestBody requestBody);

    /**
     * 创建授权码
     */
    @POST("super/littleBee/employee/authCode/create")
    Observable<NewApiResponse<String>> supermarketCreateAuthorize(@Body CreateAuthorizeRequestBody requestBody);

    /**
     * 超市扫描支付
     */
    @POST("super/littleBee/payment/barcodePay")
    Observable<NewApiResponse<List<SupermarketPaymentsBean>>> supermarketScannerPay(@Body ScannerPayRequestBody requestBody);

    /**
     * 查询超市扫码支付结果
     */
    @POST("super/littleBee/payment/barcodePay/query")
    Observable<NewApiResponse<List<SupermarketPaymentsBean>>> querySupermarketScannerPayStatus(@Body ScannerPayRequestBody requestBody);

    /**
     * 创建超市支付单
     */
    @POST("super/littleBee/paymentSlip/create")
    Observable<NewApiResponse<ApiEmptyResponse>> supermarketCreatePayment(@Body CreatePaymentRequestBody requestBody);

    /**
     * 获取超市的支付方式
     */
    @POST("super/littleBee/paymentSlip/modeQuery")
    Observable<NewApiResponse<List<SupermarketPaymentAddBean>>> supermarketQueryPaymentMode(@Body CreateAuthorizeRequestBody requestBody);

    /**
     * 获取超市的支付单列表
     */
    @POST("super/littleBee/paymentSlip/listQuery")
    Observable<NewApiResponse<SupermarketPaymentListBean>> supermarketQueryPaymentList(@Body QueryPaymentListRequestBody requestBody);

    /**
     * 获取超市的支付单详情
     */
    @POST("super/littleBee/paymentSlip/query")
    Observable<NewApiResponse<SupermarketPaymentInfoBean>> supermarketQueryPaymentInfo(@Body QueryPaymentInfoRequestBody requestBody);

    /**
     * 完成离线支付
     */
    @POST("super/littleBee/payment/notify")
    Observable<NewApiResponse<ApiEmptyResponse>> supermarketOfflinePay(@Body OfflinePayRequestBody requestBody);

    /**
     * 创建团购单
     */
    @POST("super/littleBee/groupBuy/order/create")
    Observable<NewApiResponse<SupermarketPayOrderBean>> createSupermarketGroupOrder(@Body CreateGroupOrderRequestBody requestBody);

    /**
     * 查询团购单
     */
    @POST("super/littleBee/groupBuy/sourceOrder/query")
    Observable<NewApiResponse<SupermarketGroupOrderBean>> queryGroupOrder(@Body QueryGroupOrderRequestBody requestBody);

    /**
     * 绑定商品
     */
    @POST("app/app/user/bindProduct")
    Observable<ApiEmptyResponse> supermarketConfigGoods(@Body ConfigGoodsRequestBody requestBody);


    /**
     * 电器收银查询账单
     */
    @GET("electric/cashier/{storeCode}/billnos/{pageSize}/{pageNo}")
    Observable<ApiResponse<List<ApplianceOrderInfoBean>>> getApplianceOrderList(@Path("storeCode") String storeCode, @Path("pageSize") int pageSize, @Path("pageNo") int pageNo);

    /**
     * 电器收银生成支付二维码
     */
    @POST("electric/cashier/{billno}/pay/{code}")
    Observable<ApiResponse<ApplianceOrderPayBean>> applianceOrderPay(@Path("billno") String billno, @Path("code") String code);

    /**
     * 检查支付状态
     */
    @GET("electric/cashier/{billno}/state")
    Observable<ApiResponse<ApplianceOrderPayBean>> checkApplianceOrderStatus(@Path("billno") String billno);

    /**
     * 查询电器收银统计
     */
    @POST("electric/cashier/order/total")
    Observable<ApiResponse<ApplianceOrderTotalBean>> getApplianceOrderTotal(@Body OrderReceiptRequestBody requestBody);


    /**
     * 查询电器收银日结汇总
     */
    @POST("electric/cashier/order/list")
    Observable<ApiResponse<ApplianceOrderReceiptBean>> getApplianceOrderReceiptList(@Body OrderReceiptRequestBody requestBody);

    /**
     * 通过用户名获取用户信息
     */
    @POST("app/app/user/infoByUserName")
    Observable<ApiResponse<IMContactListInfoBean>> getUserInfoByUserName(@Body HashMap<String, String> params);

    /**
     * 申请加好友
     */
    @POST("im-manage/user/apply/mock")
    Observable<ApiEmptyResponse> imApplyFriendship(@Body HashMap<String, String> params);

    /**
     * 获取好友列表
     */
    @POST("app/app/organization/group/{code}/search/list")
    Observable<ApiResponse<IMContactListBean>> getIMContactListByCode(
            @Path("code") String code, @Body HashMap<String, String> params);

    /**
     * 搜索好友列表
     */
    @POST("app/app/organization/group/search/list")
    Observable<ApiResponse<IMContactListBean>> getIMContactListByKey(@Body HashMap<String, String> params);

    /**
     * 用户登出
     */
    @POST("app/app/user/logout")
    Observable<ApiEmptyResponse> userOut(@Body HashMap<String, String> params);

    /**
     * 用户自动登出
     */
    @POST("app/app/user/logout")
    Call<ApiEmptyResponse> userAutoOut(@Body HashMap<String, String> params);

    /**
     * 获取IM服务器地址
     */
    @GET("im-manage/server/address")
    Call<IMServerAddressBean> getIMServerAddress();

    /**
     * 获取离线单聊消息
     */
    @POST("im-manage/offline/message")
    Observable<ApiResponse<IMOffMessageBean>> singleOfflineMessage(@Body HashMap<String, String> params);

    /**
     * 获取离线群聊消息
     */
    @POST("im-manage/offline/group/message")
    Observable<ApiResponse<IMOffMessageBean>> groupOfflineMessage(@Body HashMap<String, String> params);

    /**
     * 消息离线ACK回执
     */
    @POST("im-manage/offline/group/message")
    Observable<ApiEmptyResponse> messageACK(@Body MessageACKRequestBody requestBody);

    /**
     * 置顶群组
     */
    @POST("im-manage/group/updateIsTop")
    Observable<ApiEmptyResponse> topGroup(@Body HashMap<String, String> params);

    /**
     * 免打扰群组
     */
    @POST("im-manage/group/updateMessageDisturb")
    Observable<ApiEmptyResponse> disturbGroup(@Body HashMap<String, String> params);

    /**
     * 获取群组列表
     */
    @GET("im-manage/group/userGroupList")
    Observable<ApiResponse<List<IMRoomInfoBean>>> getGroupList();


    /**
     * 创建群聊信息
     */
    @POST("im-manage/group/insert")
    Observable<ApiResponse<IMRoomInfoBean>> createGroupRoom(@Body GroupRequestBody requestBody);

    /**
     * 修改群聊信息
     */
    @POST("im-manage/group/update")
    Observable<ApiEmptyResponse> updateGroup(@Body GroupRequestBody requestBody);

    /**
     * 删除群组
     */
    @POST("im-manage/group/delete")
    Observable<ApiEmptyResponse> deleteGroup(@Body HashMap<String, String> params);

    /**
     * 添加群成员
     */
    @POST("im-manage/group/addGroupUser")
    Observable<ApiEmptyResponse> addGroupUser(@Body GroupRequestBody requestBody);


    /**
     * 退出群聊
     */
    @POST("im-manage/group/exit")
    Observable<ApiEmptyResponse> exitGroup(@Body HashMap<String, String> params);

    /**
     * 删除群成员
     */
    @POST("im-manage/group/deleteGroupUser")
    Observable<ApiEmptyResponse> deleteGroupUser(@Body GroupRequestBody requestBody);

    /**
     * 获取群成员信息
     */
    @POST("im-manage/group/info")
    Observable<ApiResponse<IMGroupInfoBean>> getGroupInfo(@Body HashMap<String, String> params);
}
