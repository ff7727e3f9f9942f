/*
 * Wraps one call to OblenexService.connectToResourceInternal as a Runnable so it can run on
 * another thread. The service, resource and callback are fixed when the task is built.
 */
package fi.oblenex.service;

import fi.oblenex.service.common.Util;

/**
 * Runs a resource connection attempt off the calling thread. A OblenexException is logged and
 * then reported to the callback on the main handler.
 */
class ResourceConnectTask implements Runnable {

    final OblenexService 					service;
    final OblenexResource 					resource;
    final OblenexService.BLEResourceCallback	callback;

    ResourceConnectTask(OblenexService service, OblenexResource resource,
                        final OblenexService.BLEResourceCallback callback) {
        this.service = service;
        this.resource = resource;
        this.callback = callback;
    }

    @Override
    public void run() {

        try {

            // Only OblenexException is caught. Any other exception thrown here propagates out of
            // run.
            service.connectToResourceInternal(resource, callback);

        } catch (final OblenexException e) {

            Util.log("OblenexService", e.getMessage(), e);
            OblenexService.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Error code -2 reaches onError as -10. Every other code is passed through
                    // unchanged.
                    int errorCode = e.getErrorCode();
                    if (errorCode == -2) {
                        errorCode = -10;
                    }
                    callback.onError(resource, errorCode);
                }
            });

        }

    }

}
