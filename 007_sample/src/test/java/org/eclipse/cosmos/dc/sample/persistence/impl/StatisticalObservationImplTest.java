/*
 * Checks that resetValues sets the integral, string and continuous values to null. The time stamp,
 * id, key entry and data set must keep the values they were given.
 */
package org.eclipse.cosmos.dc.sample.persistence.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class StatisticalObservationImplTest {

	@Test
	public void resetValuesClearsOnlyTheThreeValues() {
		StatisticalObservationImpl observation = new StatisticalObservationImpl();
		// One second after the epoch; any fixed instant would serve, since only equality is
		// checked afterwards.
		Date time = new Date(1000L);
		observation.setIntegralValue(5L);
		observation.setStringValue("five");
		observation.setContinuousValue(5.5);
		observation.setTimeStamp(time);
		observation.setId(7L);
		observation.setKeyEntry(3);
		observation.setDataSet(4);

		observation.resetValues();

		assertNull(observation.getIntegralValue());
		assertNull(observation.getStringValue());
		assertNull(observation.getContinuousValue());
		assertEquals(time, observation.getTimeStamp());
		assertEquals(7L, observation.getId());
		assertEquals(3, observation.getKeyEntry());
		assertEquals(4, observation.getDataSet());
	}
}
