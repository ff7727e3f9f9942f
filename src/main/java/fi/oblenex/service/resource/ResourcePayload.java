/*
 * Holds the byte sections of a command to a device, a verified flag and two optional callbacks,
 * all fixed once built. Instances can only be made through the nested builder, since the
 * constructor is private: callers set the parts they need, call build and read them back through
 * getters, with the has methods telling which parts were set. No section is copied, checked or
 * combined here; each array is kept by reference exactly as passed.
 */
package fi.oblenex.service.resource;

/**
 * This class is used to group the payload of commands given to Resources.
 *
 */
public final class ResourcePayload {

    private byte[] header = null;
    private byte[] checksum = null;
    private byte[] body = null;
    private byte[] footer = null;
    private byte[] signature = null;
    private byte[] prefix = null;
    private byte[] suffix = null;
    private byte[] trailer = null;

    /**
     * Records only what the builder was given through setVerified; nothing in this class computes
     * or checks it, and it defaults to false.
     */
    private boolean verified = false;

    /**
     * Either callback is null when the builder never set it, so callers must check before invoking
     * it.
     */
    private ResponseCallback responseCallback = null;
    private PayloadCallback payloadCallback = null;

    public interface ResponseCallback {
        void onResponse(byte[] response);
    }

    public interface PayloadCallback {
        void onPayload(byte[] payload);
    }

    public byte[] getPrefix() {
        return prefix;
    }

    public byte[] getFooter() {
        return footer;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getHeader() {
        return header;
    }

    public byte[] getTrailer() {
        return trailer;
    }

    public PayloadCallback getPayloadCallback() {
        return payloadCallback;
    }

    public ResponseCallback getResponseCallback() {
        return responseCallback;
    }

    public byte[] getSuffix() {
        return suffix;
    }

    public byte[] getSignature() {
        return signature;
    }

    public byte[] getChecksum() {
        return checksum;
    }

    /**
     * Each has method is true exactly when the matching getter returns non-null, so an empty array
     * set through the builder still counts as present.
     */
    public boolean hasPrefix() {
        return prefix != null;
    }

    public boolean hasFooter() {
        return footer != null;
    }

    public boolean hasBody() {
        return this.body != null;
    }

    public boolean hasHeader() {
        return this.header != null;
    }

    public boolean hasTrailer() {
        return this.trailer != null;
    }

    public boolean hasSuffix() {
        return suffix != null;
    }

    public boolean hasSignature() {
        return this.signature != null;
    }

    public boolean hasChecksum() {
        return this.checksum != null;
    }

    public boolean isVerified() {
        return verified;
    }

    /**
     * The parameter order differs from the field order, with trailer before prefix and suffix;
     * build passes its fields in this same order, so both must change together when a section is
     * added.
     */
    private ResourcePayload(byte[] header, byte[] checksum, byte[] body, byte[] footer, byte[] signature, byte[] trailer, byte[] prefix, byte[] suffix, byte[] reserved, boolean verified, ResponseCallback responseCallback, PayloadCallback payloadCallback) {
        this.header = header;
        this.checksum = checksum;
        this.body = body;
        this.footer = footer;
        this.signature = signature;
        this.prefix = prefix;
        this.suffix = suffix;
        this.trailer = trailer;
        this.verified = verified;

        this.responseCallback = responseCallback;
        this.payloadCallback = payloadCallback;
    }

    public final static class ResourcePayloadBuilder {

        /**
         * Every section starts as null and stays null unless its setter is called, so a payload
         * built from a fresh builder has no sections and is not verified.
         */
        private byte[] header = null;
        private byte[] checksum = null;
        private byte[] body = null;
        private byte[] trailer = null;
        private byte[] footer = null;
        private byte[] signature = null;
        private byte[] prefix = null;
        private byte[] suffix = null;
        private byte[] reserved = null;

        private boolean verified = false;

        private ResponseCallback responseCallback = null;
        private PayloadCallback payloadCallback = null;

        public ResourcePayloadBuilder setSuffix(byte[] suffix) {
            this.suffix = suffix;
            return this;
        }

        public ResourcePayloadBuilder setPrefix(byte[] prefix) {
            this.prefix = prefix;
            return this;
        }

        public ResourcePayloadBuilder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public ResourcePayloadBuilder setHeader(byte[] header) {
            this.header = header;
            return this;
        }

        public ResourcePayloadBuilder setTrailer(byte[] trailer) {
            this.trailer = trailer;
            return this;
        }

        public ResourcePayloadBuilder setSignature(byte[] signature) {
            this.signature = signature;
            return this;
        }

        public ResourcePayloadBuilder setChecksum(byte[] checksum) {
            this.checksum = checksum;
            return this;
        }

        public ResourcePayloadBuilder setFooter(byte[] footer) {
            this.footer = footer;
            return this;
        }

        public ResourcePayloadBuilder setVerified(boolean verified) {
            this.verified = verified;
            return this;
        }

        public ResourcePayloadBuilder setResponseCallback(ResponseCallback responseCallback) {
            this.responseCallback = responseCallback;
            return this;
        }

        public ResourcePayloadBuilder setPayloadCallback(PayloadCallback payloadCallback) {
            this.payloadCallback = payloadCallback;
            return this;
        }

        /**
         * Each call creates a new payload from the builder's current values, and the arrays are
         * shared rather than copied, so one builder can produce several payloads that point at the
         * same arrays.
         */
        public ResourcePayload build() {
            return new ResourcePayload(header, checksum, body, footer, signature, trailer, prefix, suffix, reserved, verified, responseCallback, payloadCallback);
        }

    }
}
