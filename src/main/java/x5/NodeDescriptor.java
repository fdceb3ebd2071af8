package x5;

import kotlinx.coroutines.DebugStringsKt;

/**
 * Wraps a node for the string form produced by ListNode.toString().
 */
public final class NodeDescriptor extends kotlin.jvm.internal.PropertyReference0Impl {

    /**
     * The node is passed unchanged to PropertyReference0Impl. ListNode.toString adds "@" and the
     * node's hex address.
     */
    public NodeDescriptor(Object node) {
        super(node, DebugStringsKt.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public Object get() {
        return DebugStringsKt.getClassSimpleName(getBoundReceiver());
    }
}
