/*
 * Abstract bridge between the APDU layer and the resource logic. ApduHandler calls process,
 * exchange, selectApp, storeData and the notify methods, and NFCService uses notifyError; the
 * nested interfaces define a batch-dispatch callback and a channel event listener.
 */
package fi.oblenex.service.resource.events;

import fi.oblenex.service.resource.BleResourceInfo;
import fi.oblenex.service.resource.Resource;
import fi.oblenex.service.resource.ResourceConfig;
import fi.oblenex.service.resource.ResourceFlags;
import fi.oblenex.service.resource.ResourcePayload;

public abstract class ResourceChannel {
    
    /**
     * Receives the P1 of a MAINTENANCE command and its reassembled payload; a null result or null
     * data counts as an error.
     */
    public abstract ResourceConfig exchange(byte p1, byte[] rawData);
    
    /**
     * Receives the reassembled CHALLENGE payload; empty result data closes the exchange with an
     * error.
     */
    public abstract ResourceConfig process(byte[] rawData);
    
    /**
     * Codes passed here are -4, -9 and -13; resource is null when NFCService reports.
     */
    public abstract void notifyError(int errorCode, BleResourceInfo resource);
    
    public abstract void notifyDisconnected(BleResourceInfo resource);
    
    public abstract void notifyCode(BleResourceInfo resource, int code);
    
    /**
     * canonicalName comes from CommandApdu.describeAid, such as legacy or a three-part version.
     */
    public abstract void selectApp(BleResourceInfo resource, String canonicalName);
    
    /**
     * key is null when no type 1 TLV was received.
     */
    public abstract void storeData(byte[] key, byte[] data);
    
    public abstract void dispatch(BleResourceInfo[] routes, ResourceChannelCallback callback);
    
    public abstract void attach(BleResourceInfo resource);
    
    public abstract void writeFrame(BleResourceInfo resource, int flags);
    
    public abstract void close(BleResourceInfo resource);
    
    public interface ResourceChannelCallback {
        
        void onComplete(BleResourceInfo resource);
        
    }
    
    public interface ResourceChannelListener {

        void onEvent(int code, Resource resource);
        
        void onStatus(BleResourceInfo resource);
        
        void onStatusCode(BleResourceInfo resource, int statusCode);
        
        void onData(Resource source);
        
        void onDataWithRequest(Resource source, ResourcePayload data);
        
        void onBatch(BleResourceInfo[] routes, ResourceChannelCallback callback);

        ResourcePayload onRequest(Resource resource);
        
        void onConnected(BleResourceInfo resource);
        
        void onConnectionCode(BleResourceInfo resource, int statusCode);
        
        void onClose(Resource resource);
        
        void onRemove(Resource resource);

        ResourceFlags onState(Resource resource);
    }
}
