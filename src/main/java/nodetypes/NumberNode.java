package nodetypes;

import nodes.Node;

/** A node whose content is a NumberContent. */
public final class NumberNode extends Node {
    public final Object content;

    public NumberNode(Object content) {
        this.content = content;
    }
}
