package fi.oblenex.service.database;

/**
 * Fluent holder for a location whose setters return this. The id, coordinates and pending count
 * are primitives that read 0 until set.
 */
public class ResourceLocation
{
  /** Location ID value */
  private int locationId;

  /** Location name */
  private String locationName = null;

  /** Location street address */
  private String streetAddress = null;

  /** Location city */
  private String city = null;

  /** Location country */
  private String country = null;

  /** Location zip code */
  private String zipCode = null;

  /** Location latitude */
  private double latitude;

  /** Location longitude */
  private double longitude;

  /** Location pending update counter */
  private int pendingUpdates;

  /** Location ID value */
  public ResourceLocation setLocationId(int locationId)
  {
    // Zero is also the default, so an id of 0 looks the same as no id.
    this.locationId = locationId;
    return this;
  }

  /** Location country */
  public String getCountry()
  {
    return country;
  }

  /** Location name */
  public ResourceLocation setLocationName(String locationName)
  {
    this.locationName = locationName;
    return this;
  }

  /** Location ID value */
  public int getLocationId()
  {
    return locationId;
  }

  /** Location name */
  public String getLocationName()
  {
    return locationName;
  }

  /** Location longitude */
  public double getLongitude()
  {
    return longitude;
  }

  /** Pending update count  */
  public int getPendingUpdates()
  {
    return pendingUpdates;
  }

  /** Location street address */
  public String getStreetAddress()
  {
    return streetAddress;
  }

  /** Location zip code */
  public String getZipCode()
  {
    return zipCode;
  }

  /** Display data as string */
  @Override
  public String toString()
  {
    // Multi-line dump with one field per line, a two-space indent and a newline after the last
    // field. A null string shows as "null" because StringBuffer.append writes that text for a null
    // String.
    StringBuffer buffer = new StringBuffer();
    buffer.append("Resource update location: \n");
    buffer.append("  Location ID: ");
    buffer.append(locationId);
    buffer.append("\n");
    buffer.append("  Location name: ");
    buffer.append(locationName);
    buffer.append("\n");
    buffer.append("  Street address: ");
    buffer.append(streetAddress);
    buffer.append("\n");
    buffer.append("  City: ");
    buffer.append(city);
    buffer.append("\n");
    buffer.append("  Country: ");
    buffer.append(country);
    buffer.append("\n");
    buffer.append("  Zip Code: ");
    buffer.append(zipCode);
    buffer.append("\n");
    buffer.append("  Latitude: ");
    buffer.append(latitude);
    buffer.append("\n");
    buffer.append("  Longitude: ");
    buffer.append(longitude);
    buffer.append("\n");
    buffer.append("  Pending updates: ");
    buffer.append(pendingUpdates);
    buffer.append("\n");
    return buffer.toString();
  }

  /** Location city */
  public String getCity()
  {
    return city;
  }

  /** Location country */
  public ResourceLocation setCountry(String country)
  {
    this.country = country;
    return this;
  }

  /** Location latitude */
  public double getLatitude()
  {
    return latitude;
  }

  /** Location street address */
  public ResourceLocation setStreetAddress(String streetAddress)
  {
    this.streetAddress = streetAddress;
    return this;
  }

  /** Location zip code */
  public ResourceLocation setZipCode(String zipCode)
  {
    this.zipCode = zipCode;
    return this;
  }

  /** Location city */
  public ResourceLocation setCity(String city)
  {
    this.city = city;
    return this;
  }

  /** Location longitude */
  public ResourceLocation setLongitude(double longitude)
  {
    this.longitude = longitude;
    return this;
  }

  /** Location latitude */
  public ResourceLocation setLatitude(double latitude)
  {
    // A coordinate of 0.0 cannot be told apart from one never set, since both fields default to
    // 0.0.
    this.latitude = latitude;
    return this;
  }

  /** Pending update count  */
  public ResourceLocation setPendingUpdates(int pendingUpdates)
  {
    // Stored as given; nothing here keeps the counter from going negative.
    this.pendingUpdates = pendingUpdates;
    return this;
  }
}
