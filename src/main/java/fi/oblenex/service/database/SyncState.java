package fi.oblenex.service.database;

/**
 * Fluent holder for sync bookkeeping. All three fields are primitives that read 0 until set, and
 * nothing here ties retryCount to maxRetries.
 */
public class SyncState
{
  /** Last seen time */
  private long lastSeen;

  /** Retry count */
  private int retryCount;

  /** Maximum retries */
  private int maxRetries;

  /** Accepts a value without storing it */
  public SyncState ignoreValue(String value)
  {
    return this;
  }

  /** Last seen time */
  public long getLastSeen()
  {
    return lastSeen;
  }

  /** Retry count */
  public SyncState setRetryCount(int retryCount)
  {
    this.retryCount = retryCount;
    return this;
  }

  /** Retry count */
  public int getRetryCount()
  {
    return retryCount;
  }

  /** Last seen time */
  public SyncState setLastSeen(long lastSeen)
  {
    this.lastSeen = lastSeen;
    return this;
  }

  /** Maximum retries */
  public int getMaxRetries()
  {
    return maxRetries;
  }

  /** Maximum retries */
  public SyncState setMaxRetries(int maxRetries)
  {
    this.maxRetries = maxRetries;
    return this;
  }
}
