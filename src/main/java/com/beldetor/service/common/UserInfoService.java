/*
 * Declares asynchronous user calls bound through @Api to paths under api/User. PermissionUtils
 * shows how they are used: it gets an instance from ServiceUtils.getService and passes a bare new
 * Object() to getUserPermission. It reads the TotalPermission from the ResponseInfo given to
 * onSuccess and handles errors in onBussinessException and onFailure.
 */
package com.beldetor.service.common;

import com.beldetor.dto.AuctivityRequest;
import com.beldetor.dto.LoginRequest;
import com.beldetor.entity.AllSetting;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

public interface UserInfoService {

	/**
	 * 登录
	 */
	@Api("api/User/UserLogin")
	public void userLogin(LoginRequest request, final BussinessCallBack<Account> bussinessCallBack);

	/**
	 * 记录云通讯账号活跃
	 */
	@Api("api/User/SetAuctivity")
	public void setAuctivity(AuctivityRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 集团全部配置项
	 */
	@Api("api/User/GetAllSettings")
	public void getAllSettings(Object request, final BussinessCallBack<List<AllSetting>> bussinessCallBack);

	/**
	 * 当前用户的权限
	 */
	@Api("api/User/GetUserPermission")
	public void getUserPermission(Object request, final BussinessCallBack<TotalPermission> bussinessCallBack);
}
