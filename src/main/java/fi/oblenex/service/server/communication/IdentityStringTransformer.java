package fi.oblenex.service.server.communication;

/**
 * {@link StringTransformer} that returns the given string unchanged.
 */
public class IdentityStringTransformer implements StringTransformer {

    /**
     * Returns the same reference, null included.
     */
    @Override
    public String transform(String value) {

        // Return value as-is without further transformation
        return value;
    }
}
