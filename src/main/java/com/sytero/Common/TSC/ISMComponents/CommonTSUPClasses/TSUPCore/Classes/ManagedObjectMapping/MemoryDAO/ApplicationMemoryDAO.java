package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_System;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Implementation of a Memory DAO for {@link TSS_Application tss applications} (extends the {@link ManagedObjectMemoryDAO} class)
 */
public class ApplicationMemoryDAO extends ManagedObjectMemoryDAO {

    /* ****************************************** findByRegexp queries ********************************************* */

    /**
     * Get a list of generic tss with type {@link TSS_Application tss applications} whose
     * id matches the regular expression {@code p_regexp}
     *
     * @param p_regexp is the regular expression of tss with type {@link TSS_Application tss applications}
     * @return a list of objects that are instances of {@link TSS_Application tss application}, or an
     * empty list if {@code p_regexp} is not found
     */
    public List<TSS_Application> findByRegexpApplication(String p_regexp) {
        // String.matches needs the whole id to match, and case counts, unlike findByRegexp in the
        // base class. Example: "App" does not match "App1", but "App.*" does. A null or malformed
        // pattern throws only once the filter runs, so with no applications the result is just an
        // empty list.
        return queryApplication(p_p -> p_p.getManagedObjID().matches(p_regexp));
    }

    /* ****************************************** getAll queries ********************************************* */

    /**
     * @return list with all {@link TSS_Application} applications from the model
     */
    public List<TSS_Application> getAllApplications() {
        // The type string must equal the name the model stores applications under. The elements
        // are not checked against TSS_Application, so a wrong string shows up later as a
        // ClassCastException where an element is used.
        return super.getAllObjects("Application");
    }

    /* *************************************** getRelatedES queries ********************************************* */

    /**
     * Get the {@link TSS_System} subsystem that contains {@link TSS_Application} application with
     * the given {@code p_applicationId} id
     *
     * @param p_applicationId is the id of the application to get subsystem
     * @return the {@link TSS_System} subsystem containing the {@link TSS_Application} application whose id is {@code p_applicationId}
     */
    public TSS_System getApplicationSystem(String p_applicationId) {
        // If retrieve yields null, the next line throws NullPointerException. An id of another
        // type already throws ClassCastException inside retrieve.
        TSS_Application l_app = this.retrieve(p_applicationId);
        TSS_System l_subs = l_app.getSystem();
        return l_subs;
    }

    /* **************************************** retrieve queries *********************************************** */

    /**
     * Retrieve the {@link TSS_ManagedObject tss generic} managed object whose
     * id is {@code p_id}, casts to a {@link TSS_Application} application object
     *
     * @param p_id is the id of {@link TSS_ManagedObject tss generic} managed object
     * @return the {@link TSS_Application} object whose attribute {@code id} is the same as {@code p_id}
     */
    @Override
    public TSS_Application retrieve(String p_id) {
        // The base method's cast to T is erased, so this cast is the real type check. It throws
        // ClassCastException for an object of another type.
        return (TSS_Application) super.retrieve(p_id);
    }

    /* *************************************** Query methods ***************************************** */

    /**
     * Perform a generic query on applications
     * through the predicate {@code p_p}
     *
     * @param p_p is the predicate the applications are filtered with
     * @return the list of applications that are result of the query defined with the
     * predicate on the registered {@link TSS_Application tss application}s
     */
    public List<TSS_Application> queryApplication(Predicate<TSS_Application> p_p) {
        List<TSS_Application> l_apps = getAllApplications();

        Stream<TSS_Application> l_stream = l_apps.stream();
        l_stream = l_stream.filter(p_p);

        // The result is a new list in model order, but it holds the model's own objects.
        return l_stream.collect(Collectors.toList());
    } //end queryApplication()


} //end of ApplicationMemoryDAO class
