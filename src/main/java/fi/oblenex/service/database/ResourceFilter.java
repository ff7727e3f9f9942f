package fi.oblenex.service.database;

import java.util.List;

/**
 * A resource's black list with its version. Each setter returns this so calls chain, and every
 * field stays null until set.
 */
public class ResourceFilter
{
  /** Resource ID value */
  private String resourceId = null;

  /** Entries of the black list */
  private List<String> blackList = null;

  /** Version of the black list */
  private String version = null;

  /** Resource ID value */
  public ResourceFilter setResourceId(String resourceId)
  {
    this.resourceId = resourceId;
    return this;
  }

  /** Version of the black list */
  public ResourceFilter setVersion(String version)
  {
    this.version = version;
    return this;
  }

  /** Version of the black list */
  public String getVersion()
  {
    return version;
  }

  /** Entries of the black list */
  public ResourceFilter setBlackList(List<String> blackList)
  {
    // The list is kept by reference, not copied, so later changes made by the caller show through
    // getBlackList.
    this.blackList = blackList;
    return this;
  }

  /** Entries of the black list */
  public List<String> getBlackList()
  {
    return blackList;
  }

  /** Resource ID value */
  public String getResourceId()
  {
    return resourceId;
  }
}
