package com.quanenor.tma.ui.activity;

import android.util.Log;

import com.quanenor.lib.api.taxiserver.message.TripInfoMessage;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;

import org.osmdroid.util.GeoPoint;

/**
 * Applies one status reply on the UI thread and schedules the next poll while the order stays
 * active.
 */
class OrderStatusReplyRunnable implements Runnable
{
	final OrderStatusPoller task;
	final TripInfoMessage result;

	OrderStatusReplyRunnable(OrderStatusPoller task, TripInfoMessage result)
	{
		this.task = task;
		this.result = result;
	}

	@Override
	public void run()
	{
		// The progress dialog is dismissed in every branch, before the reply is checked.
		task.activity.dismissProgressDialog();

		Log.i("GetOrderStatusRunnable", "GetOrderStatusTask status="+result.code);

		if (result.code == 1)
		{					
			// Status code 14 is the only one treated as the ride being in progress.
			boolean inProgress = (result.orderStatus.code == 14);
			// For code 1, both position and orderStatus must be set in the reply.
			task.activity.updateTaxiMarker(new GeoPoint(result.position.latitude, result.position.longitude), inProgress);						
			task.activity.updateOrderStatus(result);
			// The same flag drives the marker and the map centring, so the two agree on the ride
			// state.
			task.activity.centerMap(inProgress);
			
		}
		else if (result.code == 2)
		{						
			// Code 2 replaces the order status with status 10 before showing the order info.
			result.orderStatus = new OrderStatus(10);
			task.activity.updateOrderStatus(result);
		}

		// Each poll uses a fresh poller, so polling goes on only while orderActive holds; clearing
		// submitted turns later errors into silent retries.
		task.activity.submitted = false;
		if (task.activity.orderActive)
			task.activity.workerHandler.postDelayed(new OrderStatusPoller(task.activity, task.order), 5000);
	}
}
