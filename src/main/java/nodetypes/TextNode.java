package nodetypes;

import nodes.Node;

/** A node whose content is a TextContent. */
public final class TextNode extends Node {
    public final Object content;

    public TextNode(Object content) {
        this.content = content;
    }
}
