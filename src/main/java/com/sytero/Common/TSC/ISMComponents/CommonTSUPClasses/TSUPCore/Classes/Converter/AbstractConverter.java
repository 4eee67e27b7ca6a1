package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ManagedObjectMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;

import java.util.function.Function;

/**
 * The AbstractConverter is a class used in order to convert CDMW Platform models into the abstraction working
 * one which is contained in the {@link com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects} package.
 * <br>
 * It also provide some functions shortcut to avoid code duplication.
 *
 * @param <M> the class of object this manager received in input
 */
public abstract class AbstractConverter<M> {

    /**
     * The model manager for the converter
     */
    private final ManagedObjectMemoryDAO m_model;

    /**
     * Default constructor. Initialize the converter model
     */
    public AbstractConverter() {
        // Every converter asks the factory for the manager registered under "MANAGED_OBJECT".
        // Converters that receive the same manager can find objects saved by one another.
        m_model = ManagedObjectManagerFactory.getInstance().getManager("MANAGED_OBJECT");
    }

    /**
     * The main function of this class. Convert from CDMW model to abstraction one
     *
     * @param p_m the CDMW model object
     */
    abstract public TSS_ManagedObject convert(M p_m);

    /**
     * Shortcut for creating a TSS Managed Object base object
     *
     * @param p_logicalName    the logical name of the object
     * @param p_id             the element path of the object
     * @param p_createFunction the function callback used to create the object. Generally the empty constructor
     * @return the newly created object
     */
    public <V extends TSS_ManagedObject> V createManagedObject(String p_logicalName, String p_id, Function<String, V> p_createFunction) {
        // The callback receives the id, and the logical name is applied only after it returns, so
        // the callback cannot rely on the name.
        V l_obj = p_createFunction.apply(p_id);
        l_obj.setManagedObjectLogicalName(p_logicalName);
        return l_obj;
    }

    /**
     * Retrieve an already created object using the models map of this abstract converter
     *
     * @param p_id the id of the object
     * @return return the desired object or null if it wasn't created yet
     */
    public TSS_ManagedObject getObject(String p_id) {
        // Objects are keyed by element path. Every convert method checks this first and returns
        // the saved object instead of building another.
        return m_model.retrieve(p_id);
    }

    /**
     * Save an object into the converter models map
     *
     * @param p_obj the object to save
     */
    public void saveObject(TSS_ManagedObject p_obj) {
        // The convert methods call this only after all child lists are set, so a lookup never
        // returns a half-filled object saved by them.
        m_model.saveObject(p_obj);
    }
}
