package app.dispatch3;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import app.dispatch3.EmptyModelLoader;
import app.dispatch3.DelegatingModelLoader;
import app.dispatch3.q_2;
import app.dispatch3.r_2;

public final class ResourceLoaderFactory implements r_2 {
    public final Resources resources;

    public final int kind;

    public ResourceLoaderFactory(Resources resources, int kind) {
        this.kind = kind;
        this.resources = resources;
    }

    @Override
    public final q_2 L(ModelRegistry registry) {
        // Kind 0 asks the registry for a Uri to AssetFileDescriptor delegate. Every other kind
        // skips the registry and wraps EmptyModelLoader.SHARED.
        switch (this.kind) {
            case 0: {
                Class<AssetFileDescriptor> assetFileDescriptorClass = AssetFileDescriptor.class;
                Class<Uri> uriClass = Uri.class;

                // Build the underlying model loader for Uri and AssetFileDescriptor
                q_2 delegate = registry.buildModelLoader(uriClass, assetFileDescriptorClass);

                // If nothing is registered, the lookup above throws and L fails. During a nested
                // build it may return EMPTY_LOADER instead.
                return new DelegatingModelLoader(this.resources, delegate);
            }

            default: {
                return new DelegatingModelLoader(this.resources, EmptyModelLoader.SHARED);
            }
        }
    }
}
