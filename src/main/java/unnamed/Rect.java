/*
 * A rectangle as its four edges; the constructor fills them through static set, which can refill
 * any existing Rect.
 */
package unnamed;

/**
 * A rectangle by its edges.
 */
final class Rect {
	int left;
	int top;
	int right;
	int bottom;

	Rect() {
	}

	Rect(int left, int top, int right, int bottom) {
		set(this, left, top, right, bottom);
	}

	static void set(Rect rect, int left, int top, int right, int bottom) {
		rect.left = left;
		rect.top = top;
		rect.right = right;
		rect.bottom = bottom;
	}
}
