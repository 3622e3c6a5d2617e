// Stand-in for Glide's load options (com.github.bumptech.glide:glide, an AAR): the options a
// transcoder is handed; none are read.
package com.bumptech.glide.load;

public final class Options {
}
