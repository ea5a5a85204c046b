/*
 * Declares asynchronous broker-user calls, each bound through @Api to a path under api/BrokerUser
 * and answering through its BussinessCallBack.
 */
package com.beldetor.service.marketingtool;

import com.beldetor.dto.PageRequest;
import com.beldetor.dto.marketingtool.AddBrokerUserRequest;
import com.beldetor.dto.marketingtool.BrokerUserGetRequest;
import com.beldetor.entity.marketingtool.AddBrokerUser;
import com.beldetor.entity.marketingtool.BrokerUserModel;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * AddBrokerUserRequest serves both adding and updating, but add reports an AddBrokerUser entity
 * while update reports only an Integer. A single broker read with a BrokerUserGetRequest and the
 * PageRequest-paged list both deliver BrokerUserModel.
 */
public interface MarketingToolService {

	/**
	 * 添加经济人
	 */
	@Api("api/BrokerUser/AddBrokerUser")
	public void addBrokerUser(AddBrokerUserRequest request, final BussinessCallBack<AddBrokerUser> bussinessCallBack);

	/**
	 * 修改经济人
	 */
	@Api("api/BrokerUser/UpdateBrokerUser")
	public void updateBrokerUser(AddBrokerUserRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 经济人详情
	 */
	@Api("api/BrokerUser/GetBrokerUserById")
	public void getBrokerUserById(BrokerUserGetRequest request, final BussinessCallBack<BrokerUserModel> bussinessCallBack);

	/**
	 * 我的经济人列表
	 */
	@Api("api/BrokerUser/GetBrokerUserList")
	public void getBrokerUserList(PageRequest request, final BussinessCallBack<List<BrokerUserModel>> bussinessCallBack);
}
