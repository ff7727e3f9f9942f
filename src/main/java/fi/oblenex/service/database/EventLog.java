/*
 * Holds one event report as a mutable value object made of a long timestamp and seven string
 * fields. Each setter stores its value and returns the same instance, so calls can be chained, and
 * each getter reads the value back. Nothing is validated or converted on the way in. The strings
 * start null and the timestamp reads 0 until set. toString builds a one-line summary.
 */
package fi.oblenex.service.database;

public class EventLog
{
  /** Timestamp */
  private long timestamp;

  /** Resource ID */
  private String resourceId = null;

  /** Serial number */
  private String serialNr = null;

  /** Battery level */
  private String batteryLevel = null;

  /** Alarm */
  private String alarm = null;

  /** Ids of the logged events */
  private String logIds = null;

  /** Delivery status */
  private String deliveryStatus = null;

  /** Server error code */
  private String serverErrorCode = null;

  public String getAlarm()
  {
    return alarm;
  }

  public String getBatteryLevel()
  {
    return batteryLevel;
  }

  public String getLogIds()
  {
    return logIds;
  }

  public EventLog setDeliveryStatus(String deliveryStatus)
  {
    this.deliveryStatus = deliveryStatus;
    return this;
  }

  public String getResourceId()
  {
    return resourceId;
  }

  public EventLog setServerErrorCode(String serverErrorCode)
  {
    this.serverErrorCode = serverErrorCode;
    return this;
  }

  public EventLog setSerialNr(String serialNr)
  {
    this.serialNr = serialNr;
    return this;
  }

  public String getSerialNr()
  {
    return serialNr;
  }

  public String getServerErrorCode()
  {
    return serverErrorCode;
  }

  /**
   * Leaves out the timestamp and prints logIds under the label data, so the output shows data=
   * rather than logIds=. A field never set prints as the text null through string concatenation.
   */
  @Override
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("EventLog: ");
    buffer.append("resourceId=" + resourceId);
    buffer.append(", ");
    buffer.append("serialNr=" + serialNr);
    buffer.append(", ");
    buffer.append("batteryLevel=" + batteryLevel);
    buffer.append(", ");
    buffer.append("alarm=" + alarm);
    buffer.append(", ");
    buffer.append("data=" + logIds);
    buffer.append(", ");
    buffer.append("deliveryStatus=" + deliveryStatus);
    buffer.append(", ");
    buffer.append("serverErrorCode=" + serverErrorCode);
    return buffer.toString();
  }

  public EventLog setAlarm(String alarm)
  {
    this.alarm = alarm;
    return this;
  }

  public EventLog setBatteryLevel(String batteryLevel)
  {
    this.batteryLevel = batteryLevel;
    return this;
  }

  public EventLog setLogIds(String logIds)
  {
    this.logIds = logIds;
    return this;
  }

  /**
   * Returns the value given to setDeliveryStatus, since there is no getter named after that field.
   */
  public String getStatus()
  {
    return deliveryStatus;
  }

  public EventLog setResourceId(String resourceId)
  {
    this.resourceId = resourceId;
    return this;
  }

  public long getTimestamp()
  {
    return timestamp;
  }

  /**
   * Any long is accepted, including 0, which cannot be told apart from a timestamp never set.
   */
  public EventLog setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
    return this;
  }
}
