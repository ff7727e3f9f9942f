package fi.oblenex.service.resource.events;

import fi.oblenex.service.resource.Resource;

/**
 * The dispatcher's delegate until another is set: it ignores every event and answers no request.
 */
class DefaultResourceEventListener implements ResourceEventHandler {

    @Override
    public void onResourceConnected(Resource resource) {
    }

    @Override
    public void onResourceInfo(Resource info) {
    }

    @Override
    public void onResourceRemoved(Resource resource) {
    }

    @Override
    public void onResourceUpdated(Resource resource) {
    }

    @Override
    public byte[] onRequest(Resource resource) {
        return null;
    }
}
