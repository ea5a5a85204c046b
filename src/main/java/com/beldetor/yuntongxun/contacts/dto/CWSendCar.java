package com.beldetor.yuntongxun.contacts.dto;

import java.io.Serializable;

/**
 * 要在聊天中发送的车辆，原样传给聊天页
 */
public class CWSendCar implements Serializable {
}
