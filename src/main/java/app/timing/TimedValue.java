/*
 * Immutable pair of a value and a duration held as a long, with data-class style members:
 * component1 and component2 for destructuring, copy, and copy$default, whose bit mask picks which
 * fields keep their current values. equals, hashCode and toString all pass the duration through
 * DurationJVM instead of treating it as a plain number.
 */
package app.timing;

import app.text.StringJoiner;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.time.ExperimentalTime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ExperimentalTime
@SinceKotlin(version = "1.3")
public final class TimedValue<T> {
    public final long duration;
    public final T value;

    public TimedValue(T value, long duration) {
        this.value = value;
        this.duration = duration;
    }

    public TimedValue(Object value, long duration, DefaultConstructorMarker marker) {
        this.value = (T) value;
        this.duration = duration;
    }

    /**
     * Bit 1 keeps the current value and bit 2 the current duration; for example mask 2 gives
     * copy(value, timedValue.duration), and mask 3 gives a copy equal to timedValue. The last
     * argument is ignored.
     */
    public static TimedValue copy$default(TimedValue timedValue, Object value, long duration, int mask, Object unused) {
        if ((mask & 1) != 0) {
            value = timedValue.value;
        }
        if ((mask & 2) != 0) {
            duration = timedValue.duration;
        }
        return timedValue.copy(value, duration);
    }

    public final T component1() {
        return this.value;
    }

    public final long component2() {
        return this.duration;
    }

    @NotNull
    public final TimedValue<T> copy(T value, long duration) {
        return new TimedValue<>(value, duration, null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimedValue)) {
            return false;
        }
        TimedValue timedValue = (TimedValue) other;
        // Values compare null-safely through Intrinsics.areEqual, so two null values match.
        return Intrinsics.areEqual(this.value, timedValue.value) && DurationJVM.areEqual(this.duration, timedValue.duration);
    }

    public final long getDuration() {
        return this.duration;
    }

    public final T getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        T value = this.value;
        // Example: a null value adds 0, so the hash is the duration's hash alone; otherwise the
        // value's hash times 31 is added to it.
        return DurationJVM.hashCodeOf(this.duration) + ((value == null ? 0 : value.hashCode()) * 31);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = StringJoiner.newBuilder("TimedValue(value=");
        builder.append(this.value);
        builder.append(", duration=");
        builder.append((Object) DurationJVM.toDurationString(this.duration));
        builder.append(')');
        return builder.toString();
    }
}
