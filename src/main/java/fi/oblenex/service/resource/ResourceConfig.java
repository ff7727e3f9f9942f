/*
 * Bundles a command byte array with an options flag and two callbacks, and replaces any null
 * argument with a default so every field is non-null after construction. The shorter constructors
 * chain into the four-argument one, so the defaults are applied in one place.
 */
package fi.oblenex.service.resource;

/**
 * Groups command data with its options and callbacks.
 *
 */
public class ResourceConfig {

    /**
     * Shared no-op callbacks used whenever none is supplied, so callers can invoke resultCallback
     * or dataCallback without a null check and the call simply does nothing.
     */
    private static ResultCallback defaultResultCallback = new ResultCallback() {
        @Override
        public void onResult(byte[] result) {
        }
    };
    private static DataCallback defaultDataCallback = new DataCallback() {
        @Override
        public void onData(byte[] data) {
        }
    };

    public static interface ResultCallback {
        void onResult(byte[] result);
    }

    public static interface DataCallback {
        void onData(byte[] data);
    }

    public static class Options {

        public final boolean enabled;

        /**
         * Defaults to enabled being false, the same value the config gets when options is null.
         */
        public Options() {
            this(false);
        }

        public Options(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public final byte[] data;
    public final Options options;
    public final ResultCallback resultCallback;
    public final DataCallback dataCallback;

    public ResourceConfig() {
        this(new byte[0]);
    }

    public ResourceConfig(byte[] data) {
        this(data, new Options(), defaultResultCallback, defaultDataCallback);
    }

    public ResourceConfig(byte[] data, Options options, ResultCallback resultCallback, DataCallback dataCallback) {
        // A null data array becomes a new empty array, so data.length can always be read.
        if (data != null) {
            this.data = data;
        } else {
            this.data = new byte[0];
        }

        if (options != null) {
            this.options = options;
        } else {
            this.options = new Options();
        }

        if (resultCallback != null) {
            this.resultCallback = resultCallback;
        } else {
            this.resultCallback = defaultResultCallback;
        }

        if (dataCallback != null) {
            this.dataCallback = dataCallback;
        } else {
            this.dataCallback = defaultDataCallback;
        }
    }
}
