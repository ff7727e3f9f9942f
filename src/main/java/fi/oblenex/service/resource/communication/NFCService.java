/*
 * Host card emulation service that forwards each command APDU received over NFC to one ApduHandler
 * and replies asynchronously. processCommandApdu drops commands unless the user is logged in, the
 * keyguard is unlocked and no token-expiry override is set. Otherwise it posts the APDU to
 * nfcHandler, where ApduHandler.process builds the reply, and sendResponse then hands that reply
 * to the platform on mainHandler. After each reply on an open exchange a 3-second timeout is
 * armed, and the next command cancels it. Deactivation and a missing NFC permission are reported
 * to the ResourceChannel through errorHandler.
 */
package fi.oblenex.service.resource.communication;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import fi.oblenex.service.OblenexException;
import fi.oblenex.service.OblenexService;
import fi.oblenex.service.common.Util;
import fi.oblenex.service.error.OblenexLogic;
import fi.oblenex.service.resource.communication.apdu.ApduHandler;
import fi.oblenex.service.resource.connector.ResourceConnectorImpl;
import fi.oblenex.service.resource.connector.ResourceConnectorProvider;
import fi.oblenex.service.resource.events.ResourceChannel;

public class NFCService extends HostApduService {
    
    private ApduHandler apduHandler = null;
    private Handler nfcHandler = null;
    private Handler errorHandler = null;
    private Handler mainHandler = null;
    private ResourceChannel channel = null;
    /**
     * Timeout armed by the last response; set on mainHandler and cleared either by the next
     * command or when it fires.
     */
    private Runnable timeoutRunnable = null;
    
    @Override
    public void onCreate() {
        log("onCreate");
        try {
            // Initializes the service singleton with the application context; a failure is only
            // logged and setup continues.
            OblenexService.getInstance(getApplicationContext(), null);
        } catch (OblenexException e) {
            Util.log("NFCService", e.getMessage(), e);
        }
        // The cast requires the connector provider to return a ResourceConnectorImpl; this channel
        // is used here only to report the permission error.
        channel = ((ResourceConnectorImpl) ResourceConnectorProvider.getConnector()).getState();
        apduHandler = new ApduHandler();
        // Caps response chunks at 240 bytes, the same as ApduHandler's default of 0xF0.
        apduHandler.setMaxLength(240);
        nfcHandler = Util.getHandler("NFCHandler");
        errorHandler = Util.getHandler("NFCErrorHandler");
        mainHandler = Util.getHandler("MAIN");
    }
    
    @Override
    public void onDeactivated(int reason) {
        log("onDeactivated");
        
        // Disconnects are ignored while logged out or locked, which are the same checks that make
        // processCommandApdu drop commands.
        if (!OblenexLogic.isLoggedIn()) {
            return;
        }
        
        if (Util.isKeyguardLocked()) {
            return;
        }
        
        // ApduHandler then reports a disconnect if the exchange had closed, or error -13 if it was
        // still open.
        errorHandler.post(new Runnable() {
            @Override
            public void run() {
                apduHandler.onResourceDisconnected();
                
            }
            
        });
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("onStartCommand");
        
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.NFC) != PackageManager.PERMISSION_GRANTED) {
            Util.log("NFCService", "Application does not have NFC permission!");
            // Marks the handler aborted before posting code -9, so later ApduHandler statuses stay
            // silent until the next SELECT.
            notifyError(channel, -9);
            return START_NOT_STICKY;
        }
        
        return START_STICKY;
    }
    
    @Override
    public byte[] processCommandApdu(final byte[] apdu, Bundle extras) {
        
        // Returning null here without a later sendResponseApdu call leaves this command
        // unanswered.
        if (!OblenexLogic.isLoggedIn()) {
            return null;
        }
        
        if (Util.isKeyguardLocked()) {
            return null;
        }
        
        if (OblenexLogic.getTokenExpiryOverride()) {
            return null;
        }
        
        log("CAPDU> " + Util.toHex(apdu));
        
        // A new command within 3 seconds cancels the timeout armed by the previous response.
        if (timeoutRunnable != null) {
            nfcHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        
        nfcHandler.post(new Runnable() {
            
            @Override
            public void run() {
                byte[] result = apduHandler.process(apdu);
                sendResponse(result);
            }
            
        });
        
        // Null tells the platform that the response will come later through sendResponseApdu,
        // which sendResponse calls.
        return null;
    }
    
    private void sendResponse(final byte[] result) {
        mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                log("RAPDU> " + Util.toHex(result));
                sendResponseApdu(result);
                
                // Arms the timeout only while the exchange is open; a SELECT of an unknown AID, an
                // empty CHALLENGE result, PROTOCOL_COMPLETE or any reported status closes it.
                if (!apduHandler.isClosed()) {
                    timeoutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            timeoutRunnable = null;
                            // Rechecks closed because the exchange may have finished after the
                            // timeout was armed; sendFailure then reports -4 at most once.
                            if (!apduHandler.isClosed()) {
                                log("timeout for waiting next CAPDU!");
                                apduHandler.sendFailure();
                            }
                        }
                    };
                    nfcHandler.postDelayed(timeoutRunnable, 3000L);
                }
            }
        });
    }
    
    /**
     * Just a proxy call to Util.log
     */
    private void log(String message) {
        Util.log("NFCService", message);
    }
    
    private void notifyError(final ResourceChannel channel, final int code) {
        // Bypasses ApduHandler.sendStatus but sets its aborted flag, so this is the only error the
        // channel gets until the next SELECT.
        apduHandler.setAborted(true);
        errorHandler.post(new Runnable() {
            @Override
            public void run() {
                channel.notifyError(code, null);
            }
        });
    }
}
