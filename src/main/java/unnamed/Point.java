package unnamed;

/**
 * A point or a step: a is x, b is y.
 */
final class Point {
	int a;
	int b;

	Point() {
	}

	Point(int x, int y) {
		a = x;
		b = y;
	}
}
