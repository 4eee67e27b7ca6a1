/*
 * Represents a diagnostic level as shared constant instances holding int codes 0 to 15: no level,
 * nine debug levels, then fatal, error, warn, info, interface and security log levels. from_int
 * converts a code to its constant, toString returns the full constant name, and equals and
 * hashCode compare codes only. The two conversions treat bad input differently: from_int throws a
 * checked Exception, while toString throws the unchecked CORBA BAD_PARAM.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

import org.omg.CORBA.BAD_PARAM;

public class DiagnosticLevel {

	/**
	 * The -1 default is overwritten by the constructor for every constant.
	 */
	private int m_value = -1;

	/*
	 * Get the integer from the enum
	 */
	public int value() {
		// Returns the raw code, the inverse of from_int for codes 1 to 15.
		return m_value;
	}

	/**
	 * Declared to throw a checked Exception, so every caller must catch or declare it even when
	 * passing valid codes.
	 */
	public static DiagnosticLevel from_int(int p_value) throws Exception {

		// Accepts 1 to 15 only: from_int(10) returns the shared DiagnosticLevel_FATAL, while
		// from_int(0) throws although DiagnosticLevel_NO_LEVEL has that code.
		switch (p_value) {
		case 1:
			return DiagnosticLevel.DiagnosticLevel_DEBUG_1;
		case 2:
			return DiagnosticLevel.DiagnosticLevel_DEBUG_2;
		case 3:
			return DiagnosticLevel.DiagnosticLevel_DEBUG_3;
		case 4:
			return DiagnosticLevel.DiagnosticLevel_DEBUG_4;
		case 5:
			return DiagnosticLevel.DiagnosticLevel_DEBUG_5;
		case 6:
			return DiagnosticLevel.DiagnosticLevel_DEBUG_6;
		case 7:
			return DiagnosticLevel.DiagnosticLevel_DEBUG_7;
		case 8:
			return DiagnosticLevel.DiagnosticLevel_DEBUG_8;
		case 9:
			return DiagnosticLevel.DiagnosticLevel_DEBUG_9;
		case 10:
			return DiagnosticLevel.DiagnosticLevel_FATAL;
		case 11:
			return DiagnosticLevel.DiagnosticLevel_ERROR;
		case 12:
			return DiagnosticLevel.DiagnosticLevel_WARN;
		case 13:
			return DiagnosticLevel.DiagnosticLevel_INFO;
		case 14:
			return DiagnosticLevel.DiagnosticLevel_INTERFACE_LEVEL;
		case 15:
			return DiagnosticLevel.DiagnosticLevel_SECURITY_LOG_LEVEL;
		default:
			// The message carries the rejected code, e.g. "BAD Diagnostic level m_value 16".
			throw new Exception("BAD Diagnostic level m_value " + p_value);
		}
	}

	/**
	 * Code 0 has a constant and a toString label but no from_int case, so it is reached only
	 * through this field.
	 */
	public static final int _DiagnosticLevel_NO_LEVEL = 0;
	public final static DiagnosticLevel DiagnosticLevel_NO_LEVEL = new DiagnosticLevel(
			_DiagnosticLevel_NO_LEVEL);

	public static final int _DiagnosticLevel_DEBUG_1 = 1;
	public final static DiagnosticLevel DiagnosticLevel_DEBUG_1 = new DiagnosticLevel(
			_DiagnosticLevel_DEBUG_1);

	public static final int _DiagnosticLevel_DEBUG_2 = 2;
	public final static DiagnosticLevel DiagnosticLevel_DEBUG_2 = new DiagnosticLevel(
			_DiagnosticLevel_DEBUG_2);

	public static final int _DiagnosticLevel_DEBUG_3 = 3;
	public final static DiagnosticLevel DiagnosticLevel_DEBUG_3 = new DiagnosticLevel(
			_DiagnosticLevel_DEBUG_3);

	public static final int _DiagnosticLevel_DEBUG_4 = 4;
	public final static DiagnosticLevel DiagnosticLevel_DEBUG_4 = new DiagnosticLevel(
			_DiagnosticLevel_DEBUG_4);

	public static final int _DiagnosticLevel_DEBUG_5 = 5;
	public final static DiagnosticLevel DiagnosticLevel_DEBUG_5 = new DiagnosticLevel(
			_DiagnosticLevel_DEBUG_5);

	public static final int _DiagnosticLevel_DEBUG_6 = 6;
	public final static DiagnosticLevel DiagnosticLevel_DEBUG_6 = new DiagnosticLevel(
			_DiagnosticLevel_DEBUG_6);

	public static final int _DiagnosticLevel_DEBUG_7 = 7;
	public final static DiagnosticLevel DiagnosticLevel_DEBUG_7 = new DiagnosticLevel(
			_DiagnosticLevel_DEBUG_7);

	public static final int _DiagnosticLevel_DEBUG_8 = 8;
	public final static DiagnosticLevel DiagnosticLevel_DEBUG_8 = new DiagnosticLevel(
			_DiagnosticLevel_DEBUG_8);

	public static final int _DiagnosticLevel_DEBUG_9 = 9;
	public final static DiagnosticLevel DiagnosticLevel_DEBUG_9 = new DiagnosticLevel(
			_DiagnosticLevel_DEBUG_9);

	public static final int _DiagnosticLevel_FATAL = 10;
	public final static DiagnosticLevel DiagnosticLevel_FATAL = new DiagnosticLevel(
			_DiagnosticLevel_FATAL);

	public static final int _DiagnosticLevel_ERROR = 11;
	public final static DiagnosticLevel DiagnosticLevel_ERROR = new DiagnosticLevel(
			_DiagnosticLevel_ERROR);

	public static final int _DiagnosticLevel_WARN = 12;
	public final static DiagnosticLevel DiagnosticLevel_WARN = new DiagnosticLevel(
			_DiagnosticLevel_WARN);

	public static final int _DiagnosticLevel_INFO = 13;
	public final static DiagnosticLevel DiagnosticLevel_INFO = new DiagnosticLevel(
			_DiagnosticLevel_INFO);

	public static final int _DiagnosticLevel_INTERFACE_LEVEL = 14;
	public final static DiagnosticLevel DiagnosticLevel_INTERFACE_LEVEL = new DiagnosticLevel(
			_DiagnosticLevel_INTERFACE_LEVEL);

	public static final int _DiagnosticLevel_SECURITY_LOG_LEVEL = 15;
	public final static DiagnosticLevel DiagnosticLevel_SECURITY_LOG_LEVEL = new DiagnosticLevel(
			_DiagnosticLevel_SECURITY_LOG_LEVEL);

	/**
	 * @return String
	 * @exception BAD_PARAM
	 */
	public String toString() {
		// Example: a level with code 12 prints DiagnosticLevel_WARN, the same text as its field
		// name.
		switch (m_value) {
		case 0:
			return "DiagnosticLevel_NO_LEVEL";
		case 1:
			return "DiagnosticLevel_DEBUG_1";
		case 2:
			return "DiagnosticLevel_DEBUG_2";
		case 3:
			return "DiagnosticLevel_DEBUG_3";
		case 4:
			return "DiagnosticLevel_DEBUG_4";
		case 5:
			return "DiagnosticLevel_DEBUG_5";
		case 6:
			return "DiagnosticLevel_DEBUG_6";
		case 7:
			return "DiagnosticLevel_DEBUG_7";
		case 8:
			return "DiagnosticLevel_DEBUG_8";
		case 9:
			return "DiagnosticLevel_DEBUG_9";
		case 10:
			return "DiagnosticLevel_FATAL";
		case 11:
			return "DiagnosticLevel_ERROR";
		case 12:
			return "DiagnosticLevel_WARN";
		case 13:
			return "DiagnosticLevel_INFO";
		case 14:
			return "DiagnosticLevel_INTERFACE_LEVEL";
		case 15:
			return "DiagnosticLevel_SECURITY_LOG_LEVEL";
		default:
			// BAD_PARAM is a runtime exception, so a level built with a code outside 0 to 15 makes
			// toString throw, including during string concatenation or logging.
			throw new BAD_PARAM();
		}
	}

	/**
	 * Protected, so outside this package only subclasses can create further levels.
	 */
	protected DiagnosticLevel(int p_i) {
		m_value = p_i;
	}
	/**
	 * Compares an DiagnosticLevel with this one for equality.
	 *
	 * @param p_obj
	 *            Object
	 * @return boolean result of equality test
	 */
	public boolean equals(Object p_obj) {
		if (this == p_obj) {
			return true;
		}
		if (p_obj == null) {
			return false;
		}
		// Exact class comparison keeps subclass instances unequal to these constants even with
		// equal codes.
		if (getClass() != p_obj.getClass()) {
			return false;
		}
		final DiagnosticLevel l_other = (DiagnosticLevel) p_obj;
		if (l_other.value() == this.value()) {
			return true;
		}
		return false;
	}

	/**
	 * Hash code
	 *
	 * @return int Hash code.
	 */
	public int hashCode() {
		// The code serves as the hash, consistent with equals.
		return m_value;
	}
}
