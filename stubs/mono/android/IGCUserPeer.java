// Stand-in for the Mono for Android runtime's IGCUserPeer: the managed app's host is not part of
// this repository. Every callable wrapper implements it so that the runtime can keep the objects
// that the managed peer references alive.
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference (Object obj);
	void monodroidClearReferences ();
}
