package fi.oblenex.service;

import fi.oblenex.service.common.Util;
import fi.oblenex.service.database.ResourceRecord;

/**
 * Read-only view of a ResourceRecord whose field names differ from the meanings exposed here. For
 * example, the door id comes from region and the MAC address from label.
 */
public class OblenexInstallationRequest
{
	private ResourceRecord request = null;
	
	/**
	 * The resource id is the record's data passed through Util.toBase64.
	 */
	public String getBase64ResourceId()
	{
		return Util.toBase64(request.getData());
	}
	
	public String getDoorDescription()
	{
		return request.getName();
	}
	
	public String getDoorId()
	{
		return request.getRegion();
	}
	
	/**
	 * The request id is read from the record's count field.
	 */
	public int getInstallationRequestId()
	{
		return request.getCount();
	}
	
	public String getInstallationRequestMessage()
	{
		return request.getDetail();
	}
	
	public String getResourceAdditionalInfo()
	{
		return request.getAddress();
	}
	
	public String getResourceFirmwareInfo()
	{
		return request.getCity();
	}
	
	public String getResourceInstallationStatus()
	{
		return request.getNote();
	}
	
	public String getResourceInstallerAccountName()
	{
		return request.getExtra();
	}
	
	public String getResourceMacAddress()
	{
		return request.getLabel();
	}
	
	public String getResourceManufacturer()
	{
		return request.getCode();
	}
	
	public String getResourceModelInfo()
	{
		return request.getHint();
	}
	
	public String getResourceSerialNumber()
	{
		return request.getTag();
	}
	
	protected OblenexInstallationRequest(ResourceRecord request)
	{
		this.request = request;
	}
}
