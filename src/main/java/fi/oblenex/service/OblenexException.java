/*
 * Checked service exception carrying an error code, 1 by default; setErrorCode returns the
 * exception itself so it can be chained into a throw statement.
 */
package fi.oblenex.service;

public class OblenexException extends Exception
{
	private int errorCode = 0x1;
	
	public OblenexException(String message)
	{
		super(message);
	}
	
	protected OblenexException setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
		
		return this;
	}
	
	public int getErrorCode()
	{
		return this.errorCode;
	}
	
	public OblenexException(Throwable cause)
	{
		super(cause);
	}
	
	public OblenexException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
