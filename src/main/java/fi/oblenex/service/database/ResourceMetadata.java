package fi.oblenex.service.database;

/**
 * Fluent holder of six string fields. Every setter returns this for chaining, and a field never
 * set reads back as null. No value is checked or normalised on the way in, and a repeated set
 * keeps the last value.
 */
public class ResourceMetadata
{
  /** Code value */
  private String code = null;

  /** Label */
  private String label = null;

  /** Owner */
  private String owner = null;

  /** Kind */
  private String kind = null;

  /** Status value */
  private String status = null;

  /** Extra value */
  private String extra = null;

  /** Kind */
  public ResourceMetadata setKind(String kind)
  {
    this.kind = kind;
    return this;
  }

  /** Owner */
  public ResourceMetadata setOwner(String owner)
  {
    this.owner = owner;
    return this;
  }

  /** Owner */
  public String getOwner()
  {
    return owner;
  }

  /** Status value  */
  public ResourceMetadata setStatus(String status)
  {
    this.status = status;
    return this;
  }

  /** Status value  */
  public String getStatus()
  {
    return status;
  }

  /** Label */
  public ResourceMetadata setLabel(String label)
  {
    this.label = label;
    return this;
  }

  /** Extra value */
  public ResourceMetadata setExtra(String extra)
  {
    this.extra = extra;
    return this;
  }

  /** Label */
  public String getLabel()
  {
    return label;
  }

  /** Code value */
  public ResourceMetadata setCode(String code)
  {
    this.code = code;
    return this;
  }

  /** Kind */
  public String getKind()
  {
    return kind;
  }

  /** Extra value */
  public String getExtra()
  {
    return extra;
  }

  /** Code value */
  public String getCode()
  {
    return code;
  }
}
