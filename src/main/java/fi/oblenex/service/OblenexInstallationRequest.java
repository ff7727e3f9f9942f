/*
 * Exposes a stored installation request by wrapping a ResourceRecord and forwarding each getter to
 * it at call time. Nothing is checked, so a null record given to the constructor makes every
 * getter throw NullPointerException.
 */
package fi.oblenex.service;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.ResourceRecord;

/**
 * Read-only view of a ResourceRecord.
 */
public class OblenexInstallationRequest
{
	private ResourceRecord request = null;
	
	/**
	 * The record's resource id passed through Util.toBase64.
	 */
	public String getBase64ResourceId()
	{
		return Util.toBase64(request.getResourceId());
	}
	
	public String getDoorDescription()
	{
		return request.getDoorDescription();
	}
	
	public String getDoorId()
	{
		return request.getDoorId();
	}
	
	/**
	 * The record's request id.
	 */
	public int getInstallationRequestId()
	{
		return request.getRequestId();
	}
	
	public String getInstallationRequestMessage()
	{
		return request.getMessage();
	}
	
	public String getResourceAdditionalInfo()
	{
		return request.getAdditionalInfo();
	}
	
	public String getResourceFirmwareInfo()
	{
		return request.getFirmwareInfo();
	}
	
	public String getResourceInstallationStatus()
	{
		// Returns the record's raw status string, not one of the task's integer status codes.
		return request.getStatus();
	}
	
	public String getResourceInstallerAccountName()
	{
		return request.getAccountName();
	}
	
	public String getResourceMacAddress()
	{
		return request.getMacAddress();
	}
	
	public String getResourceManufacturer()
	{
		return request.getManufacturer();
	}
	
	public String getResourceModelInfo()
	{
		return request.getModelInfo();
	}
	
	public String getResourceSerialNumber()
	{
		return request.getSerialNumber();
	}
	
	/**
	 * Only package code and subclasses can construct one; the record is kept by reference, not
	 * copied.
	 */
	protected OblenexInstallationRequest(ResourceRecord request)
	{
		this.request = request;
	}
}
