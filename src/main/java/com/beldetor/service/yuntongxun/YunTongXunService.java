package com.beldetor.service.yuntongxun;

import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.yuntongxun.contacts.dto.ContactsListRequest;
import com.beldetor.yuntongxun.contacts.dto.ContactsListSubsidiaryListRequest;
import com.beldetor.yuntongxun.contacts.dto.ContactsListUserInfoRequest;
import com.beldetor.yuntongxun.contacts.dto.FrequentContactsListRequest;
import com.beldetor.yuntongxun.contacts.dto.FrequentContactsOfCreateRequest;
import com.beldetor.yuntongxun.contacts.dto.FrequentContactsOfDeleteRequest;
import com.beldetor.yuntongxun.contacts.entity.ContactsList;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import java.util.List;

public interface YunTongXunService {

	/**
	 * 获取通讯录列表
	 * @param request 参数
	 * @param bussinessCallBack  回调函数
	 */
	@Api("api/User/GetContactsList")
	public void getContactsList(ContactsListRequest request, final BussinessCallBack<List<ContactsListUserList>> bussinessCallBack); 

	/**
	 *  根据区域ID获取角色和列表
	 * @param request 参数
	 * @param bussinessCallBack  回调函数
	 */
	@Api("api/Contacts/GetSubsidiaryListByRegionID")
	public void getSubsidiaryListByRegionID(ContactsListSubsidiaryListRequest request, final BussinessCallBack<ContactsList> bussinessCallBack); 
	
	/**
	 *  获取按区域展示的角色和列表
	 * @param bussinessCallBack  回调函数
	 */
	@Api("api/Contacts/GetRegionList")
	public void getRegionList(final BussinessCallBack<ContactsList> bussinessCallBack); 
	
	/**
	 *  获取常用联系人列表
	 * @param request 参数
	 * @param bussinessCallBack  回调函数
	 */
	@Api("api/User/GetFrequentContactsList")
	public void getFrequentContactsList(FrequentContactsListRequest request, final BussinessCallBack<List<ContactsListUserList>> bussinessCallBack); 
	
	/**
	 *  根据VoIPAccount获取联系人信息
	 * @param request 参数
	 * @param bussinessCallBack  回调函数
	 */
	@Api("api/User/GetInfoByVoIP")
	public void getInfoByVoIP(ContactsListUserInfoRequest request, final BussinessCallBack<ContactsListUserList> bussinessCallBack); 

	/**
	 *  添加常用联系人
	 * @param request 参数
	 * @param bussinessCallBack  回调函数
	 */
	@Api("api/User/CreateFrequentContacts")
	public void createFrequentContacts(FrequentContactsOfCreateRequest request, final BussinessCallBack<Integer> bussinessCallBack); 
	
	/**
	 *  删除常用联系人
	 * @param request 参数
	 * @param bussinessCallBack  回调函数
	 */
	@Api("api/User/DeleteFrequentContacts")
	public void deleteFrequentContacts(FrequentContactsOfDeleteRequest request, final BussinessCallBack<Integer> bussinessCallBack); 

}
