/*
 * Wraps each backend endpoint in a method that builds the matching AsyncTask with its arguments
 * and a ServerUrls address, then runs it. Methods that return a String call AsyncTask.get(). That
 * blocks the calling thread until doInBackground finishes, returns its string, and passes on
 * ExecutionException or InterruptedException; fetchSetTime instead catches these itself. The void
 * methods return at once and give their result only through the StringTransformer they are handed.
 * ServerApi is the concrete subclass.
 */
package fi.oblenex.service.server.communication;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.EventLog;
import fi.oblenex.service.database.ResourceFilter;
import fi.oblenex.service.database.ResourceGroup;
import fi.oblenex.service.database.ResourceMetadata;
import fi.oblenex.service.database.UserInfo;

import java.net.URL;
import java.util.concurrent.ExecutionException;

/**
 * Backend API access: functionality.
 */
abstract class ServerCalls{
    public String loginOAuth(final String type, final String token, final String mobileToken)
            throws ExecutionException, InterruptedException {
        // get() hands the task's result string straight back to the caller; the lambda only
        // forwards it to a private handler in this class.
        return new OauthLoginTask(result -> onOauthLoginResult(result),
                type, token, mobileToken)
                .execute(ServerUrls.oauthLoginUrl).get();
    }

    public String loginWithPassword(String email, String password)
            throws ExecutionException, InterruptedException {
        return new LoginTask(result -> onLoginResult(result), email, password)
                .execute(ServerUrls.loginUrl).get();
    }

    public String getPersonalInfo()
            throws ExecutionException, InterruptedException {

        // Loads the profile from myProfileUrl; updateUserProfile sends its edits to the same URL
        // with a different task.
        return new PersonalInfoTask(result -> onProfileLoaded(result))
                .execute(ServerUrls.myProfileUrl).get();
    }

    public String getResourceTypes() throws ExecutionException, InterruptedException {

        return new ResourceTypesTask().execute(ServerUrls.resourceTypeUrl).get();

    }

    public String getResourceUpdateLocations() throws ExecutionException, InterruptedException {
        return new ResourceUpdateLocationTask(result -> onResourceUpdateLocation(result))
                .execute(ServerUrls.resourceUpdateLocationUrl).get();
    }

    public String synchronizeAccesses() throws ExecutionException, InterruptedException {
        // A blocking variant of synchronize: it passes the context explicitly and returns the
        // task's result. synchronize below does not wait.
        return new SynchronizeAccessesTask(Util.getContext(), result -> transformAccesses(result))
                .execute(ServerUrls.synchronizeUrl).get();
    }

    public String releaseReservation(final String resourceId) throws ExecutionException, InterruptedException {
        return new ReleaseResourceReservationTask(result -> onReservationReleased(result), resourceId)
                .execute(ServerUrls.bookedReleasingUrl).get();
    }

    public String registerDevice(final String pubkey, final String nonce, final String pnToken, final String appId,
                                 final String model, final String os, final String pnProvider, final String deviceId)
            throws ExecutionException, InterruptedException {
        return new DeviceRegistrationTask(result -> onDeviceRegistered(result),
                pubkey, nonce, pnToken, appId, model, os, pnProvider, deviceId)
                .execute(ServerUrls.registerDeviceUrl).get();
    }

    public String getInstallationList()
            throws ExecutionException, InterruptedException {
        return new InstallationListTask().execute(ServerUrls.installationListUrl).get();
    }

    public String getLocationResources(long locationId, long floorId)
            throws ExecutionException, InterruptedException {
        // The query is appended without encoding; for example, locationId 3 and floorId 7 give
        // "?locationId=3&floorId=7". getResourcesByCategory uses the same task with a
        // categorySetId filter.
        return new ReservationResourcesTask()
                .execute(ServerUrls.buildRawUrl(ServerUrls.findResourcesUrl, "?locationId=" + locationId+"&floorId="+floorId))
                .get();
    }

    public String updateResourceReservationStatus(String resourceID, String uuid, String resourceResult)
            throws ExecutionException, InterruptedException {
        return new UpdateResourceReservationStatusTask(resultCode -> onResourceReservationStatusUpdated(resultCode),
                resourceID, uuid, resourceResult)
                .execute(ServerUrls.updateResourceStatusUrl).get();
    }

