/*
 * Holds descriptive strings and boolean capability flags for a kind of resource, with no logic
 * beyond storing and returning values. Each setter overwrites one field and returns the same
 * instance, so a caller can build a full description in one chained expression. Each value is read
 * back through its matching getter. No value is checked: imageUrl stays a plain string that is
 * never parsed, and an empty name is kept as is.
 */
package fi.oblenex.service.database;

/**
 * A lock type's names and features, whose setters return this. String fields start null and all
 * eight flags start false, so a new instance has every flag off.
 */
public class ResourceOptions
{
  private String manufacturerName = null;

  private String modelName = null;

  private String description = null;

  /**
   * Separate from description and modelName. None of these falls back to another when null, so an
   * unset friendlyName reads back as null.
   */
  private String friendlyName = null;

  private String imageUrl = null;

  private boolean hasNfc = false;

  private boolean hasBle = false;

  /**
   * Describes the kind of resource, while each Resource instance carries its own softToken flag,
   * and nothing here keeps the two in step.
   */
  private boolean hasSoftToken = false;

  private boolean hasSequence = false;

  private boolean hasPinEnabled = false;

  private boolean hasAnyUserMode = false;

  /**
   * Named without the has prefix, as is batteryPowered, so their getters are getWifiEnabled and
   * getBatteryPowered.
   */
  private boolean wifiEnabled = false;

  private boolean batteryPowered = false;

  public ResourceOptions setDescription(String description)
  {
    this.description = description;
    return this;
  }

  public ResourceOptions setFriendlyName(String friendlyName)
  {
    this.friendlyName = friendlyName;
    return this;
  }

  public ResourceOptions setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
    return this;
  }

  public ResourceOptions setManufacturerName(String manufacturerName)
  {
    this.manufacturerName = manufacturerName;
    return this;
  }

  public ResourceOptions setModelName(String modelName)
  {
    this.modelName = modelName;
    return this;
  }

  public ResourceOptions setHasSequence(boolean hasSequence)
  {
    this.hasSequence = hasSequence;
    return this;
  }

  public ResourceOptions setHasSoftToken(boolean hasSoftToken)
  {
    this.hasSoftToken = hasSoftToken;
    return this;
  }

  public ResourceOptions setWifiEnabled(boolean wifiEnabled)
  {
    this.wifiEnabled = wifiEnabled;
    return this;
  }

  public String getImageUrl()
  {
    return imageUrl;
  }

  public String getManufacturerName()
  {
    return manufacturerName;
  }

  public String getModelName()
  {
    return modelName;
  }

  public boolean getBatteryPowered()
  {
    return batteryPowered;
  }

  public boolean getWifiEnabled()
  {
    return wifiEnabled;
  }

  public ResourceOptions setHasAnyUserMode(boolean hasAnyUserMode)
  {
    this.hasAnyUserMode = hasAnyUserMode;
    return this;
  }

  public ResourceOptions setHasBle(boolean hasBle)
  {
    this.hasBle = hasBle;
    return this;
  }

  public ResourceOptions setBatteryPowered(boolean batteryPowered)
  {
    this.batteryPowered = batteryPowered;
    return this;
  }

  public ResourceOptions setHasNfc(boolean hasNfc)
  {
    this.hasNfc = hasNfc;
    return this;
  }

  /**
   * Flags are independent; nothing here stops, for example, hasPinEnabled and hasNfc both being true.
   */
  public ResourceOptions setHasPinEnabled(boolean hasPinEnabled)
  {
    this.hasPinEnabled = hasPinEnabled;
    return this;
  }

  public boolean getHasPinEnabled()
  {
    return hasPinEnabled;
  }

  public boolean getHasSequence()
  {
    return hasSequence;
  }

  public boolean getHasSoftToken()
  {
    return hasSoftToken;
  }

  public String getDescription()
  {
    return description;
  }

  public String getFriendlyName()
  {
    return friendlyName;
  }

  public boolean getHasAnyUserMode()
  {
    return hasAnyUserMode;
  }

  public boolean getHasBle()
  {
    return hasBle;
  }

  /**
   * Returns false when setHasNfc was never called, the same as after setHasNfc(false).
   */
  public boolean getHasNfc()
  {
    return hasNfc;
  }
}
