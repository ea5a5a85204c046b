package com.beldetor.yuntongxun.im.ui.chatting.model;

/**
 * 联系人缓存
 *
 */
public class ContactStorageLogic {
}
