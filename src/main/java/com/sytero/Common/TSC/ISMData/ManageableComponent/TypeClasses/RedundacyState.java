package com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses;

/**
 * The redundancy state of an Manageable Component.
 *
 */
public enum RedundacyState {
	/** Indicates that a MC is the prefered one for providing a service. */
	PRIMARY,
	/** Indicates that a MC is just run and prepared for substitution. */
	BACKUP;
}
