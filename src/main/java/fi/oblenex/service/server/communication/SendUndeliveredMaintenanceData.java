/*
 * Re-sends data kept in the local database that has not yet reached the server, whenever this
 * receiver gets a broadcast while a network is connected. The data covers maintenance event logs,
 * blacklist deliveries, new resource data, PIN delivered and failed statuses, and pending resource
 * updates. Each retry method reads its items from AppDatabase and posts one Runnable per item to
 * the "ServerHandler" handler, with growing delays. The actual requests go through OblenexLogic.
 * The retry methods only schedule work and return at once.
 */
package fi.oblenex.service.server.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import fi.oblenex.service.database.AppDatabase;
import fi.oblenex.service.database.EventLog;
import fi.oblenex.service.database.Resource;
import fi.oblenex.service.database.ResourceFilter;
import fi.oblenex.service.database.ResourceGroup;
import fi.oblenex.service.database.ResourceMetadata;
import fi.oblenex.service.error.OblenexLogic;
import fi.oblenex.service.common.Util;

import java.util.Date;
import java.util.List;

public class SendUndeliveredMaintenanceData  extends BroadcastReceiver {

    /**
     * sends scheduled event logs to send to server
     */

    private static void sendScheduledData(EventLog eventLog) {OblenexLogic.sendEventLog(eventLog);}

    /**
     * sends pin code delivered status event logs to send to server
     */

    private static void sendPinDelivered(ResourceGroup resourceGroup) {OblenexLogic.sendDeliveryStatus(resourceGroup, "PIN_DELIVERED_ENDPOINT");}

    /**
     * Retry sending scheduled event logs to send it again to server
     * And resend it if no status code received, response was failed
     */

    public void retryScheduledData() {
        // Event logs are looked up per resource from the full user resource list.
        final AppDatabase database = AppDatabase.getInstance(Util.getContext());
        final List<Resource> resources = database.getAllUserResources();
        if (resources!=null && resources.size() > 0){
            for (int i = 0; i < resources.size(); i++) {
                List<EventLog> logList = database.getMaintenanceEvents(resources.get(i).getResourceId());
                if(logList!=null && logList.size() > 0){
                    int counter = 0;
                    long currentDate = new Date().getTime();
                    for (EventLog eventLogs : logList){
                        Handler handler = Util.getHandler("ServerHandler");
                        long difference = 0;
                        // Age is measured only for entries already marked
                        // SCHEDULED_TO_SEND_TO_SERVER; for other statuses difference stays 0.
                        // Timestamps are in milliseconds, so an entry scheduled 20000 ms ago
                        // passes the 15000 check and is resent, while one scheduled 10000 ms ago
                        // is skipped.
                        if (eventLogs.getStatus().equals("SCHEDULED_TO_SEND_TO_SERVER")) {
                           difference = currentDate - eventLogs.getTimestamp();
                        }
                        if(eventLogs.getStatus().equals("NOT_DELIVERED") || (difference > 15000)) {
                            // The entry is re-marked with the current time before its send is
                            // posted. A run within the next 15 seconds then sees it as recent and
                            // skips it.
                            database.saveResourceMaintenanceData(eventLogs, "SCHEDULED_TO_SEND_TO_SERVER", "NO_STATUS_CODE", new Date().getTime());
                            handler.postDelayed(()-> sendScheduledData(eventLogs), 1000);
                            counter++;
                            // counter is at least 1 after the increment, so the loop always stops
                            // at the first matching log: at most one event log per resource is
                            // resent per run.
                            if (counter > 0) {break;}
                        }
                    }
                }

            }
        }
    }

    /**
     * Retry sending failed status of pin code to server
     */

    public void retryFailedPinDeliveries() {
        final AppDatabase database = AppDatabase.getInstance(Util.getContext());
        final List<Resource> resources = database.getAllUserResources();
        if (resources!=null && resources.size() > 0){
            for (int i = 0; i < resources.size(); i++) {
                List<ResourceGroup> resourceGroups = database.getFailedPinCodes(resources.get(i).getResourceId());
                if(resourceGroups!=null && resourceGroups.size() > 0){
                    int counter = 0;
                    for (ResourceGroup resourceGroup : resourceGroups){
                        Handler handler = Util.getHandler("ServerHandler");
                        // counter restarts for each resource, so a resource's groups fire at 2000,
                        // 7000, 12000 ms and so on. The first group of every resource shares the
                        // 2000 ms slot.
                        handler.postDelayed(() -> sendPinDeliveryFailed(resourceGroup), 2000 + (counter * 5000));
                        counter ++;
                    }
                }
            }
        }
    }

    /**
     * Retry sending pin code delivered status to server
     */

