package com.beldetor.yuntongxun.im.common;

import android.os.Handler;

/**
 * Thread Handler interface
 *
 */
public interface CallCommandHandler {

	/**
	 * Return thread handler instance.
	 */
	Handler getCommandHandler();
	/**
	 * post command action.
	 * @param action
	 */
	void postCommand(Runnable action);
	/**
	 * destroy a thread handler instance. 
	 */
	void destroy();
}
