package fi.oblenex.service.resource.connector;

/**
 * Hands out the one connector that NFCService, ApduHandler and OblenexService share. It is made
 * when the class loads, so getConnector never returns null.
 */
public class ResourceConnectorProvider {

    private static final ResourceConnectorImpl connector = new ResourceConnectorImpl();

    public static ResourceConnectorImpl getConnector() {
        return connector;
    }
}
