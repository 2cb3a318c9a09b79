package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.taxiserver.message.TripInfoMessage;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;

/**
 * Applies one status poll reply (1 a status, 2 unknown order as status 10) and schedules the next
 * poll.
 */
class OrderStatusPollRunnable implements Runnable {
    final OrderStatusPollTask task;
    final TripInfoMessage message;

    OrderStatusPollRunnable(OrderStatusPollTask task, TripInfoMessage message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        // Any other reply code changes nothing, but the next poll is still scheduled.
        if (message.code == 1) {
            task.activity.handleOrderUpdate(message.orderStatus);
        } else if (message.code == 2) {
            task.activity.handleOrderUpdate(new OrderStatus(10));
        }
        // Every handled reply schedules one poll, so polling continues without a stop condition
        // here.
        task.activity.scheduleOrderPoll();
    }
}
