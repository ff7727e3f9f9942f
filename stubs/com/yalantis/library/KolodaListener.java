// Stand-in for the Koloda card deck's listener interface: the library is published only outside
// the registries that this build reaches. It holds just the callbacks that the wrappers implement.
package com.yalantis.library;

import android.view.View;

public interface KolodaListener {
	void onNewTopCard (int position);
	void onCardDrag (int position, View cardView, float progress);
	void onCardSwipedLeft (int position);
	void onCardSwipedRight (int position);
	void onClickRight (int position);
	void onClickLeft (int position);
	void onCardSingleTap (int position);
	void onCardDoubleTap (int position);
	void onCardLongPress (int position);
	void onEmptyDeck ();
}
