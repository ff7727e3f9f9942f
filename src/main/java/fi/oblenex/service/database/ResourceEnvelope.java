package fi.oblenex.service.database;

import java.util.List;

/**
 * Fluent envelope holding a payload, metadata strings and a list of entries. Setters return this,
 * and fields without an initializer still start null or 0.
 */
public class ResourceEnvelope
{
  private byte[] data = null;

  private int revision;

  private String message = null;

  private String title;

  private String url = null;

  private String hash = null;

  private int count;

  private List<ResourceEntry> entries;

  private String issuer = null;

  private String signature = null;

  private String nonce = null;

  private String subject = null;

  private String region = null;

  private String locale = null;

  private String timezone = null;

  /**
   * Static nested, so entries can be built without an envelope instance. Its setters return the
   * entry for chaining.
   */
  public static class ResourceEntry
  {
    private byte[] resourceId = null;

    private int updateRequestId;

    private String changeType;

    private String changeFrom;

    private String changeTo;

    private String overallStatus;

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
      // Index is only stored; nothing here checks it against the entry's position in the list.
      this.updateRequestId = updateRequestId;
      return this;
    }
  }

  public ResourceEnvelope setData(byte[] data)
  {
    // The byte array is shared with the caller, not copied.
    this.data = data;
    return this;
  }

  public ResourceEnvelope setRevision(int revision)
  {
    this.revision = revision;
    return this;
  }

  /** Number of entries in the envelope */
  public int getCount()
  {
    return count;
  }

  public String getHash()
  {
    return hash;
  }

  public ResourceEnvelope setUrl(String url)
  {
    this.url = url;
    return this;
  }

  public byte[] getData()
  {
    return data;
  }

  public String getUrl()
  {
    return url;
  }

  public ResourceEnvelope setTitle(String title)
  {
    this.title = title;
    return this;
  }

  public ResourceEnvelope setMessage(String message)
  {
    this.message = message;
    return this;
  }

  public String getTitle()
  {
    return title;
  }

  public ResourceEnvelope setRegion(String region)
  {
    this.region = region;
    return this;
  }

  public List<ResourceEntry> getEntries()
  {
    return entries;
  }

  public String getRegion()
  {
    return region;
  }

  public int getRevision()
  {
    return revision;
  }

  public String getSubject()
  {
    return subject;
  }

  /** Number of entries in the envelope */
  public ResourceEnvelope setCount(int count)
  {
    // Count is stored separately from entries. setEntries does not update it, and setCount does
    // not check it against the list size.
    this.count = count;
    return this;
  }

  public String getNonce()
  {
    return nonce;
  }

  public ResourceEnvelope setNonce(String nonce)
  {
    this.nonce = nonce;
    return this;
  }

  public ResourceEnvelope setHash(String hash)
  {
    this.hash = hash;
    return this;
  }

  public ResourceEnvelope setSignature(String signature)
  {
    this.signature = signature;
    return this;
  }

  public String getSignature()
  {
    return signature;
  }

  public ResourceEnvelope setLocale(String locale)
  {
    this.locale = locale;
    return this;
  }

  public ResourceEnvelope setTimezone(String timezone)
  {
    this.timezone = timezone;
    return this;
  }

  public String getLocale()
  {
    return locale;
  }

  public String getTimezone()
  {
    return timezone;
  }

  public ResourceEnvelope setSubject(String subject)
  {
    this.subject = subject;
    return this;
  }

  public String getMessage()
  {
    return message;
  }

  public String getIssuer()
  {
    return issuer;
  }

  public ResourceEnvelope setIssuer(String issuer)
  {
    this.issuer = issuer;
    return this;
  }

  public ResourceEnvelope setEntries(List<ResourceEntry> entries)
  {
    // The list is kept by reference, so entries the caller adds later appear through getEntries
    // while count stays unchanged.
    this.entries = entries;
    return this;
  }
}
