package fi.oblenex.service.database;

/**
 * Fluent record of one installation request. Setters return this and string fields start null,
 * while requestId is a primitive that reads 0 until set.
 */
public class ResourceRecord
{
  /** Installation request id */
  private int requestId;

  /** Resource id */
  private byte[] resourceId = null;

  /** Serial number */
  private String serialNumber = null;

  /** MAC address */
  private String macAddress = null;

  /** Additional info */
  private String additionalInfo = null;

  /** Firmware info */
  private String firmwareInfo = null;

  /** Door id */
  private String doorId = null;

  /** Door description */
  private String doorDescription = null;

  /** Installation request message */
  private String message = null;

  /** Installation status */
  private String status = null;

  /** Manufacturer */
  private String manufacturer = null;

  /** Model info */
  private String modelInfo = null;

  /** Installer account name */
  private String accountName = null;

  /** Resource id */
  public ResourceRecord setResourceId(byte[] resourceId)
  {
    // The array is stored as passed, not copied, so the caller and this record share it and writes
    // on either side are seen by both.
    this.resourceId = resourceId;
    return this;
  }

  /** Door id */
  public ResourceRecord setDoorId(String doorId)
  {
    this.doorId = doorId;
    return this;
  }

  /** Installation request message */
  public ResourceRecord setMessage(String message)
  {
    this.message = message;
    return this;
  }

  /** Installation status */
  public ResourceRecord setStatus(String status)
  {
    this.status = status;
    return this;
  }

  /** Installer account name */
  public ResourceRecord setAccountName(String accountName)
  {
    this.accountName = accountName;
    return this;
  }

  /** Additional info */
  public ResourceRecord setAdditionalInfo(String additionalInfo)
  {
    this.additionalInfo = additionalInfo;
    return this;
  }

  /** Firmware info */
  public ResourceRecord setFirmwareInfo(String firmwareInfo)
  {
    this.firmwareInfo = firmwareInfo;
    return this;
  }

  /** MAC address */
  public ResourceRecord setMacAddress(String macAddress)
  {
    this.macAddress = macAddress;
    return this;
  }

  /** Manufacturer */
  public ResourceRecord setManufacturer(String manufacturer)
  {
    this.manufacturer = manufacturer;
    return this;
  }

  /** Model info */
  public ResourceRecord setModelInfo(String modelInfo)
  {
    this.modelInfo = modelInfo;
    return this;
  }

  /** Serial number */
  public ResourceRecord setSerialNumber(String serialNumber)
  {
    this.serialNumber = serialNumber;
    return this;
  }

  /** Model info */
  public String getModelInfo()
  {
    return modelInfo;
  }

  /** Serial number */
  public String getSerialNumber()
  {
    return serialNumber;
  }

  /** Installation request id */
  public ResourceRecord setRequestId(int requestId)
  {
    this.requestId = requestId;
    return this;
  }

  /** Door id */
  public String getDoorId()
  {
    return doorId;
  }

  /** Installation request id */
  public int getRequestId()
  {
    // Zero comes back both for a requestId set to 0 and for one never set.
    return requestId;
  }

  /** Installation request message */
  public String getMessage()
  {
    return message;
  }

  /** Additional info */
  public String getAdditionalInfo()
  {
    return additionalInfo;
  }

  /** Firmware info */
  public String getFirmwareInfo()
  {
    return firmwareInfo;
  }

  /** Resource id */
  public byte[] getResourceId()
  {
    // Returns the stored array itself, so a caller that modifies it changes this record's id.
    return resourceId;
  }

  /** Installation status */
  public String getStatus()
  {
    return status;
  }

  /** Installer account name */
  public String getAccountName()
  {
    return accountName;
  }

  /** MAC address */
  public String getMacAddress()
  {
    return macAddress;
  }

  /** Manufacturer */
  public String getManufacturer()
  {
    return manufacturer;
  }

  /** Door description */
  public ResourceRecord setDoorDescription(String doorDescription)
  {
    this.doorDescription = doorDescription;
    return this;
  }

  /** Door description */
  public String getDoorDescription()
  {
    return doorDescription;
  }
}
