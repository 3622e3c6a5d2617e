package com.google.common.base;

/**
 * Builds "Name{value, value}" strings. A helper (made with a name) keeps in d the last value
 * holder; a holder (made without one) keeps its value in d and the next holder in c.
 */
public final class g {
    private final String name;
    private final g head;
    public Object c;
    public Object d;

    public g(String name) {
        this.name = name;
        this.head = new g();
        this.d = head;
    }

    public g() {
        this.name = null;
        this.head = null;
    }

    @Override
    public String toString() {
        if (name == null) {
            return String.valueOf(d);
        }
        StringBuilder builder = new StringBuilder(name).append('{');
        String separator = "";
        for (g holder = (g) head.c; holder != null; holder = (g) holder.c) {
            builder.append(separator).append(holder.d);
            separator = ", ";
        }
        return builder.append('}').toString();
    }
}
