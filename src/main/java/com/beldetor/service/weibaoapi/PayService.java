/*
 * Declares asynchronous payment and account requests. They cover creating WeChat and Alipay orders
 * and fetching their signing data, querying an order's result by order number, membership
 * packages, point recharge and point history, payment records, VIN resolution, and logistics
 * payments. Each method returns void, names its endpoint through @Api, and hands its typed result
 * to a BussinessCallBack. Some request types are shared across calls. getOrderResultByOrderNo and
 * getAliPayparmsByOrderNo both take OrderResultByOrderNoRequest, and the two logistics methods for
 * Alipay and points both take AJWLPayForAliPayRequest. Changing one of these DTOs therefore
 * affects every call that uses it.
 */
package com.beldetor.service.weibaoapi;

import com.beldetor.dto.anjiwuliu.AJWLPayForAliPayRequest;
import com.beldetor.dto.anjiwuliu.AJWLPayForWxPayRequest;
import com.beldetor.dto.weibao.pay.AliPayPointTrechargeCreateOrderRequest;
import com.beldetor.dto.weibao.pay.MemberShipRequest;
import com.beldetor.dto.weibao.pay.OrderResultByOrderNoRequest;
import com.beldetor.dto.weibao.pay.PaymentOrderPageListRequest;
import com.beldetor.dto.weibao.pay.PointConsumeAndRechargeRequest;
import com.beldetor.dto.weibao.pay.WXCreateOrderRequest;
import com.beldetor.dto.weibao.pay.WXPointTrechargeCreateOrderRequest;
import com.beldetor.dto.weibao.pay.WXUnionOrderStrByOrderNoRequest;
import com.beldetor.entity.anjiwuliu.AJWLCreateOrderPay;
import com.beldetor.entity.common.CheckVINData;
import com.beldetor.entity.common.VinCodeInfo;
import com.beldetor.entity.common.VinCodeRequest;
import com.beldetor.entity.pay.CBSMaintainceInquery;
import com.beldetor.entity.pay.CBSQueryByAliPay;
import com.beldetor.entity.pay.MemberShip;
import com.beldetor.entity.pay.PayMentOrderPageList;
import com.beldetor.entity.pay.PointConsumeAndRecharge;
import com.beldetor.entity.pay.WXCreatePayOrderAPPData;
import com.beldetor.entity.pay.WXUnifiedOrderResult;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * Most methods take a request DTO plus a callback. getCBSRequiredEngineNo takes only the callback,
 * so it has no per-call parameters. Point recharge and order-signature calls share the
 * WXUnifiedOrderResult reply type, while both Alipay calls share CBSQueryByAliPay.
 */
public interface PayService {
	/**
	 * 查询订单状态
	 * @param request
	 * @param bussinessCallBack 
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/GetOrderResultByOrderNo")
	public void getOrderResultByOrderNo(OrderResultByOrderNoRequest request,
			final BussinessCallBack<CBSMaintainceInquery> bussinessCallBack);
	
	/**
	 * 微信支付获取订单签名
	 * @param request
	 * @param bussinessCallBack 
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/CreateOrder")
	public void createOrder(WXCreateOrderRequest request,
			final BussinessCallBack<WXCreatePayOrderAPPData> bussinessCallBack);
	
	/**
	 * 微信回调后，生成签字
	 * @param request
	 * @param bussinessCallBack 
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/GetUnionOrderStrByOrderNo")
	public void getUnionOrderStrByOrderNo(WXUnionOrderStrByOrderNoRequest request,
			final BussinessCallBack<WXUnifiedOrderResult> bussinessCallBack);
	
	/**
	 * 获取会员套餐列表
	 * @param request
	 * @param bussinessCallBack 
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/GetMemberShipByMemberShipID")
	public void getMemberShipByMemberShipID(MemberShipRequest request,
			final BussinessCallBack<MemberShip> bussinessCallBack);

	/**
	 * 判断鉴权码
	 * @param bussinessCallBack
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/CBS/GetCBSRequiredEngineNo_Vin")
	public void getCBSRequiredEngineNo(final BussinessCallBack<CheckVINData> bussinessCallBack);

	/**
	 * VIN码解析服务
	 * @param request
	 * @param bussinessCallBack
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/ResolveVIN/ResolveVIN")
	public void vincodeResolve(VinCodeRequest request, final BussinessCallBack<VinCodeInfo> bussinessCallBack);

	/**
	 * 获取积分消费/充值的列表
	 *
	 * @param bussinessCallBack
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Member/GetPointConsumeAndRecharge")
	public void getPointConsumeAndRecharge(PointConsumeAndRechargeRequest request, final BussinessCallBack<List<PointConsumeAndRecharge>> bussinessCallBack);

	/**
	 * CBS/微保微信充值（既传参数又拿签名）
	 * @param request
	 * @param bussinessCallBack
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/PointTrechargeCreateOrder")
	public void pointTrechargeCreateOrder(WXPointTrechargeCreateOrderRequest request, final BussinessCallBack<WXUnifiedOrderResult> bussinessCallBack);

	/**
	 * CBS/微保的交易记录
	 * @param bussinessCallBack
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/GetPayMentOrderPageListAPP")
	public void getPaymentOrderPageList(PaymentOrderPageListRequest request, final BussinessCallBack<List<PayMentOrderPageList>> bussinessCallBack);

	/**
	 * CBS/微保支付宝充值
	 * @param request
	 * @param bussinessCallBack
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/AliPayPointTrechargeUnifiedOrderAPP")
	public void aliPayPointTrechargeCreateOrder(AliPayPointTrechargeCreateOrderRequest request, final BussinessCallBack<CBSQueryByAliPay> bussinessCallBack);

	/**
	 * GetAliPayparmsByOrderNo
	 * @param request
	 * @param bussinessCallBack
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/GetAliPayparmsByOrderNo")
	public void getAliPayparmsByOrderNo(OrderResultByOrderNoRequest request, final BussinessCallBack<CBSQueryByAliPay> bussinessCallBack);

	/**
	 * 安骥物流支付
	 * @param request
	 * @param bussinessCallBack
     */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/AJWLPayForWxPay")
	public void ajwlPayForWxPay(AJWLPayForWxPayRequest request, final BussinessCallBack<AJWLCreateOrderPay> bussinessCallBack);

	/**
	 * Alipay variant of the logistics payment. It returns the same AJWLCreateOrderPay type as the
	 * WeChat and point variants, so one result handler can serve all three.
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/AJWLPayForAliPay")
	public void ajwlPayForAliPay(AJWLPayForAliPayRequest request, final BussinessCallBack<AJWLCreateOrderPay> bussinessCallBack);

	/**
	 * Point-based logistics payment. It reuses AJWLPayForAliPayRequest as its parameter type, so
	 * fields added to that class for Alipay also travel with this call.
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/AJWLPayForPoint")
	public void ajwlPayForPoint(AJWLPayForAliPayRequest request, final BussinessCallBack<AJWLCreateOrderPay> bussinessCallBack);

}
