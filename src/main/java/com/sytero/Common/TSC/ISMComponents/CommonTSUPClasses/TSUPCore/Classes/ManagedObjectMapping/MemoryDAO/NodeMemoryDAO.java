package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Node;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_System;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Implementation of a Memory DAO for
 * {@link TSS_Node node objects} (extends the {@link ManagedObjectMemoryDAO} class)
 */
public class NodeMemoryDAO extends ManagedObjectMemoryDAO
{

    /**
     * single constructor
     */
    public NodeMemoryDAO()
    {
        super();
    }

    /* ****************************************** findByRegexp queries ********************************************* */

    /**
     * Get a list of generic tss with type {@link TSS_Node nodes} whose
     * id matches the regular expression {@code p_regexp}
     *
     * @param p_regexp is the regular expression of tss with type {@link TSS_Node nodes}
     * @return a list of objects that are instances of {@link TSS_Node node}, or an
     * empty list if {@code p_regexp} is not found
     */
    public List<TSS_Node> findByRegexpNode(String p_regexp)
    {
        // Matching is case sensitive and covers the whole id, unlike findByRegexp, which
        // ignores case. Example: "node1" does not match "Node1".
        return queryNode(p_p -> p_p.getManagedObjID().matches(p_regexp));
    }

    /* ****************************************** getAll queries ********************************************* */

    /**
     * get a list of objects that are instances of {@link TSS_Node node}
     *
     * @return a list of objects that are instances of {@link TSS_Node node} in the model
     */
    public List<TSS_Node> getAllNodes()
    {
        // A wrong type string is not caught here. It surfaces as ClassCastException when an
        // element is used as a TSS_Node.
        return super.getAllObjects("Node");
    }

    /* *************************************** getRelatedES queries ********************************************* */

    /**
     * Get the list of {@link TSS_Process} processes that are hosted by {@link TSS_Node} node with the given
     * {@code p_nodeId} id
     *
     * @param p_nodeId is the id of the node to get processes
     * @return a list of {@link TSS_Process} processes that are hosted by {@link TSS_Node} node
     * with the given {@code p_nodeId} id
     */
    public List<TSS_Process> getNodeProcesses(String p_nodeId)
    {
        // This throws NullPointerException if retrieve yields null, and ClassCastException from
        // retrieve if the id names another type.
        TSS_Node l_node = this.retrieve(p_nodeId);
        return l_node.getProcesses();
    } //end getNodeProcesses

    /**
     * get the {@link TSS_System} subsystem that contains the {@link TSS_Node} node
     * whose id is {@code p_nodeId} in the model
     *
     * @param p_nodeId is the id of the node to get subsystem
     * @return the {@link TSS_System} subsystem of the node whose id is {@code p_nodeId}
     */
    public TSS_System getNodeSubSystem(String p_nodeId)
    {
        // This has the same failure cases as getNodeProcesses.
        TSS_Node l_node = this.retrieve(p_nodeId);
        return l_node.getSystem();
    } //end getNodeSubSystem

    /* *************************************** Query methods ***************************************** */

    /**
     * Perform a generic query on nodes
     * through the predicate {@code p_p}
     *
     * @param p_p is the predicate the nodes are filtered with
     * @return the list of nodes that are result of the query defined with the
     * predicate on the registered {@link TSS_Node tss node}s
     */
    public List<TSS_Node> queryNode(Predicate<TSS_Node> p_p)
    {
        // Only nodes reach the predicate, so it may rely on TSS_Node methods. The result keeps
        // model order.
        List<TSS_Node> l_nodes = getAllNodes();

        Stream<TSS_Node> l_stream = l_nodes.stream();
        l_stream = l_stream.filter(p_p);

        return l_stream.collect(Collectors.toList());
    } //end queryNode


    /* **************************************** retrieve queries *********************************************** */

    /**
     * Retrieve the {@link TSS_ManagedObject tss generic} managed object whose
     * id is {@code p_id}, casts to a {@link TSS_Node} node object
     *
     * @param p_id is the id of {@link TSS_ManagedObject tss generic} managed object
     * @return the {@link TSS_Node} object whose attribute {@code id} is the same as {@code p_id}
     */
    @Override
    public TSS_Node retrieve(String p_id)
    {
        // This is a checked cast, because the generic base method does no real check. A non-node
        // object fails here with ClassCastException rather than giving null.
        return (TSS_Node) super.retrieve(p_id);
    } //end retrieve


} //end of NodeMemoryDAO class
