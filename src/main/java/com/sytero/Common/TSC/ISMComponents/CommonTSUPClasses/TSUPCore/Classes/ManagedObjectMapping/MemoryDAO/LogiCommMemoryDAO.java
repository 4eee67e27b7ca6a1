package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_LogicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Implementation of a Memory DAO for
 * {@link TSS_LogicalCommunication logical com objects} (extends the {@link ManagedObjectMemoryDAO} class)
 */
public class LogiCommMemoryDAO extends ManagedObjectMemoryDAO {

    /* ****************************************** findByRegexp queries ********************************************* */

    /**
     * Get a list of generic tss with type {@link TSS_LogicalCommunication lcommunications} whose
     * id matches the regular expression {@code p_regexp}
     *
     * @param p_regexp is the regular expression of tss with type {@link TSS_LogicalCommunication lcommunications}
     * @return a list of objects that are instances of {@link TSS_LogicalCommunication lcommunication}, or an
     * empty list if {@code p_regexp} is not found
     */
    public List<TSS_LogicalCommunication> findByRegexpLComm(String p_regexp) {
        // The whole id must match and case counts. Example: "LC" does not match "LC_1", but "LC.*"
        // does. A null or malformed pattern throws only when the filter first runs, so with no
        // logical communications the result is just empty.
        return queryLComm(p_p -> p_p.getManagedObjID().matches(p_regexp));
    }

    /* ****************************************** getAll queries ********************************************* */

    /**
     * get a list of objects that are instances of {@link TSS_LogicalCommunication logical com}
     *
     * @return a list of objects that are instances of {@link TSS_LogicalCommunication logical com} in the model
     */
    public List<TSS_LogicalCommunication> getAllLogicalCommunications() {
        // The string must match the type name in the model. The elements are not checked against
        // TSS_LogicalCommunication here.
        return super.getAllObjects("LogicalCommunication");
    }

    /* *************************************** getRelatedES queries ********************************************* */

    /**
     * get a list of objects that are instances of {@link TSS_PhysicalCommunication physical com}
     * that are related to the associated {@link TSS_LogicalCommunication logical com}
     * whose id is {@code p_logicalCommId}
     *
     * @param p_logicalCommId is the id of the associated {@link TSS_LogicalCommunication logical com}
     * @return a list of objects that are instances of {@link TSS_PhysicalCommunication physical com}
     * that are associated with the {@link TSS_LogicalCommunication logical com} obtained by id of {@code p_logicalCommId}
     */
    public List<TSS_PhysicalCommunication> getPComms(String p_logicalCommId) {
        // A null from retrieve makes the next line throw NullPointerException. An id of another
        // type already fails in retrieve with ClassCastException.
        TSS_LogicalCommunication l_logic = this.retrieve(p_logicalCommId);
        return l_logic.getPhyComms();
    } //end getPComms

    /* **************************************** retrieve queries *********************************************** */

    /**
     * Retrieve the {@link TSS_ManagedObject tss generic} managed object whose
     * id is {@code p_id}, casts to a {@link TSS_LogicalCommunication logical com} object
     *
     * @param p_id is the id of {@link TSS_ManagedObject tss generic} managed object
     * @return the {@link TSS_LogicalCommunication} object whose attribute {@code id} is the same as {@code p_id}
     */
    @Override
    public TSS_LogicalCommunication retrieve(String p_id) {
        // This cast is the actual type check, since the base method's cast to T is erased. Unlike
        // PhyCommMemoryDAO, a mismatch here throws instead of giving null.
        return (TSS_LogicalCommunication) super.retrieve(p_id);
    }

    /* *************************************** Query methods ***************************************** */

    /**
     * Perform a generic query on logical communications
     * through the predicate {@code p_p}
     *
     * @param p_p is the predicate the logical communications are filtered with
     * @return the list of logical communications that are result of the query defined with the
     * predicate on the registered {@link TSS_LogicalCommunication tss logical communication}s
     */
    public List<TSS_LogicalCommunication> queryLComm(Predicate<TSS_LogicalCommunication> p_p) {
        // Only logical communications reach the predicate. The result is a new list in model order
        // that holds the model's own objects.
        List<TSS_LogicalCommunication> l_lComms = getAllLogicalCommunications();

        Stream<TSS_LogicalCommunication> l_stream = l_lComms.stream();
        l_stream = l_stream.filter(p_p);

        return l_stream.collect(Collectors.toList());
    } //end queryLComm()

} //end LogiCommMemoryDAO class
