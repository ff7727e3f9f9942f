package fi.oblenex.service.database;

/**
 * Optional token details. Every field may be null, and setters return this for chaining.
 */
public class TokenInfo
{
  /** Id of the resource that the token opens */
  private String resourceId = null;

  /** MAC address of the resource */
  private String macAddress = null;

  /** Optional token data */
  private byte[] tokenData = null;

  /** Start of the validity */
  private String notBefore = null;

  /** End of the validity */
  private String notAfter = null;

  /** Optional class of the token */
  private TokenType tokenType = null;

  /** Id of the resource that the token opens */
  public TokenInfo setResourceId(String resourceId)
  {
    this.resourceId = resourceId;
    return this;
  }

  /** MAC address of the resource */
  public TokenInfo setMacAddress(String macAddress)
  {
    this.macAddress = macAddress;
    return this;
  }

  /** End of the validity */
  public TokenInfo setNotAfter(String notAfter)
  {
    this.notAfter = notAfter;
    return this;
  }

  /** Start of the validity */
  public TokenInfo setNotBefore(String notBefore)
  {
    this.notBefore = notBefore;
    return this;
  }

  /** End of the validity */
  public String getNotAfter()
  {
    return notAfter;
  }

  /** Start of the validity */
  public String getNotBefore()
  {
    return notBefore;
  }

  /** Tells if there's token data  */
  public boolean hasTokenData()
  {
    // False for both a null and a zero-length array, so callers need not check each case.
    return tokenData != null && tokenData.length > 0;
  }

  /** Optional token data  */
  public TokenInfo setTokenData(byte[] tokenData)
  {
    // Stored by reference, not copied.
    this.tokenData = tokenData;
    return this;
  }

  /** MAC address of the resource */
  public String getMacAddress()
  {
    return macAddress;
  }

  /** Optional token data */
  public byte[] getTokenData()
  {
    return tokenData;
  }

  /** Optional class of the token */
  public TokenType getTokenType()
  {
    return tokenType;
  }

  /** Optional class of the token */
  public TokenInfo setTokenType(TokenType tokenType)
  {
    this.tokenType = tokenType;
    return this;
  }

  /** Id of the resource that the token opens */
  public String getResourceId()
  {
    return resourceId;
  }

  /**
   * Reordering these constants changes ordinal() and the order of values(). The trailing comma
   * after the last constant is legal Java.
   */
  public enum TokenType
  {
    REGULAR_TOKEN,
    TEST_TOKEN,
    FACTORY_TOKEN,
    ANY_USER_TOKEN,
  }
}
