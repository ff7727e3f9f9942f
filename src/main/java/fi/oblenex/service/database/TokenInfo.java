package fi.oblenex.service.database;

/**
 * Optional token details. Every field may be null, and setters return this for chaining.
 */
public class TokenInfo
{
  /** Optional name for the token */
  private String tokenName = null;

  /** Optional owner for the token */
  private String tokenOwner = null;

  /** Optional token data */
  private byte[] tokenData = null;

  /** Optional description */
  private String tokenDescription = null;

  /** Optional token value  */
  private String tokenValue = null;

  /** Optional class of the token */
  private TokenType tokenType = null;

  /** Optional name for the token */
  public TokenInfo setTokenName(String tokenName)
  {
    this.tokenName = tokenName;
    return this;
  }

  /** Optional name for the tokens owner  */
  public TokenInfo setTokenOwner(String tokenOwner)
  {
    this.tokenOwner = tokenOwner;
    return this;
  }

  /** Optional token value */
  public TokenInfo setTokenValue(String tokenValue)
  {
    this.tokenValue = tokenValue;
    return this;
  }

  /** Optional description */
  public TokenInfo setTokenDescription(String tokenDescription)
  {
    this.tokenDescription = tokenDescription;
    return this;
  }

  /** Optional token value */
  public String getTokenValue()
  {
    return tokenValue;
  }

  /** Optional description */
  public String getTokenDescription()
  {
    return tokenDescription;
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

  /** Optional name for the tokens owner */
  public String getTokenOwner()
  {
    return tokenOwner;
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

  /** Optional name for the token */
  public String getTokenName()
  {
    return tokenName;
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
