package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

/**
 * The Class TSCConstants.
 */
public final class TSCConstants
{
	/** The Constant ATTACHED. */
	public static final String ATTACHED = "ATTACHED";
	/** The Constant A_PROPERTY_REQUESTED_STATE. */
	public static final String A_PROPERTY_REQUESTED_STATE = "requestedState";
	/** The Constant DETACHED. */
	public static final String DETACHED = "DETACHED";
	/** The Constant ENTITY_STATUS_CHANGE_REASON. */
	public static final String ENTITY_STATUS_CHANGE_REASON = "User change required";
	/** The Constant ENTITY_TYPE_PROPERTY. */
	public static final String ENTITY_TYPE_PROPERTY = "entityType";
	/** The Constant LCOMM_IS_AUTHORIZED_PROPERTY. */
	public static final String LCOMM_IS_AUTHORIZED_PROPERTY = "isAuthorized";
	/** The Constant LCOMM_IS_AUTOESTABLISH_PROPERTY. */
	public static final String LCOMM_IS_AUTOESTABLISH_PROPERTY = "autoEstablish";
	/** The Constant LCOMM_PROPERTY. */
	public static final String LCOMM_PROPERTY = "lComm";
	/** The Constant NO_ACTION. */
	public static final String NO_ACTION = "NO_ACTION";
	/** The Constant OBSERVER_PREFIX. */
	public static final String OBSERVER_PREFIX = "PHY_COMM_OBSERVER_";
	/** The Constant PCOMM_AUTOSTART_PROPERTY. */
	public static final String PCOMM_AUTOSTART_PROPERTY = "autoStart";
	/** The Constant PHYCOMM_ENTITY_TYPE. */
	public static final String PHYCOMM_ENTITY_TYPE = "PHYCOMM";
	/** The Constant PROPERTIES_OBSERVERD. */
	public static final String[] PROPERTIES_OBSERVERD = { A_PROPERTY_REQUESTED_STATE };
	/** The Constant RESTART_VALUE. */
	public static final String RESTART_VALUE = "RESTART";
	/** The Constant TRUE_VALUE. */
	public static final String TRUE_VALUE = "1";
}
