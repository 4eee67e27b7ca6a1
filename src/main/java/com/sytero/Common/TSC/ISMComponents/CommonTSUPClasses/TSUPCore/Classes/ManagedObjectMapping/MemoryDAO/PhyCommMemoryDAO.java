package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Component;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_LogicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Implementation of a Memory DAO for
 * {@link TSS_PhysicalCommunication physical com objects} (extends the {@link ManagedObjectMemoryDAO} class)
 */
public class PhyCommMemoryDAO extends ManagedObjectMemoryDAO
{

    /* ****************************************** findByRegexp queries ********************************************* */

    /**
     * Get a list of generic tss with type {@link TSS_PhysicalCommunication pcommunications} whose
     * id matches the regular expression {@code p_regexp}
     *
     * @param p_regexp is the regular expression of tss with type {@link TSS_PhysicalCommunication pcommunications}
     * @return a list of objects that are instances of {@link TSS_PhysicalCommunication pcommunication}, or an
     * empty list if {@code p_regexp} is not found
     */
    public List<TSS_PhysicalCommunication> findByRegexpPComm(String p_regexp)
    {
        // Case counts and the whole id must match. Example: "PC" does not match "PC1", but "PC.*"
        // does. A malformed or null pattern throws only once the filter runs, so with no physical
        // communications the result is just empty.
        return queryPComm(p_p -> p_p.getManagedObjID().matches(p_regexp));
    }

    /* ****************************************** getAll queries ********************************************* */

    /**
     * get a list of objects that are instances of {@link TSS_PhysicalCommunication physical com}
     *
     * @return a list of objects that are instances of {@link TSS_PhysicalCommunication physical com} in the model
     */
    public List<TSS_PhysicalCommunication> getAllPhysicalCommunications()
    {
        // retrieve compares getType against this same string, ignoring case, so the two must stay
        // in step.
        return super.getAllObjects("PhysicalCommunication");
    }

    /* *************************************** getRelatedES queries ********************************************* */

    /**
     * get the {@link TSS_LogicalCommunication logical com} associated with the {@link TSS_PhysicalCommunication physical com}
     * whose id is {@code p_pCommId}
     *
     * @param p_pCommId is the id of the associated {@link TSS_PhysicalCommunication physical com}
     * @return the {@link TSS_LogicalCommunication} object referenced as an association to
     * the {@link TSS_PhysicalCommunication} object obtained from the model by id of {@code p_pCommId}
     */
    public TSS_LogicalCommunication getLComm(String p_pCommId)
    {
        // retrieve returns null when the id holds another type of object, so the next line would
        // then throw NullPointerException. isAPhyCommunicationEntity can tell this in advance.
        TSS_PhysicalCommunication l_phyComm = this.retrieve(p_pCommId);
        return l_phyComm.getLogiComm();
    }

    /**
     * Get the {@link TSS_Component component tss} that is referenced by the
     * managed object {@link TSS_PhysicalCommunication physical com}
     * whose id is {@code p_pCommId}
     *
     * @param p_pCommId is the id of the {@link TSS_PhysicalCommunication managed object physical communication}
     * @return the {@link TSS_Component component tss} of the {@link TSS_PhysicalCommunication managed object physical communication}
     */
    public TSS_Component getPCommComponent(String p_pCommId)
    {
        // The null case is the same as in getLComm, so check with isAPhyCommunicationEntity first.
        TSS_PhysicalCommunication l_phyComm = this.retrieve(p_pCommId);
        return l_phyComm.getComponent();
    }

    /**
     * Get the {@link TSS_Process process tss} informational attribute that is contained in the
     * managed object {@link TSS_PhysicalCommunication physical communication tss} whose id is {@code p_pCommId}
     *
     * @param p_pCommId is the id of the {@link TSS_PhysicalCommunication managed object physical communication}
     * @return the {@link TSS_Process process tss} informational attribute detailing the process related to the {@link TSS_PhysicalCommunication managed object physical communication}
     */
    public TSS_Process getPCommProcess(String p_pCommId)
    {
        // The null case is the same as in getLComm.
        TSS_PhysicalCommunication l_phyComm = this.retrieve(p_pCommId);
        return l_phyComm.getProcess();
    }

    /* **************************************** retrieve queries *********************************************** */

    /**
     * Retrieve the {@link TSS_ManagedObject tss generic} managed object whose
     * id is {@code p_id}, casts to a {@link TSS_PhysicalCommunication physical com} object
     * <p>
     * one should check if the returning object is null, because the managed object obtained from the
     * model by id of {@code p_id} might exists but have another type (e.g. a {@link TSS_Node} node)
     *
     * @param p_id is the id of {@link TSS_ManagedObject tss generic} managed object
     * @return the {@link TSS_PhysicalCommunication} object whose attribute {@code id} is the same as {@code p_id},
     * or null if the managed object obtained from the model though {@code p_id} is of another type
     */
    @Override
    public TSS_PhysicalCommunication retrieve(String p_id)
    {
        // T is inferred as TSS_ManagedObject here, so the base method does no narrowing and an
        // object of any type can come back.
        TSS_ManagedObject l_tssManageObject = super.retrieve(p_id);

        // Checking getType before casting gives null for another type, instead of the
        // ClassCastException the other DAOs' retrieve throws. Example: the id of a node gives
        // null.
        return (l_tssManageObject == null) ? null :
                (l_tssManageObject.getType().equalsIgnoreCase("PhysicalCommunication")) ?
                        (TSS_PhysicalCommunication) l_tssManageObject : null;
    }

    /**
     * Tells if the managed object {@link TSS_ManagedObject tss} whose
     * id is {@code p_pCommId} is a {@link TSS_PhysicalCommunication physical com} object
     *
     * @param p_pCommId is the id of {@link TSS_ManagedObject tss generic} managed object
     * @return {@code true} if and only if the managed object {@link TSS_ManagedObject tss} whose
     * id is {@code p_pCommId} is a {@link TSS_PhysicalCommunication physical com} object,
     * {@code false} otherwise
     */
    public boolean isAPhyCommunicationEntity(String p_pCommId)
    {
        // This is true only when the object exists and its type string is PhysicalCommunication,
        // ignoring case.
        TSS_PhysicalCommunication l_phyComm = this.retrieve(p_pCommId);
        return (l_phyComm != null);
    }

    /* *************************************** Query methods ***************************************** */

    public List<TSS_PhysicalCommunication> queryPComm(Predicate<TSS_PhysicalCommunication> p_p)
    {
        // The result is a new list in model order. An exception from the predicate propagates to
        // the caller.
        List<TSS_PhysicalCommunication> l_pComms = getAllPhysicalCommunications();

        Stream<TSS_PhysicalCommunication> l_stream = l_pComms.stream();
        l_stream = l_stream.filter(p_p);

        return l_stream.collect(Collectors.toList());
    } //end queryPComm

} //end PhyCommMemoryDAO class
