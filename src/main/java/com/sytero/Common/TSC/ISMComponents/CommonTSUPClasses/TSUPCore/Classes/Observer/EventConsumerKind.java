/*
 * Consumer categories that StatusObserver chooses from when routing a platform event to the
 * factory.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer;

public enum  EventConsumerKind 
{
	HOST_SYNCHRONIZATION,
	SYSTEM_STATUS,
	APPLICATION_STATUS,
	NODE_STATUS,
	PROCESS_STATUS,
	ENTITY_STATUS,
	PROPERTY_STATUS,
	COMPONENT_STATUS,
	COMPONENT_GROUP_STATUS
}