    public String getResourceUpdateList(int locationId) throws ExecutionException, InterruptedException {
        return new ResourceUpdateListTask(result -> onResourceUpdateList(result))
                .execute(ServerUrls.buildRawUrl(ServerUrls.resourceUpdateListUrl, "?locationId="+locationId))
                .get();
    }

    /**
     * Runs the transformer for its side effects and returns the input unchanged, so it fits a
     * listener that must yield a String.
     */
    private static String notifyResult(final StringTransformer transformer, final String result) {
        transformer.transform(result);
        return result;
    }

    public String updateUserProfile(UserInfo profile)
            throws ExecutionException, InterruptedException {

        return new EditPersonalInfoTask(result -> onProfileUpdated(result), profile)
                .execute(ServerUrls.myProfileUrl).get();
    }

    public String completeResourceUpdate(int locationId, final String status)
            throws ExecutionException, InterruptedException {

        // This task gets no listener; its outcome reaches the caller only through get().
        return new ResourceUpdateResultTask(locationId, status)
                .execute(ServerUrls.resourceUpdateCompleteUrl).get();
    }

    public String changePassword(String newPassword, String userName)
            throws ExecutionException, InterruptedException {

        return new ChangePasswordTask(result -> onChangePasswordResult(result), newPassword, userName)
                .execute(ServerUrls.changePasswordUrl).get();
    }

    /**
     * Fetch set time for resource encryption
     */
    public String fetchSetTime(final String query, final StringTransformer transformer) {
        // This default is returned only when get() is interrupted or the task throws. Otherwise
        // the caller gets whatever SetTimeTask produced: the setTime value, a 404 error body, or a
        // RESULT_* code. The transformer receives the same string from SetTimeTask.onPostExecute
        // on the main thread.
        String result = "RESULT_SET_TIME_FAILED";
        try {
            result = new SetTimeTask(resultCode -> { transformer.transform(resultCode); }).execute(
                    ServerUrls.buildEncodedUrl(ServerUrls.setTimeUrl, query))
                    .get();
        } catch (InterruptedException | ExecutionException x) {
            Util.log("AsyncServerCall", x.getMessage(), x);
        }
        return result;
    }

    public void sendScheduledData(EventLog eventLog, final StringTransformer transformer){
        // Fire and forget: execute is not followed by get(), so this returns before the request is
        // sent.
        new MaintenanceTask(resultCode -> transformer.transform(resultCode), eventLog).execute(ServerUrls.maintenanceUrl);
    }

    public void sendBlackListData(ResourceFilter resourceFilter, final StringTransformer transformer){
        // BlackListDeliveryTask calls this lambda from onPostExecute, so the transformer runs on
        // the main thread with the delivery RESULT_* code.
        new BlackListDeliveryTask(resultCode -> transformer.transform(resultCode), resourceFilter).execute(ServerUrls.blackListDeliveredUrl);
    }

    public void sendPinStatus(ResourceGroup resourceGroup, String url, final StringTransformer transformer){
        // url is a selector rather than an address, and only two values are recognised. With any
        // other value no task is started and the transformer is never called. The resource id is
        // encoded into the chosen endpoint path.
        if (url.equals("PIN_DELIVERED_ENDPOINT")) {
            new PinCodeDeliveryStatusTask(resultCode -> transformer.transform(resultCode),
                    resourceGroup).execute(ServerUrls.buildEncodedUrl(ServerUrls.pinDeliveredUrl, resourceGroup.getResourceId()));
        }else if(url.equals("PIN_DELIVERY_FAILED_ENDPOINT")) {
            new PinCodeDeliveryStatusTask(resultCode -> transformer.transform(resultCode),
                    resourceGroup).execute(ServerUrls.buildEncodedUrl(ServerUrls.pinFailedUrl, resourceGroup.getResourceId()));
        }
    }

    public void sendNewResourceData(ResourceMetadata resourceMetadata, final StringTransformer transformer){
        // Like the other void senders, this returns at once and reports only through the
        // transformer.
        new DeviceInfoTask(resultCode -> transformer.transform(resultCode), resourceMetadata).execute(ServerUrls.deviceInfoUrl);
    }

