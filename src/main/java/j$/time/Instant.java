/*
 * Immutable instant held as seconds from the epoch in a_2 and nanoseconds in b_2, with c_2 shared
 * for the zero pair. Factories pass through F, which splits a nanosecond adjustment into whole
 * seconds and a remainder, and then D, which range-checks the seconds before constructing. Plus,
 * minus and field-setting methods rebuild values through G, F or D. Reads and updates fall back to
 * the field or unit object when it is not one of the enum constants handled here, and
 * serialization goes through a v proxy.
 */
package j$.time;

import j$.time.format.DateTimeFormatter;
import j$.time.temporal.TemporalAccessor;
import j$.util.Objects;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class Instant implements j$.time.temporal.m, j$.time.temporal.n, Comparable, Serializable {

    /**
     * D returns this object for seconds 0 and nanos 0, so zero instants built through D share one
     * object.
     */
    public static final Instant c_2 = new Instant(0L, 0);

    private static final long serialVersionUID = -665713676816604388L;
    public final long a_2;
    public final int b_2;

    // Checks that the minimum and maximum supported instants are valid.
    static {
        F(-31557014167219200L, 0L);
        F(31556889864403199L, 999999999L);
    }

    /**
     * Stores both values unchecked; the static factories shown all reach it through D, which
     * checks the seconds.
     */
    public Instant(long seconds, int nanos) {
        this.a_2 = seconds;
        this.b_2 = nanos;
    }

    public static Instant D(long seconds, int nanos) {
        // The OR of nanos and seconds is zero only when both are zero.
        if ((nanos | seconds) == 0) {
            return c_2;
        }
        if (seconds >= -31557014167219200L && seconds <= 31556889864403199L) {
            return new Instant(seconds, nanos);
        }
        // Out-of-range seconds are passed to h.j with this message; the null return is reached
        // only if h.j returns.
        h.j("Instant exceeds minimum or maximum instant");
        return null;
    }

    /**
     * An Instant is returned as is. Any other accessor is read for INSTANT_SECONDS and
     * NANO_OF_SECOND and rebuilt by F, and a DateTimeException there is rethrown with the accessor
     * and its class name.
     */
    public static Instant E(TemporalAccessor temporalAccessor) {
        if (temporalAccessor instanceof Instant) {
            return (Instant) temporalAccessor;
        }
        Objects.a(temporalAccessor, "temporal");
        try {
            return F(temporalAccessor.u(j$.time.temporal.a.INSTANT_SECONDS),
                    temporalAccessor.h(j$.time.temporal.a.NANO_OF_SECOND));
        } catch (DateTimeException e) {
            String name = temporalAccessor.getClass().getName();
            String s1 = "Unable to obtain Instant from TemporalAccessor: " + temporalAccessor + " of type " + name;
            throw new DateTimeException(s1, e);
        }
    }

    /**
     * Splits nanoAdjustment by 1,000,000,000 with a.W and a.V, adds the first part to the seconds
     * with a.S, and casts the second part to int for D.
     */
    public static Instant F(long seconds, long nanoAdjustment) {
        return D(a.S(seconds, a.W(nanoAdjustment, 1000000000L)), (int) a.V(nanoAdjustment, 1000000000L));
    }

    public static Instant ofEpochMilli(long epochMilli) {
        // The millisecond remainder from a.V is scaled to nanos, e.g. 250 becomes 250,000,000.
        return D(a.W(epochMilli, 1000L), ((int) a.V(epochMilli, 1000L)) * 1000000);
    }

    public static Instant ofEpochSecond(long epochSecond) {
        return D(epochSecond, 0);
    }

    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

    /**
     * Serialization writes a v tagged with byte 2 that holds this instance, while readObject
     * always throws InvalidObjectException for a stream holding this class directly.
     */
    private Object writeReplace() {
        return new v((byte) 2, this);
    }

    public final Instant G(long secondsToAdd, long nanosToAdd) {
        if ((secondsToAdd | nanosToAdd) == 0) {
            return this;
        }
        // Java / and % truncate toward zero, so nanosToAdd of -1,500,000,000 gives -1 second and a
        // remainder of -500,000,000. F then folds b_2 plus that remainder into seconds and nanos.
        long seconds = a.S(a.S(this.a_2, secondsToAdd), nanosToAdd / 1000000000);
        long nanoRemainder = nanosToAdd % 1000000000;
        return F(seconds, this.b_2 + nanoRemainder);
    }

    /**
     * Sub-second units are split into seconds and nanos before G, e.g. 2,500,001 MICROS gives G(2,
     * 500,001,000). MINUTES to DAYS pass the amount with 60, 3600, 43200 or 86400 to a.X, other
     * units of b go to h.b, and units outside b use unit.h(this, amount).
     */
    @Override
    public final Instant d(long amount, j$.time.temporal.s unit) {
        if (unit instanceof j$.time.temporal.b) {
            switch ((j$.time.temporal.b) unit) {
                case NANOS:
                    return G(0L, amount);
                case MICROS:
                    return G(amount / 1000000, (amount % 1000000) * 1000);
                case MILLIS:
                    return G(amount / 1000, (amount % 1000) * 1000000);
                case SECONDS:
                    return G(amount, 0L);
                case MINUTES:
                    return G(a.X(amount, 60), 0L);
                case HOURS:
                    return G(a.X(amount, 3600), 0L);
                case HALF_DAYS:
                    return G(a.X(amount, 43200), 0L);
                case DAYS:
                    return G(a.X(amount, 86400), 0L);
                default:
                    h.b(unit, "Unsupported unit: ");
                    return null;
            }
        }
        return (Instant) unit.h(this, amount);
    }

    public ZonedDateTime atZone(ZoneId zoneId) {
        Objects.a(zoneId, "zone");
        return ZonedDateTime.k(this.a_2, this.b_2, zoneId);
    }

    /**
     * chronoField.r(newValue) runs before any case. A value equal to the current one returns this
     * unchanged, and MICRO or MILLI values are scaled to nanos first, e.g. MILLI_OF_SECOND 250 is
     * compared and set as 250,000,000.
     */
    @Override
    public final j$.time.temporal.m c(long newValue, j$.time.temporal.q field) {
        Instant instant = this;
        if (field instanceof j$.time.temporal.a) {
            j$.time.temporal.a chronoField = (j$.time.temporal.a) field;
            chronoField.r(newValue);
            switch (chronoField) {
                case NANO_OF_SECOND:
                    if (newValue != instant.b_2) {
                        instant = D(instant.a_2, (int) newValue);
                    }
                    break;
                case MICRO_OF_SECOND:
                    int micros = ((int) newValue) * 1000;
                    if (micros != instant.b_2) {
                        return D(instant.a_2, micros);
                    }
                    break;
                case MILLI_OF_SECOND:
                    int millis = ((int) newValue) * 1000000;
                    if (millis != instant.b_2) {
                        return D(instant.a_2, millis);
                    }
                    break;
                case INSTANT_SECONDS:
                    if (newValue != instant.a_2) {
                        return D(newValue, instant.b_2);
                    }
                    break;
                default:
                    throw new j$.time.temporal.t(c.a("Unsupported field: ", field));
            }
            return instant;
        }
        return (Instant) field.o(this, newValue);
    }

    @Override
    public final int compareTo(Object obj) {
        Instant instant = (Instant) obj;
        int compare = Long.compare(this.a_2, instant.a_2);
        if (compare != 0) {
            return compare;
        }
        // Subtracting the nanos cannot overflow while both lie between 0 and 999,999,999.
        return this.b_2 - instant.b_2;
    }

    @Override
    public final boolean e(j$.time.temporal.q field) {
        // Only four enum fields are supported. Other fields decide through field.h(this), and null
        // gives false.
        if (field instanceof j$.time.temporal.a) {
            return field == j$.time.temporal.a.INSTANT_SECONDS || field == j$.time.temporal.a.NANO_OF_SECOND
                    || field == j$.time.temporal.a.MICRO_OF_SECOND
                    || field == j$.time.temporal.a.MILLI_OF_SECOND;
        }
        return field != null && field.h(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Instant) {
            Instant instant = (Instant) obj;
            return this.a_2 == instant.a_2 && this.b_2 == instant.b_2;
        }
        return false;
    }

    @Override
    public final int h(j$.time.temporal.q field) {
        // Only the three sub-second fields return a value; INSTANT_SECONDS and every other enum
        // field reach the exception after the switch.
        if (field instanceof j$.time.temporal.a) {
            switch ((j$.time.temporal.a) field) {
                case NANO_OF_SECOND:
                    return this.b_2;
                case MICRO_OF_SECOND:
                    return this.b_2 / 1000;
                case MILLI_OF_SECOND:
                    return this.b_2 / 1000000;
                case INSTANT_SECONDS:
                    // The seconds are range-checked, yet the field is still reported as unsupported.
                    j$.time.temporal.a instantSeconds = j$.time.temporal.a.INSTANT_SECONDS;
                    instantSeconds.b_2.a(this.a_2, instantSeconds);
                    break;
                default:
                    break;
            }
            throw new j$.time.temporal.t(c.a("Unsupported field: ", field));
        }
        return j$.time.temporal.r.d(this, field).a(field.k(this), field);
    }

    @Override
    public final int hashCode() {
        long seconds = this.a_2;
        // XOR folds the upper and lower 32 bits of the seconds, e.g. seconds 1 and nanos 2 give 2
        // × 51 + 1 = 103.
        return this.b_2 * 51 + ((int) (seconds ^ (seconds >>> 32)));
    }

    @Override
    public final j$.time.temporal.m i(i adjuster) {
        return (Instant) a.a(adjuster, this);
    }

    @Override
    public final j$.time.temporal.u j(j$.time.temporal.q field) {
        return j$.time.temporal.r.d(this, field);
    }

    @Override
    public final j$.time.temporal.m k(j$.time.temporal.m temporal) {
        return temporal.c(this.a_2, j$.time.temporal.a.INSTANT_SECONDS)
                .c(this.b_2, j$.time.temporal.a.NANO_OF_SECOND);
    }

    @Override
    public final Object o(j query) {
        // r.c_2 is answered with NANOS and six other r queries with null, and any other query
        // computes its own answer through query.g(this).
        if (query == j$.time.temporal.r.c_2) {
            return j$.time.temporal.b.NANOS;
        }
        if (query == j$.time.temporal.r.b || query == j$.time.temporal.r.a || query == j$.time.temporal.r.e
                || query == j$.time.temporal.r.d || query == j$.time.temporal.r.f || query == j$.time.temporal.r.g) {
            return null;
        }
        return query.g(this);
    }

    @Override
    public final j$.time.temporal.m r(long amount, j$.time.temporal.b unit) {
        // Negating Long.MIN_VALUE overflows back to itself, so that amount is applied as
        // Long.MAX_VALUE and then one more unit.
        return (amount == Long.MIN_VALUE ? d(Long.MAX_VALUE, unit).d(1L, unit) : d(-amount, unit));
    }

    public long toEpochMilli() {
        long seconds = this.a_2;
        // Negative seconds with nonzero nanos borrow one second. For example, seconds -1 and nanos
        // 500,000,000 become 0 seconds for a.X and 500 − 1000 = −500 milliseconds for a.S.
        return (seconds < 0 && this.b_2 > 0) ? a.S(a.X(1 + seconds, 1000), (this.b_2 / 1000000) - 1000)
                : a.S(a.X(seconds, 1000), this.b_2 / 1000000);
    }

    @Override
    public final String toString() {
        return DateTimeFormatter.h_2.format(this);
    }

    @Override
    public final long u(j$.time.temporal.q field) {
        // These are the same cases as h, but the result is a long and INSTANT_SECONDS is
        // supported. Fields outside the enum are read with field.k(this).
        if (field instanceof j$.time.temporal.a) {
            switch ((j$.time.temporal.a) field) {
                case NANO_OF_SECOND:
                    return this.b_2;
                case MICRO_OF_SECOND:
                    return this.b_2 / 1000;
                case MILLI_OF_SECOND:
                    return this.b_2 / 1000000;
                case INSTANT_SECONDS:
                    return this.a_2;
                default:
                    throw new j$.time.temporal.t(c.a("Unsupported field: ", field));
            }
        }
        return field.k(this);
    }
}
