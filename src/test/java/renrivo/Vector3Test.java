package renrivo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Vector3Test {

	static void assertVector(double x, double y, double z, Vector3 v) {
		assertEquals(x, v.X(), 1e-12);
		assertEquals(y, v.Y(), 1e-12);
		assertEquals(z, v.Z(), 1e-12);
	}

	@Test
	void rotateAndTiltTurnTheWayTheOrbitsNeedAndUndoEachOther() {
		Vector3 x = new Vector3(1, 0, 0);
		// Positive angles turn counterclockwise seen from +Z.
		assertVector(0, 1, 0, x.rotate(90));
		// Tilting around the node at longitude 30 leaves the node in place and lifts the point
		// 90 degrees further on towards +Z.
		Vector3 node = new Vector3();
		node.setSpher(1, 30, 0);
		assertVector(node.X(), node.Y(), 0, node.tilt(30, 40));
		Vector3 ahead = new Vector3();
		ahead.setSpher(1, 120, 0);
		assertEquals(40, ahead.tilt(30, 40).latitude(), 1e-9);
		assertEquals(120, ahead.tilt(30, 40).longitude(), 1e-9);

		Vector3 v = new Vector3(3, -4, 5);
		// Negated angles in reverse order undo each turn.
		Vector3 back = v.rotate(77).tilt(48, 7).tilt(48, -7).rotate(-77);
		assertVector(3, -4, 5, back);
		// Rotations keep the length.
		assertEquals(v.mag(), v.rotate(77).tilt(48, 7).mag(), 1e-12);
		// Only setSpher changes a vector: Trace draws the same stored points again and again.
		assertVector(3, -4, 5, v);
	}

	@Test
	void sphericalAnglesAreInDegreesWithLongitudeIn0To360() {
		Vector3 v = new Vector3();
		v.setSpher(2, 300, -20);
		assertEquals(2, v.mag(), 1e-12);
		assertEquals(300, v.longitude(), 1e-9);
		assertEquals(-20, v.latitude(), 1e-9);
		// atan2 gives -45 here, shifted to 315.
		assertEquals(315, new Vector3(1, -1, 0).longitude(), 1e-9);
		assertEquals(180, new Vector3(-1, 0, 0).longitude(), 1e-9);
		// An exact +0, not 360: JUnit compares doubles by their bits, so -0.0 would fail.
		assertEquals(0, new Vector3(1, 0, 0).longitude());
	}
}
