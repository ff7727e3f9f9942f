/*
 * Settings holder filled by its nested Builder, which collects string properties and an overwrite
 * flag; package code reads both back through the protected getters.
 */
package fi.oblenex.service;

import java.util.Properties;

public final class OblenexConfig
{
	public static final class Builder
	{
		private Properties properties = new Properties();
		private boolean overWrite = false;
		
		public OblenexConfig build()
		{
			// Passes the builder's own Properties object, not a copy, so later set calls on this
			// builder also change configs it has already built.
			return new OblenexConfig(properties, overWrite);
		}
		
		public Builder set(String key, String value)
		{
			properties.setProperty(key, value);
			
			return this;
		}
		
		public Builder setBoolean(String key, boolean value)
		{
			return set(key, "" + value);
		}
		
		public Builder setOverWrite(boolean overWrite)
		{
			this.overWrite = overWrite;
			
			return this;
		}
	}
	
	private Properties properties = null;
	private boolean overWrite = false;
	
	protected boolean isOverWrite()
	{
		return overWrite;
	}
	
	protected Properties getProperties()
	{
		return properties;
	}
	
	private OblenexConfig(Properties properties, boolean overWrite)
	{
		this.properties = properties;
		this.overWrite = overWrite;
	}
}
