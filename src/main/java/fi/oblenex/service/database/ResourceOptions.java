package fi.oblenex.service.database;

/**
 * Fluent options holder whose setters return this. String fields start null and all eight flags
 * start false, so a new instance has every flag off.
 */
public class ResourceOptions
{
  private String name = null;

  private String email = null;

  private String phone = null;

  private String address = null;

  private String website = null;

  private boolean visible = false;

  private boolean locked = false;

  private boolean readOnly = false;

  private boolean archived = false;

  private boolean deleted = false;

  private boolean shared = false;

  private boolean primary = false;

  private boolean verified = false;

  public ResourceOptions setPhone(String phone)
  {
    this.phone = phone;
    return this;
  }

  public ResourceOptions setAddress(String address)
  {
    this.address = address;
    return this;
  }

  public ResourceOptions setWebsite(String website)
  {
    this.website = website;
    return this;
  }

  public ResourceOptions setName(String name)
  {
    this.name = name;
    return this;
  }

  public ResourceOptions setEmail(String email)
  {
    this.email = email;
    return this;
  }

  public ResourceOptions setArchived(boolean archived)
  {
    this.archived = archived;
    return this;
  }

  public ResourceOptions setReadOnly(boolean readOnly)
  {
    this.readOnly = readOnly;
    return this;
  }

  public ResourceOptions setPrimary(boolean primary)
  {
    this.primary = primary;
    return this;
  }

  public String getWebsite()
  {
    return website;
  }

  public String getName()
  {
    return name;
  }

  public String getEmail()
  {
    return email;
  }

  public boolean getVerified()
  {
    return verified;
  }

  public boolean getPrimary()
  {
    return primary;
  }

  public ResourceOptions setShared(boolean shared)
  {
    this.shared = shared;
    return this;
  }

  public ResourceOptions setLocked(boolean locked)
  {
    this.locked = locked;
    return this;
  }

  public ResourceOptions setVerified(boolean verified)
  {
    this.verified = verified;
    return this;
  }

  public ResourceOptions setVisible(boolean visible)
  {
    this.visible = visible;
    return this;
  }

  /**
   * Flags are independent; nothing here stops, for example, deleted and visible both being true.
   */
  public ResourceOptions setDeleted(boolean deleted)
  {
    this.deleted = deleted;
    return this;
  }

  public boolean getDeleted()
  {
    return deleted;
  }

  public boolean getArchived()
  {
    return archived;
  }

  public boolean getReadOnly()
  {
    return readOnly;
  }

  public String getPhone()
  {
    return phone;
  }

  public String getAddress()
  {
    return address;
  }

  public boolean getShared()
  {
    return shared;
  }

  public boolean getLocked()
  {
    return locked;
  }

  public boolean getVisible()
  {
    return visible;
  }
}
