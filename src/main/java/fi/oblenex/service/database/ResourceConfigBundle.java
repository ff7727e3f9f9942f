package fi.oblenex.service.database;

import fi.oblenex.service.common.Util;

/**
 * Same shape as ResourceConfigStatus without the key update part. Payload setters take base64 and
 * keep the decoded bytes, while the resource id is taken as raw bytes.
 */
public class ResourceConfigBundle
{
  /** Resource ID value as raw bytes */
  private byte[] resourceId = null;

  /** Overall update status */
  private String overallUpdateStatus;

  /** Set time payload */
  private byte[] setTimeData = null;

  /** Desfire config payload */
  private byte[] desfireData = null;

  /** Resource config payload */
  private byte[] configData = null;

  /** Test token */
  private byte[] testTokenData = null;

  /** BLE config payload */
  private byte[] bleData = null;

  /** Request ID value */
  private int requestId;

  /** Desfire config status value */
  private int desfireStatus;

  /** Resource config status value */
  private int configStatus;

  /** Set time status value */
  private int setTimeStatus;

  /** BLE config status value */
  private int bleStatus;

  /** Loaded flag */
  private boolean loaded;

  /** Label string */
  private String label;

  /** Resource ID value as raw bytes */
  public ResourceConfigBundle setResourceId(byte[] resourceId)
  {
    // Kept by reference, not copied.
    this.resourceId = resourceId;
    return this;
  }

  /** Desfire config payload */
  public ResourceConfigBundle setDesfireConfig(String value)
  {
    // Decoded at set time and only the bytes are kept, so the original base64 string cannot be
    // read back.
    this.desfireData = Util.fromBase64(value);
    return this;
  }

  /** Resource config payload */
  public ResourceConfigBundle setConfigData(String value)
  {
    this.configData = Util.fromBase64(value);
    return this;
  }

  /** Overall update status */
  public ResourceConfigBundle setOverallUpdateStatus(String overallUpdateStatus)
  {
    this.overallUpdateStatus = overallUpdateStatus;
    return this;
  }

  /** Request ID value */
  public ResourceConfigBundle setRequestId(int requestId)
  {
    this.requestId = requestId;
    return this;
  }

  /** Test token */
  public ResourceConfigBundle setTestToken(String value)
  {
    this.testTokenData = Util.fromBase64(value);
    return this;
  }

  /** Label string */
  public ResourceConfigBundle setLabel(String label)
  {
    this.label = label;
    return this;
  }

  /** Overall update status */
  public String getOverallUpdateStatus()
  {
    return overallUpdateStatus;
  }

  /** Set time payload */
  public byte[] getSetTimeData()
  {
    return setTimeData;
  }

  /** Set time status value */
  public int getSetTimeStatus()
  {
    return setTimeStatus;
  }

  /** Test token */
  public byte[] getTestTokenData()
  {
    return testTokenData;
  }

  /** Label string */
  public String getLabel()
  {
    return label;
  }

  /** Request ID value */
  public int getRequestId()
  {
    // Reads 0 until set, the same as a request id explicitly set to 0.
    return requestId;
  }

  /** Loaded flag */
  public boolean getLoaded()
  {
    return loaded;
  }

  @Override
  public String toString()
  {
    // Same header text and layout as the ResourceConfigStatus output, but with no KeyUpdate lines.
    // Each hex payload line is followed by its status; the overall status, label and loaded flag
    // are not printed.
    StringBuffer buffer = new StringBuffer()
            .append("ResourceConfig:\n")
            .append("  RequestId:      ").append(getRequestId()).append("\n")
            .append("  ResourceId:     ").append(Util.toHex(getResourceId())).append("\n")
            .append("  SetTime:        ").append(Util.toHex(getSetTimeData())).append("\n")
            .append("   - status:      ").append(getSetTimeStatus()).append("\n")
            .append("  DesfireConfig:  ").append(Util.toHex(getDesfireData())).append("\n")
            .append("   - status:      ").append(getDesfireStatus()).append("\n")
            .append("  ResourceConfig: ").append(Util.toHex(getConfigData())).append("\n")
            .append("   - status:      ").append(getConfigStatus()).append("\n")
            .append("  BleConfig:      ").append(Util.toHex(getBleData())).append("\n")
            .append("   - status:      ").append(getBleStatus()).append("\n")
            .append("  TestToken:      ").append(Util.toHex(getTestTokenData()));
    return buffer.toString();
  }

  /** BLE config payload */
  public ResourceConfigBundle setBleData(String value)
  {
    this.bleData = Util.fromBase64(value);
    return this;
  }

  /** Desfire config status value */
  public ResourceConfigBundle setDesfireStatus(int desfireStatus)
  {
    this.desfireStatus = desfireStatus;
    return this;
  }

  /** Resource config status value */
  public ResourceConfigBundle setConfigStatus(int configStatus)
  {
    this.configStatus = configStatus;
    return this;
  }

  /** Set time status value */
  public ResourceConfigBundle setSetTimeStatus(int setTimeStatus)
  {
    this.setTimeStatus = setTimeStatus;
    return this;
  }

  /** Set time payload */
  public ResourceConfigBundle setSetTime(String value)
  {
    this.setTimeData = Util.fromBase64(value);
    return this;
  }

  /** Resource config status value */
  public int getConfigStatus()
  {
    return configStatus;
  }

  /** Resource ID value as raw bytes */
  public byte[] getResourceId()
  {
    return resourceId;
  }

  /** BLE config status value */
  public ResourceConfigBundle setBleStatus(int bleStatus)
  {
    this.bleStatus = bleStatus;
    return this;
  }

  /** BLE config status value */
  public int getBleStatus()
  {
    return bleStatus;
  }

  /** Desfire config payload */
  public byte[] getDesfireData()
  {
    return desfireData;
  }

  /** Desfire config status value */
  public int getDesfireStatus()
  {
    return desfireStatus;
  }

  /** Resource config payload */
  public byte[] getConfigData()
  {
    return configData;
  }

  /** BLE config payload */
  public byte[] getBleData()
  {
    return bleData;
  }

  /** Loaded flag */
  public ResourceConfigBundle setLoaded(boolean loaded)
  {
    // Primitive flag, false until set.
    this.loaded = loaded;
    return this;
  }
}
