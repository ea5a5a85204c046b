/*
 * Declares asynchronous retail-lead calls, each bound through @Api to a path under api/SaleClue
 * and answering through its BussinessCallBack.
 */
package com.beldetor.service.sale;

import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.AddSaleClueRequest;
import com.beldetor.dto.sale.SaveCarInsuranceRequest;
import com.beldetor.entity.CarInstallmentPaymentByCarId;
import com.beldetor.entity.sale.SaleClue;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

/**
 * addSaleClue and updateById share AddSaleClueRequest and report an Integer.
 * getCarInstallmentPaymentByCarId is typed the other way round from the rest: it sends a
 * CarInstallmentPaymentByCarId entity and receives a SaveCarInsuranceRequest.
 */
public interface SaleManageService {

	/**
	 * 获取零售线索
	 */
	@Api("api/SaleClue/GetByIdMsg")
	public void getByIdMsg(PidRequest request, final BussinessCallBack<SaleClue> bussinessCallBack);

	/**
	 * 新建零售线索
	 */
	@Api("api/SaleClue/AddSaleClue")
	public void addSaleClue(AddSaleClueRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 编辑零售线索
	 */
	@Api("api/SaleClue/UpdateById")
	public void updateById(AddSaleClueRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 获取车辆分期、保险选择
	 */
	@Api("api/SaleClue/GetCarInstallmentPaymentByCarId")
	public void getCarInstallmentPaymentByCarId(CarInstallmentPaymentByCarId request, final BussinessCallBack<SaveCarInsuranceRequest> bussinessCallBack);
}
