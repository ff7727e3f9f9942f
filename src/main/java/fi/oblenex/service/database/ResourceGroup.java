package fi.oblenex.service.database;

import java.util.List;

/**
 * Fluent holder whose setters return this. The members list is kept by reference, not copied, so
 * caller changes show through getMembers.
 */
public class ResourceGroup
{
  /** Id of the resource that the pin codes are for */
  private String resourceId = null;

  /** The pin codes */
  private List<String> members = null;

  /** Version of the pin codes */
  private String version = null;

  /** Id of the resource that the pin codes are for */
  public ResourceGroup setResourceId(String resourceId)
  {
    this.resourceId = resourceId;
    return this;
  }

  /** Version of the pin codes */
  public ResourceGroup setVersion(String version)
  {
    this.version = version;
    return this;
  }

  /** Version of the pin codes */
  public String getVersion()
  {
    return version;
  }

  /** The pin codes */
  public ResourceGroup setMembers(List<String> members)
  {
    this.members = members;
    return this;
  }

  /** The pin codes */
  public List<String> getMembers()
  {
    return members;
  }

  /** Id of the resource that the pin codes are for */
  public String getResourceId()
  {
    return resourceId;
  }
}
