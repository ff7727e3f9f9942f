package fi.oblenex.service;

/**
 * @hide
 */
public class OblenexResourceUpdateTask {
    /**
     * Set only through the Builder. cancel, finalize and update delegate to it and throw
     * NullPointerException when the task was built with a null service.
     */
    private OblenexService service = null;
    private OblenexResource oblenexResource = null;
    private OblenexResourceUpdateService.ResourceUpdateRequest updateRequest = null;
    private ProgressListener progressListener = null;
    private OnSuccessCallback onSuccessCallback = null;
    private OnFailureCallback onFailureCallback = null;
    /**
     * Every task starts as PENDING. Only setStatus changes it.
     */
    private int status = STATUS_UPDATE_PENDING;

    public static final int STATUS_UPDATE_PENDING = 1;
    public static final int STATUS_UPDATE_ONGOING = 2;
    public static final int STATUS_UPDATE_CANCELLED = 3;
    public static final int STATUS_UPDATE_FAILED = 4;
    public static final int STATUS_UPDATE_SUCCESSFUL = 5;
    public static final int STATUS_UPDATE_FINALIZATION_FAILED = 6;
    public static final int STATUS_UPDATE_FINALIZATION_SUCCESSFUL = 7;

    /**
     * @hide
     */
    public static OblenexResourceUpdateTask getActiveTask() {
        // Returns null when no service instance exists.
        OblenexService service = OblenexService.getInstanceInternal();
        return (service == null ? null : service.getResourceUpdateTask());
    }

    /**
     * Replaces the resource given to the Builder.
     */
    protected void setOblenexResource(OblenexResource oblenexResource) {
        this.oblenexResource = oblenexResource;
    }

    protected OnSuccessCallback getOnSuccessCallback() {
        return onSuccessCallback;
    }

    protected ProgressListener getProgressListener() {
        return progressListener;
    }

    /**
     * Cancels the update.
     *
     * @throws OblenexException if the update can't be cancelled.
     */

    public void cancel() throws OblenexException {
        // Delegates to the service. Nothing in this class changes status here.
        service.cancelResourceUpdate(this);
    }

    /**
     * This method takes a parameter, so it overloads rather than overrides Object.finalize(). The
     * garbage collector never calls it.
     */
    public void finalize(OnFinalizedCallback callback) throws OblenexException {
        service.finalizeResourceUpdate(this, callback);
    }

    public OblenexResource getOblenexResource() {
        return oblenexResource;
    }

    /**
     * Get the resource update request.
     *
     * @return The resource update request.
     */
    public OblenexResourceUpdateService.ResourceUpdateRequest getResourceUpdateRequest() {
        return updateRequest;
    }

    /**
     * Get status of the task
     *
     * @return Status of the task.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Queue the resource update task
     * @throws OblenexException
     */

    public void update() throws OblenexException {
        // Hands the task to the service. This method does not change status or call any callback
        // itself.
        service.queueResourceUpdateTask(this);
    }

    /**
     * The callback interface used to notify of the progress of the update.
     */
    public interface ProgressListener {


        /**
         * Constant for update mode of the task: Key update.
         */
        int MODE_KEY_UPDATE = 2;

        /**
         * Constant for update mode of the task: Low level BLE configuration.
         */
        int MODE_BLE_CONFIG = 5;

        /**
         * Constant for update mode of the task: DESFire specific update steps.
         */
        int MODE_DESFIRE_CONFIG = 4;

        /**
         * Constant for update mode of the task: Internal clock.
         */
        int MODE_SET_TIME = 3;

        /**
         * Constant for update mode of the task: Resource specific update steps.
         */
        int MODE_RESOURCE_CONFIG = 6;

        /**
         * Constant for update mode of the task: Server communication steps.
         */
        int MODE_SERVER_COMMUNICATION = 7;

        /**
         * Constant for status of the task: The update step has started.
         */
        int STATUS_STARTED = 1;

        /**
         * Constant for status of the task: The update step has successfully finished.
         */
        int STATUS_SUCCESS = 2;

        /**
         * Constant for status of the task: Error happened and the update process could not continue.
         */
        int STATUS_FAILURE = 3;

