/*
 * A point in time that subclasses define through elapsedNow, which is negative while the mark
 * still lies ahead; hasPassedNow and hasNotPassedNow test only that sign. plus wraps this mark in
 * an OffsetTimeMark, and minus reuses plus with the negated duration.
 */
package app.timing;

import kotlin.SinceKotlin;
import kotlin.time.ExperimentalTime;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.3")
@ExperimentalTime
public abstract class TimeMark {
    public abstract long elapsedNow();

    public final boolean hasNotPassedNow() {
        return DurationJVM.isNegative(elapsedNow());
    }

    public final boolean hasPassedNow() {
        return !DurationJVM.isNegative(elapsedNow());
    }

    @NotNull
    public TimeMark minus(long duration) {
        return plus(DurationJVM.negate(duration));
    }

    @NotNull
    public TimeMark plus(long duration) {
        return new OffsetTimeMark(this, duration, null);
    }
}
