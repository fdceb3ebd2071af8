package x5;

import kotlinx.coroutines.DebugStringsKt;

/**
 * Wraps a node for the string form produced by ListNode.toString().
 */
public final class NodeDescriptor extends kotlin.jvm.internal.PropertyReference0Impl {

    /**
     * The node is passed unchanged to n5.f_2. toString adds "@" and u5.m_2.c of the node.
     */
    public NodeDescriptor(Object node) {
        super(node, DebugStringsKt.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public Object get() {
        return DebugStringsKt.getClassSimpleName(getBoundReceiver());
    }
}
