/*
 * Carries an order's message, result and issuer on top of the base object fields, and converts all
 * of them to and from a flat text form. serializeIOConsoleOrderNotification writes six name=value
 * pairs joined by ';'. createIOConsoleOrderNotification splits such text into tokens and routes
 * each one by its prefix to the matching setter, including the inherited ones. Both methods use
 * the same field-name constants, so renaming one changes the text format on both sides. The base
 * timestamp is not part of the text, so a parsed object comes back with it null.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;

import java.util.StringTokenizer;

public class IOConsoleOrderNotification extends SupervisionNotificationData {
	/**
	 * Values are written without escaping, so a value that contains ';' reads back split at that
	 * character.
	 */
	private static final String FIELDS_SEPARATOR = ";";
	private static final String OBJ_ID_FIELD = "objectID=";
	private static final String OBJ_NAME_FIELD = "objectName=";
	private static final String OBJ_APPL_NAME_FIELD = "objectApplicationName=";
	private static final String ORDER_MESSAGE_FIELD = "orderMessage=";
	private static final String ORDER_RESULT_FIELD = "result=";
	private static final String ISSUER_FIELD = "issuer=";

	private String m_orderMessage;
	private OrderResultType m_result;
	private String m_issuer;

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

	public String getIssuer() {
		return this.m_issuer;
	}

	public void setIssuer(String p_issuer) {
		this.m_issuer = p_issuer;
	}

	/**
	 * Fields may come in any order and unrecognised tokens are skipped. A field absent from the
	 * text keeps its default: "" for the base object fields, null for message, result and issuer.
	 * A repeated name takes its later value. StringTokenizer drops empty tokens, so "a;;b" yields
	 * two tokens.
	 */
	public static IOConsoleOrderNotification createIOConsoleOrderNotification(String p_serializedObj) {
		final IOConsoleOrderNotification l_result = new IOConsoleOrderNotification();
		StringTokenizer l_tokenizer = new StringTokenizer(p_serializedObj, FIELDS_SEPARATOR);
		while (l_tokenizer.hasMoreTokens()) {
			final String l_token = l_tokenizer.nextToken();

			// check the field name and extract the correct value
			if (l_token.startsWith(OBJ_ID_FIELD)) {
				String l_val = getField(l_token, OBJ_ID_FIELD);
				l_result.setObjectID(l_val);
			} else if (l_token.startsWith(OBJ_NAME_FIELD)) {
				String l_val = getField(l_token, OBJ_NAME_FIELD);
				l_result.setObjectName(l_val);
			} else if (l_token.startsWith(OBJ_APPL_NAME_FIELD)) {
				String l_val = getField(l_token, OBJ_APPL_NAME_FIELD);
				l_result.setObjectApplicationName(l_val);
			} else if (l_token.startsWith(ORDER_MESSAGE_FIELD)) {
				String l_val = getField(l_token, ORDER_MESSAGE_FIELD);
				l_result.setOrderMessage(l_val);
			} else if (l_token.startsWith(ORDER_RESULT_FIELD)) {
				String l_val = getField(l_token, ORDER_RESULT_FIELD);
				try {
					// parseInt throws NumberFormatException, a subclass of
					// IllegalArgumentException, so text such as result=abc reaches the catch and
					// becomes UNKNOWN; an IllegalArgumentException from fromInt ends there too.
					final int l_resultInt = Integer.parseInt(l_val);
					l_result.setResult(OrderResultType.fromInt(l_resultInt));
				}
				catch(IllegalArgumentException l_ex) {
					// unparsable result: log it and fall back to UNKNOWN
					ConfigurationEntity.getLogger().logMessage("ERROR",
							"Unserialize IOConsoleOrderNotification result",
							l_ex);
					l_result.setResult(OrderResultType.UNKNOWN);
				}
			} else if (l_token.startsWith(ISSUER_FIELD)) {
				String l_val = getField(l_token, ISSUER_FIELD);
				l_result.setIssuer(l_val);
			}
		}
		return l_result;
	}

	private static String getField(String p_token, String p_fieldName) {
		// The token is known to start with the name, so indexOf returns 0 and the value is the
		// rest of the token: "result=2" gives substring(7), which is "2", and "issuer=" gives "".
		int l_pos = p_token.indexOf(p_fieldName);
		return p_token.substring(l_pos+p_fieldName.length(), p_token.length());
	}

	/**
	 * Fields are written in a fixed order with no separator after issuer. A null string field is
	 * appended as the text null, which parses back as the string "null".
	 */
	public static String serializeIOConsoleOrderNotification(IOConsoleOrderNotification p_object) {
		StringBuilder l_strBuilder = new StringBuilder();
		l_strBuilder.append(OBJ_ID_FIELD).append(p_object.getObjectID()).append(FIELDS_SEPARATOR);
		l_strBuilder.append(OBJ_NAME_FIELD).append(p_object.getObjectName()).append(FIELDS_SEPARATOR);
		l_strBuilder.append(OBJ_APPL_NAME_FIELD).append(p_object.getObjectApplicationName()).append(FIELDS_SEPARATOR);
		l_strBuilder.append(ORDER_MESSAGE_FIELD).append(p_object.getOrderMessage()).append(FIELDS_SEPARATOR);
		// A result must be set before serialising, since value() is called on it; value() here and
		// Integer.parseInt with fromInt on the way back must stay inverse for the result to
		// survive a round trip.
		l_strBuilder.append(ORDER_RESULT_FIELD).append(p_object.getResult().value()).append(FIELDS_SEPARATOR);
		l_strBuilder.append(ISSUER_FIELD).append(p_object.getIssuer());
		return l_strBuilder.toString();
	}
}
