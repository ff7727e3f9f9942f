/*
 * Represents one installation run, bound to the service that executes it. A caller builds it from
 * an installation request with an optional resource, progress listener and callbacks, then calls
 * install to queue it with the service; cancel and finalize likewise hand the task to the service.
 * Status starts as pending and changes only through the protected setStatus, and package code
 * reads the listener and callbacks back through protected getters.
 */
package fi.oblenex.service;

public class OblenexInstallationTask
{
	public interface OnFailureCallback
	{
		void onFailure(OblenexInstallationTask installationTask, int errorCode);
	}
	
	/**
	 * Its single method is named onSuccess; the callback is passed to finalize rather than stored
	 * on the task.
	 */
	public interface OnFinalizedCallback
	{
		void onSuccess(OblenexInstallationTask installationTask);
	}
	
	public interface OnSuccessCallback
	{
		void onSuccess(OblenexInstallationTask installationTask);
	}
	
	public interface ProgressListener
	{
		/**
		 * These mode and status values are their own codes: STATUS_FAILURE is 3 here, while task
		 * status 3 means cancelled, so the two sets must not be mixed.
		 */
		int
			MODE_BLE_CONFIG = 0x5,
			MODE_DESFIRE_CONFIG = 0x4,
			MODE_KEY_UPDATE = 0x2,
			MODE_RESOURCE_CONFIG = 0x6,
			MODE_SERVER_COMMUNICATION = 0x7,
			MODE_SET_TIME = 0x3,
			
			STATUS_FAILURE = 0x3,
			STATUS_STARTED = 0x1,
			STATUS_SUCCESS = 0x2;
		
		void onProgressChange(OblenexInstallationTask installationTask, int mode, int status);
	}
	
	public static class Builder
	{
		private OblenexResource oblenexResource = null;
		private OblenexInstallationRequest oblenexInstallationRequest = null;
		private OblenexInstallationTask.ProgressListener progressListener = null;
		private OblenexInstallationTask.OnSuccessCallback successCallback = null;
		private OblenexInstallationTask.OnFailureCallback failureCallback = null;
		
		public Builder(OblenexInstallationRequest request)
		{
			this.oblenexInstallationRequest = request;
		}
		
		/**
		 * The service is supplied only at build time; a null service makes install, cancel and
		 * finalize throw NullPointerException.
		 */
		public OblenexInstallationTask build(OblenexService service)
		{
			return new OblenexInstallationTask(service, oblenexResource, oblenexInstallationRequest, progressListener, successCallback, failureCallback);
		}
		
		public Builder setOblenexResource(OblenexResource oblenexResource)
		{
			this.oblenexResource = oblenexResource;
			
			return this;
		}
		
		public Builder setOnFailureCallback(OnFailureCallback failureCallback)
		{
			this.failureCallback = failureCallback;
			
			return this;
		}
		
		public Builder setOnSuccessCallback(final OnSuccessCallback successCallback)
		{
			this.successCallback = successCallback;
			
			return this;
		}
		
		public Builder setProgressListener(ProgressListener progressListener)
		{
			this.progressListener = progressListener;
			
			return this;
		}
	}
	
	public static final int
		STATUS_FINALIZATION_FAILED = 0x6,
		STATUS_FINALIZATION_SUCCESSFUL = 0x7,
		STATUS_INSTALLATION_CANCELLED = 0x3,
		STATUS_INSTALLATION_FAILED = 0x4,
		STATUS_INSTALLATION_ONGOING = 0x2,
		STATUS_INSTALLATION_PENDING = 0x1,
		STATUS_INSTALLATION_SUCCESSFUL = 0x5;
	
	/**
	 * Returns null when no service instance exists, otherwise the task the service currently
	 * holds.
	 */
	public static OblenexInstallationTask getActiveTask()
	{
		OblenexService service = OblenexService.getInstanceInternal();
		if(service == null) return null;
		return service.getInstallationTask();
	}
	
	private OblenexService service = null;
	private OblenexResource oblenexResource = null;
	private OblenexInstallationRequest oblenexInstallationRequest = null;
	private OblenexInstallationTask.ProgressListener progressListener = null;
	private OblenexInstallationTask.OnSuccessCallback successCallback = null;
	private OblenexInstallationTask.OnFailureCallback failureCallback = null;
	
	private int status = STATUS_INSTALLATION_PENDING;

	/**
	 * Lets package code attach a resource after construction, for tasks built without one.
	 */
	protected void setOblenexResource(OblenexResource oblenexResource)
	{
		this.oblenexResource = oblenexResource;
	}
	
	protected OnSuccessCallback getSuccessCallback()
	{
		return successCallback;
	}

	protected ProgressListener getProgressListener()
	{
		return progressListener;
	}
	
	/**
	 * Cancel, finalize and install all forward to the service and pass on its OblenexException.
	 */
	public void cancel() throws OblenexException
	{
		service.cancelInstallation(this);
	}

	/**
	 * This overload takes a callback, so it is not Object.finalize() and the garbage collector
	 * never calls it.
	 */
	public void finalize(OblenexInstallationTask.OnFinalizedCallback callback) throws OblenexException
	{
		service.finalizeInstallation(this, callback);
	}
	
	public OblenexInstallationRequest getOblenexInstallationRequest()
	{
		return oblenexInstallationRequest;
	}
	
	public OblenexResource getOblenexResource()
	{
		return oblenexResource;
	}

	public int getStatus()
	{
		return status;
	}
	
	/**
	 * Hands the task to the service's queue; nothing here starts work or changes status.
	 */
	public void install() throws OblenexException
	{
		service.queueInstallationTask(this);
	}
	
	private OblenexInstallationTask(OblenexService service, OblenexResource oblenexResource, OblenexInstallationRequest oblenexInstallationRequest, OblenexInstallationTask.ProgressListener progressListener, final OblenexInstallationTask.OnSuccessCallback successCallback, OblenexInstallationTask.OnFailureCallback failureCallback)
	{
		this.service = service;
		this.oblenexResource = oblenexResource;
		this.oblenexInstallationRequest = oblenexInstallationRequest;
		this.progressListener = progressListener;
		this.successCallback = successCallback;
		this.failureCallback = failureCallback;
	}
	
	protected void setStatus(int status)
	{
		this.status = status;
	}

	protected OnFailureCallback getFailureCallback()
	{
		return failureCallback;
	}
}
