/*
 * Declares the asynchronous requests for a member's personal account: reading and updating profile
 * data, changing the password, listing bill and deposit operations, reading the deposit total, and
 * listing past product orders. Every method returns void, names its endpoint through @Api, and
 * takes a BussinessCallBack typed with the result the caller expects. Results therefore come back
 * only through that callback. The request DTOs carry the parameters, and the callback's type
 * parameter fixes how each reply is read.
 */
package com.beldetor.service.treasure;

import com.beldetor.dto.treasure.BillRequest;
import com.beldetor.dto.treasure.DepositRequest;
import com.beldetor.dto.treasure.MyHistoryRequest;
import com.beldetor.dto.treasure.PersonRequest;
import com.beldetor.dto.treasure.UpdatePersonDataRequest;
import com.beldetor.dto.treasure.UpdatePwdRequest;
import com.beldetor.entity.treasure.BillData;
import com.beldetor.entity.treasure.MyHistoryData;
import com.beldetor.entity.treasure.PersonData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * Result types differ by call: update and password change expect an Integer, the deposit total a
 * String, the bill list a List, and order history a single MyHistoryData object rather than a
 * list. A caller must use the matching callback type.
 */
public interface PersonalService {
	/**
	 * 获取个人资料
	 * 
	 * @param request
	 * @param bussinessCallBack
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/PersonMerchant/GetPersonById")
	public void getPersonData(PersonRequest request,
			final BussinessCallBack<PersonData> bussinessCallBack);

	/**
	 * 更新个人资料信息
	 * 
	 * @param request
	 * @param bussinessCallBack
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/PersonMerchant/UpdatePersonMerchanByID")
	public void updatePersonData(UpdatePersonDataRequest request,
			final BussinessCallBack<Integer> bussinessCallBack);
	
	/**
	 * 获取宝藏账单列表
	 * 
	 * @param request
	 * @param bussinessCallBack
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Member/GetMemberDepositOperaList")
	public void getBillData(BillRequest request,
			final BussinessCallBack<List<BillData>> bussinessCallBack);
	
	/**
	 * 获取保证金金额
	 * 
	 * @param request
	 * @param bussinessCallBack
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Member/GetMemberDepositTotal")
	public void getDepositTotal(DepositRequest request,
			final BussinessCallBack<String> bussinessCallBack);

	/**
	 * 修改密码
	 * 
	 * @param request
	 * @param bussinessCallBack
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/PersonMerchant/ModifyPassword")
	public void updatePassword(UpdatePwdRequest request,
			final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 获取历史订单记录列表
	 * @param request
	 * @param bussinessCallBack 
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/GetProductOrderHistoryList")
	public void getProductOrderHistoryList(MyHistoryRequest request,
			final BussinessCallBack<MyHistoryData> bussinessCallBack);
}
