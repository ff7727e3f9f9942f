package fi.oblenex.service.database;

import java.util.List;

/**
 * Fluent holder for filter values. Each setter returns this so calls chain, and every field stays
 * null until set.
 */
public class ResourceFilter
{
  /** Resource ID value */
  private String resourceId = null;

  /** Resource keys */
  private List<String> keys = null;

  /** Resource description string */
  private String description = null;

  /** Resource ID value */
  public ResourceFilter setResourceId(String resourceId)
  {
    this.resourceId = resourceId;
    return this;
  }

  /** Resource description string */
  public ResourceFilter setDescription(String description)
  {
    this.description = description;
    return this;
  }

  /** Resource description string */
  public String getDescription()
  {
    return description;
  }

  /** Resource keys */
  public ResourceFilter setKeys(List<String> keys)
  {
    // The list is kept by reference, not copied, so later changes made by the caller show through
    // getKeys.
    this.keys = keys;
    return this;
  }

  /** Resource keys */
  public List<String> getKeys()
  {
    return keys;
  }

  /** Resource ID value */
  public String getResourceId()
  {
    return resourceId;
  }
}
