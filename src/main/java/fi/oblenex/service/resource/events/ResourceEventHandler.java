/*
 * Package-private contract for resource events, implemented by ResourceEventDispatcher, which
 * forwards each call to a delegate.
 */
package fi.oblenex.service.resource.events;

import fi.oblenex.service.resource.Resource;

interface ResourceEventHandler {
    
    void onResourceConnected(Resource resource);
    
    void onResourceInfo(Resource info);
    
    void onResourceRemoved(Resource resource);
    
    void onResourceUpdated(Resource resource);
    
    byte[] onRequest(Resource resource);
}
