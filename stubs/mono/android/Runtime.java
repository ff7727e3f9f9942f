// Stand-in for the Mono for Android runtime's registration entry point. It does what the real
// runtime does before any call can go through: it binds each line of a wrapper's method table to
// the class's declared native method of that name and JNI signature, and fails when one is
// missing. It gives the natives no bodies: a call into an n_* method belongs to the managed host.
package mono.android;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Runtime {
	/** A class's registration: its managed type and the natives that its table bound. */
	public static final class Registration {
		public final String managedType;
		public final List<Method> natives;

		Registration (String managedType, List<Method> natives)
		{
			this.managedType = managedType;
			this.natives = Collections.unmodifiableList (natives);
		}
	}

	private static final Map<Class<?>, Registration> registrations = new HashMap<> ();

	private Runtime ()
	{
	}

	/** Table lines are "name:JNI signature:handler[:invoker]"; an empty table binds nothing. */
	public static void register (String managedType, Class<?> cls, String methods)
	{
		List<Method> natives = new ArrayList<> ();
		for (String line : methods.split ("\n")) {
			if (line.isEmpty ())
				continue;
			String[] fields = line.split (":", 4);
			if (fields.length < 3)
				throw new IllegalArgumentException ("Malformed method table line in " + cls.getName () + ": " + line);
			natives.add (findNative (cls, fields [0], fields [1]));
		}
		synchronized (registrations) {
			registrations.put (cls, new Registration (managedType, natives));
		}
	}

	public static Registration getRegistration (Class<?> cls)
	{
		synchronized (registrations) {
			return registrations.get (cls);
		}
	}

	private static Method findNative (Class<?> cls, String name, String signature)
	{
		for (Method m : cls.getDeclaredMethods ()) {
			if (Modifier.isNative (m.getModifiers ()) && m.getName ().equals (name) && signature.equals (signatureOf (m)))
				return m;
		}
		throw new NoSuchMethodError ("No native method " + name + signature + " in " + cls.getName ());
	}

	static String signatureOf (Method m)
	{
		StringBuilder sb = new StringBuilder ("(");
		for (Class<?> p : m.getParameterTypes ())
			sb.append (descriptorOf (p));
		return sb.append (')').append (descriptorOf (m.getReturnType ())).toString ();
	}

	private static String descriptorOf (Class<?> type)
	{
		if (type.isArray ())
			return type.getName ().replace ('.', '/');
		if (!type.isPrimitive ())
			return "L" + type.getName ().replace ('.', '/') + ";";
		if (type == void.class) return "V";
		if (type == boolean.class) return "Z";
		if (type == byte.class) return "B";
		if (type == char.class) return "C";
		if (type == short.class) return "S";
		if (type == int.class) return "I";
		if (type == long.class) return "J";
		if (type == float.class) return "F";
		return "D";
	}
}
