package fi.oblenex.service.database;

import fi.oblenex.service.common.Util;

import java.util.Date;
import java.util.List;

/**
 * Resource record with fluent setters. The id is held as raw bytes and exposed both as base64 and
 * as lowercase hex. Tokens come from the list of validity periods.
 */
public class Resource
{
  /** Resource binary identifier */
  private byte[] rawId = null;

  /** Resource type */
  private int resourceType;

  /** Optional reservation status */
  private int reservationStatus;

  /** Optional description */
  private String description = null;

  /** KeyProvider identifier */
  private String keyProvider = null;

  /** Optional Additional information */
  private String additionalInfo = null;

  /** Optional mac address of a resource */
  private String macAddress = null;

  /** Optional serial number of a resource */
  private String serialNumber = null;

  /** Optional address of a resource */
  private String address = null;

  /** Optional location name of a resource */
  private String locationName = null;

  /** Optional floor of the resource */
  private String floorInformation = null;

  /** Optional door id of the resource */
  private String doorId = null;

  /** Optional latitude value for the resource */
  private String latitude = null;

  /** Optional longitude value for the resource */
  private String longitude = null;

  /** Soft token flag */
  private boolean softToken = false;

  /** Tokens and validity periods */
  private List<TimedData> validities = null;

  /** Token info */
  private TokenInfo tokenInfo = null;

  /** Optional reservation releasing time */
  private String reservationReleasingTime = null;

  /** Optional reservation status update that the server has not had yet */
  private String pendingServerUpdate = null;

  /** Optional operation mode */
  private String operationMode = null;

  /** mac address of resource, formatted when given without colons */
  public Resource setMacAddress(String mac)
  {
    // Only a value with no colon at all goes through Util.formatMacAddress. Null, and any value
    // that already has a colon, is stored unchanged.
    macAddress = (mac != null && mac.indexOf(":") == -1) ? Util.formatMacAddress(mac) : mac;
    return this;
  }

  /** mac address of resource  */
  public String getMacAddress()
  {
    return macAddress;
  }

  /** Optional additional information */
  public String getAdditionalInfo()
  {
    return additionalInfo;
  }

  /** Optional description */
  public Resource setDescription(String description)
  {
    this.description = description;
    return this;
  }

  public String getDescription()
  {
    return description;
  }

  /** Optional floor of the resource  */
  public Resource setFloorInformation(String floorInformation)
  {
    this.floorInformation = floorInformation;
    return this;
  }

  /** Set ID for the resource  */
  public Resource setRawId(String raw)
  {
    // Input is base64 text. getResourceId re-encodes the stored bytes, so its output comes from
    // rawId rather than from the string passed here.
    this.rawId = Util.fromBase64(raw);
    return this;
  }

  /** Get Resource ID  */
  public byte[] getRawId()
  {
    return rawId;
  }

  /** Get Resource ID in base64 format */
  public String getResourceId()
  {
    // A resource with no id gives null from both id getters rather than an encoded empty value.
    if (rawId == null)
    {
      return null;
    }
    return Util.encodeBase64(rawId);
  }

  /** Get Resource ID in Hex format */
  public String getResourceIdHex()
  {
    if (rawId == null)
    {
      return null;
    }
    // Always lowercase, whatever case Util.toHex uses for its digits.
    return Util.toHex(rawId).toLowerCase();
  }

  /** Optional key provider */
  public String getKeyProvider()
  {
    return keyProvider;
  }

  /** Optional latitude value */
  public String getLatitude()
  {
    return latitude;
  }

  /** Optional location name */
  public String getLocationName()
  {
    return locationName;
  }

  /** Optional longitude value */
  public String getLongitude()
  {
    return longitude;
  }

  /** Optional serial number of a resource */
  public Resource setSerialNumber(String serialNumber)
  {
    this.serialNumber = serialNumber;
    return this;
  }

  /** Optional reservation releasing time */
  public String getReservationReleasingTime()
  {
    return reservationReleasingTime;
  }

  /** Optional reservation status  */
  public int getReservationStatus()
  {
    return reservationStatus;
  }

  /** Optional reservation status update that the server has not had yet */
  public String getPendingServerUpdate()
  {
    return pendingServerUpdate;
  }

  /** Optional resource type */
  public int getResourceType()
  {
    return resourceType;
  }

  /** Optional serial number of a resource */
  public String getSerialNumber()
  {
    return serialNumber;
  }

  /** Return the token valid now (if any) */
  public byte[] getCurrentToken()
  {
    // Reads the clock on every call, so two calls around a period boundary can return different
    // tokens.
    return getTokenAt(new Date());
  }

  /** Validities and tokens */
  public List<TimedData> getValidities()
  {
    return validities;
  }

  public boolean isSoftToken()
  {
    return softToken;
  }

  public Resource setAdditionalInfo(String additionalInfo)
  {
    this.additionalInfo = additionalInfo;
    return this;
  }

  /** Optional address of a resource */
  public Resource setAddress(String address)
  {
    this.address = address;
    return this;
  }

  /** Optional address of a resource */
  public String getAddress()
  {
    return address;
  }

  /** Optional door id of a resource */
  public Resource setDoorId(String doorId)
  {
    this.doorId = doorId;
    return this;
  }

