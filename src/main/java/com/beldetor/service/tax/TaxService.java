/*
 * Declares asynchronous finance calls, each bound through @Api to a path under api/Finance and
 * answering through its BussinessCallBack.
 */
package com.beldetor.service.tax;

import com.beldetor.dto.tax.CarBackRequest;
import com.beldetor.dto.tax.FinanceRequest;
import com.beldetor.dto.tax.FinceRejectRequest;
import com.beldetor.dto.tax.PayManageRequest;
import com.beldetor.dto.tax.newtax.AuditDataRequest;
import com.beldetor.entity.tax.AuditData;
import com.beldetor.entity.tax.TaxBuyFinance;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * setSavePay, setFinceReject and setCarBack each take their own request type and report an
 * Integer. getFinance delivers one TaxBuyFinance, and getAuditData delivers a list of AuditData.
 */
public interface TaxService {

	/**
	 * 获取车辆付款/收款记录
	 */
	@Api("api/Finance/GetFinance")
	public void getFinance(FinanceRequest request, final BussinessCallBack<TaxBuyFinance> bussinessCallBack);

	/**
	 * 付款/收款处理
	 */
	@Api("api/Finance/SavePay")
	public void setSavePay(PayManageRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 财务驳回
	 */
	@Api("api/Finance/FinceReject")
	public void setFinceReject(FinceRejectRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 退车处理
	 */
	@Api("api/Finance/CarBack")
	public void setCarBack(CarBackRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 待处理的财务记录（auditingType：pay 收购付款，sale 销售收款，vehicle 退车审核）
	 */
	@Api("api/Finance/GetAuditData")
	public void getAuditData(AuditDataRequest request, final BussinessCallBack<List<AuditData>> bussinessCallBack);
}
