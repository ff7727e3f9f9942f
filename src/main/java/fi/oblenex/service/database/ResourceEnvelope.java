/*
 * Carries one update request for a resource, several descriptive strings about it, and a list of
 * ResourceEntry change records. Each entry holds its own resource id, update request id, change
 * type, from and to values, and overall status. The envelope and its entries only hold values, and
 * their setters can be chained. Nothing links an entry's updateRequestId or resourceId to the
 * envelope's requestId or resourceId, so the code that fills them must keep them consistent.
 */
package fi.oblenex.service.database;

import java.util.List;

/**
 * A lock's update request with its list of changes. Setters return this,
 * and fields without an initializer still start null or 0.
 */
public class ResourceEnvelope
{
  private byte[] resourceId = null;

  /**
   * A request id of 0 cannot be told apart from one never set.
   */
  private int requestId;

  private String serialNumber = null;

  private String resourceName;

  private String macAddress = null;

  private String additionalInfo = null;

  private int locationId;

  /**
   * Starts null rather than empty, so callers of getResourceUpdateChanges must check for null
   * before iterating.
   */
  private List<ResourceEntry> resourceUpdateChanges;

  private String doorDescription = null;

  private String firmwareInfo = null;

  private String doorId = null;

  private String message = null;

  private String status = null;

  private String manufacturer = null;

  private String modelInfo = null;

  /**
   * Static nested, so changes can be built without an envelope instance. Its setters return the
   * entry for chaining.
   */
  public static class ResourceEntry
  {
    private byte[] resourceId = null;

    /**
     * Kept separately from any envelope's requestId, because a static nested entry has no
     * reference back to an enclosing instance.
     */
    private int updateRequestId;

    /**
     * Free-form string, and no set of change types is enforced here. changeFrom and changeTo are
     * stored as given and never compared.
     */
    private String changeType;

    private String changeFrom;

    private String changeTo;

    private String overallStatus;

    /**
     * Returns the stored array itself, so changing its bytes also changes this entry's id.
     */
    public byte[] getResourceId()
    {
      return resourceId;
    }

    public String getChangeFrom()
    {
      return changeFrom;
    }

    public ResourceEntry setChangeTo(String changeTo)
    {
      this.changeTo = changeTo;
      return this;
    }

    public ResourceEntry setChangeType(String changeType)
    {
      this.changeType = changeType;
      return this;
    }

    public String getChangeTo()
    {
      return changeTo;
    }

    public String getChangeType()
    {
      return changeType;
    }

    public ResourceEntry setResourceId(byte[] resourceId)
    {
      this.resourceId = resourceId;
      return this;
    }

    public ResourceEntry setOverallStatus(String overallStatus)
    {
      this.overallStatus = overallStatus;
      return this;
    }

    public int getUpdateRequestId()
    {
      return updateRequestId;
    }

    public String getOverallStatus()
    {
      return overallStatus;
    }

    public ResourceEntry setChangeFrom(String changeFrom)
    {
      this.changeFrom = changeFrom;
      return this;
    }

    public ResourceEntry setUpdateRequestId(int updateRequestId)
    {
      this.updateRequestId = updateRequestId;
      return this;
    }
  }

  /**
   * The array is stored without copying, so later changes to it by the caller show through
   * getResourceId.
   */
  public ResourceEnvelope setResourceId(byte[] resourceId)
  {
    this.resourceId = resourceId;
    return this;
  }

  /**
   * Any int is accepted, including negative values, and no check ties it to the entries' update
   * request ids.
   */
  public ResourceEnvelope setRequestId(int requestId)
  {
    this.requestId = requestId;
    return this;
  }

  /** Id of the location whose update list holds this request */
  public int getLocationId()
  {
    return locationId;
  }

  public String getAdditionalInfo()
  {
    return additionalInfo;
  }

  public ResourceEnvelope setMacAddress(String macAddress)
  {
    this.macAddress = macAddress;
    return this;
  }

  public byte[] getResourceId()
  {
    return resourceId;
  }

  public String getMacAddress()
  {
    return macAddress;
  }

  public ResourceEnvelope setResourceName(String resourceName)
  {
    this.resourceName = resourceName;
    return this;
  }

  public ResourceEnvelope setSerialNumber(String serialNumber)
  {
    this.serialNumber = serialNumber;
    return this;
  }

  public String getResourceName()
  {
    return resourceName;
  }

  public ResourceEnvelope setStatus(String status)
  {
    this.status = status;
    return this;
  }

  public List<ResourceEntry> getResourceUpdateChanges()
  {
    return resourceUpdateChanges;
  }

  /**
   * Status and message are separate free strings, so setting one leaves the other unchanged.
   */
  public String getStatus()
  {
    return status;
  }

  public int getRequestId()
  {
    return requestId;
  }

  public String getMessage()
  {
    return message;
  }

  /** Id of the location whose update list holds this request */
  public ResourceEnvelope setLocationId(int locationId)
  {
    this.locationId = locationId;
    return this;
  }

  public String getDoorId()
  {
    return doorId;
  }

  /**
   * doorId and doorDescription are set independently, and neither is derived from the other.
   */
  public ResourceEnvelope setDoorId(String doorId)
  {
    this.doorId = doorId;
    return this;
  }

  public ResourceEnvelope setAdditionalInfo(String additionalInfo)
  {
    this.additionalInfo = additionalInfo;
    return this;
  }

  public ResourceEnvelope setFirmwareInfo(String firmwareInfo)
  {
    this.firmwareInfo = firmwareInfo;
    return this;
  }

  public String getFirmwareInfo()
  {
    return firmwareInfo;
  }

  public ResourceEnvelope setManufacturer(String manufacturer)
  {
    this.manufacturer = manufacturer;
    return this;
  }

  public ResourceEnvelope setModelInfo(String modelInfo)
  {
    this.modelInfo = modelInfo;
    return this;
  }

  public String getManufacturer()
  {
    return manufacturer;
  }

  public String getModelInfo()
  {
    return modelInfo;
  }

  public ResourceEnvelope setMessage(String message)
  {
    this.message = message;
    return this;
  }

  public String getSerialNumber()
  {
    return serialNumber;
  }

  public String getDoorDescription()
  {
    return doorDescription;
  }

  public ResourceEnvelope setDoorDescription(String doorDescription)
  {
    this.doorDescription = doorDescription;
    return this;
  }

  public ResourceEnvelope setResourceUpdateChanges(List<ResourceEntry> resourceUpdateChanges)
  {
    // The list is kept by reference, so changes the caller adds later appear through
    // getResourceUpdateChanges.
    this.resourceUpdateChanges = resourceUpdateChanges;
    return this;
  }
}
