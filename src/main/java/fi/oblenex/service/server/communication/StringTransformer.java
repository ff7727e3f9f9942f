package fi.oblenex.service.server.communication;

/**
 * Single-method hook for rewriting a string.
 */
public interface StringTransformer {

    /**
     * Transforms the given string.
     *
     * @param value The string value to transform
     * @return The transformed string
     */
    String transform(String value);
}
