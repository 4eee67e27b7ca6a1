package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryModel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;

import java.util.List;
import java.util.ListIterator;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * <b>Description</b>: Implementation of a ManagedObject Memory DAO.
 */
public class ManagedObjectMemoryDAO
{
    /**
     * reference to the memory model
     */
    private final MemoryModel m_model;

    /**
     * default constructor
     * updates the reference to the unique {@link MemoryModel} instance
     */
    public ManagedObjectMemoryDAO()
    {
        // The field is final, so each DAO keeps the model instance it got at construction. Every
        // query, retrieve and save in this class goes through that instance.
        this.m_model = MemoryModel.getInstance();
    }

    /* ****************************************** findByRegexp queries ********************************************* */

    /**
     * Get a list of generic tss with type {@link TSS_ManagedObject managed object tss} whose
     * id matches (ignoring case) the regular expression {@code p_regexp}
     *
     * @param p_regexp is the regular expression of tss with type {@link TSS_ManagedObject managed object tss}
     * @return a list of objects that are instances of {@link TSS_ManagedObject managed object tss}, or an
     * empty list if {@code p_regexp} is not found
     */
    public List<TSS_ManagedObject> findByRegexp(String p_regexp)
    {
        // The pattern is compiled case-insensitively, which makes letter matching ignore case.
        // Example: "node.*" matches "Node_1". Escapes such as \d keep their meaning. A null
        // pattern throws NullPointerException here, before any query runs.
        Pattern l_reg = Pattern.compile(p_regexp, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        // Matcher.matches needs the whole id to match, so "NODE" does not match "NODE_1".
        List<TSS_ManagedObject> l_ret = query(p_p -> l_reg.matcher(p_p.getManagedObjID()).matches());
        return l_ret;
    }

    /* ****************************************** getAll queries ********************************************* */

    /**
     * get a list of all registered {@link TSS_ManagedObject managed object tss} whose
     * type matches the given {@code p_type}
     *
     * @param p_type is the type of managed object tss
     * @return a list with all registered {@link TSS_ManagedObject managed object tss} whose type matches {@code p_type}
     */
    public <T extends TSS_ManagedObject> List<T> getAllObjects(String p_type)
    {
        // T is inferred from the caller and the elements are not checked against it. A type string
        // naming another kind therefore fails later, with ClassCastException where an element is
        // used.
        return registeredObjects().retrieveAll(p_type);
    }

    /**
     * @return the logical name of the managed object whose id is {@code p_managedObjId},
     * or "NOT RETRIEVED" if no such object is found
     */
    public String getLogicalName(String p_managedObjId)
    {
        // On a subclass, this.retrieve runs the subclass override, so an id of another type may
        // throw there. In that case the method does not return "NOT RETRIEVED".
        TSS_ManagedObject l_obj = this.retrieve(p_managedObjId);
        return l_obj == null ? "NOT RETRIEVED" : l_obj.getManagedObjectLogicalName();
    }

    /**
     * @return always {@code null}
     */
    public ListIterator<TSS_ManagedObject> getManagedObjectList()
    {
        return null;
    }

    /* *************************************** Query methods ***************************************** */

    /**
     * get a list of all registered {@link TSS_ManagedObject managed object}s whose
     * attribute matches the attributes of predicate {@code p_p}
     *
     * @param p_p is the predicate containing the attributes to query.
     * @return a list with all registered {@link TSS_ManagedObject managed object}s whose
     * attribute matches the attributes of predicate {@code p_p}
     */
    public List<TSS_ManagedObject> query(Predicate<TSS_ManagedObject> p_p)
    {
        // This scans every registered object regardless of type, so the predicate must accept any
        // kind of managed object. The result is a new list in model order.
        List<TSS_ManagedObject> l_list = registeredObjects().retrieveAll();

        Stream<TSS_ManagedObject> l_stream = l_list.stream();
        Stream<TSS_ManagedObject> l_streamFiltered = l_stream.filter(p_p);

        return l_streamFiltered.collect(Collectors.toList());
    }

    /* ************************************** get/set state queries ********************************************* */

    /**
     * get the {@link MemoryModel} instance
     *
     * @return the {@link MemoryModel} unique instance
     */
    public MemoryModel registeredObjects()
    {
        return m_model;
    }

    /* **************************************** retrieve queries *********************************************** */

    /**
     * Retrieve the {@link TSS_ManagedObject tss generic} managed object whose
     * id is {@code p_id}, cast to the expected type
     *
     * @param p_id is the id of {@link TSS_ManagedObject tss generic} managed object
     * @return the object whose attribute {@code id} is the same as {@code p_id},
     * or {@code null} if the cast fails
     */
    public <T extends TSS_ManagedObject> T retrieve(String p_id)
    {
        try
        {
            // The cast to T is unchecked and erased to the bound. The caller's expected type is
            // checked at the caller's own cast or assignment, not here.
            T l_object = (T) registeredObjects().retrieveObject(p_id);
            return l_object;
        }
        catch (ClassCastException l_ex)
        {
            ConfigurationEntity.getLogger().logMessage("ERROR", l_ex.getMessage(), l_ex);
        }

        return null;
    }

    /**
     * get a list with all registered {@link TSS_ManagedObject managed object}s from memory
     *
     * @return a list with all registered {@link TSS_ManagedObject managed object}s from memory
     */
    public List<TSS_ManagedObject> retrieveAll()
    {
        return registeredObjects().retrieveAll();
    }

    /**
     * save the {@link TSS_ManagedObject managed object} {@code p_obj} through the {@link MemoryModel} instance
     */
    public void saveObject(TSS_ManagedObject p_obj)
    {
        registeredObjects().saveObject(p_obj);
    }

} //end of ManagedObjectMemoryDAO class