  /** Optional door id of a resource */
  public String getDoorId()
  {
    return doorId;
  }

  /** Optional floor of the resource  */
  public String getFloorInformation()
  {
    return floorInformation;
  }

  /** Optional Key provider information */
  public Resource setKeyProvider(String keyProvider)
  {
    this.keyProvider = keyProvider;
    return this;
  }

  /** Optional longitude value for the resource */
  public Resource setLongitude(String longitude)
  {
    this.longitude = longitude;
    return this;
  }

  /** Optional operation mode  */
  public Resource setOperationMode(String operationMode)
  {
    this.operationMode = operationMode;
    return this;
  }

  /** Optional reservation releasing time */
  public Resource setReservationReleasingTime(String reservationReleasingTime)
  {
    this.reservationReleasingTime = reservationReleasingTime;
    return this;
  }

  /** Optional reservation status update that the server has not had yet */
  public Resource setPendingServerUpdate(String pendingServerUpdate)
  {
    this.pendingServerUpdate = pendingServerUpdate;
    return this;
  }

  /** Optional operation mode  */
  public String getOperationMode()
  {
    return operationMode;
  }

  @Override
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Resource:\n");
    // isValidAt and getCurrentToken each take their own new Date(), so near a boundary the printed
    // validity and token can disagree.
    buffer.append("  IsValid: " + isValidAt(new Date()));
    buffer.append("\n");
    buffer.append("  ResourceId: " + getResourceId() + " [" + getResourceIdHex() + "]\n");
    buffer.append("  Token: " + Util.toHex(getCurrentToken()));
    buffer.append("\n");
    buffer.append("  Description: " + description);
    buffer.append("\n");
    buffer.append("  KeyProvider: " + keyProvider);
    buffer.append("\n");
    buffer.append("  Additional Info: " + additionalInfo);
    buffer.append("\n");
    buffer.append("  MacAddress: " + macAddress);
    buffer.append("\n");
    buffer.append("  SerialNumber: " + serialNumber);
    buffer.append("\n");
    buffer.append("  Address: " + address);
    buffer.append("\n");
    buffer.append("  Latitude: " + latitude);
    buffer.append("\n");
    buffer.append("  Longitude: " + longitude);
    buffer.append("\n");
    buffer.append("  softToken: " + softToken);
    buffer.append("  resourceType: " + resourceType);
    buffer.append("  resourceReservationStatus: " + reservationStatus);
    buffer.append("  resourceReservationOperationMode: " + operationMode);
    if (validities != null)
    {
      // The index follows list order, the same order getTokenAt searches.
      int index = 0;
      for (TimedData validity : validities)
      {
        buffer.append("\n  Validity[" + index + "]:\n");
        buffer.append("    start time: " + validity.getStartTime() + "\n");
        buffer.append("    end time:   " + validity.getEndTime() + "\n");
        buffer.append("    token: " + Util.toHex(validity.getData()));
        index++;
      }
    }
    else
    {
      buffer.append("  Validity: null");
    }
    return buffer.toString();
  }

  /** Optional location name */
  public Resource setLocationName(String locationName)
  {
    this.locationName = locationName;
    return this;
  }

  /** Optional latitude value */
  public Resource setLatitude(String latitude)
  {
    this.latitude = latitude;
    return this;
  }

  /** Soft token flag */
  public Resource setSoftToken(boolean softToken)
  {
    this.softToken = softToken;
    return this;
  }

  /** Validities and tokens */
  public Resource setValidities(List<TimedData> validities)
  {
    this.validities = validities;
    return this;
  }

  /** Nullable object holding the token info */
  public TokenInfo getTokenInfo()
  {
    return tokenInfo;
  }

  /** Nullable object holding the token info */
  public Resource setTokenInfo(TokenInfo tokenInfo)
  {
    this.tokenInfo = tokenInfo;
    return this;
  }

  /** Resource type */
  public Resource setResourceType(int resourceType)
  {
    this.resourceType = resourceType;
    return this;
  }

  /** Optional reservation status */
  public Resource setReservationStatus(int reservationStatus)
  {
    this.reservationStatus = reservationStatus;
    return this;
  }

  /** Return the token that is valid at the indicated date */
  public byte[] getTokenAt(Date date)
  {
    // No validity list means no token.
    if (validities == null)
    {
      return null;
    }
    for (TimedData validity : validities)
    {
      // Both bounds are exclusive, so a date equal to a start or end time does not match. The
      // first matching period in list order wins, and with overlapping periods the earlier entry's
      // token is returned.
      if (validity.getStartTime().before(date) && validity.getEndTime().after(date))
      {
        return validity.getData();
      }
    }
    return null;
  }

  /** Tells if a resource is valid at a particular date */
  public boolean isValidAt(Date date)
  {
    // A null list means never valid, the same result as an empty list.
    if (validities == null)
    {
      return false;
    }
    for (TimedData validity : validities)
    {
      // Uses the same exclusive bounds as getTokenAt but counts a matching period even when its
      // token data is null. This can therefore be true while getTokenAt returns null.
      if (validity.getStartTime().before(date) && validity.getEndTime().after(date))
      {
        return true;
      }
    }
    return false;
  }
}
