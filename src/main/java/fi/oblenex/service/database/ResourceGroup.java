package fi.oblenex.service.database;

import java.util.List;

/**
 * Fluent holder whose setters return this. The members list is kept by reference, not copied, so
 * caller changes show through getMembers.
 */
public class ResourceGroup
{
  /** Name of the resource group */
  private String name = null;

  /** Group members */
  private List<String> members = null;

  /** Group note */
  private String note = null;

  /** Name of the resource group */
  public ResourceGroup setName(String name)
  {
    this.name = name;
    return this;
  }

  /** Group note */
  public ResourceGroup setNote(String note)
  {
    this.note = note;
    return this;
  }

  /** Group note */
  public String getNote()
  {
    return note;
  }

  /** Group members */
  public ResourceGroup setMembers(List<String> members)
  {
    this.members = members;
    return this;
  }

  /** Group members */
  public List<String> getMembers()
  {
    return members;
  }

  /** Name of the resource group */
  public String getName()
  {
    return name;
  }
}
