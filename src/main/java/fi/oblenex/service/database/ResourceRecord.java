package fi.oblenex.service.database;

/**
 * Fluent record of one resource row. Setters return this and string fields start null, while count
 * is a primitive that reads 0 until set.
 */
public class ResourceRecord
{
  /** Count value  */
  private int count;

  /** Binary data  */
  private byte[] data = null;

  /** Tag  */
  private String tag = null;

  /** Resource label  */
  private String label = null;

  /** Address  */
  private String address = null;

  /** City  */
  private String city = null;

  /** Region  */
  private String region = null;

  /** Name  */
  private String name = null;

  /** Detail  */
  private String detail = null;

  /** Note  */
  private String note = null;

  /** Code value  */
  private String code = null;

  /** Hint value  */
  private String hint = null;

  /** Extra value  */
  private String extra = null;

  /** Binary data  */
  public ResourceRecord setData(byte[] data)
  {
    // The array is stored as passed, not copied, so the caller and this record share it and writes
    // on either side are seen by both.
    this.data = data;
    return this;
  }

  /** Region  */
  public ResourceRecord setRegion(String region)
  {
    this.region = region;
    return this;
  }

  /** Detail  */
  public ResourceRecord setDetail(String detail)
  {
    this.detail = detail;
    return this;
  }

  /** Note  */
  public ResourceRecord setNote(String note)
  {
    this.note = note;
    return this;
  }

  /** Extra value  */
  public ResourceRecord setExtra(String extra)
  {
    this.extra = extra;
    return this;
  }

  /** Address  */
  public ResourceRecord setAddress(String address)
  {
    this.address = address;
    return this;
  }

  /** City  */
  public ResourceRecord setCity(String city)
  {
    this.city = city;
    return this;
  }

  /** Resource label  */
  public ResourceRecord setLabel(String label)
  {
    this.label = label;
    return this;
  }

  /** Code value  */
  public ResourceRecord setCode(String code)
  {
    this.code = code;
    return this;
  }

  /** Hint value  */
  public ResourceRecord setHint(String hint)
  {
    this.hint = hint;
    return this;
  }

  /** Tag  */
  public ResourceRecord setTag(String tag)
  {
    this.tag = tag;
    return this;
  }

  /** Hint value  */
  public String getHint()
  {
    return hint;
  }

  /** Tag  */
  public String getTag()
  {
    return tag;
  }

  /** Count value  */
  public ResourceRecord setCount(int count)
  {
    this.count = count;
    return this;
  }

  /** Region  */
  public String getRegion()
  {
    return region;
  }

  /** Count value  */
  public int getCount()
  {
    // Zero comes back both for a count set to 0 and for one never set.
    return count;
  }

  /** Detail  */
  public String getDetail()
  {
    return detail;
  }

  /** Address  */
  public String getAddress()
  {
    return address;
  }

  /** City  */
  public String getCity()
  {
    return city;
  }

  /** Binary data  */
  public byte[] getData()
  {
    // Returns the stored array itself, so a caller that modifies it changes this record's data.
    return data;
  }

  /** Note  */
  public String getNote()
  {
    return note;
  }

  /** Extra value  */
  public String getExtra()
  {
    return extra;
  }

  /** Resource label  */
  public String getLabel()
  {
    return label;
  }

  /** Code value  */
  public String getCode()
  {
    return code;
  }

  /** Name  */
  public ResourceRecord setName(String name)
  {
    this.name = name;
    return this;
  }

  /** Name  */
  public String getName()
  {
    return name;
  }
}
