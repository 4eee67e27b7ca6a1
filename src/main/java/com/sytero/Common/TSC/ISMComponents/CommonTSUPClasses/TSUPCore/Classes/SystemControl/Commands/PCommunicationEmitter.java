package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands;

import cdmw.common.Assert;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.LPCommunicationControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;

import eu.cardamom.CdmwPlatformMngt.AttributeNotFound;
import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.IncompatibleStatus;
import eu.cardamom.CdmwPlatformMngt.Owner;
import eu.cardamom.CdmwPlatformMngt.ReadOnlyAttribute;

import org.omg.CORBA.Any;
import org.omg.CORBA.SystemException;

/**
 * Responsible to map the command requests on PCom to the MDW and Manage the returned data
 * 
 *
 */
public class PCommunicationEmitter extends AbstractEmitter {
	
	/**
	 * Execute the command on the given Physical Communication 
	 * and forward this to the entity commander then check that
	 * the entity accepted the order and then forward the message
	 * status
	 * @param p_pCommId the Physical Communication object id
	 * @param p_command the order to be executed
	 * @return the overall operation status
	 */
	public OrderResultType forwardPCommOrder(String p_pCommId, LPCommunicationControlOrderType p_command, StringBuilder p_descriptionBuilder) {
		
		OrderResultType l_erroKind = OrderResultType.REQUEST_ERROR;
		
		// The PCom id is used as the entity element path
		String l_pcommEntityElementPath = p_pCommId;
		// The header is written before the implementation runs, so its outcome text reads as a
		// suffix.
		p_descriptionBuilder.append("Control Order ");
		p_descriptionBuilder.append(p_command.name());
		p_descriptionBuilder.append(" on Physical Communication ");
		p_descriptionBuilder.append(l_pcommEntityElementPath);
		
		// The implementation does not notify. Only this wrapper sends the notification, once, with
		// the result.
		l_erroKind = phyCommOrderImpl(p_pCommId,p_command,p_descriptionBuilder);
		
		notifyOrder(p_pCommId, l_erroKind, p_descriptionBuilder.toString());
		
		return l_erroKind;
	}
	
	public OrderResultType phyCommOrderImpl(String p_pCommId, LPCommunicationControlOrderType p_command, StringBuilder p_descriptionBuilder) {
		
		// The result stays REQUEST_ERROR unless the attribute write returns normally.
		OrderResultType l_erroKind = OrderResultType.REQUEST_ERROR;
		
		// The PCom id is used as the entity element path
		String l_pcommEntityElementPath = p_pCommId;
		
		final String l_error =" Error: ";
		
		try {
			// Retrieve the node (Generalised) entity
			CdmwMDWAccessor l_theCDMWAccessor = CdmwMDWAccessor.getInstance();
			// The PCom id is used directly as the entity element path.
			Entity l_pcommEntity = l_theCDMWAccessor.getEntity(l_pcommEntityElementPath);
			String l_requestedStateAttributeName = CdmwMDWAccessor.getRequestedStateAttributeName();
			Any l_requestedStateValue = null;
			// Each command maps to a requested-state value: Restart to restart, Start to attached,
			// Stop to detached.
			switch (p_command) {
			case Restart:
				l_requestedStateValue = l_theCDMWAccessor.getRestartStateValue();
				break;
			case Start:
				l_requestedStateValue = l_theCDMWAccessor.getAttachedStateValue();
				break;
			case Stop:
				l_requestedStateValue = l_theCDMWAccessor.getDetachedStateValue();
				break;
			default:
				// Any other command value hits this assertion.
				Assert.CDMW_ASSERT_MESSAGE("IMPOSSIBLE_COMMAND_INVOKED",false);
				break;
			
			} 
			// Success only means the requested-state attribute write was accepted. The entity
			// reaching that state is not checked.
			l_pcommEntity.set_attribute(l_requestedStateAttributeName, l_requestedStateValue , Owner.USER_DEFINED);
			p_descriptionBuilder.append(" performed successfully.");
			l_erroKind = OrderResultType.REQUEST_SUCCEED;

		} 
		catch (IncompatibleStatus | ReadOnlyAttribute | SystemException | MdwConnectionNotEstablished l_exc) {
			// The order has been refused, or some other system exception occurred,
			// the operation stays in error.
			p_descriptionBuilder.append(l_error);
			p_descriptionBuilder.append(l_exc.getMessage());
			getLogger().logMessage("ERROR" , "PhyCommOrder",l_exc);
		}
		catch (AttributeNotFound l_ex) {
			// The entity does not support the requested command
			p_descriptionBuilder.append(" not supported.");
			// A missing requested-state attribute is reported as "not supported" and logged at
			// INFO level, but the result is still an error.
			l_erroKind = OrderResultType.REQUEST_ERROR;
			getLogger().logMessage("INFO" , "PhyComm Order not supported by " + l_pcommEntityElementPath);
		}
		return l_erroKind;
	}
}
