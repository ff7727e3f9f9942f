package fi.oblenex.service.database;

/**
 * A lock's report: its id, serial number, firmware, build hash, MAC address and protocol
 * version. Every setter returns this for chaining, and a field never
 * set reads back as null. No value is checked or normalised on the way in, and a repeated set
 * keeps the last value.
 */
public class ResourceMetadata
{
  /** Resource id */
  private String resourceId = null;

  /** Serial number */
  private String serialNumber = null;

  /** Firmware info */
  private String firmwareInfo = null;

  /** Build hash */
  private String buildHash = null;

  /** MAC address */
  private String macAddress = null;

  /** Protocol version */
  private String protocolVersion = null;

  /** Build hash */
  public ResourceMetadata setBuildHash(String buildHash)
  {
    this.buildHash = buildHash;
    return this;
  }

  /** Firmware info */
  public ResourceMetadata setFirmwareInfo(String firmwareInfo)
  {
    this.firmwareInfo = firmwareInfo;
    return this;
  }

  /** Firmware info */
  public String getFirmwareInfo()
  {
    return firmwareInfo;
  }

  /** MAC address */
  public ResourceMetadata setMacAddress(String macAddress)
  {
    this.macAddress = macAddress;
    return this;
  }

  /** MAC address */
  public String getMacAddress()
  {
    return macAddress;
  }

  /** Serial number */
  public ResourceMetadata setSerialNumber(String serialNumber)
  {
    this.serialNumber = serialNumber;
    return this;
  }

  /** Protocol version */
  public ResourceMetadata setProtocolVersion(String protocolVersion)
  {
    this.protocolVersion = protocolVersion;
    return this;
  }

  /** Serial number */
  public String getSerialNumber()
  {
    return serialNumber;
  }

  /** Resource id */
  public ResourceMetadata setResourceId(String resourceId)
  {
    this.resourceId = resourceId;
    return this;
  }

  /** Build hash */
  public String getBuildHash()
  {
    return buildHash;
  }

  /** Protocol version */
  public String getProtocolVersion()
  {
    return protocolVersion;
  }

  /** Resource id */
  public String getResourceId()
  {
    return resourceId;
  }
}
