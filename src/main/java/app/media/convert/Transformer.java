/*
 * A single-method contract that turns one Glide Resource into another, given Glide Options.
 */
package app.media.convert;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface Transformer {
    Resource transform(Resource resource, Options options);
}
