package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Component;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ComponentGroup;

import java.util.List;

/**
 * Implementation of a Memory DAO for
 * {@link TSS_ComponentGroup componentgroup objects} (extends the {@link ManagedObjectMemoryDAO} class)
 */
public class CompoGroupMemoryDAO extends ManagedObjectMemoryDAO {

    /* ****************************************** getAll queries ********************************************* */

    /**
     * @return list with all {@link TSS_ComponentGroup componentgroup} objects from the model
     */
    public List<TSS_ComponentGroup> getAllComponentGroups() {
        // The string must equal the type name the model stores component groups under. The
        // elements are not checked against TSS_ComponentGroup.
        return super.getAllObjects("ComponentGroup");
    }

    /* *************************************** getRelatedES queries ********************************************* */

    /**
     * Get the list of {@link TSS_Component} components that are part of {@link TSS_ComponentGroup} componentgroup with
     * the given {@code p_componentGroupId} id
     *
     * @param p_componentGroupId is the id of the componentgroup to get components
     * @return a list of {@link TSS_Component} components that are part of {@link TSS_ComponentGroup} componentgroup
     * with the given {@code p_componentGroupId} id
     */
    public List<TSS_Component> getComponents(String p_componentGroupId) {
        // If retrieve yields null, the next line throws NullPointerException. An id of another
        // type fails earlier, with ClassCastException in retrieve.
        TSS_ComponentGroup l_group = this.retrieve(p_componentGroupId);
        return l_group.getComponents();
    }

    /* **************************************** retrieve queries *********************************************** */

    /**
     * Retrieve the {@link TSS_ManagedObject tss generic} managed object whose
     * id is {@code p_id}, casts to a {@link TSS_ComponentGroup} object
     *
     * @param p_id is the id of {@link TSS_ManagedObject tss generic} managed object
     * @return the {@link TSS_ComponentGroup} object whose attribute {@code id} is the same as {@code p_id}
     */
    @Override
    public TSS_ComponentGroup retrieve(String p_id) {
        // The base method's cast to T is erased, so this cast is where a wrong type throws
        // ClassCastException.
        return (TSS_ComponentGroup) super.retrieve(p_id);
    }


} //end of CompoGroupMemoryDAO class
