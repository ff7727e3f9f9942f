/*
 * Eagerly created singleton that forwards each resource event to a DefaultResourceEventListener
 * delegate. Every call is wrapped so that any Throwable from the delegate is logged and swallowed,
 * which keeps callers running.
 */
package fi.oblenex.service.resource.events;

import android.util.Log;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.resource.Resource;

/**
 * Singleton object of dispatching ResourceEventListener occurred events.
 *
 */
public class ResourceEventDispatcher implements ResourceEventHandler {
    
    private static final ResourceEventDispatcher instance = new ResourceEventDispatcher();
    
    /**
     * Fixed at construction, and this class has no setter, so every event goes to the default
     * listener.
     */
    private ResourceEventHandler delegate = new DefaultResourceEventListener();
    
    /**
     * Returns the ResourceEventDispatcher object which is a singleton object of this class.
     * @return the ResourceEventDispatcher object.
     */
    public static final ResourceEventDispatcher getInstance() {
        return instance;
    }
    
    @Override
    public void onResourceConnected(Resource resource) {
        try {
            delegate.onResourceConnected(resource);
        } catch (Throwable e) {
            Util.log("ResourceEventDispacher", e.getMessage(), e);
        }
    }
    
    @Override
    public void onResourceInfo(Resource info) {
        // Also writes an error-level log line on every call, before delegating.
        Log.e("resource info","resource info received");
        try {
            delegate.onResourceInfo(info);
        } catch (Throwable e) {
            Util.log("ResourceEventDispacher", e.getMessage(), e);
            
        }
    }
    
    @Override
    public void onResourceRemoved(Resource resource) {
        try {
            delegate.onResourceRemoved(resource);
        } catch (Throwable e) {
            Util.log("ResourceEventDispacher", e.getMessage(), e);
            
        }
        
    }
    
    @Override
    public void onResourceUpdated(Resource resource) {
        try {
            delegate.onResourceUpdated(resource);
        } catch (Throwable e) {
            Util.log("ResourceEventDispacher", e.getMessage(), e);
            
        }
    }
    
    @Override
    public byte[] onRequest(Resource resource) {
        try {
            // When the delegate fails, the caller gets null, so it must handle a missing request
            // payload.
            return delegate.onRequest(resource);
        } catch (Throwable e) {
            Util.log("ResourceEventDispacher", e.getMessage(), e);
            return null;
        }
    }
}
