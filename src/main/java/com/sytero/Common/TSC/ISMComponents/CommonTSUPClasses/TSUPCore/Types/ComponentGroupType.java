package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

public enum ComponentGroupType {

	FAULT_TOLERANT, // Fault tolerant group

	LOAD_BALANCED; // Load Balanced group.

	public String value() {
		return name();
	}

	/**
	 * Needs the exact constant name, e.g. "LOAD_BALANCED". Any other string throws
	 * IllegalArgumentException.
	 */
	public static ComponentGroupType fromValue(String v) {
		return valueOf(v);
	}

}