    public void retryDeliveredPins() {
        AppDatabase database = AppDatabase.getInstance(Util.getContext());
        final List<Resource> resources = database.getAllUserResources();
        if (resources!=null && resources.size() > 0){
            for (int i = 0; i < resources.size(); i++) {
                List<ResourceGroup> resourceGroups = database.getDeliveredPinCodes(resources.get(i).getResourceId());
                if(resourceGroups!=null && resourceGroups.size() > 0){
                    int counter = 0;
                    for (ResourceGroup resourceGroup : resourceGroups){
                        Handler handler = Util.getHandler("ServerHandler");
                        // The delays run 1000, 6000, 11000 ms for the first three groups of each
                        // resource.
                        handler.postDelayed(() -> sendPinDelivered(resourceGroup), 1000 + (counter * 5000));
                        counter ++;
                    }
                }
            }
        }
    }

    /**
     * Retry sending resource updates to server
     */

    public void retryResourceUpdates() {
        AppDatabase database = AppDatabase.getInstance(Util.getContext());
        // Uses getUserResources rather than the per-resource queries of the other retry methods.
        // counter spans the whole list, so the sends fire at 1000, 7000, 13000 ms and so on.
        List<Resource> resourceList = database.getUserResources();
        if (resourceList!=null && resourceList.size() > 0){
                int counter = 0;
                for (Resource resource : resourceList) {
                    Handler handler = Util.getHandler("ServerHandler");
                    // getPendingServerUpdate must not be null here. The release value posts a
                    // reservation release; any other value posts a key update for the resource.
                    if (resource.getPendingServerUpdate()
                            .equals("UNDELIVERED_RELEASING_RESOURCE_RESERVATION_UPDATE")) {
                        handler.postDelayed(() -> sendResourceReservation(resource),
                                1000 + (counter * 6000));
                    } else {
                        handler.postDelayed(() -> sendResourceKeyUpdate(resource),
                                1000 + (counter * 6000));
                    }
                    counter++;
                }
        }

    }


    /**
     * Without a connection nothing is scheduled, and the stored items wait for the next broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast may start the process, and the code reached from here reads
        // Util.getContext().
        Util.setContext(context);
        if (isNetworkConnected(context)) {
            retryScheduledData();
            retryBlackListData();
            retryNewResources();
            retryDeliveredPins();
            retryFailedPinDeliveries();
            retryResourceUpdates();
        }
    }

    /**
     * Retry sending blacklist data
     */

    public void retryBlackListData() {
        final AppDatabase database = AppDatabase.getInstance(Util.getContext());
        final List<Resource> resources = database.getAllUserResources();
        if (resources!=null && resources.size() > 0){
            for (int i = 0; i < resources.size(); i++) {
                List<ResourceFilter> logList = database.getDeliveredBlackLists(resources.get(i).getResourceId());
                // counter restarts per resource, which gives delays of 1000, 5000, 9000 ms within
                // each resource's list.
                int counter = 0;
                if(logList!=null && logList.size() > 0){
                    for (ResourceFilter resourceLogs : logList){
                        Handler handler = Util.getHandler("ServerHandler");
                        handler.postDelayed(()-> sendBlackListData(resourceLogs), 1000 + (counter * 4000));
                        counter++;
                    }
                }
            }
        }
    }

    /**
     * Retry sending new resources back to server
     */

    public void retryNewResources() {
        final AppDatabase database = AppDatabase.getInstance(Util.getContext());
        final List<Resource> resources = database.getAllUserResources();
        if (resources!=null && resources.size() > 0){
            for (int i = 0; i < resources.size(); i++) {
                List<ResourceMetadata> resourceMetadata = database.loadDeviceInfos(resources.get(i).getResourceId());
                int counter = 0;
                if(resourceMetadata!=null && resourceMetadata.size() > 0){
                    for (ResourceMetadata resourceData : resourceMetadata){
                        Handler handler = Util.getHandler("ServerHandler");
                        // Each posted lambda captures its own ResourceMetadata, so later
                        // iterations do not change what an earlier Runnable sends.
                        handler.postDelayed(() -> sendNewResourceData(resourceData), 1000 + (counter * 6000));
                        counter ++;
                    }
                }
            }
        }
    }


    private static void sendBlackListData(ResourceFilter resourceFilter) {OblenexLogic.sendBlackListDelivery(resourceFilter);}

    private static void sendResourceKeyUpdate(Resource undeliveredResource) {OblenexLogic.sendResourceUpdate(undeliveredResource.getResourceId());}

    private static void sendPinDeliveryFailed(ResourceGroup resourceGroup) {OblenexLogic.sendDeliveryStatus(resourceGroup, "PIN_DELIVERY_FAILED_ENDPOINT");}

    private static void sendNewResourceData(ResourceMetadata resourceMetadata) {OblenexLogic.sendResourceEvent(resourceMetadata);}

    private static void sendResourceReservation(Resource resource) {OblenexLogic.releaseResourceReservation(resource.getResourceId());}

    /**
     * Helper function to check network connection
     */

    public boolean isNetworkConnected(Context context){
        // getActiveNetworkInfo returns null when there is no default network, which makes the
        // method return false.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assert connectivityManager != null;
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

}
