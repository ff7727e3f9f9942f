// Stand-in for the Mono for Android runtime's TypeManager. The real one creates the managed peer of
// a Java object that Java code constructed; this one remembers which managed type, constructor
// signature and arguments the peer was asked for, and creates nothing.
package mono.android;

import java.util.IdentityHashMap;
import java.util.Map;

public final class TypeManager {
	/** What a wrapper's constructor asked the runtime to activate. */
	public static final class Peer {
		public final String managedType;
		public final String constructorSignature;
		public final Object[] arguments;

		Peer (String managedType, String constructorSignature, Object[] arguments)
		{
			this.managedType = managedType;
			this.constructorSignature = constructorSignature;
			this.arguments = arguments;
		}
	}

	// Like the runtime's global references, an activated object stays reachable from here.
	private static final Map<Object, Peer> peers = new IdentityHashMap<> ();

	private TypeManager ()
	{
	}

	public static void Activate (String typeName, String sig, Object instance, Object[] parameterList)
	{
		synchronized (peers) {
			peers.put (instance, new Peer (typeName, sig, parameterList));
		}
	}

	public static Peer getPeer (Object instance)
	{
		synchronized (peers) {
			return peers.get (instance);
		}
	}
}
