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

/**
 * Copies every entry of the input jar (first argument) to the output jar (second argument),
 * rewriting each class entry through ASM so that type names under the old support-library prefixes
 * take their androidx names; any other entry is copied byte for byte. The prefix table feeds a
 * longest-match lookup in the remapper, which ASM's ClassRemapper calls for each internal name it
 * visits while the class is read and written again.
 */
public class Jetify {
	/**
	 * Keys overlap on purpose: a class key such as the RecyclerView one is longer than the package
	 * key it starts with, so the longest match wins. Keys without a trailing slash also match
	 * nested names such as RecyclerView$Adapter. Map.ofEntries rejects duplicate keys, and its
	 * iteration order is unspecified, so the lookup compares lengths instead of taking the first
	 * hit.
	 */
	static final Map<String, String> PREFIXES = Map.ofEntries (
			Map.entry ("android/support/v7/widget/", "androidx/appcompat/widget/"),
			Map.entry ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
			Map.entry ("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"),
			Map.entry ("android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"),
			Map.entry ("android/support/v7/widget/StaggeredGridLayoutManager", "androidx/recyclerview/widget/StaggeredGridLayoutManager"),
			Map.entry ("android/support/v7/widget/DividerItemDecoration", "androidx/recyclerview/widget/DividerItemDecoration"),
			Map.entry ("android/support/v7/widget/DefaultItemAnimator", "androidx/recyclerview/widget/DefaultItemAnimator"),
			Map.entry ("android/support/v7/widget/SimpleItemAnimator", "androidx/recyclerview/widget/SimpleItemAnimator"),
			Map.entry ("android/support/v7/widget/LinearSmoothScroller", "androidx/recyclerview/widget/LinearSmoothScroller"),
			Map.entry ("android/support/v7/widget/SnapHelper", "androidx/recyclerview/widget/SnapHelper"),
			Map.entry ("android/support/v7/widget/LinearSnapHelper", "androidx/recyclerview/widget/LinearSnapHelper"),
			Map.entry ("android/support/v7/widget/PagerSnapHelper", "androidx/recyclerview/widget/PagerSnapHelper"),
			Map.entry ("android/support/v7/widget/OrientationHelper", "androidx/recyclerview/widget/OrientationHelper"),
			Map.entry ("android/support/v7/widget/helper/", "androidx/recyclerview/widget/"),
			Map.entry ("android/support/v7/widget/util/", "androidx/recyclerview/widget/"),
			Map.entry ("android/support/v7/widget/CardView", "androidx/cardview/widget/CardView"),
			Map.entry ("android/support/v7/widget/GridLayout", "androidx/gridlayout/widget/GridLayout"),
			Map.entry ("android/support/v4/util/", "androidx/core/util/"),
			Map.entry ("android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"),
			Map.entry ("android/support/v4/util/ArraySet", "androidx/collection/ArraySet"),
			Map.entry ("android/support/v4/util/CircularArray", "androidx/collection/CircularArray"),
			Map.entry ("android/support/v4/util/CircularIntArray", "androidx/collection/CircularIntArray"),
			Map.entry ("android/support/v4/util/LongSparseArray", "androidx/collection/LongSparseArray"),
			Map.entry ("android/support/v4/util/LruCache", "androidx/collection/LruCache"),
			Map.entry ("android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"),
			Map.entry ("android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"),
			Map.entry ("android/support/annotation/", "androidx/annotation/"));

	public static void main (String[] args) throws Exception
	{
		Remapper remapper = new Remapper () {
			@Override
			public String map (String name)
			{
				// For "android/support/v7/widget/GridLayoutManager$SpanSizeLookup", three keys
				// match: the widget package, GridLayout and GridLayoutManager. The last is the
				// longest, so the result is
				// "androidx/recyclerview/widget/GridLayoutManager$SpanSizeLookup". Strict > cannot
				// lose a tie, because two different keys that are both prefixes of one name cannot
				// have the same length.
				String best = null;
				for (Map.Entry<String, String> e : PREFIXES.entrySet ())
					if (name.startsWith (e.getKey ()) && (best == null || e.getKey ().length () > best.length ()))
						best = e.getKey ();
				if (best != null)
					return PREFIXES.get (best) + name.substring (best.length ());
				// Names that match no key, including the JDK and Android framework types, pass
				// through unchanged.
				return name;
			}
		};
		// Both streams close on every exit. Output entries keep the input order.
		try (JarFile in = new JarFile (args [0]); JarOutputStream out = new JarOutputStream (new FileOutputStream (args [1]))) {
			for (Enumeration<JarEntry> entries = in.entries (); entries.hasMoreElements ();) {
				JarEntry entry = entries.nextElement ();
				byte[] data;
				try (InputStream is = in.getInputStream (entry)) {
					data = is.readAllBytes ();
				}
				if (entry.getName ().endsWith (".class")) {
					// With flags 0 the writer recomputes neither stack sizes nor frames, and
					// reuses the ones read from the input, remapped. That works because renaming
					// types leaves the bytecode layout unchanged.
					ClassWriter writer = new ClassWriter (0);
					new ClassReader (data).accept (new ClassRemapper (writer, remapper), 0);
					data = writer.toByteArray ();
				}
				// Only the name is carried over, so the source entry's time and extra fields are
				// not kept. The manifest is copied like any other entry.
				out.putNextEntry (new JarEntry (entry.getName ()));
				out.write (data);
				out.closeEntry ();
			}
		}
	}
}
