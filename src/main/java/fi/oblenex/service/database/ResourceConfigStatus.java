package fi.oblenex.service.database;

import fi.oblenex.service.common.Util;

/**
 * Per-resource config request with one payload and one int status per part. Payload setters take
 * base64 text and keep the decoded bytes, while the id setter takes raw bytes as given.
 */
public class ResourceConfigStatus
{
  /** Resource ID value as raw bytes */
  private byte[] resourceId = null;

  /** Overall installation status */
  private String overallInstallationStatus;

  /** Test token */
  private byte[] testToken = null;

  /** Key update payload */
  private byte[] keyUpdate = null;

  /** Set time payload */
  private byte[] setTime = null;

  /** Desfire config payload */
  private byte[] desfireConfig = null;

  /** Resource config payload */
  private byte[] resourceConfig = null;

  /** BLE config payload */
  private byte[] bleConfig = null;

  /** Request ID */
  private int requestId;

  /** Set time status */
  private int setTimeStatus;

  /** Desfire config status */
  private int desfireConfigStatus;

  /** Key update status */
  private int keyUpdateStatus;

  /** Resource config status */
  private int resourceConfigStatus;

  /** BLE config status */
  private int bleConfigStatus;

  /**
   * Primitive flag, false until set.
   */
  private boolean loaded;

  private String label;

  public boolean getLoaded()
  {
    return loaded;
  }

  /** Set loaded flag */
  public ResourceConfigStatus setLoaded(boolean loaded)
  {
    this.loaded = loaded;
    return this;
  }

  /** Set resource ID value from array */
  public ResourceConfigStatus setResourceId(byte[] resourceId)
  {
    // The array is stored by reference, so the caller keeps sharing it.
    this.resourceId = resourceId;
    return this;
  }

  /** Resource ID as raw bytes */
  public byte[] getResourceId()
  {
    return resourceId;
  }

  /** Set request ID */
  public ResourceConfigStatus setInstallationRequestId(int requestId)
  {
    // Request ID is a primitive and reads 0 until set.
    this.requestId = requestId;
    return this;
  }

  /** Set desfire config payload */
  public ResourceConfigStatus setDesfireConfig(String value)
  {
    // Decoding happens on set. Getters return bytes, and the base64 text is not kept.
    this.desfireConfig = Util.fromBase64(value);
    return this;
  }

  /** Set key update payload */
  public ResourceConfigStatus setKeyUpdate(String value)
  {
    this.keyUpdate = Util.fromBase64(value);
    return this;
  }

  /** Set resource config payload */
  public ResourceConfigStatus setResourceConfig(String value)
  {
    this.resourceConfig = Util.fromBase64(value);
    return this;
  }

  /** Set the overall installation status */
  public ResourceConfigStatus setOverallInstallationStatus(String overallInstallationStatus)
  {
    this.overallInstallationStatus = overallInstallationStatus;
    return this;
  }

  /** Set time payload */
  public ResourceConfigStatus setSetTime(String value)
  {
    this.setTime = Util.fromBase64(value);
    return this;
  }

  /** Set test token */
  public ResourceConfigStatus setTestToken(String value)
  {
    this.testToken = Util.fromBase64(value);
    return this;
  }

  /** Key update payload */
  public byte[] getKeyUpdate()
  {
    return keyUpdate;
  }

  /** Key update status */
  public int getKeyUpdateStatus()
  {
    return keyUpdateStatus;
  }

  /** Overall installation status */
  public String getOverallInstallationStatus()
  {
    return overallInstallationStatus;
  }

  /** Set time payload */
  public byte[] getSetTime()
  {
    return setTime;
  }

  /** Test token */
  public byte[] getTestToken()
  {
    return testToken;
  }

  /** Set BLE config payload */
  public ResourceConfigStatus setBleConfig(String value)
  {
    // Same base64 decoding as the other payload setters. The previous payload is replaced, not
    // merged.
    this.bleConfig = Util.fromBase64(value);
    return this;
  }

  /** Desfire config status */
  public ResourceConfigStatus setDesfireConfigStatus(int desfireConfigStatus)
  {
    this.desfireConfigStatus = desfireConfigStatus;
    return this;
  }

  /** Label string */
  public ResourceConfigStatus setLabel(String label)
  {
    this.label = label;
    return this;
  }

  /** Resource config status */
  public ResourceConfigStatus setResourceConfigStatus(int resourceConfigStatus)
  {
    this.resourceConfigStatus = resourceConfigStatus;
    return this;
  }

  /** Key update status */
  public ResourceConfigStatus setKeyUpdateStatus(int keyUpdateStatus)
  {
    // Every status is an int that reads 0 until set, the same as a status explicitly set to 0.
    this.keyUpdateStatus = keyUpdateStatus;
    return this;
  }

  /** Set time status */
  public ResourceConfigStatus setSetTimeStatus(int setTimeStatus)
  {
    this.setTimeStatus = setTimeStatus;
    return this;
  }

  /** Desfire config payload */
  public byte[] getDesfireConfig()
  {
    return desfireConfig;
  }

  /** Desfire config status */
  public int getDesfireConfigStatus()
  {
    return desfireConfigStatus;
  }

  /** Resource config payload */
  public byte[] getResourceConfig()
  {
    return resourceConfig;
  }

  /** Resource config status */
  public int getResourceConfigStatus()
  {
    return resourceConfigStatus;
  }

  /** BLE config status */
  public ResourceConfigStatus setBleConfigStatus(int bleConfigStatus)
  {
    this.bleConfigStatus = bleConfigStatus;
    return this;
  }

  /** Request ID */
  public int getRequestId()
  {
    return requestId;
  }

  /** Label string */
  public String getLabel()
  {
    return label;
  }

  /** Set time status */
  public int getSetTimeStatus()
  {
    return setTimeStatus;
  }

  /** BLE config payload */
  public byte[] getBleConfig()
  {
    return bleConfig;
  }

  /** BLE config status */
  public int getBleConfigStatus()
  {
    return bleConfigStatus;
  }

  @Override
  public String toString()
  {
    // Prints the request id, the resource id, and each payload in hex with its status indented
    // beneath it, then the test token. The overall status, label and loaded flag are not included.
    StringBuffer buffer = new StringBuffer()
            .append("ResourceConfig:\n")
            .append("  RequestId:      ").append(getRequestId()).append("\n")
            .append("  ResourceId:     ").append(Util.toHex(getResourceId())).append("\n")
            .append("  SetTime:        ").append(Util.toHex(getSetTime())).append("\n")
            .append("   - status:      ").append(getSetTimeStatus()).append("\n")
            .append("  KeyUpdate:      ").append(Util.toHex(getKeyUpdate())).append("\n")
            .append("   - status:      ").append(getKeyUpdateStatus()).append("\n")
            .append("  DesfireConfig:  ").append(Util.toHex(getDesfireConfig())).append("\n")
            .append("   - status:      ").append(getDesfireConfigStatus()).append("\n")
            .append("  ResourceConfig: ").append(Util.toHex(getResourceConfig())).append("\n")
            .append("   - status:      ").append(getResourceConfigStatus()).append("\n")
            .append("  BleConfig:      ").append(Util.toHex(getBleConfig())).append("\n")
            .append("   - status:      ").append(getBleConfigStatus()).append("\n")
            .append("  TestToken:      ").append(Util.toHex(getTestToken()));
    return buffer.toString();
  }
}
