/*
 * One order-status request for a watched order, built from the order id and the corporate server
 * address for that order. Replies and error codes are passed with runOnUiThread to runnables.
 * Those runnables update the screen and schedule the next poll.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.taxiserver.GetOrderStatusRunnable;
import com.quanenor.lib.api.taxiserver.message.TripInfoMessage;
import com.quanenor.tma.application.App;

class OrderStatusPoller extends GetOrderStatusRunnable
{
	final WatchOrderActivity activity;
	Order order;

	public OrderStatusPoller(WatchOrderActivity activity, Order order)
	{
		super(order.orderId, activity, App.getInstance().getCorporateAddress(order.corporateId));
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void handleResponse(TripInfoMessage result)
	{
		activity.runOnUiThread(new OrderStatusReplyRunnable(this, result));
	}

	@Override
	public void handleErrorCode(int errorCode)
	{
		activity.runOnUiThread(new RetryOrderStatusRunnable(this));
	}
}
