package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * ManagedElementMaskedStatusType --- Enumeration related to node/Partition element masking status.
 * * UNKNOWN
 * * MASKED
 * * UNMASKED
 **/
public enum ManagedElementMaskedStatusType {
	/**
	 * value() and fromValue() use the constant name, so renaming a constant changes its string
	 * form.
	 */
	UNKNOWN,
	MASKED,
	UNMASKED;
	
	public String value() {
		return name();
	}
	
	/**
	 * Expects an exact constant name; any other string throws IllegalArgumentException, and null
	 * throws NullPointerException.
	 */
	public static ManagedElementMaskedStatusType fromValue(String v) {
		return valueOf(v);
	}
}
