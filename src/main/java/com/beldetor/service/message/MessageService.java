/*
 * Declares one asynchronous call, bound through @Api to api/PushMessage/GetPushMessageClass, that
 * takes an UpperCaseUserIdRequest and delivers a list of HomePushMessage to the given callback.
 */
package com.beldetor.service.message;

import com.beldetor.dto.UpperCaseUserIdRequest;
import com.beldetor.entity.message.HomePushMessage;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

public interface MessageService {

	/**
	 * 获取各分类推送消息（最新一条及条数）
	 * @param request 参数
	 * @param bussinessCallBack  回调函数
	 */
	@Api("api/PushMessage/GetPushMessageClass")
	public void getPushMessageClass(UpperCaseUserIdRequest request, final BussinessCallBack<List<HomePushMessage>> bussinessCallBack);

}
