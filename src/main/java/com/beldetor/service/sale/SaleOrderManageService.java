/*
 * Declares asynchronous calls for sales work orders and sales orders, bound through @Api to paths
 * under api/SaleWork and api/SaleOrder and answering through each BussinessCallBack. Work orders
 * are read as SaleWorkByIdCarMsg, singly by PidRequest or paged by PageRequest, but they are
 * written with separate request types for adding and editing.
 */
package com.beldetor.service.sale;

import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.PageRequest;
import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.AddSaleOrderRequest;
import com.beldetor.dto.sale.AddWorkOrderRequest;
import com.beldetor.dto.sale.EditSaleWorkRequest;
import com.beldetor.dto.sale.SelectCarListRequest;
import com.beldetor.entity.sale.SaleOrderCarList;
import com.beldetor.entity.sale.SaleWorkByIdCarMsg;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * Sales orders use one request type, AddSaleOrderRequest, for both creating and editing. A single
 * order arrives as SaleOrderCarList, the same type as the list entries. getCarList here is
 * separate from CarService.getCarList: it takes a SelectCarListRequest and delivers
 * SaleWorkSelectCar. Follow-up people come back as Account objects.
 */
public interface SaleOrderManageService {

	/**
	 * 获取销售工单
	 */
	@Api("api/SaleWork/GetByIdCarMsg")
	public void getByIdCarMsg(PidRequest request, final BussinessCallBack<SaleWorkByIdCarMsg> bussinessCallBack);

	/**
	 * 销售工单（零售线索）列表
	 */
	@Api("api/SaleWork/GetWorkOrderList")
	public void getWorkOrderList(PageRequest request, final BussinessCallBack<List<SaleWorkByIdCarMsg>> bussinessCallBack);

	/**
	 * 新增销售工单
	 */
	@Api("api/SaleWork/AddWorkOrder")
	public void addWorkOrder(AddWorkOrderRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 编辑销售工单
	 */
	@Api("api/SaleWork/UpdateByIdCarMsg")
	public void updateByIdCarMsg(EditSaleWorkRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 挑选车辆列表
	 */
	@Api("api/SaleWork/GetCarList")
	public void getCarList(SelectCarListRequest request, final BussinessCallBack<List<SaleWorkSelectCar>> bussinessCallBack);

	/**
	 * 销售订单列表
	 */
	@Api("api/SaleOrder/GetSaleOrderList")
	public void getSaleOrderList(PageRequest request, final BussinessCallBack<List<SaleOrderCarList>> bussinessCallBack);

	/**
	 * 获取销售订单
	 */
	@Api("api/SaleOrder/GetUpdateCarList")
	public void getUpdateCarList(CarIDRequest request, final BussinessCallBack<SaleOrderCarList> bussinessCallBack);

	/**
	 * 新建/编辑销售订单
	 */
	@Api("api/SaleOrder/AddUpdateSaleOrder")
	public void addUpdateSaleOrder(AddSaleOrderRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 工单跟进人列表
	 */
	@Api("api/SaleWork/GetFollowUpPeopleList")
	public void getFollowUpPeopleList(PageRequest request, final BussinessCallBack<List<Account>> bussinessCallBack);
}
