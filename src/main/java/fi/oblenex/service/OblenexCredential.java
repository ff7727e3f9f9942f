/*
 * Holds a login credential packed as a Value by the nested Builder. The constructor argument picks
 * the kind, the setters record fields, and build checks that the kind's required fields are
 * present before packing them into a Pair or Triple. Package code reads the packed value through
 * getCredential.
 */
package fi.oblenex.service;

import fi.oblenex.service.values.Pair;
import fi.oblenex.service.values.Triple;
import fi.oblenex.service.values.Value;

public final class OblenexCredential
{
	public static final class Builder
	{
		private int type = 0;
		private String username = null,
				password = null,
				authenticationDomain = null,
				authenticationToken = null,
				refreshToken = null;
				
		public Builder(int type)
		{
			this.type = type;
		}
		
		public OblenexCredential build() throws OblenexException
		{
			Value credential;
			
			// Validation happens only here: setters accept anything, including null, and fields
			// that do not belong to the chosen type are ignored.
			switch(type)
			{
			case TYPE_USERNAME_PASSWORD:
				if(username == null) throw new OblenexException("Username is null");
				if(password == null) throw new OblenexException("Password is null");
				credential = new Pair(username, password);
				break;
				
			case TYPE_OAUTH2_AUTH_TOKEN:
				if(authenticationDomain == null) throw new OblenexException("Authentication domain is null");
				if(authenticationToken == null) throw new OblenexException("Authentication token is null");
				// Domain and token are required, but the refresh token is optional and goes in as
				// the third element even when null.
				credential = new Triple(authenticationDomain, authenticationToken).withThird(refreshToken);
				break;
				
			default:
				// Any type other than the two constants, including 0, fails here.
				throw new OblenexException("Unknown credential type: "+type);
			}
			
			return new OblenexCredential(type, credential);
		}
		
		public Builder setAuthenticationDomain(String authenticationDomain)
		{
			this.authenticationDomain = authenticationDomain;
			
			return this;
		}
		
		public Builder setAuthenticationToken(String authenticationToken)
		{
			this.authenticationToken = authenticationToken;
			
			return this;
		}
		
		public Builder setPassword(String password)
		{
			this.password = password;
			
			return this;
		}
		
		public Builder setRefreshToken(String refreshToken)
		{
			this.refreshToken = refreshToken;
			
			return this;
		}
		
		public Builder setUsername(String username)
		{
			this.username = username;
			
			return this;
		}
	}

	public static final int TYPE_USERNAME_PASSWORD = 0x1;
	public static final int TYPE_OAUTH2_AUTH_TOKEN = 0x2;
	
	private Value credential = null;
	
	protected Value getCredential()
	{
		return credential;
	}
	
	private OblenexCredential(int type, Value credential)
	{
		this.credential = credential;
	}
}