        /**
         * The callback method for getting progress updates of the update.
         *
         * @param updateRequest The update that this progress update is about.
         * @param resourceUpdateMode The mode of the update function that progress change is about. See {@link #MODE_RESOURCE_CONFIG}, {@link #MODE_BLE_CONFIG}, {@link #MODE_KEY_UPDATE}, {@link #MODE_DESFIRE_CONFIG}, {@link #MODE_SERVER_COMMUNICATION} and {@link #MODE_SET_TIME}.
         * @param progressUpdateStatus The status of the update function. See {@link #STATUS_STARTED}, {@link #STATUS_SUCCESS}, and {@link #STATUS_FAILURE}.
         * @see #MODE_RESOURCE_CONFIG
         * @see #MODE_BLE_CONFIG
         * @see #MODE_DESFIRE_CONFIG
         * @see #MODE_KEY_UPDATE
         * @see #MODE_SET_TIME
         * @see #MODE_SERVER_COMMUNICATION
         * @see #STATUS_FAILURE
         * @see #STATUS_STARTED
         * @see #STATUS_SUCCESS
         */
        void onProgressChange(OblenexResourceUpdateTask updateRequest, int resourceUpdateMode, int progressUpdateStatus);
    }

    /**
     * The callback interface used to notify of a failed update.
     *
     */

    public interface OnFailureCallback {

        /**
         * The callback method called in failure.

         * @param updateTask The update task that failed.
         * @param errorCode The error code of the failure.
         */
        void onFailure(OblenexResourceUpdateTask updateTask, int errorCode);
    }

    public interface OnSuccessCallback {
        /**
         * The callback method called if update process has successfully ended.

         * @param updateTask The update task that succeeded.
         */
        void onSuccess(OblenexResourceUpdateTask updateTask);
    }

    public interface OnFinalizedCallback {
        /** Informs the app that finalization has been succesfully ended
         *
         * @param updateTask This is the resourceUpdateTask that was started.
         *
         */
        void onSuccess(OblenexResourceUpdateTask updateTask);
    }

    /**
     * Only the update request is required. All other fields default to null and are passed
     * unchanged into the task.
     */
    public static class Builder {
        private OblenexResource oblenexResource = null;
        private OblenexResourceUpdateService.ResourceUpdateRequest updateRequest = null;
        private ProgressListener progressListener = null;
        private OnSuccessCallback onSuccessCallback = null;
        private OnFailureCallback onFailureCallback = null;

        /**
         * @param updateRequest The resource update request of the task.
         */
        public Builder(OblenexResourceUpdateService.ResourceUpdateRequest updateRequest) {this.updateRequest = updateRequest; }


        /**
         * Method for creating the actual OblenexResourceUpdateTask instance. The task is run with the {@link OblenexResourceUpdateTask#update() update} method.
         * @param service Instance of OblenexService to be used with this task.
         * @return Return instance of OblenexResourceUpdateTask
         */
        public OblenexResourceUpdateTask build(OblenexService service) {
            // Each call creates a new task from the builder's current values, so the builder can
            // be reused.
            return new OblenexResourceUpdateTask(service, this.oblenexResource, this.updateRequest, this.progressListener, this.onSuccessCallback, this.onFailureCallback);
        }

        /**
         * Optional: Use this method to set OblenexResource connector.
         * @param oblenexResource Oblenex resource connector.
         * @return Return Builder instance
         */
        public Builder setOblenexResource(OblenexResource oblenexResource) {
            this.oblenexResource = oblenexResource;
            return this;
        }
        /**
         * Use this method to give a failure callback for the task.
         * @param onFailureCallback The instance of {@link OnFailureCallback} interface that will be used to notify the failure of the task
         * @return Return Builder instance
         */
        public Builder setOnFailureCallback(OnFailureCallback onFailureCallback) {
            this.onFailureCallback = onFailureCallback;
            return this;
        }

        /**
         * Use this method to give success callback for the task.
         * @param onSuccessCallback The instance of {@link OnSuccessCallback} interface that will be used to notify the successful update.
         * @return Return Builder instance
         */
        public Builder setOnSuccessCallback(OnSuccessCallback onSuccessCallback) {
            this.onSuccessCallback = onSuccessCallback;
            return this;
        }
        /**
         * Use this method to give a progress listener for the task.
         * @param progressListener The instance of {@link ProgressListener} interface that will be used to notify the progress of the task
         * @return Return Builder instance
         */
        public Builder setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

    }

    /**
     * Reachable only through Builder.build, which supplies every field.
     */
    private OblenexResourceUpdateTask(OblenexService service, OblenexResource oblenexResource, OblenexResourceUpdateService.ResourceUpdateRequest updateRequest, ProgressListener progressListener, OnSuccessCallback onSuccessCallback, OnFailureCallback onFailureCallback) {
        this.service = service;
        this.oblenexResource = oblenexResource;
        this.updateRequest = updateRequest;
        this.progressListener = progressListener;
        this.onSuccessCallback = onSuccessCallback;
        this.onFailureCallback = onFailureCallback;
    }

    /**
     * Accepts any int; no check ties it to the STATUS_UPDATE constants.
     */
    protected void setStatus(int status) {
        this.status = status;
    }

    protected OnFailureCallback getOnFailureCallback() {
        return onFailureCallback;
    }
}
