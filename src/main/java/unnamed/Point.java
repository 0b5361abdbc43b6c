package unnamed;

/**
 * A point or a step.
 */
final class Point {
	int x;
	int y;

	Point() {
	}

	Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
