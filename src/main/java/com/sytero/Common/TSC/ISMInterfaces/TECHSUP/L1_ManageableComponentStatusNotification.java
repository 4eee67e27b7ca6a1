/*
 * Declares a single callback through which an implementer receives the physical communication
 * status of one supervised object.
 */
package com.sytero.Common.TSC.ISMInterfaces.TECHSUP;

import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.ManagedObjectStatus.TypeClasses.PhysicalCommunicationTechnicalStatusType;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;

public interface L1_ManageableComponentStatusNotification
{
	/**
	 * Each call pairs one status value with the SupObject it describes.
	 */
	void setPComunication(PhysicalCommunicationTechnicalStatusType p_pComStatus, SupObject p_object );
}
