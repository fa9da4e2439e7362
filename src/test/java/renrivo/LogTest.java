package renrivo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The perihelion log that PlanetarySystem writes, and the fitted log the log window keeps.
 */
class LogTest {

	@Test
	void dataLogDropsRecordsPastCapacity() {
		DataLog log = new DataLog(3);
		// An empty log returns an empty record instead of failing.
		assertTrue(log.getLast().isEmpty());
		for (int i = 1; i <= 5; i++)
			log.put(i, 10, new Vector3(i, 0, 0), new Vector3());
		// The third record fills the last slot; the later ones are dropped.
		assertEquals(3, log.nInBuff());
		assertEquals(3, log.getLast().time);
		assertEquals(1, log.get(0).time);
		assertTrue(log.get(3).isEmpty());
		log.clear();
		assertEquals(0, log.nInBuff());
		assertTrue(log.get(0).isEmpty());
	}

	@Test
	void perAdvanceLogFitsALineOverEachPrefixAndSkipsInitialZeros() {
		PerAdvanceLog log = new PerAdvanceLog(5);
		// Entries this close to time zero overwrite slot 0 rather than taking a new one.
		log.put(0, 0);
		log.put(0.0005, 7);	// still near time zero: kept in slot 0, not fitted
		assertEquals(0, log.lastEntry);
		assertEquals(7, log.get(0).dPerAng);
		log.put(1, 3);
		log.put(2, 5.5);
		log.put(3, 7);
		assertEquals(3, log.lastEntry);
		// Least squares over (1,3), (2,5.5), (3,7): slope 2, intercept 7/6.
		assertEquals(2, log.get(3).advanceLine.m, 1e-12);
		assertEquals(7.0 / 6, log.get(3).advanceLine.c, 1e-12);
		// Over (1,3) and (2,5.5) alone the slope is 2.5.
		assertEquals(2.5, log.get(2).advanceLine.m, 1e-12);
		log.put(4, 9);
		log.put(5, 100);	// no room left
		assertEquals(4, log.lastEntry);
		assertEquals(9, log.get(4).dPerAng);
		// A slot past lastEntry still holds time zero.
		assertEquals(0, log.get(5).time);
	}
}
