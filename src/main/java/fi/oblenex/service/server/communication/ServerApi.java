package fi.oblenex.service.server.communication;

/**
 * Concrete entry point for the server calls.
 */
public class ServerApi extends ServerCalls {
}
