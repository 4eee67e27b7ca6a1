package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Component;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ComponentGroup;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Implementation of a Memory DAO for
 * {@link TSS_Component components objects} (extends the {@link ManagedObjectMemoryDAO} class)
 */
public class ComponentMemoryDAO extends ManagedObjectMemoryDAO
{

    /**
     * single constructor
     */
    public ComponentMemoryDAO()
    {
        super();
    }

    /* ****************************************** findByRegexp queries ********************************************* */

    /**
     * Get a list of generic tss with type {@link TSS_Component components} whose
     * id matches the regular expression {@code p_regexp}
     *
     * @param p_regexp is the regular expression of tss with type {@link TSS_Component components}
     * @return a list of objects that are instances of {@link TSS_Component component}, or an
     * empty list if {@code p_regexp} is not found
     */
    public List<TSS_Component> findByRegexpComponent(String p_regexp)
    {
        // String.matches needs the whole id and is case sensitive. Example: "Comp" does not match
        // "Comp2", but "Comp.*" does. A malformed pattern throws PatternSyntaxException only when
        // the filter first runs.
        return queryComponent(p_p -> p_p.getManagedObjID().matches(p_regexp));
    }

    /* ****************************************** getAll queries ********************************************* */

    /**
     * @return list with all {@link TSS_Component} components from the model
     */
    public List<TSS_Component> getAllComponents()
    {
        // A type string the model does not use is not detected here. A wrong one shows up as
        // ClassCastException where an element is used as TSS_Component.
        return super.getAllObjects("Component");
    }

    /* *************************************** getRelatedES queries ********************************************* */

    /**
     * Get the {@link TSS_ComponentGroup} componentgroup to which the {@link TSS_Component} component with the given
     * {@code p_componentId} id belongs to
     *
     * @param p_componentId is the id of the component to get componentgroup
     * @return the {@link TSS_ComponentGroup} componentgroup to which the {@link TSS_Component} component with the given
     * {@code p_componentId} id belongs to
     */
    public TSS_ComponentGroup getComponentGroup(String p_componentId)
    {
        // If retrieve yields null, the next line throws NullPointerException. An id naming another
        // type throws ClassCastException in retrieve.
        TSS_Component l_comp = this.retrieve(p_componentId);
        return l_comp.getComponentGroup();
    }

    /**
     * Get the {@link TSS_Process} process to which the {@link TSS_Component} component with the given
     * {@code p_componentId} id is part of
     *
     * @param p_componentId is the id of the component to get process
     * @return the {@link TSS_Process} process to which the {@link TSS_Component} component with the given
     * {@code p_componentId} id is part of
     */
    public TSS_Process getComponentProcess(String p_componentId)
    {
        // This has the same failure cases as getComponentGroup.
        TSS_Component l_comp = this.retrieve(p_componentId);
        return l_comp.getProcess();
    }

    /* *************************************** Query methods ***************************************** */

    /**
     * Perform a generic query on components
     * through the predicate {@code p_p}
     *
     * @param p_p is the predicate the components are filtered with
     * @return the list of components that are result of the query defined with the
     * predicate on the registered {@link TSS_Component tss component}s
     */
    public List<TSS_Component> queryComponent(Predicate<TSS_Component> p_p)
    {
        // Only components reach the predicate, so it may call TSS_Component methods. An exception
        // from the predicate propagates to the caller.
        List<TSS_Component> l_comps = getAllComponents();

        Stream<TSS_Component> l_stream = l_comps.stream();
        l_stream = l_stream.filter(p_p);

        // The returned list is new and keeps model order, but its elements are the model's own
        // objects.
        return l_stream.collect(Collectors.toList());
    } //end queryComponent

    /* **************************************** retrieve queries *********************************************** */

    /**
     * Retrieve the {@link TSS_ManagedObject tss generic} managed object whose
     * id is {@code p_id}, casts to a {@link TSS_Component} component object
     *
     * @param p_id is the id of {@link TSS_ManagedObject tss generic} managed object
     * @return the {@link TSS_Component} object whose attribute {@code id} is the same as {@code p_id}
     */
    @Override
    public TSS_Component retrieve(String p_id)
    {
        // This throws ClassCastException for an object of another type, because the base method's
        // erased cast to T does not check it.
        return (TSS_Component) super.retrieve(p_id);
    }

}  //end of ComponentMemoryDAO class
