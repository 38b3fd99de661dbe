/*
 * Checks that an unset end time stays null through the copy constructor and a JSON round trip via
 * Json, while the start time survives.
 */
package earth.spacetime.common.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melveren.singleton.Json;

import org.joda.time.DateTime;
import org.junit.Test;

public class TimeDurationLegacyTest {

    @Test
    public void anUnsetTimeStaysUnsetThroughACopyAndJson() throws Exception {
        TimeDurationLegacy open = new TimeDurationLegacy();
        open.setStartTime(DateTime.now());

        TimeDurationLegacy copy = new TimeDurationLegacy(open);
        TimeDurationLegacy read = Json.deSerialize(Json.serialize(open), TimeDurationLegacy.class);

        assertNull(copy.getEndTime());
        assertNull(read.getEndTime());
        // Compares millis because Joda's DateTime equality also compares zone and chronology,
        // which a JSON round trip need not keep.
        assertEquals(open.getStartTime().getMillis(), read.getStartTime().getMillis());
    }
}
