package com.beldetor.entity.marketingtool;

/**
 * 新添加的经济人
 */
public class AddBrokerUser extends BrokerUserModel {
}
