/*
 * Declares asynchronous purchase-order calls, each bound through @Api to a path under api/Order
 * and answering through its BussinessCallBack.
 */
package com.beldetor.service.buy;

import com.beldetor.dto.OrderInfoRequest;
import com.beldetor.dto.PageRequest;
import com.beldetor.dto.RefundCarMsgRequest;
import com.beldetor.dto.buy.ApplyPaymentRequest;
import com.beldetor.dto.buy.neworder.BankInfoByCarIdRequest;
import com.beldetor.entity.OrderInfo;
import com.beldetor.entity.buy.BankInfo;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * Despite its get prefix, getApplyPayment takes an ApplyPaymentRequest and reports an Integer, as
 * refundCar does. The order list is paged by a PageRequest, and the receiving account is looked up
 * from a BankInfoByCarIdRequest.
 */
public interface OrderService {

	/**
	 * 采购订单列表
	 */
	@Api("api/Order/GetOrderList")
	public void getOrderList(PageRequest request, final BussinessCallBack<List<OrderInfo>> bussinessCallBack);

	/**
	 * 获取采购订单信息
	 */
	@Api("api/Order/GetOrderInfo")
	public void getOrderInfo(OrderInfoRequest request, final BussinessCallBack<OrderInfo> bussinessCallBack);

	/**
	 * 申请付款
	 */
	@Api("api/Order/ApplyPayment")
	public void getApplyPayment(ApplyPaymentRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 退车申请
	 */
	@Api("api/Order/RefundCar")
	public void refundCar(RefundCarMsgRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 获取专卖店收款账户
	 */
	@Api("api/Order/GetSubBankInfo")
	public void getSubBankInfo(BankInfoByCarIdRequest request, final BussinessCallBack<BankInfo> bussinessCallBack);
}
