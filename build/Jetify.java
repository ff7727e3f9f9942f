// Build step: moves a library jar built on the old support library to the androidx names, as an
// Android build's Jetifier does. Run as: java -cp asm.jar:asm-commons.jar Jetify.java in.jar out.jar
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

public class Jetify {
	static final Map<String, String> PREFIXES = Map.of (
			"android/support/v7/widget/", "androidx/recyclerview/widget/",
			"android/support/v4/util/", "androidx/collection/",
			"android/support/annotation/", "androidx/annotation/");

	public static void main (String[] args) throws Exception
	{
		Remapper remapper = new Remapper () {
			@Override
			public String map (String name)
			{
				for (Map.Entry<String, String> e : PREFIXES.entrySet ())
					if (name.startsWith (e.getKey ()))
						return e.getValue () + name.substring (e.getKey ().length ());
				return name;
			}
		};
		try (JarFile in = new JarFile (args [0]); JarOutputStream out = new JarOutputStream (new FileOutputStream (args [1]))) {
			for (Enumeration<JarEntry> entries = in.entries (); entries.hasMoreElements ();) {
				JarEntry entry = entries.nextElement ();
				byte[] data;
				try (InputStream is = in.getInputStream (entry)) {
					data = is.readAllBytes ();
				}
				if (entry.getName ().endsWith (".class")) {
					ClassWriter writer = new ClassWriter (0);
					new ClassReader (data).accept (new ClassRemapper (writer, remapper), 0);
					data = writer.toByteArray ();
				}
				out.putNextEntry (new JarEntry (entry.getName ()));
				out.write (data);
				out.closeEntry ();
			}
		}
	}
}
