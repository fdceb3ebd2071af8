package x5;

/**
 * Wraps a node for the string form produced by ListNode.toString().
 */
public final class NodeDescriptor extends n5.f_2 {

    /**
     * The node is passed unchanged to n5.f_2. toString adds "@" and u5.m_2.c of the node.
     */
    public NodeDescriptor(Object node) {
        super(node);
    }
}