    public String addNewResource(final  int requestId, ResourceMetadata resourceMetadata)
            throws ExecutionException, InterruptedException {
        // Returns the saved configuration JSON on success or a RESULT_* code, with no callback
        // involved.
        return new AddNewResourceTask(requestId, resourceMetadata)
                .execute(ServerUrls.newResourceUrl).get();
    }

    public String updateResource(final int requestId, String resourceId, boolean configured, String errorMessage)
            throws ExecutionException, InterruptedException {
        return new NewResourceInstallationResultTask(requestId, resourceId, configured, errorMessage)
                .execute(ServerUrls.resourceCompleteUrl).get();
    }

    public String getReservationLocations(final int locationId)
            throws ExecutionException, InterruptedException {
        return new ReservationLocationsTask(locationId)
                .execute(ServerUrls.listReservationLocationsUrl).get();
    }

    public String getResourcesByCategory(final long locationId, final long typeId)
            throws ExecutionException, InterruptedException {
        // typeId is sent as categorySetId; for example, 3 and 9 give
        // "?locationId=3&categorySetId=9".
        return new ReservationResourcesTask()
                .execute(ServerUrls.buildRawUrl(ServerUrls.findResourcesUrl, "?locationId="+locationId+"&categorySetId="+typeId))
                .get();
    }

    public String reserveResource(final String resourceId, final long fromDate, final long endDate)
            throws ExecutionException, InterruptedException {
        return new ResourceReservationTask(result -> onResourceReserved(result),
                resourceId, fromDate, endDate)
                .execute(ServerUrls.reserveUrl).get();
    }

    public String confirmReservation(final String resourceId, final boolean success)
            throws ExecutionException, InterruptedException {
        return new ConfirmResourceReservationTask(result -> onReservationConfirmed(result),
                resourceId, success)
                .execute(ServerUrls.confirmReservationUrl).get();
    }

    public String getCurrentReservationList()
            throws ExecutionException, InterruptedException {
        // Passes the context from Util.getContext(), so it must be set before this call.
        return new GetCurrentReservationListTask(Util.getContext(),
                result -> transformReservationList(result))
                .execute(ServerUrls.currentReservationUrl).get();
    }

    public String continueReservation(final String resourceId)
            throws ExecutionException, InterruptedException {
        return new ContinueResourceReservationTask(result -> onReservationContinued(result), resourceId)
                .execute(ServerUrls.continueReservationUrl).get();
    }

    public String getResourceUpdateConfiguration(final int ticketId, final String resourceId)
            throws ExecutionException, InterruptedException {
        // ticketId goes into the encoded URL path and is also passed to the task.
        return new ResourceConfigUpdateTask(result -> onResourceUpdateConfiguration(result), ticketId, resourceId)
                .execute(ServerUrls.buildEncodedUrl(ServerUrls.resourceConfigurationUpdateUrl, String.valueOf(ticketId))).get();
    }

    /**
     * Issue an access call to server to get new accesses for the user.
     *
     * @param callback a callback function for receiving the available new accesses asynchronously.
     */
    public void synchronize(final StringTransformer callback) {
        // Does not block: the callback gets the result through notifyResult, and nothing is
        // returned to the caller.
        new SynchronizeAccessesTask(result -> notifyResult(callback, result)).execute(ServerUrls.synchronizeUrl);
    }

    private static void onChangePasswordResult(String resourceName) {

    }

    private static void onReservationConfirmed(String resourceResult) {

    }

    private static void onReservationContinued(String resourceName) {

    }

    private static void onProfileUpdated(String resourceName) {

    }

    private static String transformReservationList(String resultList) {
        return null;
    }

    private static void onProfileLoaded(String status) {

    }

    private static void onResourceUpdateConfiguration(String detailsResult) {

    }

    private static void onResourceUpdateList(String locationInfo) {

    }

    private static void onResourceUpdateLocation(String serverTime) {

    }

    private static void onLoginResult(String token) {

    }

    private static void onOauthLoginResult(String token) {

    }

    private static void onDeviceRegistered(String registeredResult) {

    }

    private static void onReservationReleased(String resourceName) {

    }

    private static void onResourceReserved(String resourceResult) {

    }

    private static String transformAccesses(String input) {
        return null;
    }

    private static void onResourceReservationStatusUpdated(String resultCode) {

    }
}
