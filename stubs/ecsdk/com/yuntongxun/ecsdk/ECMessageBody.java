// Stands in for the Yuntongxun IM SDK (its cloud can't be had): the content of a message.
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
