/*
 * Supervision notification carrying an order's message text, its OrderResultType outcome and an
 * order type of the caller's chosen type E, on top of the base object fields. All three stay null
 * until set.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;

public class OrderResultNotification<E> extends SupervisionNotificationData {
	private String m_orderMessage;
	private OrderResultType m_result;
	private E m_orderType;

	public String getOrderMessage() {
		return this.m_orderMessage;
	}

	public void setOrderMessage(String p_orderMessage) {
		this.m_orderMessage = p_orderMessage;
	}

	public OrderResultType getResult() {
		return this.m_result;
	}

	public void setResult(OrderResultType p_result) {
		this.m_result = p_result;
	}

	public E getOrderType() {
		return this.m_orderType;
	}

	public void setOrderType(E p_orderType) {
		this.m_orderType = p_orderType;
	}

}
