/*
 * Forwards orders aimed at a logical communication. A control order is split into one order per
 * underlying physical communication, sent through a PCommunicationEmitter and merged into one
 * result. An establishment-mode order writes the autoEstablish attribute of the logical
 * communication's middleware entity. Both methods describe the order in the caller's builder and
 * pass that text and the result to notifyOrder.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.LogiCommMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.EstablishmentMode;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.LPCommunicationControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;

import eu.cardamom.CdmwPlatformMngt.AttributeNotFound;
import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.IncompatibleStatus;
import eu.cardamom.CdmwPlatformMngt.Owner;
import eu.cardamom.CdmwPlatformMngt.ReadOnlyAttribute;

import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CORBA.SystemException;

/**
 * LCommunication Emitter of order Class
 * 
 */
public class LCommunicationEmitter extends AbstractEmitter
{
    /**
     * In-memory store of logical communications, fetched once when the emitter is built. It
     * supplies the physical communications that belong to a logical one.
     */
    private final LogiCommMemoryDAO m_dao = (LogiCommMemoryDAO) ManagedObjectManagerFactory.getInstance().getManager("LOGICOMM");
    /**
     * Kept for the emitter's lifetime and reused for every physical communication order.
     */
    private final PCommunicationEmitter m_phyCommEmitter = new PCommunicationEmitter();

    /**
     * The result is computed by extractOverallResult from one OrderResultType per writable
     * physical communication. If every physical communication is read-only, or the store returns
     * none, the list passed on is empty.
     */
    public OrderResultType forwardLCommControlOrder(String p_lCommId,
            LPCommunicationControlOrderType p_command,
            StringBuilder p_descriptionBuilder)
    {
        p_descriptionBuilder.append("Control Order "); //$NON-NLS-1$
        p_descriptionBuilder.append(p_command.name());
        p_descriptionBuilder.append(" on Logical Communication "); //$NON-NLS-1$
        p_descriptionBuilder.append(p_lCommId);
        // Shared by all physical orders and never appended to the caller's description, so the
        // per-link texts stay out of the notification.
        StringBuilder l_descriptionBuilder = new StringBuilder();


        ArrayList<OrderResultType> l_errorKinds = new ArrayList<OrderResultType>(0);
        List<TSS_PhysicalCommunication> l_phyComms = m_dao.getPComms(p_lCommId);
        for (TSS_PhysicalCommunication l_phyC: l_phyComms)
        {
        	// read-only PhyComms don't execute the requested order
        	if(!l_phyC.isReadOnlyPhyComm())
        	{
        		l_errorKinds.add(m_phyCommEmitter.phyCommOrderImpl(l_phyC.getManagedObjID(), p_command, l_descriptionBuilder));
        	}
        }
        OrderResultType l_erroKind = AbstractEmitter.extractOverallResult(l_errorKinds, p_descriptionBuilder);
       
        notifyOrder(p_lCommId, l_erroKind, p_descriptionBuilder.toString());
        return l_erroKind;
    }

    /**
     * Sets the autoEstablish attribute of the entity with owner USER_DEFINED.
     * AUTOMATIC_RE_ESTABILISHMENT selects the accessor's automatic value, and every other mode
     * selects the non-automatic value. Any caught middleware or attribute exception keeps
     * REQUEST_ERROR, is logged and is added to the description.
     */
    public OrderResultType forwardLCommEstablishmentModeOrder(
            String p_lCommId, EstablishmentMode p_command,
            StringBuilder p_descriptionBuilder)
    {
        OrderResultType l_erroKind = OrderResultType.REQUEST_ERROR;
        final String l_error = " Error: "; //$NON-NLS-1$
        p_descriptionBuilder.append("Re-EstablishmentMode Order "); //$NON-NLS-1$
        p_descriptionBuilder.append(p_command.name());
        p_descriptionBuilder.append(" on Logical Communication "); //$NON-NLS-1$
        p_descriptionBuilder.append(p_lCommId);
        try
        {
            CdmwMDWAccessor l_cdmwAccessor = CdmwMDWAccessor.getInstance();
            Entity l_lcommEntity = l_cdmwAccessor.getEntity(p_lCommId);
            String l_reEstablishmentAttributeName = "autoEstablish"; //$NON-NLS-1$
            Any l_reEstablishmentAttributeValue = null;
            // Ordinals are compared, so any enum constant other than AUTOMATIC_RE_ESTABILISHMENT
            // falls to the else branch.
            if (p_command.ordinal() == EstablishmentMode.AUTOMATIC_RE_ESTABILISHMENT.ordinal())
            {
                l_reEstablishmentAttributeValue = l_cdmwAccessor.getAutomaticReEstablishmentLCommValue();
            }
            else
            {
            	l_reEstablishmentAttributeValue = l_cdmwAccessor.getNOAutomaticReEstablishmentLCommValue();
            }
            l_lcommEntity.set_attribute(
                    l_reEstablishmentAttributeName,
                    l_reEstablishmentAttributeValue, Owner.USER_DEFINED);
            l_erroKind = OrderResultType.REQUEST_SUCCEED;
            p_descriptionBuilder.append(" performed successfully."); //$NON-NLS-1$
        }
        catch (IncompatibleStatus | SystemException
                | MdwConnectionNotEstablished | AttributeNotFound
                | ReadOnlyAttribute l_exc)
        {
            p_descriptionBuilder.append(l_error);
            p_descriptionBuilder.append(l_exc.getMessage());
            this.getLogger().logMessage("ERROR", "LogicalCommEstablishmentModeOrder", l_exc); //$NON-NLS-1$

        }

        notifyOrder(p_lCommId, l_erroKind, p_descriptionBuilder.toString());
        return l_erroKind;
    }    
}
