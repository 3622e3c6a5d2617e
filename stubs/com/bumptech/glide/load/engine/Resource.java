// Stand-in for Glide's loaded resource (com.github.bumptech.glide:glide, an AAR): the value, its
// class and size, and the call that gives it back.
package com.bumptech.glide.load.engine;

public interface Resource {
    Class getResourceClass();

    Object get();

    int getSize();

    void recycle();
}
