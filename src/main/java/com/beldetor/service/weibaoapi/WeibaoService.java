/*
 * Declares two asynchronous history queries, one for CBS product orders and one for logistics
 * product orders. Each returns void and delivers a list through its typed BussinessCallBack.
 */
package com.beldetor.service.weibaoapi;

import com.beldetor.dto.weibao.HistoryRequest;
import com.beldetor.dto.weibao.LogisticsRequest;
import com.beldetor.entity.weibao.HistoryData;
import com.beldetor.entity.weibao.LogisticsData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * Each query has its own request and entity types, so the two histories are parsed separately.
 */
public interface WeibaoService {
	/**
	 * 获取CBS历史订单列表
	 * @param request
	 * @param bussinessCallBack 
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/GetProductOrderCBSHistoryList")
	public void getProductOrderCBSHistoryList(HistoryRequest request,
			final BussinessCallBack<List<HistoryData>> bussinessCallBack);
	
	/**
	 * 获取物流接口的历史订单列表
	 * @param request
	 * @param bussinessCallBack 
	 */
	@Api("http://saas.webservice.example/saaswebapi/api/Pay/GetProductOrderAJWLHistoryList")
	public void getProductOrderAJWLHistoryList(LogisticsRequest request,
			final BussinessCallBack<List<LogisticsData>> bussinessCallBack);
}
