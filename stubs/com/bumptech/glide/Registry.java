// Stand-in for Glide's registry (com.github.bumptech.glide:glide, an AAR): only its exception is used.
package com.bumptech.glide;

public class Registry {
    public static class NoModelLoaderAvailableException extends RuntimeException {
        public NoModelLoaderAvailableException(Object model) {
            super("Failed to find any ModelLoaders registered for model class: " + (model == null ? null : model.getClass()));
        }

        public NoModelLoaderAvailableException(Class<?> modelClass, Class<?> dataClass) {
            super("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
        }
    }
}
