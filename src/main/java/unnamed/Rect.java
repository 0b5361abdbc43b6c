package unnamed;

/**
 * A rectangle by its edges: a left, b top, c right, d bottom.
 */
final class Rect {
	int a;
	int b;
	int c;
	int d;

	Rect() {
	}

	Rect(int left, int top, int right, int bottom) {
		a(this, left, top, right, bottom);
	}

	static void a(Rect rect, int left, int top, int right, int bottom) {
		rect.a = left;
		rect.b = top;
		rect.c = right;
		rect.d = bottom;
	}
}
