package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Node;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Implementation of a Memory DAO for
 * {@link TSS_Process process objects} (extends the {@link ManagedObjectMemoryDAO} class)
 */
public class ProcessMemoryDAO extends ManagedObjectMemoryDAO {

    /**
     * single constructor
     */
    public ProcessMemoryDAO() {
        super();
    }

    /* ****************************************** findByRegexp queries ********************************************* */

    /**
     * Get a list of generic tss with type {@link TSS_Process processes} whose
     * id matches the regular expression {@code p_regexp}
     *
     * @param p_regexp is the regular expression of tss with type {@link TSS_Process processes}
     * @return a list of objects that are instances of {@link TSS_Process process}, or an
     * empty list if {@code p_regexp} is not found
     */
    public List<TSS_Process> findByRegexpProcess(String p_regexp) {
        // String.matches needs the whole id to match and is case sensitive. Example: "Proc" does
        // not match "Proc1", but "Proc.*" does. A malformed pattern throws PatternSyntaxException
        // only when the filter first runs.
        return queryProcess(p_p -> p_p.getManagedObjID().matches(p_regexp));
    }

    /* ****************************************** getAll queries ********************************************* */

    /**
     * get a list of objects that are instances of {@link TSS_Process process}
     *
     * @return a list of objects that are instances of {@link TSS_Process process} in the model
     */
    public List<TSS_Process> getAllProcesses() {
        // The type string must equal the name the model stores processes under. The elements are
        // not checked against TSS_Process when the list is returned.
        return super.getAllObjects("Process");
    }

    /* *************************************** getRelatedES queries ********************************************* */

    /**
     * get the {@link TSS_Application} application that is associated with the {@link TSS_Process} process
     * whose id is {@code p_processId}
     *
     * @param p_processId is the id of the process to get application
     * @return the {@link TSS_Application} application referenced by the {@link TSS_Process} process
     * whose id is {@code p_processId}
     */
    public TSS_Application getProcessApplication(String p_processId) {
        // A null from retrieve makes the next line throw NullPointerException. An id of another
        // type fails earlier, with ClassCastException in retrieve.
        TSS_Process l_proc = this.retrieve(p_processId);
        return l_proc.getApplication();

    } //end getProcessApplication

    /**
     * get the associated {@link TSS_Node} node that is associated with {@link TSS_Process} process
     * whose id is {@code p_processId} in the {@link MemoryModel} instance
     *
     * @param p_processId is the id of the process to get node
     * @return the associated {@link TSS_Node} node that is associated with {@link TSS_Process} process
     * whose id is {@code p_processId} in the model
     */
    public TSS_Node getProcessNode(String p_processId) {
        // This has the same failure cases as getProcessApplication.
        TSS_Process l_proc = this.retrieve(p_processId);
        return l_proc.getNode();
    } //end getProcessNode

    /* *************************************** Query methods ***************************************** */

    /**
     * Perform a generic query on processes
     * through the predicate {@code p_p}
     *
     * @param p_p is the predicate the processes are filtered with
     * @return the list of processes that are result of the query defined with the
     * predicate on the registered {@link TSS_Process tss process}s
     */
    public List<TSS_Process> queryProcess(Predicate<TSS_Process> p_p) {
        // The model list's encounter order is kept. The returned list is new but holds the model's
        // own objects.
        List<TSS_Process> l_procs = getAllProcesses();

        Stream<TSS_Process> l_stream = l_procs.stream();
        l_stream = l_stream.filter(p_p);

        return l_stream.collect(Collectors.toList());
    } //end queryProcess

    /* **************************************** retrieve queries *********************************************** */

    /**
     * Retrieve the {@link TSS_ManagedObject tss generic} managed object whose
     * id is {@code p_id}, casts to a {@link TSS_Process} process object
     *
     * @param p_id is the id of {@link TSS_ManagedObject tss generic} managed object
     * @return the {@link TSS_Process} object whose attribute {@code id} is the same as {@code p_id}
     */
    @Override
    public TSS_Process retrieve(String p_id) {
        // The base cast to T is erased, so this cast is the real type check and throws
        // ClassCastException for a non-process id.
        return (TSS_Process) super.retrieve(p_id);
    } //end retrieve

} //end of ProcessMemoryDAO class
