package fi.oblenex.service.database;

/**
 * One entry of a resource's access log. All three fields are primitives that read 0 until set,
 * and nothing here ties the status to the error reason.
 */
public class SyncState
{
  /** Time of the access */
  private long accessTime;

  /** Status of the access */
  private int accessStatus;

  /** Error reason of the access */
  private int errorReason;

  /** Accepts a value without storing it */
  public SyncState ignoreValue(String value)
  {
    return this;
  }

  /** Time of the access */
  public long getAccessTime()
  {
    return accessTime;
  }

  /** Status of the access */
  public SyncState setAccessStatus(int accessStatus)
  {
    this.accessStatus = accessStatus;
    return this;
  }

  /** Status of the access */
  public int getAccessStatus()
  {
    return accessStatus;
  }

  /** Time of the access */
  public SyncState setAccessTime(long accessTime)
  {
    this.accessTime = accessTime;
    return this;
  }

  /** Error reason of the access */
  public int getErrorReason()
  {
    return errorReason;
  }

  /** Error reason of the access */
  public SyncState setErrorReason(int errorReason)
  {
    this.errorReason = errorReason;
    return this;
  }
}
