package app.media.convert;

import app.load.LoadOptions;

import app.resource.Resource;

/**
 * Maps one loaded resource to another under the given load options.
 */
public interface Transformer {
    Resource transform(Resource resource, LoadOptions options);
}
